/*
 * Callbacks that a tip dialog uses to report the ok or cancel choice.
 */
package com.selnolix.mirono.video.module.Main.view;

public interface MainTipListener {
    void onOk();
    void onCancel();
}
