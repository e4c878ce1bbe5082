/*
 * First registration screen: a phone number, a send-code button and a code field. Validity is
 * stored in the widgets' selected state: a valid phone selects the send button and phone field,
 * and a code longer than 4 characters selects the next button and code field. The click handler
 * reads those flags instead of validating again. Sending starts a 90-second countdown in which a
 * Timer posts COUNT_DOWN messages to a Handler that updates the button. Next passes phone and
 * vcode to RegisterApi.checkVcode, and success moves to RegisterSecondView. The view is its own
 * VerifyListener.
 */
package com.selnolix.logincenter.launch.register;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.android.kkui.lib.KKToast;
import com.selnolix.logincenter.R;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.launch.BaseView;
import com.selnolix.logincenter.launch.UiUtil;
import com.selnolix.logincenter.launch.ViewNavigator;
import com.selnolix.logincenter.utils.DeviceUtil2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 注册第一步：输入手机号，点击发送验证码，输入验证码后进入RegisterSecondView
 */

public class RegisterFirstView extends BaseView  implements RegisterCallbacks.VerifyListener{
    private ViewGroup mLinearLayout;
    private Button next_step;
    private Button sendMsg_btn;
    private EditText phonenumber_edit;
    private EditText verification_code;
    private FrameLayout verify_frame;
    private FrameLayout phone_frame;
    private TextView code_error;
    private TextView phone_error;
    private TextView phone_tip_text;

    private static final int COUNT_DOWN = 1;
    /**
     * -1 before any send and 90 when a send starts. SMS failure or code success sets it to 0, so
     * the next tick ends the countdown.
     */
    private int second = -1;
    private Timer timer;

    protected RegisterFirstView(Activity activity, ViewGroup rootView) {
        super(activity, rootView);
    }

