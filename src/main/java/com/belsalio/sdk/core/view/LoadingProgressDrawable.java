/*
 * Draws a thin translucent track along the bottom of its bounds and a blue fill whose length
 * follows the drawable's level.
 */
package com.belsalio.sdk.core.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Progress image of an ad picture while it loads: a bar along the bottom, filled by the level
 * (0..10000) the image pipeline sets.
 */
public class LoadingProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected boolean onLevelChange(int level) {
        // Redraws on each level change; returning true tells Drawable that its look changed.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The bar is a sixtieth of the height but at least 4 px: 1080 px gives 18, and 120 px
        // gives 4.
        int height = Math.max(4, b.height() / 60);
        paint.setColor(0x66FFFFFF);
        canvas.drawRect(b.left, b.bottom - height, b.right, b.bottom, paint);
        paint.setColor(0xFF4CCAFF);
        // For example, level 5000 on a 1920 px wide bound fills the bar to 960 px.
        canvas.drawRect(b.left, b.bottom - height, b.left + b.width() * getLevel() / 10000f, b.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
