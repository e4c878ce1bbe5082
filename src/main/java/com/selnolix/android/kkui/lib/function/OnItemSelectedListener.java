package com.selnolix.android.kkui.lib.function;

/**
 * 选择监听
 */
public interface OnItemSelectedListener {
    /**
     * 滚动结束
     * @param index 当前滚动的下标
     */
    void onItemSelected(int index);
}
