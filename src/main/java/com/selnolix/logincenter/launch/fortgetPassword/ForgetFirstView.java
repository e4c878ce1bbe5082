/*
 * First step of the password reset: the user enters a phone number, requests an SMS code and
 * submits that code. A number passing UiUtil.isValidPhoneNumber marks the send button and phone
 * field as selected, and a code longer than four characters marks the code field and next button;
 * the click and key listeners read these selected flags as validity gates. Sending disables the
 * phone field and starts a Timer whose ticks post COUNT_DOWN messages to the handler, which
 * updates the countdown label. Results come back through the FPVcodeCallback methods, and a
 * verified code makes the navigator show ForgetSecondView.
 */
package com.selnolix.logincenter.launch.fortgetPassword;

import android.app.Activity;
import android.os.Bundle;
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

import com.selnolix.android.kkui.lib.KKToast;
import com.selnolix.logincenter.R;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.BaseView;
import com.selnolix.logincenter.launch.UiUtil;
import com.selnolix.logincenter.launch.ViewNavigator;
import com.selnolix.logincenter.utils.DeviceUtil2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证手机号码输入解界面
 */
public class ForgetFirstView extends BaseView implements ForgetCallbacks.FPVcodeCallback {


    private Button sendMsg_btn;//获取短信按钮
    private Button next_step;
    private EditText phonenumber_edit;
    private EditText verification_code;

    private ViewGroup mLinearLayout;
    private TextView phone_tip_text;
    private TextView phone_error;
    private TextView code_error;
    private FrameLayout phone_frame;
    private FrameLayout verify_frame;

    /**
     * A new Timer is created on each send. It is cancelled by destroy and by the handler once the
     * countdown ends.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown, shared between the Timer thread and the handler under the
     * lock of this view. It starts at -1 and is set to 90 on each send.
     */
    private int second = -1;

    private static final int COUNT_DOWN = 1;

    /**
     * Handler() binds to the Looper of the thread that constructs the view. Timer ticks are passed
     * here so that view updates do not run on the Timer's own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    // The label is refreshed before the check, so a count of 0 is shown once, and
                    // the button is restored on the tick that makes second -1. Example: starting
                    // at 90 with the first tick at once, ticks at 0 s, 1 s and so on give 89, 88
                    // and onward, reaching -1 at about 90 s.
                    sendMsg_btn.setText(mActivity.getString(R.string.send_again,second));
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

    protected ForgetFirstView(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    @Override
    public void init() {
        // Inflation and listener wiring run only once. Later init calls reuse the same views
        // together with their state, including any text typed earlier.
        if (mLinearLayout == null) {
            mLinearLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.forget1, mRootView, false);
            phonenumber_edit = (EditText) mLinearLayout.findViewById(R.id.phonenumber_edit);
            sendMsg_btn = (Button) mLinearLayout.findViewById(R.id.sendMsg_btn_layout);
            verification_code = (EditText) mLinearLayout.findViewById(R.id.verification_code);
            next_step = (Button) mLinearLayout.findViewById(R.id.next_step);
            phone_tip_text = (TextView) mLinearLayout.findViewById(R.id.phone_tip_title);
            phone_frame = (FrameLayout) mLinearLayout.findViewById(R.id.phone_frame);
            verify_frame = (FrameLayout) mLinearLayout.findViewById(R.id.verify_frame);
            phone_error = (TextView) mLinearLayout.findViewById(R.id.phone_error);
            code_error = (TextView) mLinearLayout.findViewById(R.id.code_error);

            FirstStepClickListener clickListener = new FirstStepClickListener();
            sendMsg_btn.setOnClickListener(clickListener);
            next_step.setOnClickListener(clickListener);

            // The code field's selected state serves as its "code valid" flag. It starts cleared,
            // so next step is blocked until a long enough code is typed.
            verification_code.setSelected(false);

            phonenumber_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The selected flags set here are what the click and key listeners check. A
                    // valid number hides an earlier phone error, but an invalid one does not show
                    // it again.
                    if (UiUtil.isValidPhoneNumber(s.toString())) {
                        sendMsg_btn.setSelected(true);
                        phonenumber_edit.setSelected(true);
                        phone_error.setVisibility(View.INVISIBLE);
                    } else {
                        sendMsg_btn.setSelected(false);
                        phonenumber_edit.setSelected(false);
                    }
                }
            });


            verification_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A code must have at least 5 characters. For example, 4 characters leaves
                    // next step unselected, while 5 or more selects it.
                    if (s.length() > 4) {
                        verification_code.setSelected(true);
                        code_error.setVisibility(View.INVISIBLE);
                        next_step.setSelected(true);
                    } else {
                        verification_code.setSelected(false);
                        next_step.setSelected(false);
                    }
                }
            });
            verification_code.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    LogUtil.i("keyCode:" + keyCode + "KeyEvent:" + event.getAction());
                    // Enter or D-pad centre on the code field, with no valid phone yet, sends
                    // focus back to the phone field, shows the error and consumes the key. Every
                    // other key returns false and goes on to default handling.
                    if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                            && event.getAction() == KeyEvent.ACTION_DOWN
                            && v.getId() == R.id.verification_code) {
                        if (!phonenumber_edit.isSelected()) {
                            phonenumber_edit.requestFocus();
                            phone_error.setVisibility(View.VISIBLE);
                            return true;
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
        // The timer is null until the first send, hence the check.
        if (timer != null) {
            timer.cancel();
        }
        // Removes any pending countdown messages so that no queued tick reaches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        handler  = null;
    }

    /**
     * 验证码短信发送成功
     */
    @Override
    public void onSMSSuccess(Msg msg) {
        // Runs after a successful send, or directly when UiUtil.enabled is true. It puts the
        // number into the tip text and moves focus to the code field, re-deriving the field's
        // selected flag from its current length.
        phone_tip_text.setText(mActivity.getString(R.string.vcode_sent, phonenumber_edit.getText().toString()));
        verification_code.requestFocus();
        verification_code.setSelected(verification_code.getText().length() > 4);
    }

