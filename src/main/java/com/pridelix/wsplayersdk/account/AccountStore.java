/*
 * Holds the current account in a static cache backed by encrypted preferences under one JSON key,
 * plus an in-memory app key. Reads go through loadAccount, which refills the cache from
 * preferences and hands out a copy; saveAccount and clearAccount write both places.
 */
package com.pridelix.wsplayersdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.util.PreferenceUtils;
import com.google.gson.Gson;

class AccountStore {
	
	static String prefsName = "wstv_pref_normal";
	static String accountInfoKey = "account_wstv_info";
	static String versionKey = "version";
	
	private static WsPlayerAccountInfo cachedAccount;
	
	private static String appKey;
	
	static void clearAccount(Context context){
		cachedAccount = null;
		PreferenceUtils.putEncryptedString(context, prefsName, accountInfoKey, "{}");
	}
	
	static WsPlayerAccountInfo loadAccount(Context context){
		// The cache is reloaded when it is missing or has no token, so while logged out, with {}
		// saved, every read goes back to preferences.
		if(cachedAccount == null
				|| TextUtils.isEmpty(cachedAccount.getTokenId())){
			String wsPlayerAccountStr = PreferenceUtils.getEncryptedString(context, prefsName, accountInfoKey, "{}");
			cachedAccount = new Gson().fromJson(wsPlayerAccountStr,
					WsPlayerAccountInfo.class);
		}
		
		// A copy is returned so callers changing it through the setters do not alter the cache;
		// the result is never null.
		return new WsPlayerAccountInfo(cachedAccount);
	}
	
	static void saveAccount(Context context, WsPlayerAccountInfo account){
		// The given object itself becomes the cache, not a copy.
		cachedAccount = account;
		PreferenceUtils.putEncryptedString(context, prefsName, accountInfoKey, new Gson().toJson(account));
	}
	
	static void migrateLegacyPrefs(Context context){
		// An empty version marks legacy data. The old value is read with getString and stored
		// again with putEncryptedString. The version is then set to "1.0", so this runs once.
		String curVersion = PreferenceUtils.getString(context, prefsName, versionKey, "");
		if(TextUtils.isEmpty(curVersion)){
			// 老版本数据，执行兼容迁移
			String sourAccAccountStr = PreferenceUtils.getString(context, prefsName, accountInfoKey, "");
			// An empty legacy value is not copied, leaving the encrypted slot as it was.
			if(!TextUtils.isEmpty(sourAccAccountStr)){
				PreferenceUtils.putEncryptedString(context, prefsName, accountInfoKey, sourAccAccountStr);
			}
			PreferenceUtils.putString(context, prefsName, versionKey, "1.0");
		}
	}
	
	static void clearMemoryCache(Context context){
		cachedAccount = null;
	}
	
	static String getUid(Context context){
		return (loadAccount(context) != null ? loadAccount(context).getUid() : "");
	}
	
	static String getLoginToken(Context context){
		return (loadAccount(context) != null ? loadAccount(context).getTokenId() : "");
	}
	
	static void setAppKey(String appKey){
		AccountStore.appKey = appKey;
	}
	
	static String getAppKey(){
		return appKey;
	}
}