    @Override
    public void init() {
        // The layout and listeners are built once; later init calls reuse them.
        if (mLinearLayout == null) {
            mLinearLayout = (ViewGroup) LayoutInflater.from(mActivity).
                    inflate(R.layout.register1, mRootView, false);
            //获取控件
            phonenumber_edit = (EditText) mLinearLayout.findViewById(R.id.phonenumber_edit);
            sendMsg_btn = (Button) mLinearLayout.findViewById(R.id.sendMsg_btn_layout);
            verification_code = (EditText) mLinearLayout.findViewById(R.id.verification_code);
            next_step = (Button) mLinearLayout.findViewById(R.id.next_step);
            phone_frame = (FrameLayout) mLinearLayout.findViewById(R.id.phone_frame);
            verify_frame = (FrameLayout) mLinearLayout.findViewById(R.id.verify_frame);
            phone_tip_text = (TextView) mLinearLayout.findViewById(R.id.phone_tip_title);
            phone_error = (TextView) mLinearLayout.findViewById(R.id.phone_error);
            code_error = (TextView) mLinearLayout.findViewById(R.id.code_error);

            // One listener serves both buttons and branches on the view id.
            final SendOrNextClickListener sendOnClickLsitener = new SendOrNextClickListener();
            sendMsg_btn.setOnClickListener(sendOnClickLsitener);
            next_step.setOnClickListener(sendOnClickLsitener);
            //手机号的监听
            phonenumber_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The phone error is hidden as soon as the number is valid, but it is shown
                    // again only by a click or key press.
                    if (UiUtil.isValidPhoneNumber(s.toString())) {
                        sendMsg_btn.setSelected(true);
                        phone_error.setVisibility(View.INVISIBLE);
                        phonenumber_edit.setSelected(true);
                    } else {
                        sendMsg_btn.setSelected(false);
                        phonenumber_edit.setSelected(false);
                    }
                }
            });

            // 验证码
            verification_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit re-enables next, undoing the disable done in onVcodeFailure.
                    next_step.setEnabled(true);
                    // More than 4 characters counts as complete; for example 5 characters selects
                    // and 4 does not.
                    if (s.length() > 4) {
                        next_step.setSelected(true);
                        code_error.setVisibility(View.INVISIBLE);
                        verification_code.setSelected(true);
                    } else {
                        next_step.setSelected(false);
                        verification_code.setSelected(false);
                    }
                }
            });
            //在验证码输入框按确认键时，手机号无效则把焦点移回手机号
            verification_code.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Pressing enter or center on the code field while the phone is invalid
                    // consumes the key, shows the phone error and moves focus back to the phone
                    // field.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            int viewId = v.getId();
                            if (viewId == R.id.verification_code) {
                                if (viewId == R.id.verification_code && !phonenumber_edit.isSelected()) {
                                    phonenumber_edit.requestFocus();
                                    phone_error.setVisibility(View.VISIBLE);
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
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
        return phonenumber_edit;
    }

    @Override
    public View getBackFocusView() {
        return next_step;
    }

    @Override
    public Boolean isAllowBack() {
        return true;
    }

    @Override
    public void afterLoadPerform() {

    }

    @Override
    public void destroy() {
        // Stops the countdown and drops queued ticks before the handler reference is cleared.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private class SendOrNextClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Without a network, neither button does anything beyond the toast.
            if (!(DeviceUtil2.isNetworkConnected(mActivity))) {
                KKToast.makeText(mActivity, R.string.network_unconnected, Toast.LENGTH_SHORT).show();
            } else {
                int id = v.getId();
                if (id == R.id.sendMsg_btn_layout) {
                    // Not selected means the watcher found the phone invalid.
                    if (!sendMsg_btn.isSelected()) {
                        phonenumber_edit.requestFocus();
                        phone_error.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The button and phone field stay disabled during the countdown, so the number
                    // cannot change while a code is pending.
                    sendMsg_btn.setEnabled(false);
                    phonenumber_edit.setEnabled(false);
                    second = 90;
                    TimerTask task = new TimerTask() {
                        public void run() {
                            Message message = new Message();
                            message.what = COUNT_DOWN;
                            handler.sendMessage(message);
                        }
                    };
                    timer = new Timer();
                    // The first tick runs at once and then one every 1000 ms on the Timer thread,
                    // which is why the UI update goes through the handler.
                    timer.schedule(task, 0, 1000);
                    // When UiUtil.enabled is set, no request is sent and success is simulated with
                    // an empty Msg.
                    if (UiUtil.enabled) {
                        onSMSSuccess(new Msg());
                    } else {
                        RegisterApi.sendSms(v.getContext(), phonenumber_edit.getText().toString(),
                                RegisterFirstView.this);
                    }
                } else if (id == R.id.next_step) {
                    // The phone is checked before the code, so only one field is flagged per
                    // press.
                    if (!phonenumber_edit.isSelected()) {
                        UiUtil.flashViewDefault(phonenumber_edit);
                        UiUtil.requestFocus(phonenumber_edit);
                    } else if (!verification_code.isSelected()) {
                        code_error.setVisibility(View.VISIBLE);
                        UiUtil.flashViewDefault(verification_code);
                        UiUtil.requestFocus(verification_code);
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("phone", phonenumber_edit.getText().toString());
                        params.put("vcode", verification_code.getText().toString());
                        RegisterApi.checkVcode(v.getContext(), params, RegisterFirstView.this);
                    }
                }
            }
        }
    }

    /**
     * Built with no Looper argument, so it handles messages on the thread that constructs the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    second--;
                    sendMsg_btn.setText(mActivity.getString(R.string.send_again, second));
                    // From 90, the first tick shows 89, and after 91 ticks (about 90 s) second
                    // reaches -1; the button is then re-enabled with the send-again text.
                    if (second < 0) {
                        timer.cancel();
                        sendMsg_btn.setEnabled(true);
                        sendMsg_btn.setText(R.string.send_vcode_again);
                        phonenumber_edit.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSMSSuccess(Msg msg) {
        phone_tip_text.setText(mActivity.getString(R.string.vcode_sent, phonenumber_edit.getText().toString()));
        verification_code.requestFocus();
        // Text already in the field fires no watcher, so its selected state is set again here.
        verification_code.setSelected(verification_code.length() > 4);
    }

    @Override
    public void onSMSFailure(Msg msg) {

        // Setting 0 makes the next tick reach -1, which ends the countdown and re-enables sending.
        second = 0;
        final int code = msg.getCode();
        // Codes 301, -1000 and -1002 get local strings; any other code shows the server message.
        switch (code) {
            case 301:
                phone_error.setText(R.string.phone_registered);
                break;
            case -1000:
                phone_error.setText(R.string.system_error);
                break;
            case -1002:
                phone_error.setText(R.string.device_offline);
                break;
            default:
                phone_error.setText(msg.getMessage());
        }
        phone_error.setVisibility(View.VISIBLE);
        phonenumber_edit.requestFocus();
    }

    @Override
    public void onVcodeSuccess(Msg msg) {
        second = 0;
        ViewNavigator.getInstance().show(RegisterSecondView.class);//如果发送成功会进入界面2，则不再继续获取验证码
    }

    @Override
    public void onVcodeFailure(Msg msg) {
        code_error.setVisibility(View.VISIBLE);
        // Focus is requested in a posted runnable, so it runs after the current event finishes.
        verify_frame.post(new Runnable() {
            @Override
            public void run() {
                verify_frame.requestFocus();
            }
        });
        // Next stays disabled until the code text changes.
        next_step.setEnabled(false);
    }
}
