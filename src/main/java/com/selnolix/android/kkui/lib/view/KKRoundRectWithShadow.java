/*
 * Holds a button's rounded-corner and shadow settings along with a single
 * RoundRectDrawableWithShadow. The constructor reads radius and elevation from the KKButton
 * attributes and sets the maximum shadow size. setKKCornerRadius and setKKElevation clamp the new
 * value to the host's width and height and check that radius plus elevation fits in half the short
 * edge. They then update the shadow drawable and replace the button background with a
 * LayerDrawable of that drawable under a rounded content layer. The shadow offsets for the host
 * come from the maximum elevation.
 */
package com.selnolix.android.kkui.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;

import com.selnolix.android.kkui.lib.KKButton;
import com.selnolix.android.kkui.lib.R;

/**
 * 实现KKRoundRectWithShadow功能
 */
public class KKRoundRectWithShadow {
    public static final String TAG = KKRoundRectWithShadow.class.getSimpleName();

    /**
     * Initial shadow-space ceiling; an attribute elevation above 40 raises it.
     */
    public static final int MAX_ELEVATION = 40;
    public static final int DEFAULT_RADIUS = 2;
    /**
     * corners' radius ;
     */
    private float kkCornerRadius;
    /***
     *  shadow elevation.
     */
    private float kkElevation;
    /**
     * max  elevation  of shadow.
     * defaults to MAX_ELEVATION, raised to the elevation when it is bigger, 0 when there is no elevation.
     */
    private float mMaxElevation;

    /**
     * One shadow drawable is reused as the bottom layer of every background built here, so radius
     * and shadow changes alter it instead of replacing it.
     */
    private final RoundRectDrawableWithShadow mRoundRectDrawableWithShadow;

    /**
     * Held as the interface but cast to KKButton in both setters, so it must be a KKButton, as the
     * constructor ensures.
     */
    private IRoundRectWithShadowImpl mRoundRectWithShadowImpl;

    public KKRoundRectWithShadow(KKButton kkButton, Context context, AttributeSet attrs) {
        mRoundRectWithShadowImpl = kkButton;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.KKButton);
        // Dimensions come back in pixels; radius defaults to 2 and elevation to 0 when the
        // attribute is absent.
        kkCornerRadius = a.getDimension(R.styleable.KKButton_kkRadius, DEFAULT_RADIUS);
        kkElevation = a.getDimension(R.styleable.KKButton_kkElevation, 0);

        mMaxElevation = MAX_ELEVATION;

