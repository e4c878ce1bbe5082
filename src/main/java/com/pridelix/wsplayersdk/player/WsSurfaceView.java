package com.pridelix.wsplayersdk.player;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The player's surface. While a ratio change resizes it, window visibility changes are not passed on, so the
 * surface is not torn down by them.
 */
class WsSurfaceView extends SurfaceView {
    private boolean ignoreWindowChange;

    public WsSurfaceView(Context context) {
        super(context);
    }

    public void setIgnoreWindowChange(boolean ignore) {
        ignoreWindowChange = ignore;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (!ignoreWindowChange) {
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
