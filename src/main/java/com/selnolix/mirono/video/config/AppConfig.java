/*
 * Keeps app-wide state in one lazily created instance: device and user identifiers, platform
 * flags, service URLs, the CPs that exclude single purchase, corner image paths and HDR4K movie
 * ids. initMironoDynamicURL takes the service URLs from VPlay, caches them in a map and saves each
 * one as a ConfigBean row through LiteOrm. When that map is empty, getMironoDynamicURL rebuilds it
 * from those rows through initUrlFromCache. initMironoConfig stores the MironoConfig as Gson JSON
 * in preferences and also fills the corner code table that getCornerUrl reads.
 */
package com.selnolix.mirono.video.config;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.app.bean.ConfigBean;
import com.selnolix.mirono.video.module.Splash.bean.MironoConfig;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.vo.sdk.VPlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存放APP使用的全局变量
 */
public final class AppConfig {
	/**
	 * Log tag for the messages that list CPs excluded from single purchase.
	 */
	private static String TAG = "SelnolixMirono - AppConfig";
	public static final boolean IS_DEBUG = true;//true:开发测试版本,false:线上正式版本
	public static final boolean isIsDebug = IS_DEBUG;
	public static final int TOO_LOW_MEMORY = 60;//低内存判定临界值

	public static final String USER_APP_ID = "YOUR_USER_APP_ID";//AppID
	public static final String USER_KEY = "YOUR_USER_KEY";//Key

	private Context	context;

	private String spid;
	private String epgid;
	private String uid;
	private String oemid;
	private String hid;
	private String app_version;
	/**
	 * Reads as true until setLowMemory is called.
	 */
	private boolean isLowMemory = true;
	private boolean isAbnormalPlatform = false;
	private String selnolixSerial;

	/**
	 * Keyed by the VPlay URL names; an empty map is the signal for getMironoDynamicURL to reload
	 * from the database.
	 */
	private Map<String, String> mironoDynamicURLMap = new HashMap<>();

	private boolean isSelnolixTV = false;

	/**
	 * Holds image paths relative to the config's image base URL; entries are only added or
	 * overwritten, never removed.
	 */
	private SparseArray<String> cornerCode2UrlList = new SparseArray<>(10);		//角标Code和路径对应列表

	/**
	 * putHDR4KMovieList keeps ids unique, and each lookup scans the list linearly.
	 */
	private List<Integer> HDR4KMovieList = new ArrayList<>();

	/**
	 * Stays null until a config value is parsed; while it is null, isSupportSingleBuy reports true
	 * for every CP.
	 */
	private String[] notSingleBuyArr = null;//不做单点的CP
	private MironoConfig mironoConfig;

	private AppConfig() {

	}

