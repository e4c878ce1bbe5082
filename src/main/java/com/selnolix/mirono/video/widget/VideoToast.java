package com.selnolix.mirono.video.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The player's short tip: one toast at a time, a new text replaces the one shown.
 */
public class VideoToast {
    private Toast toast;

    public static VideoToast createToastConfig() {
        return new VideoToast();
    }

    /** root is the player's toast_layout_root; the tip is a plain toast over it. */
    public void ToastShow(Context context, ViewGroup root, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
