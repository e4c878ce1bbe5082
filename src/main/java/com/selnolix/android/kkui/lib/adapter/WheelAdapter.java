/*
 * Indexed item source for a wheel: count, item by index, and index of an item.
 */
package com.selnolix.android.kkui.lib.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T data);
}
