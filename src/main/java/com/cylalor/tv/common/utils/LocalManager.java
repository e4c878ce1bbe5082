/*
 * Forwards older preference calls to PrefsHelper's shared instance. init passes the context to
 * PrefsHelper.init, and getLocal and saveLocal go through getString and putString, so values
 * written under either class name are the same.
 */
package com.cylalor.tv.common.utils;

import android.content.Context;

import com.cylalor.tv.common.util.PrefsHelper;

/**
 * PrefsHelper under the older name.
 */
public class LocalManager {
	private static LocalManager instance = new LocalManager();

	public static LocalManager GetInstance() {
		return instance;
	}

	public void init(Context context) {
		PrefsHelper.getInstance().init(context);
	}

	public String getLocal(String key, String defValue) {
		return PrefsHelper.getInstance().getString(key, defValue);
	}

	public void saveLocal(String key, String value) {
		PrefsHelper.getInstance().putString(key, value);
	}
}
