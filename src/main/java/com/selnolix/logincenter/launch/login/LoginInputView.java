/*
 * Provides the phone-number and password login form. Text watchers revalidate each field on every
 * edit, keep two legality flags, and select the login button only when both flags are true; focus
 * loss and clicks reveal the matching error label. A legal submit with a network connection hands
 * the credentials to QrLoginPresenter, which reports failures back through ShowErrorMsg as numeric
 * codes. Those codes pick either an inline message or a confirm dialog. Register and
 * forget-password links navigate to their own pages, and the focused view is saved on leaving so
 * that returning can restore it.
 */
package com.selnolix.logincenter.launch.login;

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

import com.selnolix.android.kkui.lib.KKTips;
import com.selnolix.logincenter.R;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.BaseView;
import com.selnolix.logincenter.launch.UiUtil;
import com.selnolix.logincenter.launch.ViewNavigator;
import com.selnolix.logincenter.launch.fortgetPassword.ForgetFirstView;
import com.selnolix.logincenter.launch.register.RegisterFirstView;
import com.selnolix.logincenter.utils.DeviceUtil2;
import com.selnolix.logincenter.utils.ToastUtil;

public class LoginInputView extends BaseView implements LoginViewCallbacks.LoginErrorListener {

    private TextView wrong_username;
    private TextView wrong_password;
    private TextView forget_password;
    private Button input_login;
    private EditText userId;
    private EditText password;
    private TextView register;
    private View mLinearLayout;
    private View mBackFocusView;
    /**
     * Both flags are written by the text watchers and read by the focus and click listeners;
     * destroy resets both to false.
     */
    private boolean mUserIdIsLegal = false;
    private boolean mPassWordIsLegal = false;
    /**
     * Loaded in init: the first holds the message for a server wrong-password reply, the second
     * the local password rule text.
     */
    private String TipPasswordError;
    private String TipPasswordStyleError;
    /**
     * Cycles through 0, 1 and 2 on repeated code 226 replies, so every third such reply shows a
     * dialog instead of the inline message.
     */
    private int errorCount = 0;

    protected LoginInputView(Activity a, ViewGroup rootView) {
        super(a, rootView);
    }

