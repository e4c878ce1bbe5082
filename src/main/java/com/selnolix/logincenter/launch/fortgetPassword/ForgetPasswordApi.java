/*
 * Wraps LoginManager calls for the reset flow and turns each reply into a callback: a Msg code of
 * 0 goes to the success method and any other code goes to the failure method. Replies reach these
 * callbacks through onComplete, where the object is cast to Msg. verifyVcode also stores the key
 * from a successful reply in the static field key. ForgetSecondView later sends that key with the
 * new password, so a verification must succeed before resetPassword is useful.
 */
package com.selnolix.logincenter.launch.fortgetPassword;

import android.content.Context;
import android.util.Log;

import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.launch.auth.LoginManager;
import com.selnolix.logincenter.launch.data.KeyMsg;

import java.util.Map;

public class ForgetPasswordApi {
	/**
	 * Shared process-wide and overwritten by each successful verification. It is null until the
	 * first success.
	 */
	private static String key;

	public static String getKey() {
		return key;
	}

	public static void sendSms(Context context, String mobile, final ForgetCallbacks.FPVcodeCallback callback) {
        LoginManager.getInstance(context).sendForgetCode(mobile, new CallBack() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete(Object object) {
                // The reply object is cast to Msg, so a reply of any other type would throw
                // ClassCastException here.
                onSmsResult((Msg)object);
            }

            public void onSmsResult(Msg msg){
                Log.i("login", "send sms: " + msg.getCode() + ": " + msg.getMessage());
                if (msg.getCode() == 0) {
                    callback.onSMSSuccess(msg);
                } else {
                    callback.onSMSFailure(msg);
                }
            }
        });

	}

	/**
	 * Sends the phone and code map through LoginManager.resetPassword. On code 0 the reply is cast
	 * to KeyMsg so that its key can be read.
	 */
	public static void verifyVcode(Context context, Map map, final ForgetCallbacks.FPVcodeCallback callback) {
        LoginManager.getInstance(context).resetPassword(map, new CallBack() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete(Object object) {
                onVcodeResult((Msg)object);
            }

            public void onVcodeResult(Msg msg) {
                Log.i("login", "reset: " + msg.getCode() + ": " + msg.getMessage());
                if (msg.getCode() == 0) {
                    // The key is saved before the success callback, so it is already set when the
                    // next view can submit.
                    key = ((KeyMsg) msg).getData().getKey();
                    callback.onVcodeSuccess(msg);
                } else {
                    callback.onVcodeFailure(msg);
                }
            }
        });
	}

	public static void resetPassword(Context context, Map map, final ForgetCallbacks.ResetCallback callback) {
        LoginManager.getInstance(context).resetPassword(map, new CallBack() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete(Object object) {
                onResetResult((Msg)object);
            }

            public void onResetResult(Msg msg) {
                Log.i("login", "reset: " + msg.getCode() + ": " + msg.getMessage() + " callBack is null:" + (callback == null));
                // Unlike the other two methods, this one accepts a null callback, in which case
                // the result is only logged.
                if (callback != null) {
                    if (msg.getCode() == 0) {
                        callback.onResetSuccess(msg);
                    } else {
                        callback.onResetFailure(msg);
                    }
                }
            }
        });

	}
}
