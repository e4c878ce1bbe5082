/*
 * Activity base that removes the title bar and, after each setContentView call, registers the
 * default track drawable, adds a TrackView to the content frame, and follows global focus changes
 * so the track is bound to whichever view gains focus. Window focus shows or hides the track. Each
 * key event schedules a track redraw and flags long presses by repeat count. The shared field
 * mTrack is cleared in onDestroy, and onWindowFocusChanged, dispatchKeyEvent and the end of the
 * focus listener check it for null.
 */
package com.selnolix.android.kkui.lib.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnolix.android.kkui.lib.R;

public class KKBaseActivity extends FragmentActivity {

    private TrackView mTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, so it sits here, ahead of the
        // subclass's setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void addTrack() {
        // The 6-pixel margin on every side makes TrackView add 12 pixels to each target dimension.
        // Each call replaces any drawable already registered under the default type.
        TrackDrawableFactory.getInstance().registerTrackDrawable(TrackDrawableFactory.DEFAULT_TYPE,
                getResources().getDrawable(R.drawable.kklib_track_selector), new Rect(6, 6, 6, 6));

        mTrack = new TrackView(this);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.addView(mTrack);
        // The first placement jumps straight to the focused view instead of sliding in from the
        // corner.
        mTrack.requestTrackQuickly();
        // Every setContentView call runs addTrack, so calling it twice adds a second TrackView and
        // a second focus listener.
        contentView.getViewTreeObserver()
                .addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    // The parent and child index of the last focused view, used to restore focus
                    // when it comes back from nowhere.
                    ViewGroup lastFocusParent;
                    int lastIndex;

                    @Override
                    public void onGlobalFocusChanged(final View oldFocus, View newFocus) {
                        // In a ListView, moving between rows does not change global focus, so an
                        // item-selected listener rebinds the track to each selected row. newFocus
                        // is then replaced by the selected row, which may be null.
                        if (newFocus instanceof ListView) {
                            ListView listview = (ListView) newFocus;
                            final View focused = listview.getSelectedView();
                            listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    mTrack.bindTrack(view);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            if (focused != null) {
                                focused.requestFocus();
                            }
                            newFocus = focused;
                        }
                        // Focus came back into the window: restore it to the last focused child
                        if (oldFocus == null) {
                            if (lastFocusParent != null) {
                                int length = lastFocusParent.getChildCount();
                                if (length > 1) {
                                    lastIndex = Math.min(length - 1, lastIndex);
                                    View view = lastFocusParent.getChildAt(lastIndex);
                                    if (view != null) {
                                        view.requestFocus();
                                        newFocus = view;
                                    }
                                }
                            }
                        }
                        if (newFocus != null) {
                            // The focused view's parent is cast to ViewGroup, and its index is
                            // stored for later restoring.
                            lastFocusParent = (ViewGroup) newFocus.getParent();
                            lastIndex = lastFocusParent.indexOfChild(newFocus);
                        }
                        if (newFocus != null && mTrack != null) {
                            mTrack.bindTrack(newFocus);
                        }
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mTrack == null) {
            return;
        }
        // The track is drawn only while the window has focus, for example not while a dialog is on
        // top.
        if (hasFocus) {
            mTrack.setVisibility(View.VISIBLE);
        } else {
            mTrack.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (mTrack != null) {
            // Every key event schedules a redraw 50 ms later, so the track follows focus moved by
            // the key.
            mTrack.postInvalidateDelayed(TrackUtil.TRACK_DELAY);
            mTrack.setIsLongClick(false);
            // A repeat count above 2 means the key is being held. That sets long-click mode, in
            // which the track fades in with animation progress.
            if (event.getRepeatCount() > 2) {
                mTrack.setIsLongClick(true);
            }

            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Releasing the key brings the track back to full opacity.
                mTrack.setAlpha(1.0f);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public TrackView getTrack() {
        return mTrack;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        addTrack();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        addTrack();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        addTrack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once cleared, the window-focus, key and focus-listener callbacks skip their track work.
        mTrack = null;
    }
}
