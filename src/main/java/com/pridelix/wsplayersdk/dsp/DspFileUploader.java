/*
 * Uploads a quality data file with form fields to the given URL and reports the result through a
 * DspCallback. The form carries the account app key, an optional gzip flag, an analysis code from
 * saved settings and a device summary. The callback is called on the caller's thread once
 * HttpClient.upload returns.
 */
package com.pridelix.wsplayersdk.dsp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.account.AccountController;
import com.pridelix.wsplayersdk.util.DeviceInfo;
import com.pridelix.wsplayersdk.util.HttpClient;
import com.pridelix.wsplayersdk.util.PreferenceUtils;

import java.io.File;
import java.util.HashMap;

class DspFileUploader {

	public static void upload(Context context, String urlStr, String postFile, boolean isGzip, DspCallback<String> dspCallback){

		// post 媒体质量
		HashMap<String, String> formMap = new HashMap<String, String>();
		formMap.put("type", "dop_quality");
		formMap.put("project", AccountController.getAppKey(context));

		if(isGzip){
			formMap.put("codec", "gzip");
		}

		// A saved analysis code wins; when it is empty, a stored app key "k1" and an account key
		// "k2" give "k1_k2".
		String analysisCode = PlayConfigPrefs.getString("play_log_analysisCode", context, "");
		if(TextUtils.isEmpty(analysisCode)){
			String svAppId = PreferenceUtils.getString(context, "common", "app_key", "");
			
			formMap.put("analysisCode", svAppId + "_" + AccountController.getAppKey(context));
		}else{
			formMap.put("analysisCode", analysisCode);
		}
		formMap.put("stb", Build.MODEL+"--"+Build.VERSION.RELEASE+"--"+ DeviceInfo.getHardware() + "--" +DeviceInfo.getTotalMemory(context));
		
		
		File file = new File(postFile);
		HashMap<String, String> fileMap = new HashMap<>();
		fileMap.put("filename", file.getPath());

		String ret = HttpClient.upload(urlStr, formMap, fileMap, null);

		// Only a non-empty response containing "OK" counts as success; any other result calls
		// onFailure with a null throwable.
		if(dspCallback != null){
			if(TextUtils.isEmpty(ret)){
				dspCallback.onFailure(null);
			}else {
				if(ret.contains("OK")){
					dspCallback.onSuccess(ret);
				}else {
					dspCallback.onFailure(null);
				}
			}
		}

	}
}
