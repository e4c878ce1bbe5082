/*
 * Runs the Wangsu player SDK's two-step startup. After base init, initAdditional starts SDK init,
 * and only the success callback of that init goes on to log in with the user id. Outcomes go into
 * static fields that SelnolixMediaPlayer reads before playback, and into a "WangsuInitFlag"
 * preference of "0" or "1". A failed init is retried once per cycle. registerListener releases an
 * initialized SDK and clears both the init and retry flags.
 */
package com.vo.sdk.selnolix;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.Paramer;
import com.pridelix.wsplayersdk.WsPlayerSdk;
import com.pridelix.wsplayersdk.WsPlayerSdkCallback;
import com.pridelix.wsplayersdk.WsPlayerSdkInfo;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.PrefsHelper;
import com.vo.sdk.interfaces.SDKListener;
import com.vo.sdk.standard.BaseStandard;

public class SelnolixWangsuSdk extends BaseStandard {

	/**
	 * These are shared by all instances and read by SelnolixMediaPlayer. Only the init and login
	 * callbacks write them.
	 */
	public static int errorCode = 0;
	public static String errorMsg = "";
	public static boolean isLoggedIn = false;

	/**
	 * This is per instance, unlike the static login state. It stops a second init and gates both
	 * login and getWangsuSdkInfo.
	 */
	private boolean isInitSuccess = false;

	/**
	 * On the first failure this flag is set and init runs again. If that retry also fails, no
	 * further attempt is made. For example, fail, retry, fail leaves isInitSuccess false with
	 * exactly two init calls.
	 */
	private boolean hasRetried = false;

	public SelnolixWangsuSdk() {
		super();
	}

	/**
	 * 带参数的构造函数，其中Context从Application中传入Application变量
	 * 
	 * @param context
	 *            传入AppLication
	 */
	public SelnolixWangsuSdk(Context context) {
		super();
		super.initApp(context);
	}

	@Override
	protected void initAdditional() {
		AppLog.debug("Selnolix--->initSuccess");
		// Init is asynchronous, and login is never called directly from here.
		initWangsuSdk(context, getUserId());
		initErrorCode(getUserId());
	}

	private void initWangsuSdk(final Context context, final String uid) {
		AppLog.debug("Selnolix->initWangsuSDK, isWangsuInitSuccess = " + isInitSuccess);
		if (!isInitSuccess) {
			Paramer paramer = new Paramer();
			paramer.setAppKey("YOUR_APP_KEY");
			paramer.setChannelId("kangjia");
			WsPlayerSdk.getInstance().init(context, paramer, new WsPlayerSdkCallback<Void>() {

				@Override
				public void onSuccess(Void v) {
					AppLog.debug("Selnolix->onSuccess, init success!");
					errorCode = 0;
					errorMsg = "";
					isInitSuccess = true;
					// 记录初始化状态为初始化成功
					PrefsHelper.getInstance().putString("WangsuInitFlag", "0");
					loginWangsu(context, uid);
				}

				@Override
				public void onFail(int errcode, String msg) {
					AppLog.debug("Selnolix->onFail, init failed! errorCode = " + errcode + ", errorMsg = " + msg);
					errorCode = errcode;
					errorMsg = msg;
					isInitSuccess = false;
					// 记录初始化状态为初始化失败
					PrefsHelper.getInstance().putString("WangsuInitFlag", "1");
					// 初始化失败时只重试一次
					if (!hasRetried) {
						hasRetried = true;
						initWangsuSdk(context, uid);
					}
				}
			});
		}
	}

	private void loginWangsu(final Context context, String uid) {
		AppLog.debug("Selnolix->login, uid = " + uid);
		// A null or empty uid skips login entirely. isLoggedIn then keeps its previous value,
		// which is false unless an earlier login succeeded.
		if (isInitSuccess && !TextUtils.isEmpty(uid)) {
			WsPlayerSdk.getInstance().login(context, uid, new WsPlayerSdkCallback<Void>() {

				@Override
				public void onSuccess(Void v) {
					AppLog.debug("Selnolix->onSuccess, login success!");
					isLoggedIn = true;
				}

				@Override
				public void onFail(int errcode, String msg) {
					AppLog.debug("Selnolix->login, wang su sdk init failed!!!");
					// Only isLoggedIn changes here; errorCode and errorMsg keep the values that
					// init set.
					isLoggedIn = false;
				}
			});
		}
	}

	@Override
	public void registerListener(SDKListener sdkListener) {
		super.registerListener(sdkListener);
		// 已初始化的网宿SDK在此释放，并重置初始化状态
		if (isInitSuccess) {
			// Resetting both flags after release lets the next init run again and get its own
			// single retry.
			WsPlayerSdk.getInstance().release(context);
			isInitSuccess = false;
			hasRetried = false;
		}
	}
	
	public WsPlayerSdkInfo getWangsuSdkInfo() {
		AppLog.debug("Selnolix->getSdkInfo, isWangsuInitSuccess = " + isInitSuccess);
		// This returns null until init succeeds, and again after registerListener has released the
		// SDK.
		if (isInitSuccess) {
			return WsPlayerSdk.getInstance().getSdkInfo(context);
		}
		return null;
	}
}
