/*
 * Static UI helpers shared by the launch screens: lazily created handlers for the main thread and
 * for one low-priority background thread, main-thread posting and focus requests, a two-button
 * confirmation dialog, a blinking selection animation and a phone-number check. The main handler
 * is the one that ViewNavigator uses to schedule view swaps, focus requests and delayed callbacks.
 */
package com.selnolix.logincenter.launch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.selnolix.android.kkui.lib.KKDialog;

import java.util.regex.Pattern;

public class UiUtil {
    static Handler mainHandler;
    private static HandlerThread subThread;
    private static Handler subHandler;
    private static boolean ready = true;

    public static boolean enabled = false;

    /**
     * Creates, on first use, a background HandlerThread at minimum priority and returns a handler
     * on its looper; the thread is started before its looper is read.
     */
    public static Handler getSubHandler() {
        if (subHandler == null) {
            synchronized (UiUtil.class) {
                if (subHandler == null) {
                    subThread = new HandlerThread("KK-CommonSubThread");
                    subThread.setPriority(Thread.MIN_PRIORITY);
                    subThread.start();
                    subHandler = new Handler(subThread.getLooper());
                }
            }
        }
        return subHandler;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (UiUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Runs the task in a later message on the main looper, even when called from the main thread.
     */
    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Deferred through the main handler, so focus is requested after whatever the current message
     * is doing, such as adding the view.
     */
    public static void requestFocus(final View view) {
        UiUtil.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
            }
        });
    }

    /**
     * Must be called on the main thread, otherwise checkMainThread throws IllegalStateException.
     * Each button runs its callback when it is non-null and then dismisses the dialog; the icon is
     * set only when the resource id is positive.
     */
    public static void showConfirmDialog(Context mContext, String message, String title, String labelYes, String labelNo, final Runnable runOnYes, final Runnable runOnNo, int icon) {
        UiUtil.checkMainThread();

        KKDialog.Builder builder = new KKDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(labelYes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (runOnYes != null) runOnYes.run();
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(labelNo,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (runOnNo != null) runOnNo.run();
                        dialog.dismiss();
                    }
                });
        if (icon > 0) {
            builder.setIcon(icon);
        }
        KKDialog dialog = builder.create();
        dialog.show();
    }

    static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Toggles the view's selected state in 150 ms slices over the animated range 0..duration, then
     * keeps it selected for the last 150 ms. With duration 1000: values 0–149 are selected,
     * 150–299 unselected, 300–449 selected, and so on, while values above 850 are always selected.
     */
    public static void flashView(final View view, final int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, duration);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // This check runs first, so the final stretch stays selected whatever the slice
                // parity would give.
                if (duration - value < 150) {
                    view.setSelected(true);
                } else {
                    if (value / 150 % 2 == 0) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                }
            }
        });
        animator.start();
    }

    public static void flashViewDefault(final View view) {
        final int duration = 1000;
        flashView(view, duration);
    }

    /**
     * Accepts exactly eleven digits beginning with 1. For example, 13800000000 passes, while a
     * ten-digit number or one beginning with 2 fails.
     */
    public static boolean isValidPhoneNumber(String phone) {
        // Pattern的matches()方法具有全局锚定的作用，即与整个pattern全部匹配才算成功。
        return Pattern.compile("^1[0-9]{10}$").matcher(phone).matches();
    }

}