	/**
	 * Holder is initialized by the JVM on the first call here, so the instance is built once, only
	 * when first needed.
	 */
	public static AppConfig getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		static AppConfig INSTANCE = new AppConfig();
	}

	/**
	 * Must run before isLogin or initMironoConfig, which read preferences through this context.
	 */
	public void init(Context context) {
		this.context = context;
	}

	public String getSelnolixSerial() {
		return selnolixSerial;
	}

	public void setSelnolixSerial(String selnolixSerial) {
		this.selnolixSerial = selnolixSerial;
	}

	/**
	 * A missing THRID_ID preference reads as the default "", so the user counts as logged in only
	 * when a non-empty id was stored.
	 */
	public boolean isLogin() {
		boolean ret = false;
		String id = (String) SPUtils.get(context, "THRID_ID", "");
		if (!id.isEmpty())
			ret = true;
		return ret;
	}

	public String getPayCpId() {
		return "YOUR_PAY_CP_ID";
	}

	public String getPayAppId() {
		String APP_ID = "YOUR_PAY_APP_ID";
		return APP_ID;
	}

	public String getPayRtCommKey() {
		return "YOUR_PAY_RT_COMM_KEY";
	}

	/**
	 * The reload runs only when the map is empty. If the map holds other keys, an absent key
	 * returns null without touching the database.
	 */
	public String getMironoDynamicURL(String key) {
		if(mironoDynamicURLMap == null){
			mironoDynamicURLMap = new HashMap<>();
		}
		if(mironoDynamicURLMap.size() == 0){
			initUrlFromCache();
		}
		return mironoDynamicURLMap.get(key);
	}

	public void initUrlFromCache(){

		// Each row is a key/value pair; every key except cp_not_include_single goes into the URL
		// map, and that one is parsed into the exclusion array instead.
		List<ConfigBean> configBeanList = VideoApplication.getLiteOrm().query(ConfigBean.class);
		if (configBeanList != null) {
			for(ConfigBean configBean : configBeanList){
				if (!configBean.getKey().equals("cp_not_include_single")) {
					mironoDynamicURLMap.put(configBean.getKey(), configBean.getValue());
				}else {
					String config = configBean.getValue();
					if (config != null) {
						// Splits on commas without trimming, e.g. "12,34" gives ["12","34"], while
						// "12, 34" gives "12" and " 34".
						notSingleBuyArr = config.split(",");

						for (String tmpCpid : notSingleBuyArr) {
							if (tmpCpid != null) {
								KLog.d(TAG, " no support single buy: " + tmpCpid);
							}
						}
					}
				}

			}
		}
	}

	//动态获取的播控URL
	public void initMironoDynamicURL() {
		// Each of the fixed keys follows the same three steps: fetch from VPlay, cache in the map,
		// save as a ConfigBean so initUrlFromCache can restore it on a later start.
		String url = VPlay.GetInstance().getUrl("filmlist4_getcolumnlist");
		mironoDynamicURLMap.put("filmlist4_getcolumnlist", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getcolumnlist", url));

		url = VPlay.GetInstance().getUrl("filmlist4_getfilmlist");
		mironoDynamicURLMap.put("filmlist4_getfilmlist", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getfilmlist", url));

		url = VPlay.GetInstance().getUrl("filmlist4_getmovielist");
		mironoDynamicURLMap.put("filmlist4_getmovielist", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getmovielist", url));

		url = VPlay.GetInstance().getUrl("filmlist4_getfilminfo");
		mironoDynamicURLMap.put("filmlist4_getfilminfo", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getfilminfo", url));

		url = VPlay.GetInstance().getUrl("filmlist4_getpfilmlist");
		mironoDynamicURLMap.put("filmlist4_getpfilmlist", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getpfilmlist", url));

		url = VPlay.GetInstance().getUrl("filmlist4_getcolumn_labels");
		mironoDynamicURLMap.put("filmlist4_getcolumn_labels", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getcolumn_labels", url));

		url = VPlay.GetInstance().getUrl("filmlist4_getfilmlist_corner");
		mironoDynamicURLMap.put("filmlist4_getfilmlist_corner", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getfilmlist_corner", url));

		url = VPlay.GetInstance().getUrl("filmlist4_getartist");
		mironoDynamicURLMap.put("filmlist4_getartist", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getartist", url));

		url = VPlay.GetInstance().getUrl("filmlist4_key_search_text");
		mironoDynamicURLMap.put("filmlist4_key_search_text", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_key_search_text", url));

		url = VPlay.GetInstance().getUrl("filmlist4_key_search_type");
		mironoDynamicURLMap.put("filmlist4_key_search_type", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_key_search_type", url));

		url = VPlay.GetInstance().getUrl("filmlist4_recommend_personal");
		mironoDynamicURLMap.put("filmlist4_recommend_personal", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_recommend_personal", url));

		url = VPlay.GetInstance().getUrl("filmlist4_recommend_relate");
		mironoDynamicURLMap.put("filmlist4_recommend_relate", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_recommend_relate", url));

		url = VPlay.GetInstance().getUrl("filmlist4_hotlist");
		mironoDynamicURLMap.put("filmlist4_hotlist", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_hotlist", url));

		url = VPlay.GetInstance().getUrl("filmlist4_recommend_search");
		mironoDynamicURLMap.put("filmlist4_recommend_search", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_recommend_search", url));

		url = VPlay.GetInstance().getUrl("filmlist4_getconfig");
		mironoDynamicURLMap.put("filmlist4_getconfig", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_getconfig", url));

		url = VPlay.GetInstance().getUrl("filmlist4_recommend_exit_watch");
		mironoDynamicURLMap.put("filmlist4_recommend_exit_watch", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_recommend_exit_watch", url));

		//不支持单点的CP
		url = VPlay.GetInstance().getUrl("cp_not_include_single");
		// This value is saved but not put in the map, so
		// getMironoDynamicURL("cp_not_include_single") returns null.
		VideoApplication.getLiteOrm().save(new ConfigBean("cp_not_include_single", url));
		String notIncludeSingle = url;

		url = VPlay.GetInstance().getUrl("filmlist4_key_search_artist");
		mironoDynamicURLMap.put("filmlist4_key_search_artist", url);
		VideoApplication.getLiteOrm().save(new ConfigBean("filmlist4_key_search_artist", url));

		// A null value leaves any earlier exclusion array in place.
		if (notIncludeSingle != null) {
			notSingleBuyArr = notIncludeSingle.split(",");

			for (String tmpCpid : notSingleBuyArr) {
				if (tmpCpid != null) {
					KLog.d(TAG, " no support single buy: " + tmpCpid);
				}
			}
		}
	}

	/**
	 * Returns false only when cpid equals one of the entries. With ["12","34"], "34" gives false
	 * and "56" gives true; a null cpid gives true because equals(null) is false.
	 */
	public boolean isSupportSingleBuy(String cpid) {
		boolean ret = true;

		if (notSingleBuyArr != null && notSingleBuyArr.length > 0) {
			for (String tmpCpid : notSingleBuyArr) {
				if (tmpCpid != null && tmpCpid.equals(cpid)) {
					//cp id匹配，则不支持单点
					ret = false;
					break;
				}
			}
		}

		return ret;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getEpgid() {
		return epgid;
	}

	public void setEpgid(String epgid) {
		this.epgid = epgid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOemid() {
		return oemid;
	}

	public void setOemid(String oemid) {
		this.oemid = oemid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public boolean isLowMemory() {
		return isLowMemory;
	}

	public void setLowMemory(boolean isLowMemory) {
		this.isLowMemory = isLowMemory;
	}

	public boolean isSelnolixTV() {
		return isSelnolixTV;
	}

	public void setIsSelnolixTV(boolean isSelnolixTV) {
		this.isSelnolixTV = isSelnolixTV;
	}

	public void setAbnormalPlatform(boolean isAbnormalPlatform) {
		this.isAbnormalPlatform = isAbnormalPlatform;
	}

	public boolean isAbnormalPlatform() {
		return isAbnormalPlatform;
	}

	/**
	 * Falls back to the JSON cached in preferences, and can still return null when nothing was
	 * ever stored.
	 */
	public MironoConfig getMironoConfig() {
		if (mironoConfig == null) {
			initMironoConfig(null);
		}
		return mironoConfig;
	}

	/**
	 * A non-null argument replaces the held config and is written to MIRONO_CONFIG as JSON. A null
	 * argument reloads the held config from that preference. Both paths then copy the corner
	 * entries into cornerCode2UrlList.
	 */
	public synchronized void initMironoConfig(MironoConfig mironoConfig) {
		if(mironoConfig != null){
			this.mironoConfig = mironoConfig;
			Gson gson = new Gson();
			String mironoConfigJson = gson.toJson(mironoConfig);
			SPUtils.put(context, "MIRONO_CONFIG", mironoConfigJson);
		}else{
			String mironoConfigJson = (String) SPUtils.get(context, "MIRONO_CONFIG", "");
			if (mironoConfigJson != null && !mironoConfigJson.isEmpty()) {
				Gson gson = new Gson();
				this.mironoConfig = gson.fromJson(mironoConfigJson, MironoConfig.class);
			}
		}

		//尚无缓存的配置
		if (this.mironoConfig == null) {
			// Without a config there are no corners to copy.
			return;
		}

		// Maps each corner's code to its image path; if a code repeats, the later entry overwrites
		// the earlier one.
		for (int i = 0; i < this.mironoConfig.getConfig().getCorners().getCorner().size(); i++) {
			cornerCode2UrlList.put(this.mironoConfig.getConfig().getCorners().getCorner().get(i).getCode(), this.mironoConfig.getConfig().getCorners().getCorner().get(i).getImage());
		}
	}

	/**
	 * Returns null for an unknown code and returns an empty path unchanged. Otherwise it
	 * concatenates the base URL and the path with no separator added, so base B and path P give
	 * B+P.
	 */
	public String getCornerUrl(int code) {
		String url = cornerCode2UrlList.get(code);
		if (url != null && !url.isEmpty()) {
			url = mironoConfig.getConfig().getImgBaseUrl() + url;
		}
		return url;
	}

	public boolean isHDR4KMovie(int aid) {
		// The int is boxed to Integer, so contains compares by value, not identity.
		return HDR4KMovieList.contains(aid);
	}

	public void putHDR4KMovieList(int aid) {
		if (!HDR4KMovieList.contains(aid)) {
			HDR4KMovieList.add(aid);
		}
	}
}
