package com.selnolix.mirono.video.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The main screen's short tip: one toast at a time, a new text replaces the one shown.
 */
public class MainToast {
    private Toast toast;

    public static MainToast createToastConfig() {
        return new MainToast();
    }

    /** root is the screen's toast_layout_root; the tip is a plain toast over it. */
    public void ToastShow(Context context, ViewGroup root, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
