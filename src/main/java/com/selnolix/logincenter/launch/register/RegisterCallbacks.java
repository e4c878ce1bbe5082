/*
 * Groups the listener interfaces that RegisterApi reports to: one for the password step and one
 * for sending and checking the SMS code.
 */
package com.selnolix.logincenter.launch.register;

import com.selnolix.logincenter.dataloader.data.Msg;

/**
 *@desc: 用于调用接口方法的回调
 */
public class RegisterCallbacks {

    public interface RegisterResultListener {
        void onRegisterSuccess(Msg msg);

        void onRegisterFailure(Msg msg);
    }


    /**
     * The SMS-send result and the code-check result both come through this one interface.
     */
    public interface VerifyListener{
        void onSMSSuccess(Msg msg);

        void onSMSFailure(Msg msg);

        void onVcodeSuccess(Msg msg);

        void onVcodeFailure(Msg msg);
    }
}
