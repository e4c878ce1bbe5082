package com.selnolix.android.kkui.lib.listener;

/**
 * Dialog消失 回调
 */
public interface OnDismissListener {

    /**
     * @param o 数据返回
     */
    void onDismiss(Object o);
}
