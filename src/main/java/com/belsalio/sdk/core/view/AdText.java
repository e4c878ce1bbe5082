/*
 * Text view that reports itself as focused no matter what its real focus state is.
 */
package com.belsalio.sdk.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view that always reports itself as focused.
 */
public class AdText extends android.support.v7.widget.AppCompatTextView {
    public AdText(Context context) {
        super(context);
    }

    public AdText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasFocusable() {
        return true;
    }

    /**
     * Any focus-dependent text behaviour, such as marquee scrolling, runs even while another view
     * holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
