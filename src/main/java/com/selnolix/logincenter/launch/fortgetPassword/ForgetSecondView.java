/*
 * Second step of the password reset: the user types a new password, may toggle its visibility, and
 * submits it. A TextWatcher marks the finish button selected only for lengths 6 to 20, and the
 * click handler uses that flag to choose between showing an error and calling
 * ForgetPasswordApi.resetPassword with the key stored by the first step. Finish is disabled while
 * a request is pending and is re-enabled on failure or when the view is shown again. On success,
 * the navigator shows ForgetSuccessView.
 */
package com.selnolix.logincenter.launch.fortgetPassword;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnolix.android.kkui.lib.KKToast;
import com.selnolix.logincenter.R;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.launch.BaseView;
import com.selnolix.logincenter.launch.ViewNavigator;
import com.selnolix.logincenter.utils.DeviceUtil2;

import java.util.HashMap;
import java.util.Map;

public class ForgetSecondView extends BaseView implements ForgetCallbacks.ResetCallback {

    /**
     * ForgetFirstView.sendMSG uses this key to store its jump type value in the bundle.
     */
    public static final String MSG_JUMP_TYPE_STRING = "JumpType";
    private Button finish_btn;
    private EditText password_edit;

    private TextView show_password;
    private ViewGroup mLinearLayout;

    private TextView password_error;
    private FrameLayout password_frame;

    private boolean isShowPassword = false;

    /**
     * Constructor of the view.
     *
     * @param activity Activity which view will belong to.
     * @param rootView Root view(or root container) of the view.Not null.
     */
    protected ForgetSecondView(Activity activity, ViewGroup rootView) {
        super(activity, rootView);
    }

    @Override
    public void init() {
        // Views and listeners are built once, while afterLoadPerform resets the content each time
        // the view is shown.
        if (mLinearLayout == null) {
            mLinearLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.forget2, mRootView, false);
            password_edit = (EditText) mLinearLayout.findViewById(R.id.password_edit);
            finish_btn = (Button) mLinearLayout.findViewById(R.id.finish);

            password_frame = (FrameLayout) mLinearLayout.findViewById(R.id.password_frame);
            password_error = (TextView) mLinearLayout.findViewById(R.id.password_error);

            show_password = (TextView) mLinearLayout.findViewById(R.id.show_password);

            SecondStepClickListener clickListener = new SecondStepClickListener();
            finish_btn.setOnClickListener(clickListener);
            show_password.setOnClickListener(clickListener);

            password_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int length = s.length();
                    // For example, 5 characters leaves finish unselected, 6 or 20 selects it, and
                    // 21 clears it again.
                    if (length >= 6 && length <= 20) {
                        finish_btn.setSelected(true);
                        password_error.setVisibility(View.INVISIBLE);
                    } else {
                        finish_btn.setSelected(false);
                    }
                }
            });
        }
    }

    @Override
    public View getView() {
        return mLinearLayout;
    }

    @Override
    public View getEnterFocusView() {
        return password_edit;
    }

    @Override
    public View getBackFocusView() {
        return null;
    }

    @Override
    public Boolean isAllowBack() {
        return false;
    }

    @Override
    public void afterLoadPerform() {
        // Clearing the text also fires the TextWatcher, which clears the selected flag of finish.
        // Finish is re-enabled because an earlier submit may have left it disabled.
        password_edit.setText("");
        password_error.setVisibility(View.INVISIBLE);
        finish_btn.setEnabled(true);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onResetSuccess(Msg msg) {

        ViewNavigator.getInstance().show(ForgetSuccessView.class);
    }

    @Override
    public void onResetFailure(Msg msg) {

        // Finish is re-enabled before the null check, so a retry is possible even when no message
        // is given.
        finish_btn.setEnabled(true);
        if (msg == null) return;
        // Code 321 maps to the invalid_password string and -1000 maps to system_error. Other codes
        // show the message from the server.
        switch (msg.getCode()) {
            case 321:
                password_error.setText(mActivity.getResources().getString(R.string.invalid_password));
                break;
            case -1000:
                password_error.setText(mActivity.getResources().getString(R.string.system_error));
                break;
            default:
                password_error.setText(msg.getMessage());
                break;
        }
        password_error.setVisibility(View.VISIBLE);
    }


    private class SecondStepClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Because the network check comes first, it also blocks the show/hide toggle while
            // offline.
            if (!DeviceUtil2.isNetworkConnected(mActivity)) {
                KKToast.makeText(mActivity, R.string.network_unconnected, 0).show();
                return;
            }
            int viewId = v.getId();
            if (viewId == R.id.show_password) {//显示/隐藏密码
                // The selected state of show_password records whether the password is shown. Each
                // click flips that state, swaps the label, and switches the input type between 129
                // and 1.
                if (show_password.isSelected()) {
                    show_password.setText(R.string.show_password);
                    show_password.setSelected(false);
                    password_edit.setInputType(129);
                } else {
                    show_password.setText(R.string.hide_password);
                    show_password.setSelected(true);
                    password_edit.setInputType(1);
                }
            } else if (viewId == R.id.finish) {//完成按钮
                // The selected flag of finish_btn is the 6-to-20 length check made by the
                // TextWatcher.
                if (!finish_btn.isSelected()) {
                    password_error.setText(mActivity.getResources().getString(R.string.invalid_password));
                    password_error.setVisibility(View.VISIBLE);
                    password_edit.requestFocus();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("password", password_edit.getText().toString());
                    // The key comes from the static field in ForgetPasswordApi, which the last
                    // successful code check set.
                    map.put("key", ForgetPasswordApi.getKey());
                    ForgetPasswordApi.resetPassword(v.getContext(), map, ForgetSecondView.this);
                    // Finish is disabled after the request is issued to block repeat submits,
                    // until onResetFailure or afterLoadPerform enables it again.
                    finish_btn.setEnabled(false);
                }
            }
        }
    }
}
