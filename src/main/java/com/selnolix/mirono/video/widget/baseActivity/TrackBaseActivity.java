package com.selnolix.mirono.video.widget.baseActivity;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selnolix.mirono.video.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base screen with a focus track: the registered drawable is drawn as a frame over the focused view
 * (or the view given to bindFocusView), in the window's overlay. The frame follows focus changes,
 * scrolls and, before each frame, the view wherever it moved, and is scaled about the view's centre
 * by its R.id.track_view_scale_x/y tags.
 * A move to another place slides over the track duration (setTrackDuration; 0 jumps).
 */
public class TrackBaseActivity extends RxAppCompatActivity {

    private Drawable trackDrawable;
    private View focusView;
    private boolean trackVisible = true;
    private int trackDuration = 250;
    private ValueAnimator trackAnimator;
    private final Rect trackTarget = new Rect();

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if (newFocus != null) {
                        bindFocusView(newFocus);
                    }
                }
            };
    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    refreshTrack();
                }
            };
    /** Before each frame is drawn: the view may have moved by a layout, an animation or a parent's slide. */
    private final ViewTreeObserver.OnPreDrawListener drawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    refreshTrack();
                    return true;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        observer.addOnGlobalFocusChangeListener(focusListener);
        observer.addOnScrollChangedListener(scrollListener);
        observer.addOnPreDrawListener(drawListener);
    }

    @Override
    protected void onDestroy() {
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalFocusChangeListener(focusListener);
            observer.removeOnScrollChangedListener(scrollListener);
            observer.removeOnPreDrawListener(drawListener);
        }
        showFrame(null);
        super.onDestroy();
    }

    /**
     * Sets the frame drawable (the screens register every frame under one shape name).
     */
    public void registerTrackDrawble(String shape, Drawable drawable) {
        showFrame(drawable);
        refreshTrack();
    }

    /** Moves the frame onto view (also done on each focus change). */
    public void bindFocusView(View view) {
        focusView = view;
        refreshTrack();
    }

    public void setTrackVisiblity(boolean visible) {
        trackVisible = visible;
        refreshTrack();
    }

    /** How long, in ms, the frame takes to move to a new place (0: it jumps there). */
    public void setTrackDuration(int duration) {
        trackDuration = duration;
    }

    /** Redraws the frame over the bound view, or hides it when there is none or it is not shown. */
    public void refreshTrack() {
        if (trackDrawable == null) {
            return;
        }
        View view = focusView;
        if (!trackVisible || view == null || !view.isShown() || view.getWidth() == 0) {
            if (trackAnimator != null) {
                trackAnimator.cancel();
            }
            trackDrawable.setVisible(false, false);
            trackDrawable.setBounds(0, 0, 0, 0);
            trackTarget.setEmpty();
            return;
        }
        int[] viewPos = new int[2];
        int[] rootPos = new int[2];
        view.getLocationInWindow(viewPos);
        getWindow().getDecorView().getLocationInWindow(rootPos);
        // getLocationInWindow includes the view's current scale; the frame is laid from the
        // unscaled box, scaled about its centre by the tags.
        float centerX = viewPos[0] - rootPos[0] + view.getWidth() * view.getScaleX() / 2f;
        float centerY = viewPos[1] - rootPos[1] + view.getHeight() * view.getScaleY() / 2f;
        float halfW = view.getWidth() * AnimateFocusChangeListener.getScale(view, R.id.track_view_scale_x) / 2f;
        float halfH = view.getHeight() * AnimateFocusChangeListener.getScale(view, R.id.track_view_scale_y) / 2f;
        Rect padding = new Rect();
        trackDrawable.getPadding(padding);
        Rect target = new Rect((int) (centerX - halfW) - padding.left, (int) (centerY - halfH) - padding.top,
                (int) (centerX + halfW) + padding.right, (int) (centerY + halfH) + padding.bottom);
        moveFrame(target);
    }

    private void moveFrame(Rect target) {
        if (target.equals(trackTarget) && trackDrawable.isVisible()) {
            return;
        }
        trackTarget.set(target);
        if (trackAnimator != null) {
            trackAnimator.cancel();
        }
        final Rect from = new Rect(trackDrawable.getBounds());
        final Drawable drawable = trackDrawable;
        if (trackDuration <= 0 || from.isEmpty() || !drawable.isVisible()) {
            drawable.setBounds(target);
        } else {
            final Rect to = new Rect(target);
            trackAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(trackDuration);
            trackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = animation.getAnimatedFraction();
                    drawable.setBounds(from.left + (int) ((to.left - from.left) * f), from.top + (int) ((to.top - from.top) * f),
                            from.right + (int) ((to.right - from.right) * f), from.bottom + (int) ((to.bottom - from.bottom) * f));
                    getWindow().getDecorView().invalidate();
                }
            });
            trackAnimator.start();
        }
        drawable.setVisible(true, false);
        getWindow().getDecorView().invalidate();
    }

    private void showFrame(Drawable drawable) {
        if (drawable == trackDrawable) {
            return;
        }
        View decor = getWindow().getDecorView();
        if (trackAnimator != null) {
            trackAnimator.cancel();
        }
        trackTarget.setEmpty();
        if (trackDrawable != null) {
            decor.getOverlay().remove(trackDrawable);
        }
        trackDrawable = drawable;
        if (drawable != null) {
            decor.getOverlay().add(drawable);
        }
    }
}
