/*
 * Dialog base in the KKRecommendDialog style. The constructor sizes the window attributes to the
 * screen and installs a dismiss listener that calls returnData, an empty hook here. Every key
 * event passes through handleKeyEvent first, where Enter or DPAD_CENTER moves focus to the right.
 * If no view lies to the right, that key dismisses the dialog. setDialogOutSideCancelable switches
 * back-key and outside-touch cancelling together.
 */
package com.selnolix.android.kkui.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selnolix.android.kkui.lib.R;

/**
 * 基础容器
 */

public class BasePickerDialog extends Dialog {

    /**
     * set background drawable
     */
    public int resBg_default = R.drawable.kklib_pickerview_default_bg;
    public int backgroundResource;
    private View mCurrentFocusView;
    private View mNextFocusRightView;


    public BasePickerDialog(Context context) {
        super(context, R.style.KKRecommendDialog);
        initViews();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // The key is handled before the superclass dispatch, so the focus move or dismissal
        // happens first and the event still gets its normal handling.
        handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * ENTER_KEY 按下时焦点右移，右侧没有可获得焦点的控件时关闭当前对话框
     */
    private void handleKeyEvent(KeyEvent keyEvent) {
        // Only ACTION_DOWN counts, so one press acts once even though its ACTION_UP also passes
        // through here.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            mCurrentFocusView = getCurrentFocus();
            if (mCurrentFocusView != null) {
                // The search starts from the root view, so the next focus to the right may lie
                // anywhere in the window. Finding none means the last control has focus, so the
                // key closes the dialog.
                mNextFocusRightView = FocusFinder.getInstance().findNextFocus((ViewGroup)
                        mCurrentFocusView.getRootView(), mCurrentFocusView, View.FOCUS_RIGHT);
                if (mNextFocusRightView != null) {
                    mNextFocusRightView.requestFocus();
                } else {
                    this.dismiss();
                }
            }
        }
    }

    //called from the internal 'OnDismissListener' when the dialog is dismissed
    public void returnData() {

    }

    private void initViews() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        // Width is the screen width minus the top of the visible display frame; height is the full
        // screen height.
        lp.width = dm.widthPixels - rect.top;
        lp.height = dm.heightPixels ;

        // Each dismissal goes through this listener, including the Enter key above and a back-key
        // or outside-touch cancel, so each one calls returnData.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                //获取已设置的返回值
                returnData();
            }
        });
    }

    /**
     * set the dialog both cancelable and cancelable by touching outside
     *
     * @param dialogOutSideCancelable
     */
    public void setDialogOutSideCancelable(boolean dialogOutSideCancelable) {
        // One flag drives both back-key cancelling and outside-touch cancelling.
        setCancelable(dialogOutSideCancelable);
        setCanceledOnTouchOutside(dialogOutSideCancelable);
    }


}