    @Override
    public void init() {
        // Inflation and wiring happen only while mLinearLayout is null; destroy nulls it, so a
        // later init rebuilds the views and listeners.
        if (null == mLinearLayout) {
            mLinearLayout = LayoutInflater.from(mActivity).inflate(R.layout.login_account, mRootView, false);
            input_login = (Button) mLinearLayout.findViewById(R.id.input_login);
            userId = (EditText) mLinearLayout.findViewById(R.id.userId);
            password = (EditText) mLinearLayout.findViewById(R.id.password);
            register = (TextView) mLinearLayout.findViewById(R.id.register_account);
            wrong_password = (TextView) mLinearLayout.findViewById(R.id.wrong_password);
            wrong_username = (TextView) mLinearLayout.findViewById(R.id.wrong_username);
            forget_password = (TextView) mLinearLayout.findViewById(R.id.forget_password);
            LoginClickListener listener = new LoginClickListener();
            input_login.setOnClickListener(listener);
            register.setOnClickListener(listener);
            forget_password.setOnClickListener(listener);
            userId.setOnFocusChangeListener(new FocusListener());
            password.setOnFocusChangeListener(new FocusListener());
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            userId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Legality is rechecked from the full text after each edit. The button is
                    // selected only if the password flag is already true, and invalid text
                    // deselects it at once. The error label is hidden on a valid number but not
                    // shown on an invalid one; that waits for focus loss or submit.
                    if (UiUtil.isValidPhoneNumber((s.toString()))) {
                        mUserIdIsLegal = true;
                        if (mPassWordIsLegal) {
                            input_login.setSelected(true);
                        }
                        wrong_username.setVisibility(View.INVISIBLE);
                    } else {
                        input_login.setSelected(false);
                        mUserIdIsLegal = false;
                    }
                }
            });
            password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Lengths 6 to 20 inclusive are legal: 5 characters fails, 6 passes, 20
                    // passes, 21 fails.
                    if (s.length() > 5 && s.length() < 21) {
                        mPassWordIsLegal = true;
                        if (mUserIdIsLegal) {
                            input_login.setSelected(true);
                        }
                        wrong_password.setVisibility(View.INVISIBLE);
                    } else {
                        input_login.setSelected(false);
                        mPassWordIsLegal = false;
                    }
                }
            });
            TipPasswordError = mActivity.getResources().getString(R.string.login_account_password_error_tip);
            TipPasswordStyleError = mActivity.getResources().getString(R.string.password_rule);
        }

    }

    @Override
    public View getView() {
        return mLinearLayout;
    }

    @Override
    public View getEnterFocusView() {
        return userId;
    }

    /**
     * Returns the view saved in beforeCheckOutPerform, which is null until the page has been left
     * once.
     */
    @Override
    public View getBackFocusView() {
        return mBackFocusView;
    }

    @Override
    public Boolean isAllowBack() {
        return true;
    }

    @Override
    public void afterLoadPerform() {
        // The tip is built and shown on a runnable posted through UiUtil after the page has
        // loaded.
        UiUtil.post(new Runnable() {
            @Override
            public void run() {
                KKTips.getInstance(mActivity)
                        .setText(mActivity.getResources().getString(R.string.account_tip_0))
                        .setIconBackgroundResource(R.drawable.tip_back_icon)
                        .setText(mActivity.getResources().getString(R.string.account_tip_1))
                        .show();
            }
        });
    }

    @Override
    public void destroy() {
        mLinearLayout = null;
        mUserIdIsLegal = false;
        mPassWordIsLegal = false;
    }

    /**
     * Validation runs only when a field loses focus; an empty field hides the label, so leaving a
     * blank field shows no error.
     */
    private class FocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int vid = v.getId();
            if (!hasFocus) {
                if (vid == R.id.userId) {
                    if (!mUserIdIsLegal && userId.getText().length() != 0) {
                        wrong_username.setVisibility(View.VISIBLE);
                    } else {
                        wrong_username.setVisibility(View.INVISIBLE);
                    }
                } else if (vid == R.id.password) {
                    if (!mPassWordIsLegal && password.getText().length() != 0) {
                        // The text is reset here because the same label also shows the server's
                        // wrong-password message.
                        wrong_password.setText(TipPasswordStyleError);
                        wrong_password.setVisibility(View.VISIBLE);
                    } else {
                        wrong_password.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public Boolean doBackSelf() {
        return true;
    }

    @Override
    public void doBack() {
        // Unlike the QR page, back here only navigates; the result of goBack is not used.
        ViewNavigator.getInstance().goBack();
    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void ShowErrorMsg(String errMsg) {

        LogUtil.i("ShowErrorMsg:" + errMsg);

        final int code;
        // errMsg must hold a numeric code; a non-numeric value has its stack trace printed and is
        // otherwise ignored.
        try {
            code = Integer.valueOf(errMsg);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        UiUtil.post(new Runnable() {
            @Override
            public void run() {

                // Only codes 226 and 228 change the view; every other code falls to default and
                // does nothing.
                switch (code) {
                    // 手机号密码错误
                    case 226:
                        // Example: the first and second replies give errorCount 1 and 2 and show
                        // the inline message with focus on the password field. The third wraps to
                        // 0 and shows the dialog, and counting starts over.
                        errorCount = (errorCount + 1) % 3;
                        if (errorCount == 0) {
                            showWrongPassWord();
                        } else {
                            wrong_password.setText(TipPasswordError);
                            wrong_password.setVisibility(View.VISIBLE);
                            password.requestFocus();
                        }
                        break;

                    // 手机号不存在
                    case 228:
                        // Unlike 226, this code shows its dialog on every reply, with no counting.
                        showMobilePhoneNotExist();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void beforeCheckOutPerform() {
        super.beforeCheckOutPerform();
        // backup current focused element, used when return back to current page
        mBackFocusView = mRootView.findFocus();

    }


    private class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.input_login) {
                // An illegal phone number is reported first, and the password is checked only once
                // the number is legal.
                if (!mUserIdIsLegal) {
                    wrong_username.setVisibility(View.VISIBLE);
                    userId.requestFocus();
                } else if (!mPassWordIsLegal) {
                    wrong_password.setText(TipPasswordStyleError);
                    wrong_password.setVisibility(View.VISIBLE);
                    password.requestFocus();
                } else {
                    // Without a connection no request is sent and only a toast is shown; a sent
                    // request reports failures back to this view through ShowErrorMsg.
                    if (DeviceUtil2.isNetworkConnected(mActivity)) {
                        QrLoginPresenter.getInstance(mActivity).loginWithPassword(userId.getText().toString(), password.getText().toString(), LoginInputView.this);
                    } else {
                        ToastUtil.showToast(mActivity,mActivity.getResources().getString(R.string.network_unconnected));
                    }

                }
            } else if (vid == R.id.register_account) {
                ViewNavigator.getInstance().show(RegisterFirstView.class);
            } else if (vid == R.id.forget_password) {
                ViewNavigator.getInstance().show(ForgetFirstView.class);
            }
        }
    }

    private void showWrongPassWord() {
        // The cancel choice runs an empty action, while the other choice opens the forget-password
        // flow.
        Runnable cancelAction = new Runnable() {
            @Override
            public void run() {
            }
        };
        Runnable actionButton1Action = new Runnable() {
            @Override
            public void run() {
                ViewNavigator.getInstance().show(ForgetFirstView.class);
            }
        };

        String negativeText = mActivity.getResources().getString(R.string.login_account_dialog_enter_again);
        String positiveText = mActivity.getResources().getString(R.string.login_account_dialog_retrieve_password);
        String message = mActivity.getResources().getString(R.string.login_account_dialog_password_message);
        String title = mActivity.getResources().getString(R.string.login_account_dialog_password_title);

        UiUtil.showConfirmDialog(mActivity, message, title, positiveText, negativeText, actionButton1Action, cancelAction, R.drawable.kkdialog_icon);
    }

    private void showMobilePhoneNotExist() {
        Runnable cancelAction = new Runnable() {
            @Override
            public void run() {
            }
        };
        Runnable actionButton1Action = new Runnable() {
            @Override
            public void run() {
                ViewNavigator.getInstance().show(RegisterFirstView.class);
            }
        };
        String negativeText = mActivity.getResources().getString(R.string.login_account_dialog_enter_again);
        String positiveText = mActivity.getResources().getString(R.string.login_account_dialog_register_now);
        // The entered phone number is put on its own line ahead of the message; one action opens
        // registration and the other is empty.
        String message = userId.getText().toString() + "\n" + mActivity.getResources().getString(R.string.login_account_dialog_phone_message);
        String title = mActivity.getResources().getString(R.string.login_account_dialog_phone_title);

        UiUtil.showConfirmDialog(mActivity, message, title, negativeText, positiveText, cancelAction, actionButton1Action, R.drawable.kkdialog_icon);
    }

}
