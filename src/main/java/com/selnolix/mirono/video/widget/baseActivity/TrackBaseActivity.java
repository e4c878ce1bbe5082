package com.selnolix.mirono.video.widget.baseActivity;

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
 * scrolls and layouts, and is scaled about the view's centre by its R.id.track_view_scale_x/y tags.
 */
public class TrackBaseActivity extends RxAppCompatActivity {

    private Drawable trackDrawable;
    private View focusView;
    private boolean trackVisible = true;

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
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    refreshTrack();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        observer.addOnGlobalFocusChangeListener(focusListener);
        observer.addOnScrollChangedListener(scrollListener);
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDestroy() {
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalFocusChangeListener(focusListener);
            observer.removeOnScrollChangedListener(scrollListener);
            observer.removeOnGlobalLayoutListener(layoutListener);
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

    /** Redraws the frame over the bound view, or hides it when there is none or it is not shown. */
    public void refreshTrack() {
        if (trackDrawable == null) {
            return;
        }
        View view = focusView;
        if (!trackVisible || view == null || !view.isShown() || view.getWidth() == 0) {
            trackDrawable.setVisible(false, false);
            trackDrawable.setBounds(0, 0, 0, 0);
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
        trackDrawable.setBounds((int) (centerX - halfW) - padding.left, (int) (centerY - halfH) - padding.top,
                (int) (centerX + halfW) + padding.right, (int) (centerY + halfH) + padding.bottom);
        trackDrawable.setVisible(true, false);
        getWindow().getDecorView().invalidate();
    }

    private void showFrame(Drawable drawable) {
        if (drawable == trackDrawable) {
            return;
        }
        View decor = getWindow().getDecorView();
        if (trackDrawable != null) {
            decor.getOverlay().remove(trackDrawable);
        }
        trackDrawable = drawable;
        if (drawable != null) {
            decor.getOverlay().add(drawable);
        }
    }
}
