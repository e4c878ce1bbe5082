/*
 * Groups the two callback interfaces through which ForgetPasswordApi reports server results to the
 * reset screens: one for sending and checking the SMS code, and one for setting the new password.
 */
package com.selnolix.logincenter.launch.fortgetPassword;

import com.selnolix.logincenter.dataloader.data.Msg;

public class ForgetCallbacks {
	/**
	 * 发送短消息到手机，或者较验验证码成功回调
	 *
	 */
	public interface FPVcodeCallback {
		void onSMSSuccess(Msg msg);

		void onSMSFailure(Msg msg);

		void onVcodeSuccess(Msg msg);

		void onVcodeFailure(Msg msg);
	}

	/**
	 * 重置密码回调,成功或失败
	 *
	 */
	public interface ResetCallback {
		void onResetSuccess(Msg msg);

		void onResetFailure(Msg msg);
	}
}
