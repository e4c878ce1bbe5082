/*
 * Indeterminate ProgressBar whose spinner is an IndeterminateCircularProgressDrawable, colored
 * from the kkRingColor attribute or, when that is absent, from the field's initial color.
 */
package com.selnolix.android.kkui.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.selnolix.android.kkui.lib.view.IndeterminateCircularProgressDrawable;

/**
 *一个加载进度条
 */

public class KKLoadingProgressBar extends ProgressBar {

    private int ringColor = Color.parseColor("#167ce0");

    private IndeterminateCircularProgressDrawable drawable;

    public KKLoadingProgressBar(Context context) {
        this(context, null);
    }

    public KKLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KKLoadingProgressBar);
        ringColor = ta.getColor(R.styleable.KKLoadingProgressBar_kkRingColor, ringColor);
        ta.recycle();

        // The drawable is created after the attribute is read, so it starts out in the final
        // color.
        drawable = new IndeterminateCircularProgressDrawable(ringColor);
        setIndeterminateDrawable(drawable);

    }

    /**
     * Tints the existing drawable instead of rebuilding it, and the field keeps the value that
     * getRingColor returns.
     */
    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        drawable.setTint(ringColor);
    }

    public int getRingColor() {
        return ringColor;
    }
}
