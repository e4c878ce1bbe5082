/*
 * A drawable whose draw pass shrinks its bounds by the reserved shadow room to get the card
 * rectangle. Four translucent shadow layers, each larger and lower than the last, are painted
 * under it; the card is then filled over them. getPadding reports the same room, so content laid
 * out inside the padding stays on the card. The maximum shadow size is never below the current
 * shadow size, so changing elevation within that range keeps the padding and card size fixed.
 */
package com.selnolix.android.kkui.lib.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The background of KKButton: a rounded rectangle of the background colour over a soft shadow
 * that falls elevation (shadow size) downwards. The drawable reserves room for the largest shadow
 * (max shadow size sideways, 1.5 times it vertically) as padding around the rectangle.
 */
public class RoundRectDrawableWithShadow extends Drawable {
    /**
     * Only this colour's alpha byte is used again, in setAlpha, to scale the shadow in proportion.
     */
    private static final int SHADOW_COLOR = 0x37000000;
    private static final int SHADOW_LAYERS = 4;
    /**
     * With cos 45 of about 0.707, a corner of radius r is kept clear by about 0.29 r.
     */
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCardBounds = new RectF();
    private final RectF mShadowBounds = new RectF();
    private float mCornerRadius;
    private float mShadowSize;
    private float mMaxShadowSize;
    private boolean mAddPaddingForCorners = true;

    public RoundRectDrawableWithShadow(Resources resources, int backgroundColor, float radius,
                                       float shadowSize, float maxShadowSize) {
        mPaint.setColor(backgroundColor);
        mShadowPaint.setColor(SHADOW_COLOR);
        mCornerRadius = radius;
        mShadowSize = shadowSize;
        // The reserved room is never smaller than the shadow itself; the two setters keep that
        // rule too.
        mMaxShadowSize = Math.max(shadowSize, maxShadowSize);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidateSelf();
    }

    public void setShadowSize(float shadowSize) {
        mShadowSize = shadowSize;
        // Only raises the reserved room, so a lower elevation later keeps the layout unchanged.
        mMaxShadowSize = Math.max(mMaxShadowSize, shadowSize);
        invalidateSelf();
    }

    public void setMaxShadowSize(float maxShadowSize) {
        mMaxShadowSize = Math.max(mShadowSize, maxShadowSize);
        invalidateSelf();
    }

    /**
     * Whether the padding also keeps content clear of the rounded corners.
     */
    public void setAddPaddingForCorners(boolean addPaddingForCorners) {
        mAddPaddingForCorners = addPaddingForCorners;
        invalidateSelf();
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Example: radius 10, max shadow 4 give a corner of 2.93, horizontal ceil(6.93) = 7,
        // vertical ceil(6 + 2.93) = 9.
        float corner = mAddPaddingForCorners ? (float) ((1 - COS_45) * mCornerRadius) : 0;
        int horizontal = (int) Math.ceil(mMaxShadowSize + corner);
        int vertical = (int) Math.ceil(mMaxShadowSize * 1.5f + corner);
        padding.set(horizontal, vertical, horizontal, vertical);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // This inset must equal the padding's shadow part, or the shadow would not fit the room
        // the layout reserved.
        mCardBounds.set(bounds.left + mMaxShadowSize, bounds.top + mMaxShadowSize * 1.5f,
                bounds.right - mMaxShadowSize, bounds.bottom - mMaxShadowSize * 1.5f);
        // each layer spreads a little further and falls a little lower: a soft edge
        for (int i = SHADOW_LAYERS; i > 0 && mShadowSize > 0; i--) {
            // For shadow size 8 the layers spread 8, 6, 4 and 2; the largest grows 4 sideways and
            // ends 8 below the card, inside the 1.5-times room.
            float spread = mShadowSize * i / SHADOW_LAYERS;
            mShadowBounds.set(mCardBounds);
            mShadowBounds.inset(-spread / 2, -spread / 2);
            mShadowBounds.offset(0, spread / 2);
            // Overlapping translucent layers darken towards the card edge; the radius grows with
            // the spread so the layer corners stay concentric.
            canvas.drawRoundRect(mShadowBounds, mCornerRadius + spread / 2, mCornerRadius + spread / 2, mShadowPaint);
        }
        // Drawn last so the card covers the inner part of the shadow.
        canvas.drawRoundRect(mCardBounds, mCornerRadius, mCornerRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        // The shadow fades in proportion to its own alpha: alpha 255 keeps it, alpha 128 halves
        // it, after rounding.
        mShadowPaint.setAlpha(Math.round(alpha * (SHADOW_COLOR >>> 24) / 255f));
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches the card only; the shadow paint keeps its colour.
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
