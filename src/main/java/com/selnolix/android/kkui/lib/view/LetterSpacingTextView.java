package com.selnolix.android.kkui.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The kit's text for toasts and tips: a TextView with slightly widened letter spacing.
 */
public class LetterSpacingTextView extends TextView {
    private static final float LETTER_SPACING = 0.05f;

    public LetterSpacingTextView(Context context) {
        this(context, null);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLetterSpacing(LETTER_SPACING);
    }
}
