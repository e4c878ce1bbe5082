package com.mirono.epg.corelib.model.url;

import android.text.TextUtils;

import com.cylalor.tv.common.playauth.AdRequester;

public class UrlManager {
	/** Key of the account (BOSS) server's base URL. */
	public static final String ACCOUNT_SERVER = "account_server";

	private UrlManager() {

	}

	/**
	 * Returns null when no portal info is loaded or when the key maps to an empty value, so
	 * callers never get an empty string.
	 */
	public String getUrl(String key) {
		String url = null;
		if (AdRequester.getInstance().getPortalInfo() != null) {
			url = AdRequester.getInstance().getPortalInfo().getUrlMap().get(key);

			if (TextUtils.isEmpty(url)) {
				url = null;
			}
		}
		// Without a portal entry for the account (BOSS) server, the "standin.url" setting (system
		// property) points it at the stand-in's /account.
		if (url == null && ACCOUNT_SERVER.equals(key)
				&& !TextUtils.isEmpty(System.getProperty("standin.url"))) {
			url = System.getProperty("standin.url") + "/account";
		}

		return url;
	}

	public static UrlManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The holder class creates the instance the first time getInstance is called.
	 */
	private static class SingletonHolder {
		private static final UrlManager INSTANCE = new UrlManager();
	}
}
