/*
 * Contract for items a picker shows, each supplying its display text.
 */
package com.selnolix.android.kkui.lib.function;

public interface IPickerViewData {
    String getPickerViewText();
}
