/*
 * Holds one process-wide wrapper over the private preferences file localInfo for reading and
 * writing strings. init must run first with a Context, because prefs stays null until then and
 * both accessors dereference it.
 */
package com.cylalor.tv.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private static PrefsHelper instance = new PrefsHelper();

	private PrefsHelper() {
	}

	public static PrefsHelper getInstance() {
		return instance;
	}

	private SharedPreferences prefs = null;

	public void init(Context context) {
		prefs = context.getSharedPreferences("localInfo", Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is persisted by the time putString returns.
		editor.commit();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
}