        a.recycle();
        // Example: elevation 50 lifts mMaxElevation to 50, elevation 10 keeps 40, and elevation 0
        // drops it to 0 so no shadow space is reserved.
        if (kkElevation > mMaxElevation) {
            mMaxElevation = kkElevation;
        } else if (kkElevation == 0) {
            mMaxElevation = 0;
        }
        // A negative attribute radius falls back to 2 rather than failing.
        if (kkCornerRadius < 0) {
            kkCornerRadius = DEFAULT_RADIUS;
        }
        // Transparent fill passed to the shadow drawable; the visible fill comes from the content
        // layer made by createRoundDrawable.
        int backgroundColor = Color.parseColor("#00ffffff");
        mRoundRectDrawableWithShadow = new RoundRectDrawableWithShadow(context.getResources(),
                backgroundColor,
                kkCornerRadius,
                kkElevation,
                mMaxElevation);
        mRoundRectDrawableWithShadow.setAddPaddingForCorners(false);
    }

    /**
     * set button corner radius
     *
     * @param radius radius float value.
     *               radius is used by {@link #createRoundDrawable(int)}
     */
    public void setKKCornerRadius(float radius) {
        // Negative radius throws; zero is accepted.
        if (radius < 0) {
            throw new IllegalArgumentException("The radius must be greater than zero");
        }

        KKButton kkButton = (KKButton) mRoundRectWithShadowImpl;
        int width = kkButton.getKKUIWidth();
        int height = kkButton.getKKUIHeight();

        Drawable drawable = kkButton.getBackground();

        // Only a background already built as a shadow layer is changed; with any other background
        // the call leaves everything unchanged.
        if (drawable instanceof LayerDrawable ||
                drawable instanceof RoundRectDrawableWithShadow) {
            //LayerDrawable ment the button had been A shadow background gradient background.
            //original background do not need to setCornerRadius.

            float newRadius = Math.min(radius, Math.min(width / 2, height / 2));
            // newRadius is capped at half the short edge, using integer halves: radius 30 on a
            // 40x100 button gives 20. Radius plus the current elevation must also fit, or nothing
            // changes.
            if (!isValid(kkElevation, newRadius)) {
                return;
            }

            kkCornerRadius = newRadius;
            //change drawable property
            mRoundRectDrawableWithShadow.setCornerRadius(newRadius);
            //set button gradient radius.
            int colorFocused = kkButton.getFocusedBackgroundColor();
            Drawable contentDraw = createRoundDrawable(colorFocused);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{mRoundRectDrawableWithShadow, contentDraw});
            // The background is rebuilt with the shared shadow drawable under a new rounded
            // content layer, which always takes the focused background color.
            kkButton.setBackground(layerDrawable);
        }

    }

    public float getKKCornerRadius() {
        return kkCornerRadius;
    }

    /**
     * 设置阴影
     *
     * @param kkElevation 阴影距离
     */

    public void setKKElevation(float kkElevation) {
        // Elevation is capped at a third of the short edge: 30 on a 60x120 button becomes 20.
        int width = mRoundRectWithShadowImpl.getKKUIWidth();
        int height = mRoundRectWithShadowImpl.getKKUIHeight();

        float newElevation = Math.min(kkElevation, Math.min(width / 3f, height / 3f));
        // Only a negative request stops here.
        if (newElevation < 0) {
            return;
        }
        // The maximum grows before the background and validity checks, so it can rise even when
        // the elevation itself is left unchanged.
        if (newElevation > mMaxElevation) {
            mMaxElevation = newElevation;
            mRoundRectDrawableWithShadow.setMaxShadowSize(mMaxElevation);
        }

        KKButton kkButton = (KKButton) mRoundRectWithShadowImpl;
        Drawable drawable = kkButton.getBackground();
        if (drawable instanceof LayerDrawable ||
                drawable instanceof RoundRectDrawableWithShadow) {

            if (!isValid(newElevation, kkCornerRadius)) {
                return;
            }

            this.kkElevation = newElevation;
            //change drawable property
            mRoundRectDrawableWithShadow.setShadowSize(newElevation);
            //set button gradient radius.
            int colorFocused = kkButton.getFocusedBackgroundColor();
            Drawable contentDraw = createRoundDrawable(colorFocused);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{mRoundRectDrawableWithShadow, contentDraw});
            kkButton.setBackground(layerDrawable);
        }
    }

    public float getKKElevation() {
        return kkElevation;
    }

    public float getMaxElevation() {
        return mMaxElevation;
    }


    public RoundRectDrawableWithShadow getRoundRectDrawableWithShadow() {
        return mRoundRectDrawableWithShadow;
    }

    /**
     * Offsets come from the maximum elevation, not the current one: a maximum of 40 gives 60
     * vertical and 40 horizontal, and 0 gives no offset.
     */
    public int getShadowVerOffset() {
        return (int) (1.5f * mMaxElevation);
    }

    public int getShadowHorOffset() {
        return (int) (mMaxElevation);
    }

    /**
     * create ripple normal drawable round drawable
     * for displaying struct.
     *
     * @param colorFore ripple normal foreground color , usually white.
     * @return the round drawable
     */
    public GradientDrawable createRoundDrawable(int colorFore) {
        // The content corner is 0.5 smaller than the shadow corner, floored at 2: radius 10 gives
        // 9.5, and radius 2 gives 2.
        GradientDrawable foregroundGradientDrawable = new GradientDrawable();
        //right struct.
        foregroundGradientDrawable.setCornerRadius(
                Math.max(DEFAULT_RADIUS, kkCornerRadius - 0.5f));
        foregroundGradientDrawable.setColor(colorFore);
        return foregroundGradientDrawable;
    }

    /**
     * whether elevation and corner radius is valid.
     * their sum must not exceed half of the widget's short edge.
     */
    private boolean isValid(float elevation,
                            float cornerRadius) {
        int width = mRoundRectWithShadowImpl.getKKUIWidth();
        int height = mRoundRectWithShadowImpl.getKKUIHeight();

        // Example: a 40x100 widget gives shortEdge 20, so elevation 8 with radius 12 passes and
        // radius 13 fails.
        int shortEdge = Math.min(width / 2, height / 2);
        float r = elevation + cornerRadius;
        // radius or elevation can't over short edge.
        if (r > shortEdge) {
            Log.w(TAG, "Elevation and radius should't be greater than half of the short edge." +
                    " " + mRoundRectWithShadowImpl);
            return false;
        }
        return true;
    }

    /**
     * Contract the host widget provides; its width and height drive every clamp and check above.
     */
    public interface IRoundRectWithShadowImpl {
        float getKKCornerRadius();

        void setKKCornerRadius(float value);

        float getKKElevation();

        void setKKElevation(float value);

        int getShadowHorOffset();

        int getShadowVerOffset();

        int getKKUIWidth();

        int getKKUIHeight();
    }
}
