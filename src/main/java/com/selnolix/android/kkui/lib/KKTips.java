/*
 * Builds a custom toast shown at the bottom-right of the screen from a horizontal row of text and
 * icon views, through a chained builder. getInstance creates a new instance, and its init prepares
 * the container layout and the shared layout params. Each setText or icon call appends one child
 * in call order, so the order of calls sets the left-to-right order. show wraps the container in a
 * Toast, swaps in window parameters carrying the animation style and flags, then displays it.
 */
package com.selnolix.android.kkui.lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selnolix.android.kkui.lib.util.KKUIUtils;
import com.selnolix.android.kkui.lib.view.LetterSpacingTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class KKTips {

    /**
     * Each layout params object is reused by every child of its kind: text views share
     * viewGroup_lp_ww and icons share ll_lp_exact.
     */
    private ViewGroup.LayoutParams viewGroup_lp_ww, viewGroup_lp_wm;
    private LinearLayout.LayoutParams lp_ww, ll_lp_exact;
    private LinearLayout mContainerView;
    private Context mContext;
    private int mDuration;
    /**
     * A running total of characters across all setText calls on this instance, used for the
     * 20-character warning.
     */
    private int mCount = 0;
    private static final String TAG = "KKTips";

    /**
     * Instances are created through getInstance.
     */
    private KKTips(Context context) {
        init(context);
    }

    /**
     * Each call builds a new Toast from the application context but wraps the same container view.
     */
    public void show() {
        Toast toast = new Toast(mContext.getApplicationContext());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.KKToast_Anim;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        // Replace the toast's internal window params with our own via reflection
        try {
            Class<Toast> clazz = Toast.class;
            Class[] classes = clazz.getDeclaredClasses();
            Field mTN = clazz.getDeclaredField("mTN");
            mTN.setAccessible(true);
            // The first declared nested class of Toast is taken as the one that owns mParams and
            // is stored in mTN; a fresh instance of it receives the custom params.
            Field mParams = classes[0].getDeclaredField("mParams");
            Constructor tnCon = classes[0].getDeclaredConstructor();
            tnCon.setAccessible(true);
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

        int margin_right = KKUIUtils.dipToPx(mContext, 26.67f);
        int margin_bottom = KKUIUtils.dipToPx(mContext, 33.33f);

        toast.setView(mContainerView);
        toast.setDuration(mDuration);
        // With BOTTOM|RIGHT gravity, the x and y offsets move the toast left and up from the
        // bottom-right corner.
        toast.setGravity(Gravity.BOTTOM|Gravity.RIGHT, margin_right, margin_bottom);
        toast.show();
    }

    /**
     * Adds the length to the running count and, once the total exceeds 20 characters, shows a
     * separate warning toast; the text is still appended. null is not counted but still adds a
     * text view.
     */
    public KKTips setText(String text) {
        if (text != null) {
            mCount = mCount + text.length();
            if(mCount > 20 ) KKToast.makeText(mContext,"count of text can't more than 20").show();
        }

        LetterSpacingTextView textView = new LetterSpacingTextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
        textView.setTextColor(mContext.getResources().getColor(R.color.kkmessage_color));
        textView.setText(text);
        textView.setLayoutParams(viewGroup_lp_ww);

        mContainerView.addView(textView);
        return this;
    }

    /**
     * Counts characters like the String overload but shows no warning.
     */
    public KKTips setText(CharSequence text) {
        if (text != null) {
            mCount = mCount + text.length();
        }

        LetterSpacingTextView textView = new LetterSpacingTextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.33f);
        textView.setTextColor(mContext.getResources().getColor(R.color.kkmessage_color));
        textView.setText(text);
        textView.setLayoutParams(viewGroup_lp_ww);

        mContainerView.addView(textView);
        return this;
    }

    /**
     * The resolved string goes through the String overload, so it is counted and can trigger the
     * warning.
     */
    public KKTips setText(int resId) {
        return setText(mContext.getResources().getString(resId));
    }

    /**
     * The icon is sized by the shared 21 dp square params.
     */
    public KKTips setIconBackground(Drawable drawable) {
        ImageView imageView = new ImageView(mContext);
        imageView.setBackground(drawable);
        imageView.setLayoutParams(ll_lp_exact);
        mContainerView.addView(imageView);

        return this;
    }

    public KKTips setMenuIcon() {
        return setIconBackgroundResource(R.drawable.kklib_tips_menu_icon);
    }

    public KKTips setBackIcon() {
        return setIconBackgroundResource(R.drawable.kklib_tips_back_icon);
    }

    /**
     * The value goes to Toast.setDuration in show; init sets LENGTH_SHORT as the default.
     */
    public KKTips setDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public KKTips setIconBackgroundResource(int resId) {
        ImageView imageView = new ImageView(mContext);
        imageView.setBackgroundResource(resId);
        imageView.setLayoutParams(ll_lp_exact);
        mContainerView.addView(imageView);

        return this;
    }

    /**
     * The container is 48 dp tall with 18 dp side and 14 dp top and bottom padding, and its
     * children are vertically centred. Icons are 21 dp squares with 10 px side margins, given in
     * raw pixels rather than dp.
     */
    private void init(Context context) {
        mContext = context;
        mDuration = Toast.LENGTH_SHORT;
        mContainerView = new LinearLayout(context);
        lp_ww = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, KKUIUtils.dipToPx(context, 48f));
        mContainerView.setLayoutParams(lp_ww);
        mContainerView.setOrientation(LinearLayout.HORIZONTAL);
        mContainerView.setBackgroundResource(R.drawable.kklib_tips_bg);
        mContainerView.setGravity(Gravity.CENTER_VERTICAL);

        int paddingLeft = KKUIUtils.dipToPx(context, 18f);
        int paddingTop = KKUIUtils.dipToPx(context, 14f);
        int paddingRight = KKUIUtils.dipToPx(context, 18f);
        int paddingBottom = KKUIUtils.dipToPx(context, 14f);
        int iconsize = KKUIUtils.dipToPx(context, 21f);
        mContainerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        viewGroup_lp_ww = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup_lp_wm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_lp_exact = new LinearLayout.LayoutParams(iconsize, iconsize);
        ll_lp_exact.setMargins(10, 0, 10, 0);
    }

    /**
     * Every call returns a new, independent instance with an empty row and a zero character count.
     */
    public static KKTips getInstance(Context context) {
        return new KKTips(context);
    }
}
