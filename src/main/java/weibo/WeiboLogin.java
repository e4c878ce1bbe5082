/*
 * Runs a Weibo OAuth login and passes the resulting credentials to AuthLogin, which reports back
 * through the caller's OtherLoginListener. login() reuses a "weibo" entry already stored under the
 * "AuthData" preference. Otherwise it starts the SDK authorization, whose WeiboAuthCallback saves
 * the new token there and then logs in. The static helpers turn HTTP headers into a cache entry,
 * parse HTTP dates and pick a charset; the login flow does not use them.
 */
package weibo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.bmob.v3.listener.OtherLoginListener;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import account.AuthLogin;

import util.Logger;
import util.PrefsUtil;
import util.NetUtil2;

import http.HttpCache;
import http.HttpResponse;

import java.util.Map;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboLogin {
	private Context mContext;
	private String appKey;
	private String redirectUrl;
	private WeiboAuth weiboAuth;
	private PrefsUtil spUtil;
	private Oauth2AccessToken accessToken;
	private OtherLoginListener listener;

	public WeiboLogin() {
	}

	public WeiboLogin(Context context, String appKey, String redirectUrl, OtherLoginListener listener) {
		mContext = context;
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.listener = listener;
		spUtil = new PrefsUtil(context);
	}

	final class WeiboAuthCallback implements WeiboAuthListener {

		private WeiboLogin owner = WeiboLogin.this;

		/**
		 * 授权成功后的回调
		 * 
		 * @param bundle
		 *            授权或者单点登录成功的相关数据，其中包括accessToken 、expires_in 、uid
		 */
		@Override
		public void onComplete(Bundle bundle) {
			owner.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
			// Only a valid session is saved and sent on. An invalid token ends the callback
			// without notifying the listener.
			if (owner.accessToken.isSessionValid()) {
				JSONObject json = new JSONObject();
				try {
					JSONObject weiboJson = null;
					json.put("uid", owner.accessToken.getUid());
					json.put("access_token", owner.accessToken.getToken());
					json.put("expires_in", owner.accessToken.getExpiresTime());
					PrefsUtil prefsUtil = new PrefsUtil(owner.mContext);
					String authData = prefsUtil.getValue("AuthData", "");
					// AuthData is rebuilt from scratch: only an existing "qq" entry is copied and
					// "weibo" is replaced, so any other stored keys are dropped.
					JSONObject authJson = new JSONObject();
					if (!TextUtils.isEmpty(authData)) {
						JSONObject obj = new JSONObject(authData);
						weiboJson = new JSONObject();
						if (obj.has("qq")) {
							authJson.put("qq", obj.getJSONObject("qq"));
						}
					}
					authJson.put("weibo", json);
					spUtil.setValue("AuthData", authJson.toString());
					JSONObject bodyjson = new JSONObject();
					bodyjson.put("weibo", json);
					loginWithWeibo(bodyjson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 取消授权
		 */
		@Override
		public void onCancel() {
			if (owner.listener != null) {
				owner.listener.onCancel();
			}
		}

		/**
		 * 微博授权出现异常
		 */
		@Override
		public void onWeiboException(WeiboException e) {
			Logger.log("授权错误:" + e.getMessage());
			if (owner.listener != null) {
				owner.listener.onFailure(9014, e.getMessage());
			}
		}
	}

	/**
	 * 根据响应头构建缓存条目
	 * 
	 * @param response
	 * @return 不可缓存时返回 null
	 */
	public static HttpCache.Entry buildCacheEntry(HttpResponse response) {
		long now = System.currentTimeMillis();
		// 获取可缓存相应头信息
		Map<String, String> headers = response.headers;
		long serverDate = 0;
		long serverExpires = 0;
		long softExpire = 0;
		long maxAge = 0;
		boolean hasCacheControl = false;
		String dateHeaderStr = headers.get("Date");
		if (dateHeaderStr != null) {
			// 获取相应的时间点
			serverDate = parseHttpDate(dateHeaderStr);
		}
		String cacheControl = headers.get("Cache-Control");
		// 如果 存在 cache-control
		if (cacheControl != null) {
			hasCacheControl = true;
			// Directives are split on commas and trimmed, so "no-cache" or "no-store" anywhere
			// makes the response uncacheable. A non-numeric max-age is ignored. The revalidate
			// directives set maxAge to 0, but a later max-age token sets it again.
			String[] cacheParts = cacheControl.split(",");
			for (int i = 0; i < cacheParts.length; i++) {
				String token = cacheParts[i].trim();
				// 如果 不用缓存和 保存不用缓存的
				if (token.equals("no-cache") || token.equals("no-store")) {
					return null;
				} else if (token.startsWith("max-age=")) {
					try {
						maxAge = Long.parseLong(token.substring(8));
					} catch (Exception e) {
					}
				} else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
					maxAge = 0;
				}
			}
		}
		String expires = headers.get("Expires");
		if (expires != null) {
			serverExpires = parseHttpDate(expires);
		}
		String eTag = headers.get("ETag");
		// Cache-Control takes precedence over Expires. "max-age=60" gives now+60000 ms, and
		// Cache-Control without max-age gives now. Without Cache-Control, Date 10:00:00 with
		// Expires 10:05:00 gives now+300000 ms. If either date is missing or Expires precedes
		// Date, the value stays 0.
		if (hasCacheControl) {
			softExpire = now + maxAge * 1000;
		} else if (serverDate > 0 && serverExpires >= serverDate) {
			softExpire = now + (serverExpires - serverDate);
		}
		HttpCache.Entry entry = new HttpCache.Entry();
		entry.data = response.data;
		entry.etag = eTag;
		entry.softTtl = softExpire;// 缓存失效时间
		entry.ttl = entry.softTtl;// 缓存结束时间
		entry.serverDate = serverDate;// 服务器时间
		entry.responseHeaders = headers;// 相关缓存头信息
		return entry;
	}

	/**
	 * 获取相应的时间节点，解析失败时返回 0
	 * 
	 * @param date
	 * @return
	 */
	public static long parseHttpDate(String date) {
		try {
			return DateUtils.parseDate(date).getTime();
		} catch (DateParseException localDateParseException) {
		}
		return 0;
	}

	/**
	 * 获取相应头的编码信息
	 * 
	 * @param headers
	 * @return
	 */
	public static String getCharset(Map<String, String> headers) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			String[] arrayOfString = contentType.split(";");
			// Index 0 is the media type, so parameters are scanned from index 1. For example,
			// "text/html; charset=UTF-8" yields "UTF-8". A part without exactly one '=' is
			// skipped.
			for (int i = 1; i < arrayOfString.length; i++) {
				String[] arrayOfString2 = arrayOfString[i].trim().split("=");
				if ((arrayOfString2.length == 2) && (arrayOfString2[0].equals("charset"))) {
					return arrayOfString2[1];
				}
			}
		}
		return "ISO-8859-1";
	}

	/**
	 * 开始微博授权登录
	 */
	private void startWeiboAuth() {
		// With no network only a toast is shown, and the listener is not called.
		if (NetUtil2.isNetworkAvailable(mContext)) {
			weiboAuth = new WeiboAuth(mContext, appKey, redirectUrl, "email");
			weiboAuth.anthorize(new WeiboAuthCallback());
		} else {
			Toast.makeText(mContext, "无网络连接...", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 开始授权
	 */
	public final void login() {

		String authData = spUtil.getValue("AuthData", "");

		if (TextUtils.isEmpty(authData)) {
			startWeiboAuth();

		} else {
			JSONObject weiboJson = null;
			try {
				// optJSONObject returns null when "weibo" is absent or is not an object, which
				// leads to a fresh authorization.
				weiboJson = new JSONObject(authData).optJSONObject("weibo");
				if (weiboJson != null) {
					// 存在微博验证信息
					JSONObject bodyjson = new JSONObject(authData);
					// The whole stored AuthData is passed in, but loginWithWeibo forwards only its
					// "weibo" member.
					loginWithWeibo(bodyjson);

				} else {
					startWeiboAuth();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 使用微博验证登录
	 * 
	 * @param json
	 * @throws JSONException
	 */
	private void loginWithWeibo(JSONObject json) throws JSONException {
		AuthLogin authLogin = new AuthLogin();
		JSONObject bodyjson = new JSONObject().put("weibo", json.optJSONObject("weibo"));
		authLogin.login(mContext, bodyjson, listener);
	}
}
