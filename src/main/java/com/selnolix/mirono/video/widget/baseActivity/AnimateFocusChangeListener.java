package com.selnolix.mirono.video.widget.baseActivity;

import android.view.View;

import com.selnolix.mirono.video.R;

/**
 * Scales a view while it holds focus, by the factors stored in its R.id.track_view_scale_x/y tags
 * (1 where a tag is absent), and back to 1 when it loses focus. TrackBaseActivity draws its frame
 * with the same factors.
 */
public class AnimateFocusChangeListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.animate().scaleX(getScale(v, R.id.track_view_scale_x))
                    .scaleY(getScale(v, R.id.track_view_scale_y)).start();
        } else {
            v.animate().scaleX(1f).scaleY(1f).start();
        }
    }

    /** The Float (or other Number) tag under key, 1 if none. */
    static float getScale(View v, int key) {
        Object tag = v.getTag(key);
        return tag instanceof Number ? ((Number) tag).floatValue() : 1f;
    }
}
