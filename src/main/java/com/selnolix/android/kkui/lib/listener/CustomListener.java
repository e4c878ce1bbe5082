/*
 * Callback that receives the Dialog so the caller can lay out its content.
 */
package com.selnolix.android.kkui.lib.listener;

import android.app.Dialog;

public interface CustomListener {

    void customLayout(Dialog v);
}
