/*
 * A focusable Android button that draws a rounded, shadowed background, hands its ripple to
 * KKRipple, and hands its shape and shadow to KKRoundRectWithShadow. setBackground sorts each
 * drawable it is given. A plain color, or a state list whose focused and unfocused entries are
 * both colors, feeds the focused/unfocused color pair; other drawables are shown as they are.
 * refreshDrawableState picks the text color by focus. On the color path it also runs a
 * ValueAnimator that fades the focused color in over the shadowed round rect, and returns to the
 * unfocused color when focus goes. Drawing and the size getters subtract the shadow offsets, and
 * text size is kept at or above a minimum.
 */
package com.selnolix.android.kkui.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;

import com.selnolix.android.kkui.lib.base.TrackView;
import com.selnolix.android.kkui.lib.util.ColorUtils;
import com.selnolix.android.kkui.lib.util.ReflectionUtils;
import com.selnolix.android.kkui.lib.view.KKRipple;
import com.selnolix.android.kkui.lib.view.KKRoundRectWithShadow;
import com.selnolix.android.kkui.lib.view.RoundRectDrawableWithShadow;

public class KKButton extends Button implements KKRipple.IRippleImpl,
		KKRoundRectWithShadow.IRoundRectWithShadowImpl {
	public static final int DEFAULT_HEIGHT_DP = 40;
	public static final int MIN_HEIGHT_DP = 33;
	public static final int MIN_WIDTH_DP = 104;
	public static final int DEFAULT_WIDTH_DP = 133;
	public static final int MIN_TEXT_SIZE_SP = 16;

	public static final String RIPPLE_MATERIAL_LIGHT = "#55FFFFFF";
	public static final String RIPPLE_MATERIAL_DARK = "#2f000000";

    public static final int DEFAULT_FOCUSED_BG_COLOR = 0xFF1493F6;
    public static final int DEFAULT_UNFOCUSED_BG_COLOR = 0xFFFAFAFA;

    public static final int DEFAULT_FOCUSED_TEXT_COLOR = 0xFFFFFFFF;
    public static final int DEFAULT_UNFOCUSED_TEXT_COLOR = 0xFF787878;

    public static final int DEFAULT_TEXT_SIZE_SP = 20;

    /**
     * Two thirds of the TrackView duration plus 50, used as animator milliseconds; for example, a
     * track duration of 300 gives 200 + 50 = 250.
     */
    public static final int DEFAULT_FOCUS_DURATION =
            TrackView.getTrackDuration() * 2 / 3 + 50;

	private int mUnFocusedBgColor;
    private int mFocusedBgColor;
    private int mFocusedTextColor;
    private int mUnFocusedTextColor;

	/**
	 * Holds ripple state and drawing; every ripple call in this class goes through it, and it is
	 * sized with the KK width and height.
	 */
	private KKRipple mKKRipple;
	/**
	 * Supplies the shadowed round-rect drawable, the corner radius, the elevation and the shadow
	 * offsets used for layout and clipping.
	 */
	private KKRoundRectWithShadow mKKRoundRectWithShadow;
	private boolean mFocusedRipple;

	// true when the background is drawn as set, without the animated focus color
	private boolean mUseBitmapOrNinePatchOrOthers;
	private long mFocusAnimDuration;
	private ValueAnimator mFocusAnimator;
	/**
	 * Set once a focus animation has started for the current focus, so later refreshes while still
	 * focused do not restart it; cleared when focus is lost.
	 */
	private boolean mFocused;
	/**
	 * Counts refreshes on the non-animating branch; only the first one forces the animator to end.
	 */
	private int mInitBackgroundCount;

	public KKButton(Context context) {
		this(context, null);
	}

	public KKButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KKButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		boolean isFocusedRipple = false;
        int textSize = DEFAULT_TEXT_SIZE_SP;
        int textColor = DEFAULT_UNFOCUSED_TEXT_COLOR;
        int focusAnimDuration = DEFAULT_FOCUS_DURATION;

        // The default size is kept in pixels so the styled attribute's pixel value can be compared
        // with it; at scaled density 2.0 it is 20 * 2.0 = 40 px.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        int defaultTextSize = (int) (DEFAULT_TEXT_SIZE_SP * scale);
		if (null != attrs) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.KKButton);
			isFocusedRipple = ta.getBoolean(R.styleable.KKButton_kkFocusRippleOn, false);
            textSize = ta.getDimensionPixelSize(R.styleable.KKButton_android_textSize, defaultTextSize);
            // The pixel size is turned back into sp with the scaled density, because
            // setTextSize(float) takes sp. For example, 40 px at scaled density 2.0 gives 20.
            textSize = (int) (textSize / scale);
            focusAnimDuration  = ta.getInteger(R.styleable.KKButton_kkFocusAnimDuration, DEFAULT_FOCUS_DURATION);

            if (ta.hasValue(R.styleable.KKButton_android_textColor)){
                textColor = ta.getColor(R.styleable.KKButton_android_textColor, DEFAULT_FOCUSED_TEXT_COLOR);
            }
			ta.recycle();
		}

        // Clamps before setTextSize, which clamps again; a value of 12 sp becomes 16.
        if (textSize < MIN_TEXT_SIZE_SP) {
            textSize = MIN_TEXT_SIZE_SP;
        }
        setTextSize(textSize);
		mFocusedRipple = isFocusedRipple;
        // A negative duration from the attributes falls back to the default; zero is kept.
        focusAnimDuration = focusAnimDuration < 0 ? DEFAULT_FOCUS_DURATION : focusAnimDuration;
        // The animated value runs from 0.5 to 1.0 and is used as the alpha fraction of the focused
        // background color.
        mFocusAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        mFocusAnimDuration = focusAnimDuration;

        mFocusedTextColor = DEFAULT_FOCUSED_TEXT_COLOR;
        mUnFocusedTextColor = DEFAULT_UNFOCUSED_TEXT_COLOR;
        // A nonzero color already stored by an earlier setBackground call is kept; only zero falls
        // back to the default.
        mFocusedBgColor = mFocusedBgColor != 0 ? mFocusedBgColor : DEFAULT_FOCUSED_BG_COLOR;
        mUnFocusedBgColor = mUnFocusedBgColor != 0 ? mUnFocusedBgColor : DEFAULT_UNFOCUSED_BG_COLOR;

        // Both helpers read the same attributes and must exist before any path that uses ripple or
        // shadow, including measuring and drawing.
        mKKRipple = new KKRipple(this, context, attrs);
		mKKRoundRectWithShadow = new KKRoundRectWithShadow(this, context, attrs);

		setFocusable(true);
		setGravity(Gravity.CENTER);
        setKKButtonTextColor(textColor);
    }

    private void setKKButtonTextColor(int textColor) {
        // When the color equals the default unfocused color, the default pair is used. Otherwise
        // both colors are read from the current ColorStateList, which also picks up a state list
        // given in XML.
        if(textColor == DEFAULT_UNFOCUSED_TEXT_COLOR){
            mFocusedTextColor = DEFAULT_FOCUSED_TEXT_COLOR;
            mUnFocusedTextColor = DEFAULT_UNFOCUSED_TEXT_COLOR;
        } else {
            ColorStateList textColorList = getTextColors();

            // The focused lookup asks for focused and checked together; the unfocused lookup asks
            // for neither, with negative ids meaning the state is absent.
            int[] stateFocused = new int[]{ android.R.attr.state_focused,
                    android.R.attr.state_checked };
            int[] stateUnfocused = new int[]{ -android.R.attr.state_focused,
                    -android.R.attr.state_checked };
            mFocusedTextColor = textColorList.getColorForState(stateFocused, DEFAULT_FOCUSED_TEXT_COLOR);
            mUnFocusedTextColor = textColorList.getColorForState(stateUnfocused, DEFAULT_UNFOCUSED_TEXT_COLOR);
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);

        int[] stateFocused = new int[]{ android.R.attr.state_focused,
                android.R.attr.state_checked };
        int[] stateUnfocused = new int[]{ -android.R.attr.state_focused,
                -android.R.attr.state_checked };
        // Keeps the focus pair in step with the list so refreshDrawableState, which overwrites the
        // text color on each refresh, shows the list's colors.
        mFocusedTextColor = colors.getColorForState(stateFocused, DEFAULT_FOCUSED_TEXT_COLOR);
        mUnFocusedTextColor = colors.getColorForState(stateUnfocused, DEFAULT_UNFOCUSED_TEXT_COLOR);
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);

        // A single color makes focused and unfocused text the same.
        mFocusedTextColor = color;
        mUnFocusedTextColor = color;
    }

    private void setMyTextColor(int color) {
        // Sets the text color without touching the stored focus pair; the public overrides would
        // reset it.
        super.setTextColor(color);
    }

    @Override
	public void setBackground(Drawable background) {
		if ((background instanceof BitmapDrawable || background instanceof NinePatchDrawable)) {
            super.setBackground(background);
			mUseBitmapOrNinePatchOrOthers = true;
		}

		// A state list whose focused and unfocused entries are both ColorDrawables is not
		// installed; its two colors are stored and the animated round-rect background is drawn
		// instead.
		if (background instanceof StateListDrawable) {
            if(!getCurrentBackgroundColor(background)){
                super.setBackground(background);
                mUseBitmapOrNinePatchOrOthers = true;
            }else{
                mUseBitmapOrNinePatchOrOthers = false;
            }
		} else if (background instanceof ColorDrawable) {
			// One color serves both states, so the focus animation fades the same hue from half to
			// full alpha.
			int currentBackgroundColor = ((ColorDrawable) background).getColor();
            mFocusedBgColor = currentBackgroundColor;
            mUnFocusedBgColor= currentBackgroundColor;
			mUseBitmapOrNinePatchOrOthers = false;
            super.setBackground(background);
        } else if (background instanceof RoundRectDrawableWithShadow) {
            super.setBackground(background);
			mUseBitmapOrNinePatchOrOthers = false;
		} else if(background instanceof LayerDrawable){
            super.setBackground(background);
            mUseBitmapOrNinePatchOrOthers = false;
        } else{
            super.setBackground(background);
            mUseBitmapOrNinePatchOrOthers = true;
        }
	}

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // The color goes onto the shared shadowed round rect, and that drawable becomes the
        // background, so the color path keeps its corners and shadow.
        RoundRectDrawableWithShadow drawable = mKKRoundRectWithShadow.getRoundRectDrawableWithShadow();
        drawable.setColor(color);

        // setBackground can replace the padding with the drawable's own padding, so the padding is
        // saved first and put back afterwards.
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        setBackground(drawable);
        setPadding(left, top, right, bottom);
    }

    private boolean getCurrentBackgroundColor(Drawable drawable) {
        boolean isValid = false;
        int count = 0;
		if (!(drawable instanceof StateListDrawable)) {
			throw new IllegalArgumentException(
					"the argument should be a StateListDrawable :" + drawable);
		} else {
            final StateListDrawable stateDrawable = ((StateListDrawable) drawable);
            // Reflection calls StateListDrawable's non-public index lookup, once with focused and
            // checked and once with neither, then fetches the drawable at each index.
            Object result = ReflectionUtils.invokeMethod(stateDrawable, "getStateDrawableIndex", new Class[]{int[].class}, new Object[]{new int[]{android.R.attr.state_focused, android.R.attr.state_checked}});
            int indexOfFocused = (int) result;
            result = ReflectionUtils.invokeMethod(stateDrawable, "getStateDrawableIndex", new Class[]{int[].class}, new Object[]{new int[]{-android.R.attr.state_focused, -android.R.attr.state_checked}});
            int indexOfUnFocused = (int) result;

            result = ReflectionUtils.invokeMethod(stateDrawable, "getStateDrawable", new Class[]{int.class}, new Object[]{indexOfFocused});
            Drawable focusedDrawable = (Drawable) result;
            result = ReflectionUtils.invokeMethod(stateDrawable, "getStateDrawable", new Class[]{int.class}, new Object[]{indexOfUnFocused});
            Drawable unFocusedDrawable = (Drawable) result;
            // A ColorDrawable stores its color even if the later check fails, so the focused color
            // can change while the method still returns false.
            if(focusedDrawable instanceof ColorDrawable){
                mFocusedBgColor = ((ColorDrawable) focusedDrawable).getColor();
                count++;
            }else if(focusedDrawable instanceof BitmapDrawable || focusedDrawable instanceof NinePatchDrawable){
                return isValid;
            }

            if(unFocusedDrawable instanceof ColorDrawable){
                mUnFocusedBgColor = ((ColorDrawable) unFocusedDrawable).getColor();
                count++;
            }else if(unFocusedDrawable instanceof BitmapDrawable || unFocusedDrawable instanceof NinePatchDrawable){
                return isValid;
            }

            // True only when both entries were colors; for example, a color focused entry with a
            // shape unfocused entry gives count 1, so the result is false.
            isValid = count == COLORED_STATES;
		}
        return isValid;
	}

    /**
     * 2 states :
     *  1、Focused
     *  2、UnFocused
     */
    private static final int COLORED_STATES = 2;

    /**
     * On the drawable path, focus with focus ripple on starts the ripple at once. On the color
     * path the ripple starts from the animator's end callback instead, and losing focus stops it
     * either way.
     */
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

		if (mUseBitmapOrNinePatchOrOthers && focused && mFocusedRipple) {
			mKKRipple.startFocusRipple(getKKUIWidth(),
							getKKUIHeight());
		} else if (!focused) {
            mKKRipple.stopFocusRipple();
		}
	}

	public void refreshDrawableState() {
        final int colorTextUnFocused = getUnFocusedTextColor();
        final int colorTextFocused = getFocusedTextColor();

        // Text color is reapplied on every refresh, so a color set another way is overwritten on
        // the next state change.
        if(isFocused()){
            setMyTextColor(colorTextFocused);
        }else{
            setMyTextColor(colorTextUnFocused);
        }

		if (mUseBitmapOrNinePatchOrOthers) {
			super.refreshDrawableState();
		} else {
            final int colorBtnUnFocused = getUnFocusedBackgroundColor();
			final int colorBtnFocused = getFocusedBackgroundColor();

            // The duration is read on each refresh, so setFocusAnimDuration takes effect on the
            // next focus change.
            mFocusAnimator.setDuration(mFocusAnimDuration);

            if (isFocused() && !mFocused) {
                mFocused = true;
				final Button button = this;
				// Old listeners are removed first so repeated focus gains do not stack callbacks.
				mFocusAnimator.removeAllUpdateListeners();
				mFocusAnimator.removeAllListeners();
				mFocusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float fraction = (float) animation.getAnimatedValue();
						// At the start value 0.5, alpha is round(127.5) = 128; at 1.0 it is 255,
						// with red, green and blue taken from the focused color.
						int alpha = Math.round(255 * fraction);
						int red = Color.red(colorBtnFocused);
						int green = Color.green(colorBtnFocused);
						int blue = Color.blue(colorBtnFocused);
						int newColorBtnFocused = Color.argb(alpha, red, green,
								blue);
						Drawable roundRectForFocus = mKKRoundRectWithShadow
								.createRoundDrawable(newColorBtnFocused);
						// The shadowed round rect sits underneath, and a round rect in the fading
						// focused color is layered on top.
						Drawable[] drawables = new Drawable[] {
								mKKRoundRectWithShadow
										.getRoundRectDrawableWithShadow(),
								roundRectForFocus };
						LayerDrawable layerDrawable = new LayerDrawable(
								drawables);
						int left = getPaddingLeft();
						int right = getPaddingRight();
						int top = getPaddingTop();
						int bottom = getPaddingBottom();
						// Padding is saved and restored around setBackground, as in
						// setBackgroundColor.
						button.setBackground(layerDrawable);
						setPadding(left, top, right, bottom);
					}
				});

				mFocusAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
                        mKKRipple.stopFocusRipple();
                    }

					@Override
					public void onAnimationEnd(Animator animation) {
                        // If focus was lost while the animation ran, the unfocused color is
                        // restored here.
                        if (!button.isFocused()) {
                            button.setBackgroundColor(colorBtnUnFocused);
                            mFocused = false;
                        }

                        if (mFocusedRipple && button.isFocused()) {
                            mKKRipple.startFocusRipple(getKKUIWidth(),
                                    getKKUIHeight());
                        } else {
                            mKKRipple.stopFocusRipple();
                        }
                    }
				});
				mFocusAnimator.start();
            } else {
				if (!isFocused()) {
                    // end() jumps the animator to its final value and runs its end callback, so no
                    // running animation can overwrite the unfocused background.
                    mFocusAnimator.end();
                    mKKRipple.stopFocusRipple();
                    mFocused = false;
					setBackgroundColor(colorBtnUnFocused);
				}

				// on the first refresh only, end the animator so the initial background shows
				if (mInitBackgroundCount < 1) {
                    mFocusAnimator.end();
					mInitBackgroundCount++;
				}
				super.refreshDrawableState();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // The ripple sees every key event first, with the area inside the shadow; the normal key
        // handling still runs and its result is returned.
        mKKRipple.handleKeyEvent(event, getKKUIWidth(), getKKUIHeight());
        return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getKKElevation() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec + 2 * getShadowHorOffset(),
					heightMeasureSpec + 2 * getShadowVerOffset());
		}
	}

	@Override
	protected void onDraw(@NonNull Canvas canvas) {
		super.onDraw(canvas);

		final int v = getShadowVerOffset();
		final int h = getShadowHorOffset();
		// Clips to the area inside the shadow; for example, a 200 px wide view with a horizontal
		// offset of 10 clips x to 10..190, so the ripple stays off the shadow.
		final int w = Math.abs(getRight() - getLeft()) - 2 * h;
		final int he = Math.abs(getBottom() - getTop()) - 2 * v;
		canvas.clipRect(h, v, h + w, v + he);

		if (!isInEditMode()) {
			// The ripple is centered at the middle of the full view bounds.
			final int deltaX = (getRight() - getLeft()) / 2;
			final int deltaY = (getBottom() - getTop()) / 2;
            mKKRipple.draw(canvas, deltaX, deltaY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        if (mKKRipple != null) {
            mKKRipple.stopFocusRipple();
        }
	}

	@Override
	public void setTextSize(float size) {
        float textSize = size;
        // Values in this overload are in sp, so anything below 16 becomes 16.
        if (size < MIN_TEXT_SIZE_SP) {
            textSize = MIN_TEXT_SIZE_SP;
        }
		super.setTextSize(textSize);
	}

	@Override
	public void setTextSize(int unit, float size) {
        float textSize = size;
        if (unit == TypedValue.COMPLEX_UNIT_SP) {
            if (size < MIN_TEXT_SIZE_SP) {
                textSize = MIN_TEXT_SIZE_SP;
            }
        }

        // For pixels the floor is 16 times the display density; at density 2.0 any value under 32
        // px becomes 32. Other units are passed on unchanged.
        if (unit == TypedValue.COMPLEX_UNIT_PX){
            final float scale = this.getResources().getDisplayMetrics().density;
            size = MIN_TEXT_SIZE_SP * scale;
            if (textSize < size) {
                textSize = size;
            }
        }

        super.setTextSize(unit, textSize);
	}

	@Override
	public int getKKUIWidth() {
		// Full width minus a shadow offset on each side; for example, 200 - 2 * 10 = 180.
		return getRight() - getLeft() - 2 * getShadowHorOffset();
	}

	@Override
	public int getKKUIHeight() {
		return getBottom() - getTop() - 2 * getShadowVerOffset();
	}

	@Override
	public int getShadowVerOffset() {
		return mKKRoundRectWithShadow.getShadowVerOffset();
	}

	@Override
	public int getShadowHorOffset() {
		return mKKRoundRectWithShadow.getShadowHorOffset();
	}

	@Override
	public void setKKCornerRadius(float kkRadius) {
        mKKRoundRectWithShadow.setKKCornerRadius(kkRadius);
	}

	@Override
	public float getKKCornerRadius() {
		return mKKRoundRectWithShadow.getKKCornerRadius();
	}

	@Override
	public void setKKElevation(float kkElevation) {
        mKKRoundRectWithShadow.setKKElevation(kkElevation);
		// Elevation changes the shadow offsets, which feed measuring and the clip in onDraw, so
		// both layout and redraw are requested.
		requestLayout();
		invalidate();
	}

	@Override
	public float getKKElevation() {
		return mKKRoundRectWithShadow.getKKElevation();
	}

	/**
	 * Ignores the argument; isEnabled below always reports true.
	 */
	@Override
	@Deprecated
	public void setEnabled(boolean enabled) {

	}

	@Override
	@Deprecated
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void setKKRippleRadius(float rippleRadius) {
		// The ripple is re-centered on the view's current middle, so calling this before layout
		// centers it at 0,0.
		final int deltaX = (getRight() - getLeft()) / 2;
		final int deltaY = (getBottom() - getTop()) / 2;
		mKKRipple.setRippleRadiusAndCenter(rippleRadius, deltaX, deltaY);
		invalidate();
	}

	@Override
	public float getKKRippleRadius() {
		return mKKRipple.getRippleRadius();
	}

	@Override
	public void setKKRippleOn(boolean isRippleOn) {
		mKKRipple.setRippleOn(isRippleOn);
	}

	@Override
	public boolean isKKRippleOn() {
		return mKKRipple.isIsRippleOn();
	}

	@Override
	public void setRippleColor(int rippleColor, float alphaFactor) {
		mKKRipple.setRippleColor(rippleColor, alphaFactor);
	}

	@Override
	public int getRippleColor() {
		return mKKRipple.getRippleColor();
	}

	public long getFocusAnimDuration() {
		return mFocusAnimDuration;
	}

	public void setFocusAnimDuration(long focusAnimDuration) {
		// Negative values are ignored and the previous duration stays.
		if (focusAnimDuration < 0) {
			return;
		}
		mFocusAnimDuration = focusAnimDuration;
	}

    public void setFocusedBackgroundColor(int focusedBackgroundColor){
        // Stored only; it shows on the next refreshDrawableState.
        mFocusedBgColor = focusedBackgroundColor;
    }

    public void setUnFocusedBackgroundColor(int unFocusedBackgroundColor){
        mUnFocusedBgColor = unFocusedBackgroundColor;
    }

    public void setFocusedTextColor(int textColor){
        // Refreshes at once, so the new color shows without a focus change.
        mFocusedTextColor = textColor;
        refreshDrawableState();
    }

    public void setUnFocusedTextColor(int textColor){
        mUnFocusedTextColor = textColor;
        refreshDrawableState();
    }

	public boolean isFocusedRipple() {
		return mFocusedRipple;
	}

	public void setFocusedRipple(boolean focusedRipple) {
		mFocusedRipple = focusedRipple;
	}

	public int getFocusedTextColor() {
		return mFocusedTextColor;
	}

    public int getUnFocusedTextColor() {
		return mUnFocusedTextColor;
	}

    public int getUnFocusedBackgroundColor(){
        return mUnFocusedBgColor;
    }

    public int getFocusedBackgroundColor(){
        return mFocusedBgColor;
    }

	private int getTextColorDisabled() {
		// Derived from the unfocused text color.
		return ColorUtils.generateDisabledColor(mUnFocusedTextColor);
	}

    public int getDisabledBackgroundColor(){
        // Derived from the unfocused background color through ColorUtils.
        return ColorUtils.generateDisabledColor(mUnFocusedBgColor);
    }
}
