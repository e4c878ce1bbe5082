/*
 * Shows an animated message banner: show sets the text, then after one second an enter animation
 * grows an icon, slides the icon left while the float panel slides in from the right, and fades in
 * the text. When that animation ends, an RxJava timer hides the view after hideDelay seconds and
 * notifies the HideListener. Every pending timer lives in one CompositeDisposable, which is
 * replaced on each new schedule and cleared on hide or detach. onFinishInflate must run first,
 * because it finds the child views and sets the start values the animation moves from.
 */
package com.belsalio.sdk.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalio.sdk.core.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@SuppressWarnings({ "ResultOfMethodCallIgnored", "unused", "RedundantCast" })
public class AdMessageView extends FrameLayout {

	@Nullable
	private LinearLayout floatLayout;
	@Nullable
	private ImageView icon;
	@Nullable
	private TextView content;

	// Holds at most one pending timer, because replaceDisposable clears it before adding a new
	// one.
	private CompositeDisposable disposables = new CompositeDisposable();

	// On a screen with density 3, this 300dp is 900 px and the 280dp below is 840 px; the float
	// panel starts slideOffset pixels to the right.
	private float fullWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
	private float slideOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());

	// Seconds between the end of the enter animation and the auto-hide.
	private int hideDelay = 60;// seconds
	private String propAlpha = "alpha";
	private String propRotation = "rotation";
	private String propTranslationX = "translationX";
	private String propScaleX = "scaleX";
	private String propScaleY = "scaleY";
	private int defaultDuration = 30;

	public AdMessageView(@NonNull Context context) {
		super(context);
	}

	public AdMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public AdMessageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private int getFloatWidth() {
		return floatLayout != null ? floatLayout.getWidth() : 0;
	}

	private Observable<Long> timer(int seconds) {
		return Observable.timer(seconds, TimeUnit.SECONDS);
	}

	// clear() disposes the old timer, so a second show within the one-second delay cancels the
	// first start, and scheduling a hide drops any older pending callback.
	private void replaceDisposable(Disposable disposable) {
		disposables.clear();
		disposables.add(disposable);
	}

	private int getIconWidth() {
		return icon != null ? icon.getWidth() : 0;
	}

	// Acts only on a real change, so hiding a view that is already GONE does not fire onHidden a
	// second time.
	private void setShown(boolean value) {
		if (value && getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
		} else if (!value && getVisibility() != GONE) {
			setVisibility(GONE);
			// Cancels any pending hide or show timer once the view is gone.
			disposables.clear();
			if (listener != null) {
				listener.onHidden();
			}
		}
	}

	private void setFloatBackground() {
		if (floatLayout != null) {
			floatLayout.setBackgroundResource(R.drawable.message_ad_bg);
		}
	}


	private void playEnterAnimation() {

		setShown(true);
		int iconWidth = getIconWidth();
		int floatWidth = getFloatWidth();
		// With an icon 150 px wide and fullWidth 900 px, diff is 750, so the icon slides to
		// translationX -750.
		float diff = fullWidth - iconWidth;

		// Animations start from the current translations rather than fixed values, so a replay
		// continues from where the last run left the views.
		float iconPos = icon.getTranslationX();
		float floatPos = floatLayout.getTranslationX();

		ObjectAnimator animatorIncX = ObjectAnimator.ofFloat(icon, propScaleX, new float[] {0,1});
		ObjectAnimator animatorIncY = ObjectAnimator.ofFloat(icon, propScaleY, new float[] {0,1});
		ObjectAnimator animatorMoveLeft = ObjectAnimator.ofFloat(icon, propTranslationX,  new float[] {iconPos,-diff});
		animatorMoveLeft.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel background is applied only when the slide starts, after the icon has
                // finished scaling.
                setFloatBackground();
            }
        });
		ObjectAnimator animatorMoveRight = ObjectAnimator.ofFloat(floatLayout, propTranslationX,  new float[] {floatPos,0});

		AnimatorSet animatorMoveSet = new AnimatorSet();

		animatorMoveSet.play(animatorMoveLeft)
				.with(animatorMoveRight);

		animatorMoveSet.setDuration(300);

		AnimatorSet animatorScaleSet = new AnimatorSet();

		animatorScaleSet.play(animatorIncX)
				.with(animatorIncY);

		animatorScaleSet.setDuration(700);

		ObjectAnimator animatorFadeMessage = ObjectAnimator.ofFloat(content, propAlpha, new float[] {0,1});

		AnimatorSet animatorFadeInSet = new AnimatorSet();

		animatorFadeInSet.play(animatorFadeMessage);



		AnimatorSet animatorSet = new AnimatorSet();

		// In the AnimatorSet builder, both before() calls are relative to the scale set: the 700
		// ms scale runs first, then the 300 ms slide and the fade (default duration) run together.
		animatorSet.play(animatorScaleSet).before(animatorMoveSet).before(animatorFadeInSet);

        animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The hide countdown starts only after the whole sequence has ended.
				scheduleHide();
			}
		});

        animatorSet.start();
	}


	private void scheduleHide() {
		replaceDisposable(timer(hideDelay)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Long aLong) {
						setShown(false);
					}
				}));
	}

	public void show(String displayText, int hideDelay, final boolean fullScreen) {


		    if(content != null) {
		        content.setText(displayText);
                // hideDelay is updated only when the content view was found; otherwise the
                // previous delay stays.
                this.hideDelay = hideDelay;
            }

			// The one-second delay is delivered on the main thread, because views may only be
			// animated there.
			replaceDisposable(timer(1)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Long aLong) {
						if(!fullScreen){
							// This branch runs only when fullScreen is false, so it always shrinks
							// the view to half size before the enter animation.
							animateFullScreen(fullScreen);
						}
                        playEnterAnimation();
					}
				}));

	}

	public void animateFullScreen(boolean isFullScreen){


		Log.i("AdMessageView", ">>>>>isFullScreen>>"+isFullScreen);

		// For false the view scales from 1.0 to 0.5 around its bottom-right corner; for true it
		// scales from 0.5 to 1.0 around its top-left corner.
		float toX = (!isFullScreen ? 0.5f : 1.0f);
        float toY = (!isFullScreen ? 0.5f : 1.0f);

        float fromX = (!isFullScreen ? 1.0f : 0.5f);
        float fromY = (!isFullScreen ? 1.0f : 0.5f);

        float pivotX = (!isFullScreen ? 1.0f*getWidth() : 0.0f);
        float pivotY = (!isFullScreen ? 1.0f*getHeight() : 0.0f);

		PropertyValuesHolder scaleXValuesHolder =
				PropertyValuesHolder.ofFloat("scaleX", fromX, toX);

		PropertyValuesHolder scaleYValuesHolder =
				PropertyValuesHolder.ofFloat("scaleY", fromY, toY);

		// The pivot holders have equal start and end values, so they only fix the pivot for the 50
		// ms run.
		PropertyValuesHolder pivotXValuesHolder =
				PropertyValuesHolder.ofFloat("pivotX", pivotX, pivotX);

		PropertyValuesHolder pivotYValuesHolder =
				PropertyValuesHolder.ofFloat("pivotY", pivotY, pivotY);

        ObjectAnimator adAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleXValuesHolder, scaleYValuesHolder, pivotXValuesHolder, pivotYValuesHolder);

        adAnimator.setDuration(50);


        adAnimator.start();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Disposes pending timers so that no callback shows or hides a detached view.
		disposables.clear();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		icon = (ImageView) findViewById(R.id.messageIcon);
		content = (TextView) findViewById(R.id.messageContent);
		floatLayout = (LinearLayout) findViewById(R.id.messageFloat);

		// These are the start values the enter animation moves from: icon scale 0, panel shifted
		// right by slideOffset, and text alpha 0.
		if (icon != null) {
			icon.setScaleX(0);
			icon.setScaleY(0);
		}

		if (floatLayout != null) {
			floatLayout.setTranslationX(slideOffset);
		}

		if (content != null) {
			content.setAlpha(0);
		}
	}

	// region Actions

	private HideListener listener;

	/**
	 * Sets the action.
	 *
	 * @param listener
	 *            the new action
	 */
	public void setAction(HideListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener interface for receiving the event when the
	 * message view has been hidden.
	 */
	public interface HideListener {

		/**
		 * On hidden.
		 */
		void onHidden();
	}




}
