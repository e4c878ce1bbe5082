package com.cylalor.tv.common.vuser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.User;
import com.cylalor.tv.common.util.AppLog;

/**
 * The current account user. Until a third-party login succeeds it is the terminal's user (user
 * type uid, its id the terminal uid); thirdLogin asks the account service at the "VUserLogin"
 * address of play authorization and keeps the logged-in user and token, also across restarts.
 */
public class VUserManager {
	private static VUserManager instance = new VUserManager();
	private SharedPreferences prefs;
	private String appType = "";
	private VUser user;
	private String token = "";

	private VUserManager() {
	}

	public static VUserManager getInstance() {
		return instance;
	}

	public void init(String appType) {
		this.appType = appType == null ? "" : appType;
	}

	/** Restores the login kept by the last successful thirdLogin. */
	public synchronized void init(Context context) {
		prefs = context.getSharedPreferences("vuser", Context.MODE_PRIVATE);
		user = null;
		token = "";
		String userid = prefs.getString("userid", "");
		if (!TextUtils.isEmpty(userid)) {
			user = new VUser();
			user.setUserid(userid);
			user.setUsertype(VUser.USER_TYPE_USERID);
			user.setNickname(prefs.getString("nickname", ""));
			user.setHeadimg(prefs.getString("headimg", ""));
			token = prefs.getString("token", "");
		}
	}

	public synchronized VUser getUser() {
		if (user == null) {
			return terminalUser();
		}
		return user;
	}

	public synchronized String getToken() {
		return token;
	}

	public synchronized boolean isLogin() {
		return user != null && VUser.USER_TYPE_USERID.equals(user.getUsertype())
				&& !TextUtils.isEmpty(token);
	}

	/**
	 * Drops the login and goes back to the terminal's user.
	 */
	public synchronized VUserResult loadUser(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("vuser", Context.MODE_PRIVATE);
		}
		prefs.edit().clear().commit();
		user = null;
		token = "";
		VUserResult result = new VUserResult();
		result.setResult("0");
		result.setUser(getUser());
		return result;
	}

	/**
	 * Logs in with a third-party account token; null when the service can't be asked.
	 */
	public VUserResult thirdLogin(int platform, String accountToken, String platformKey,
			String pkgName, String originType) {
		User terminal = AdRequester.getInstance().getUser();
		String base = AdRequester.getInstance().getUrlList() == null ? null
				: AdRequester.getInstance().getUrlList().getUrlMap().get("VUserLogin");
		if (TextUtils.isEmpty(base)) {
			AppLog.debug("VUserManager->thirdLogin, no VUserLogin address");
			return null;
		}
		String url = Uri.parse(base).buildUpon()
				.appendQueryParameter("platform", String.valueOf(platform))
				.appendQueryParameter("token", accountToken)
				.appendQueryParameter("key", platformKey)
				.appendQueryParameter("packagename", pkgName)
				.appendQueryParameter("origintype", originType)
				.appendQueryParameter("apptype", appType)
				.appendQueryParameter("uid", terminal == null ? "" : terminal.getUid())
				.build().toString();
		VUserResultParser parser = new VUserResultParser();
		try {
			parser.setUrl(url);
		} catch (Exception e) {
			AppLog.debug("VUserManager->thirdLogin, " + e);
			return null;
		}
		VUserResult result = parser.buildResult();
		if ("0".equals(result.getResult()) && result.getUser() != null) {
			synchronized (this) {
				user = result.getUser();
				user.setUsertype(VUser.USER_TYPE_USERID);
				token = result.getToken();
				if (prefs != null) {
					prefs.edit().putString("userid", user.getUserid())
							.putString("nickname", user.getNickname())
							.putString("headimg", user.getHeadimg())
							.putString("token", token).commit();
				}
			}
		}
		return result;
	}

	private VUser terminalUser() {
		VUser terminal = new VUser();
		User authUser = AdRequester.getInstance().getUser();
		if (authUser != null && authUser.getUid() != null) {
			terminal.setUserid(authUser.getUid());
		}
		return terminal;
	}
}
