/*
 * Logs a device in and out against the server's account endpoints and checks whether a saved login
 * is still valid, keeping the account in AccountStore. Each of the three requests sends the app
 * key and the MAC address as parameters, asks RequestBuilder for a retry count of 2, and gets its
 * reply in a Callback2. Login results go to the caller's callback and then to
 * AccountListenerRegistry. Logout results go to LogoutListenerRegistry. Logout and the status
 * check send the uid and token that login saved.
 */
package com.pridelix.wsplayersdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.WsPlayerSdkCallback;
import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.util.MacAddressUtils;
import com.pridelix.wsplayersdk.vms.VmsClient;
import com.pridelix.wsplayersdk.volley.Callback2;
import com.pridelix.wsplayersdk.volley.RequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AccountController {

	/**
	 * Keeps the key only in a static field of AccountStore, so it is gone after the process
	 * restarts and must be set again.
	 */
	public static void setAppKey(Context context, String appKey){
		AccountStore.setAppKey(appKey);
	}
	
	/**
	 * The third account type is sent twice, as thirdAccountType and as channelId. callback may be
	 * null; account listeners are told of the result either way.
	 */
	public static void login(final Context context, String appKey,
			String thirdAccountType, String thirdAccountId,
			final WsPlayerSdkCallback<WsPlayerAccountInfo> callback){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appKey", appKey);
		params.put("thirdAccountType", thirdAccountType);
		params.put("thirdAccountId", thirdAccountId);
		params.put("channelId", thirdAccountType);
		params.put("mac", MacAddressUtils.getMacAddress());
		Type type = new TypeToken<AccountInfoResEntity>() {}.getType();
		final String url = VmsClient.buildBmsUrl(context, "/bms/is/login");
		RequestBuilder<AccountInfoResEntity> requestBuilder = new RequestBuilder<AccountInfoResEntity>(
				context, 
				url, 
				params, 
				type, 
				new Callback2<AccountInfoResEntity>(){

					@Override
					public void onSuccess(AccountInfoResEntity t) {
						// The account is saved before anyone is notified, so getUid and
						// getLoginToken called from the callback or a listener already return the
						// new values; the object handed out is the cached one itself.
						if(t != null){
							WsPlayerAccountInfo playerAccount = new WsPlayerAccountInfo(t);
							AccountStore.saveAccount(context, playerAccount);
							
							if(callback != null){
								callback.onSuccess(playerAccount);
							}
							
							AccountListenerRegistry.notifySuccess(playerAccount);
							
						} else {
							if (callback != null) {
								// A reply that parses to null is reported as code 2 with the text
								// RESPONSE NULL, to the callback and the listeners alike.
								callback.onFail(2, "RESPONSE NULL");
							}
							
							AccountListenerRegistry.notifyFailure(2, "RESPONSE NULL");
						}
					}

					@Override
					public void onError(int code, Exception ex) {
						Logger.error("AccountController", "url = "+url+",code = "+code+","+ex.toString());
						if (callback != null) {
							callback.onFail(code, ex.getMessage());
						}

						AccountListenerRegistry.notifyFailure(code, ex.getMessage());
					}
			
				});
		requestBuilder.setRetryCount(2).setTag("device_login_request").send();
	}
	
	/**
	 * The stored account is not cleared here; only the logout listeners are told.
	 */
	public static void logout(final Context context, String appKey, final WsPlayerSdkCallback<String> callback){
		HashMap<String, String> params = new HashMap<String, String>();
		final String wsId = getUid(context);
		final String loginToken = getLoginToken(context);
		params.put("wsId", wsId);
		params.put("appKey", appKey);
		params.put("loginToken", loginToken);
		params.put("mac", MacAddressUtils.getMacAddress());
		Type type = new TypeToken<String>() {}.getType();
		final String url = VmsClient.buildBmsUrl(context, "/bms/is/logout");
		RequestBuilder<String> requestBuilder = new RequestBuilder<String>(
				context, 
				url,
				params, 
				type, 
				new Callback2<String>(){

					@Override
					public void onSuccess(String t) {
						// Listeners hear of the logout only if the stored uid or token still
						// equals the one sent. Example: if another login stored uid B and a new
						// token while this request was in flight, neither matches and no logout is
						// announced.
						if(wsId.equals(AccountStore.getUid(context)) 
								|| loginToken.equals(AccountStore.getLoginToken(context))){
							LogoutListenerRegistry.notifyLogout(wsId, loginToken);
						}
						if (callback != null) {
							callback.onSuccess(t);
						}
					}

					@Override
					public void onError(int code, Exception ex) {
						Logger.error("AccountController", "url = "+url+",code = "+code+","+ex.toString());
						// The same check runs on failure, so the logout is announced whether or
						// not the server accepted it.
						if(wsId.equals(AccountStore.getUid(context)) 
								|| loginToken.equals(AccountStore.getLoginToken(context))){
							LogoutListenerRegistry.notifyLogout(wsId, loginToken);
						}
						
						if (callback != null) {
							callback.onFail(code, ex.getMessage());
						}
					}
			
				});
		requestBuilder.setRetryCount(2).send();
	}
	
	public static void checkLoginStatus(final Context context, String appKey, final WsPlayerSdkCallback<Boolean> callback){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appKey", appKey);
		params.put("wsId", getUid(context));
		params.put("loginToken", getLoginToken(context));
		params.put("mac", MacAddressUtils.getMacAddress());
		Logger.debug("AccountController", "checkLoginStatus");
		Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();
		final String url = VmsClient.buildBmsUrl(context, "/bms/is/checkLogin");
		RequestBuilder<HashMap<String, Boolean>> requestBuilder = new RequestBuilder<HashMap<String, Boolean>>(
				context, 
				url,
				params, 
				type, 
				new Callback2<HashMap<String, Boolean>>(){

					@Override
					public void onSuccess(HashMap<String, Boolean> t) {
						if (t != null) {
							Boolean isValid = t.get("isValid");
							// A false verdict clears both the cached and the saved account, so
							// isLoggedIn then returns false; a request error leaves the account in
							// place.
							if (!isValid) {
								AccountStore.clearAccount(context);
							}
							if (callback != null) {
								callback.onSuccess(isValid);
							}
						} else {
							if (callback != null) {
								callback.onFail(2, "RESPONSE NULL");
							}
						}
					}

					@Override
					public void onError(int code, Exception ex) {
						ex.printStackTrace();
						Logger.error("AccountController", "url = "+url+",code = "+code+","+ex.toString());
						if (callback != null) {
							callback.onFail(code, ex.getMessage());
						}
					}
			
				});
		requestBuilder.setRetryCount(2).send();
	}
	
	/**
	 * Looks only at the locally saved token and makes no request; a cleared account holds {} and
	 * its token reads as empty, giving false.
	 */
	public static boolean isLoggedIn(Context context){
		return ! TextUtils.isEmpty(getLoginToken(context));
	}
	
	public static String getAppKey(Context context){
		return AccountStore.getAppKey();
	}
	
	public static String getUid(Context context){
		return AccountStore.getUid(context);
	}
	
	public static String getLoginToken(Context context){
		return AccountStore.getLoginToken(context);
	}
	
	public static void clearCachedAccountInfo(Context context){
		// Drops only the in-memory copy; the next read loads the account again from preferences.
		AccountStore.clearMemoryCache(context);
	}
	
	public static void clearAccountInfo(Context context){
		// Removes the account from memory and overwrites the saved copy with an empty JSON object.
		AccountStore.clearAccount(context);
	}
	
	public static void migrateLegacyPrefs(Context context){
		AccountStore.migrateLegacyPrefs(context);
	}
}