    /**
     * 验证码短信发送失败，显示相关信息
     */
    @Override
    public void onSMSFailure(Msg msg) {
        // Setting second to 0 makes the next timer tick drive it below zero. The handler then
        // cancels the timer and re-enables the send button and phone field, which ends the
        // countdown early.
        synchronized (ForgetFirstView.this) {
            second = 0;
        }
        // Codes -1002 and -1000 map to the device_offline and system_error strings. Any other code
        // shows the message text from the server.
        switch (msg.getCode()) {
            case -1002:
                phone_error.setText(R.string.device_offline);
                break;
            case -1000:
                phone_error.setText(R.string.system_error);
                break;
            default:
                phone_error.setText(msg.getMessage());
                break;
        }

        phone_error.setVisibility(View.VISIBLE);
        phonenumber_edit.requestFocus();
    }

    @Override
    public void onVcodeSuccess(Msg msg) {
        // As in onSMSFailure, this ends the countdown on the next tick before the flow moves on.
        synchronized (ForgetFirstView.this) {
            second = 0;
        }
        ViewNavigator.getInstance().show(ForgetSecondView.class);
    }

    @Override
    public Bundle sendMSG() {
        // Adds the jump type "0" under ForgetSecondView's key on top of whatever BaseView.sendMSG
        // puts in the bundle.
        Bundle bundle = super.sendMSG();
        String flag = "0";
        bundle.putString(ForgetSecondView.MSG_JUMP_TYPE_STRING, flag);
        return bundle;
    }

    @Override
    public void onVcodeFailure(Msg msg) {

        // Shows the code error and clears the selected look of next step. Focus is requested
        // through post, so it is applied after the current message has been handled.
        code_error.setVisibility(View.VISIBLE);
        verify_frame.post(new Runnable() {
            @Override
            public void run() {
                verify_frame.requestFocus();
            }
        });
        next_step.setSelected(false);

    }

    private class FirstStepClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The network check comes first, so with no connection neither button does anything
            // beyond showing the toast.
            if (!DeviceUtil2.isNetworkConnected(mActivity)) {
                KKToast.makeText(mActivity, R.string.network_unconnected, 0).show();
                return;
            }
            int viewId = v.getId();
            if (viewId == R.id.sendMsg_btn_layout) {//发送验证码按钮
                // The selected flag of sendMsg_btn is the phone-valid flag set by the phone
                // TextWatcher.
                if (!sendMsg_btn.isSelected()) {
                    phonenumber_edit.requestFocus();
                    phone_error.setVisibility(View.VISIBLE);
                    return;
                }
                // Both controls stay disabled until the handler restores them once second drops
                // below zero, or until a failure shortens the countdown.
                sendMsg_btn.setEnabled(false);
                phonenumber_edit.setEnabled(false);
                second = 90;
                TimerTask beatTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (ForgetFirstView.this) {
                            second--;
                        }
                        Message message = new Message();
                        message.what = COUNT_DOWN;
                        handler.sendMessage(message);
                    }
                };
                timer = new Timer();
                // The first tick runs immediately, and later ticks follow every 1000 ms on the
                // Timer's own thread.
                timer.schedule(beatTask, 0, 1000);
                // When UiUtil.enabled is true, no request is made and success is reported at once
                // with an empty Msg.
                if (UiUtil.enabled) {
                    onSMSSuccess(new Msg());
                } else {
                    ForgetPasswordApi.sendSms(v.getContext(), phonenumber_edit.getText().toString(), ForgetFirstView.this);
                }
            } else if (viewId == R.id.next_step) {//下一步按钮
                // The phone is checked before the code, so an invalid phone is flagged first even
                // when the code is also invalid.
                if (!phonenumber_edit.isSelected()) {
                    UiUtil.flashViewDefault(phonenumber_edit);
                    UiUtil.requestFocus(phonenumber_edit);
                    return;
                } else if (!verification_code.isSelected()) {
                    code_error.setVisibility(View.VISIBLE);
                    UiUtil.flashViewDefault(verification_code);
                    UiUtil.requestFocus(verification_code);
                    return;
                }
                // The phone and code are sent under the keys phone and vcode. The reply comes back
                // through onVcodeSuccess or onVcodeFailure.
                Map<String,String> map = new HashMap<>();
                map.put("phone",phonenumber_edit.getText().toString());
                map.put("vcode", verification_code.getText().toString());
                ForgetPasswordApi.verifyVcode(v.getContext(),map , ForgetFirstView.this);
            }
        }
    }
}
