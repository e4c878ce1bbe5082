/*
 * Second registration screen, where the user picks a password. A length of 6 to 20 characters
 * selects the finish button. Finish sends the password and the key saved by RegisterApi's code
 * check to RegisterApi.register. Success shows RegisterSuccessView, and failure re-enables finish
 * and shows the error. Back is not allowed, and each display starts with an empty field.
 */
package com.selnolix.logincenter.launch.register;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.android.kkui.lib.KKToast;
import com.selnolix.logincenter.R;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.launch.BaseView;
import com.selnolix.logincenter.launch.ViewNavigator;
import com.selnolix.logincenter.utils.DeviceUtil2;

import java.util.HashMap;
import java.util.Map;

public class RegisterSecondView extends BaseView implements RegisterCallbacks.RegisterResultListener {

    private ViewGroup mLinearLayout;
    private Button finish_btn;
    private EditText password_edit;
    private TextView password_error;
    private TextView show_password;

    protected RegisterSecondView(Activity activity, ViewGroup rootView) {
        super(activity, rootView);
    }


    @Override
    public void init() {
        if (mLinearLayout == null) {
            mLinearLayout = (ViewGroup) LayoutInflater.from(mActivity).
                    inflate(R.layout.register2, mRootView, false);
            //获取控件
            password_edit = (EditText) mLinearLayout.findViewById(R.id.password_edit);
            finish_btn = (Button) mLinearLayout.findViewById(R.id.finish);
            password_error = (TextView) mLinearLayout.findViewById(R.id.password_error);
            show_password = (TextView) mLinearLayout.findViewById(R.id.show_password);

            PasswordClickListener passwordClickListener = new PasswordClickListener();
            show_password.setOnClickListener(passwordClickListener);
            finish_btn.setOnClickListener(passwordClickListener);
            //设置监听
            password_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int size = s.length();
                    // Both bounds are inclusive: 5 characters is rejected, and 6 and 20 are
                    // accepted.
                    if (size >= 6 && size <= 20) {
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
        // Resets the state left by an earlier visit, including a finish button disabled by a
        // submit.
        password_edit.setText("");
        password_error.setVisibility(View.INVISIBLE);
        finish_btn.setEnabled(true);
    }

    @Override
    public void destroy() {
        // Clearing the layout makes the next init inflate it and wire the listeners again.
        mLinearLayout = null;
    }

    private class PasswordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!(DeviceUtil2.isNetworkConnected(mActivity))) {
                KKToast.makeText(mActivity, R.string.network_unconnected, Toast.LENGTH_SHORT).show();
            } else {
                int id = v.getId();
                if (id == R.id.show_password) {
                    // Selected means the password is currently shown; each click flips the text,
                    // the flag and the input type together.
                    if (show_password.isSelected()) {
                        show_password.setText(R.string.show_password);
                        show_password.setSelected(false);
                        // The password variation has effect only when combined with the text
                        // class.
                        password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    } else {
                        show_password.setText(R.string.hide_password);
                        show_password.setSelected(true);
                        password_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                } else if (id == R.id.finish) {
                    // An invalid length shows the error and returns without sending a request.
                    if (!finish_btn.isSelected()) {
                        password_error.setText(mActivity.getResources().getString(R.string.invalid_password));
                        password_error.setVisibility(View.VISIBLE);
                        password_edit.requestFocus();
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("password", password_edit.getText().toString());
                    // The key comes from the most recent successful checkVcode.
                    params.put("key", RegisterApi.getRegisterKey());
                    RegisterApi.register(v.getContext(), params, RegisterSecondView.this);
                    // Disabled so the form cannot be sent twice; onRegisterFailure or
                    // afterLoadPerform enables it again.
                    finish_btn.setEnabled(false);//把完成按钮设为不可用
                }
            }
        }
    }


    @Override
    public void onRegisterSuccess(Msg msg) {
        ViewNavigator.getInstance().show(RegisterSuccessView.class);
    }

    @Override
    public void onRegisterFailure(Msg msg) {
        finish_btn.setEnabled(true);
        // A null msg only re-enables the button, with no error text.
        if (msg != null) {
            // Codes 321 and -1000 map to local strings; any other code shows the server message.
            switch (msg.getCode()) {
                case 321:
                    password_error.setText(mActivity.getResources().getString(R.string.invalid_password));
                    break;
                case -1000:
                    password_error.setText(mActivity.getResources().getString(R.string.system_error));
                    break;
                default:
                    password_error.setText(msg.getMessage());
            }
            password_error.setVisibility(View.VISIBLE);
        }
    }


}
