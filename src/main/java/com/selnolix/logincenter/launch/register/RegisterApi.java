/*
 * Static wrappers around LoginManager for phone registration: send an SMS code, check the code,
 * then set a password. Each wrapper casts the LoginManager result to Msg and calls the success
 * listener method when its code is 0, and the failure method otherwise. checkVcode stores the key
 * returned on success, and the password step reads that key later, so the code check must succeed
 * before register is called. checkVcode and register both go through LoginManager.register and
 * differ only in the parameters the caller passes.
 */
package com.selnolix.logincenter.launch.register;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.launch.auth.LoginManager;
import com.selnolix.logincenter.launch.data.KeyMsg;

import java.util.Map;

public class RegisterApi {


    //验证码校验成功后返回的key，设置密码时使用
    private static String registerKey;
    /**
     * Null until a checkVcode succeeds; after that it keeps the most recent key.
     */
    public static String getRegisterKey() {
        return registerKey;
    }

    /**
     *发送短信验证码
     */
    public static void sendSms(Context context, String phone_number, final RegisterCallbacks.VerifyListener listener) {
        // The listener is called only from onComplete; onError does not notify it.
        LoginManager.getInstance(context).sendRegisterCode(phone_number, new CallBack() {
            @Override
            public void onComplete(Object obj) {
                Msg msg = (Msg) obj;
                handleResult(msg);
            }

            void handleResult(Msg msg) {
                Log.i("login", "send sms: " + msg.getCode() + ": " + msg.getMessage());
                // Code 0 means the SMS was sent; any other code goes to onSMSFailure with the same
                // Msg.
                if (msg.getCode() == 0) {
                    listener.onSMSSuccess(msg);
                } else {
                    listener.onSMSFailure(msg);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 验证短信验证码
     * @param params phone, vcode等参数
     */

    public static void checkVcode(Context context, Map params, final RegisterCallbacks.VerifyListener listener) {
        LoginManager.getInstance(context).register(params, new CallBack() {
            @Override
            public void onComplete(Object obj) {
                Msg msg = (Msg) obj;
                handleResult(msg);
            }

            void handleResult(Msg msg) {
                Log.i("login", "checkVCode:" + msg);
                if (msg.getCode() == 0) {
                    // On success the result must be a KeyMsg; its key is stored for the password
                    // step before the listener is told.
                    KeyMsg keyMsg = (KeyMsg) msg;
                    registerKey = keyMsg.getData().getKey();
                    listener.onVcodeSuccess(msg);
                } else {
                    listener.onVcodeFailure(msg);
                }
            }

            @Override
            public void onError(String message) {
                // The error string is parsed as a JSON Msg, so the listener gets the same type as
                // on completion.
                listener.onVcodeFailure(new Gson().fromJson(message, Msg.class));
            }
        });
    }

    /**
     * 设置登录密码
     * @param params  参数有password， key等参数
     */
    public static void register(Context context, Map params, final RegisterCallbacks.RegisterResultListener listener) {
        LoginManager.getInstance(context).register(params, new CallBack() {
            @Override
            public void onComplete(Object obj) {
                Msg msg = (Msg) obj;
                handleResult(msg);
            }

            void handleResult(Msg msg) {
                Log.i("login", "onComplete:" + msg + " callBack is null:" + (listener == null));
                // With a null listener, the result is only logged.
                if (listener != null) {
                    if (msg.getCode() == 0) {
                        listener.onRegisterSuccess(msg);
                    } else {
                        listener.onRegisterFailure(msg);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    // As in checkVcode, the error text is parsed as JSON into a Msg before it
                    // reaches the listener.
                    listener.onRegisterFailure(new Gson().fromJson(message, Msg.class));
                }
            }
        });
    }
}
