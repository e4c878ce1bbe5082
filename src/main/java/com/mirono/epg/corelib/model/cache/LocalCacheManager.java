/*
 * Checks with a server whether locally cached play and portal data are stale. fetchCacheFlags gets
 * a query URL from getCheckUrl, and a CacheCheckParser fetches it, reads the JSON reply and
 * compares the serials in it with those stored in PrefsHelper. It stores any new serials and
 * reports the result in a CacheFlags. Parsing also updates the singleton's serials and
 * checkInterval, so the next URL and the next wait both depend on the last reply.
 */
package com.mirono.epg.corelib.model.cache;

import android.text.TextUtils;

import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.util.PrefsHelper;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.HttpHelper;
import com.mirono.epg.corelib.model.url.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LocalCacheManager {
	
	private static LocalCacheManager instance = new LocalCacheManager();


	/**
	 * Milliseconds between checks: 30000 by default, then replaced by timer_task_delay seconds
	 * times 1000, so a reply of "60" gives 60000.
	 */
	private int checkInterval = 30 * 1000;

	/**
	 * Serials from the last enabled reply. They stay null until such a reply arrives, and
	 * getCheckUrl sends them only when both are non-empty.
	 */
	private String playCacheSerial = null;
	private String authentryCacheSerial = null;
	private String timerTaskDelay = null;
	private String clientNoticeType = null;
	
	/**
	 * Raised when the play serial changes; this class only ever sets it to true.
	 */
	public static boolean playCacheChanged = false;

	public class CacheFlags {
		public boolean enabled = false;
		public boolean portalNeedsClear = false;
		public boolean programNeedsClear = false;
	}

	private LocalCacheManager() {

	}

	public static LocalCacheManager getInstance() {
		return instance;
	}

	/**
	 * Returns null unless the "cachenotice" URL is non-empty and begins with "http". Parameters
	 * are joined with "&", so they extend an existing query string.
	 */
	private String getCheckUrl() {

		String url = UrlManager.getInstance().getUrl("cachenotice");
		if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
			url += "&cachetype=play_cache_serial,authentry_cache_serial,timer_task_delay,client_notice_type";
			if (!TextUtils.isEmpty(playCacheSerial)
					&& !TextUtils.isEmpty(authentryCacheSerial)) {
				// With serials "5" and "7" this appends "&lcs=5,7".
				url += "&lcs=" + playCacheSerial + "," + authentryCacheSerial;
			}

			AppLog.debug("LocalCacheManager-->getCheckUrl-->" + url);

		} else {
			url = null;
		}
		return url;
	}

	public int getCheckInterval() {
		return checkInterval;
	}

	public class CacheCheckParser {
		private CacheFlags flags;

		public CacheFlags getFlags() {
			return flags;
		}

		public void parse(String strurl) {
			StringBuffer strb = new StringBuffer();
			HttpHelper.get(strurl, strb);
			String str = strb.toString();
			// Flags are created before any check, so an empty reply or a status other than "1"
			// yields all-false flags rather than null.
			flags = new CacheFlags();
			JSONObject obj;
			try {
				if (!TextUtils.isEmpty(str)) {
					AppLog.debug("LocalCacheManager --> CheckCacheParser --> setUrl "
							+ str);
					obj = (JSONObject) new JSONTokener(strb.toString())
							.nextValue(); // 生成json对象
					String result = obj.getString("status");

					if ("1".equals(result)) {
						clientNoticeType = obj.getString("client_notice_type");
						if ("1".equals(clientNoticeType)) {
							flags.enabled = true;
						}

						if (flags.enabled) {

							playCacheSerial = obj
									.getString("play_cache_serial");
							String tmp = PrefsHelper.getInstance().getString(
									"play_cache_serial", "");

							// An empty stored serial means a first run, so the serial is stored
							// and no clear is asked for. A stored "5" against a server "6" asks
							// for a clear and stores "6".
							if (TextUtils.isEmpty(tmp)) {
								PrefsHelper.getInstance().putString(
										"play_cache_serial", playCacheSerial);
								flags.programNeedsClear = false;
							} else if (tmp.equals(playCacheSerial)) {
								flags.programNeedsClear = false;
							} else {
								flags.programNeedsClear = true;
								playCacheChanged = true;
								PrefsHelper.getInstance().putString(
										"play_cache_serial", playCacheSerial);
							}

							authentryCacheSerial = obj
									.getString("authentry_cache_serial");
							String tmp2 = PrefsHelper.getInstance().getString(
									"authentry_cache_serial", "");
							if (TextUtils.isEmpty(tmp2)) {
								PrefsHelper.getInstance().putString(
										"authentry_cache_serial",
										authentryCacheSerial);
								flags.portalNeedsClear = false;
							} else if (tmp2.equals(authentryCacheSerial)) {
								flags.portalNeedsClear = false;
							} else {
								flags.portalNeedsClear = true;
								PrefsHelper.getInstance().putString(
										"authentry_cache_serial",
										authentryCacheSerial);
							}

							timerTaskDelay = obj.getString("timer_task_delay");
							// This runs last, so a missing key earlier leaves the old interval in
							// place. A non-numeric value throws past the JSONException catch and
							// is caught in fetchCacheFlags.
							checkInterval = Integer.parseInt(timerTaskDelay) * 1000;
						}
					}
				}
			} catch (JSONException e) {
				// A missing key lands here, and the flags are still returned, filled only up to
				// that point.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when there is no usable URL or when fetching or parsing throws.
	 */
	public CacheFlags fetchCacheFlags() {

		String url = getCheckUrl();
		if (!TextUtils.isEmpty(url)) {
			try {
				CacheCheckParser cp = new CacheCheckParser();
				cp.parse(url);
				return cp.getFlags();
			} catch (Exception e) {
				AppLog.debug("LocalCacheManager-->isNeedClearCache-->Exception");
				AppLog.debug(e.toString());
				return null;
			}
		} else {
			return null;
		}

	}

	public void clearProgramCache() {

	}

	public void clearPortalCache() {
		AppLog.debug("LocalCacheManager->clearPortalCache");
		AdRequester.getInstance().clearPortalInfo();
		AdRequester.getInstance().getPortalInfo();

	}

}
