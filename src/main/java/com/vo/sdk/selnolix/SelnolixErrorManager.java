/*
 * Singleton that registers the two third-party login messages with the shared ErrorManager and
 * resolves ErrorInfo for a failure. It looks up by code alone when the reply status is empty, and
 * by code, status and reason otherwise.
 */
package com.vo.sdk.selnolix;

import android.text.TextUtils;

import com.cylalor.tv.common.error.bean.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

public class SelnolixErrorManager {
	public final static String ERROR_GET_THIRDLOGIN_NULL = "0101200072";
	public final static String ERROR_GET_THIRDLOGIN = "0101200073";
	/**
	 * Created eagerly when the class loads, so GetInstance never returns null.
	 */
	private static SelnolixErrorManager instance = new SelnolixErrorManager();

	private SelnolixErrorManager() {
	}

	public static SelnolixErrorManager GetInstance() {
		return instance;
	}

	/**
	 * ErrorManager is initialized with null arguments before the two login messages are added
	 * through addErrorMap.
	 */
	public void init() {
		ErrorManager.GetInstance().init(null, null, null);
		Map<String, String> map = new HashMap<String, String>();

		map.put(ERROR_GET_THIRDLOGIN_NULL, "用户系统服务器连接异常，请重试");
		map.put(ERROR_GET_THIRDLOGIN, "用户登录失败，请重试");

		ErrorManager.GetInstance().addErrorMap(map);
	}

	public ErrorInfo getErrorInfo(String apkError, String replyStatus,
			String Reason) {
		ErrorManager.GetInstance().getErrorMsg(
				apkError, replyStatus, Reason);
		
		ErrorInfo mErrorInfo = null;
		// Example: an empty or null replyStatus resolves "0101200073" by code only, while a
		// non-empty status is passed on together with Reason.
		if(TextUtils.isEmpty(replyStatus)){
			mErrorInfo=ErrorManager.GetInstance().getErrorMsg(apkError);
		}else{
			mErrorInfo = ErrorManager.GetInstance().getErrorMsg(
					apkError, replyStatus, Reason);
			
		}
		return mErrorInfo;
	}

}
