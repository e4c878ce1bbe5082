/*
 * Builds a Toast whose view is inflated from the kktoast layout and whose window settings
 * (wrap-content, translucent, custom animation style, not focusable or touchable, keeps screen on)
 * are installed by reflection. The three-argument text overload does all the work: it builds the
 * params, swaps them into the Toast's internal TN object, sets the text and schedules a one-time
 * size check, then maps the duration and fixes the gravity. The other overloads resolve a string
 * resource and/or default the duration to LENGTH_SHORT, then delegate to it.
 */
package com.selnolix.android.kkui.lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import com.selnolix.android.kkui.lib.view.LetterSpacingTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class KKToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    private static final String TAG = "KKToast";

    public static Toast makeText(@NonNull final Context context, CharSequence text, int duration) {
        // The Toast is built on the application context, while the layout is inflated with the
        // context that was passed in.
        Toast toast = new Toast(context.getApplicationContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.KKToast_Anim;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        // Replace the toast's internal TN object so that it uses the custom window params
        try {
            Class<Toast> toastClass = Toast.class;
            // The code takes the first declared nested class of Toast as the type that has an
            // mParams field and a no-argument constructor.
            Class[] classes = toastClass.getDeclaredClasses();
            Field mTN = toastClass.getDeclaredField("mTN");
            mTN.setAccessible(true);

            Field mParams = classes[0].getDeclaredField("mParams");

            Constructor tnCon = classes[0].getDeclaredConstructor();
            tnCon.setAccessible(true);
            // A fresh TN instance is created rather than editing the existing one; the custom
            // params are stored on it, and it then replaces the Toast's mTN.
            Object tnObj = tnCon.newInstance();

            mParams.setAccessible(true);
            mParams.set(tnObj, params);

            mTN.set(toast, tnObj);
        } catch (NoSuchFieldException e) {
            Log.d(TAG, "NoSuchFieldException: " + e.toString());
        } catch (IllegalAccessException e) {
            Log.d(TAG, "IllegalAccessException: " + e.toString());
        } catch (InstantiationException e) {
            Log.d(TAG, "InstantiationException: " + e.toString());
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "NoSuchMethodException: " + e.toString());
        } catch (InvocationTargetException e) {
            Log.d(TAG, "InvocationTargetException: " + e.toString());
        }
        LayoutInflater inflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.kktoast, null);
        final LetterSpacingTextView tv = (LetterSpacingTextView) v.findViewById(R.id.message);
        tv.setText(text);

        // The line count is known only after layout, so it is read just before the first draw. For
        // example, text that wraps to two lines is redrawn at 18sp and left-aligned, while
        // single-line text keeps the layout's size.
        tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int lineCount = tv.getLineCount();
                if (lineCount > 1) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                    tv.setGravity(Gravity.LEFT);
                }

                // The listener removes itself so the adjustment runs once, and returning true lets
                // that draw go ahead.
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        toast.setView(v);

        // Only LENGTH_LONG (1) gives a long toast; any other value, such as 5, falls back to
        // Toast.LENGTH_SHORT.
        switch (duration) {
            case LENGTH_LONG:
                toast.setDuration(Toast.LENGTH_LONG);
                break;
            case LENGTH_SHORT:
                toast.setDuration(Toast.LENGTH_SHORT);
                break;
            default:
                toast.setDuration(Toast.LENGTH_SHORT);
                break;
        }
        // The toast is anchored at bottom centre, lifted 72 pixels by the y offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 72);

        return toast;
    }

    public static Toast makeText(@NonNull Context context, CharSequence text) {
        return makeText(context, text, LENGTH_SHORT);
    }

    public static Toast makeText(@NonNull Context context, @StringRes int resourceId, int duration) {
        CharSequence text = context.getText(resourceId);
        return makeText(context, text, duration);

    }

    public static Toast makeText(Context context, @StringRes int resourceId) {
        CharSequence text = context.getText(resourceId);
        return makeText(context, text, LENGTH_SHORT);

    }

}
