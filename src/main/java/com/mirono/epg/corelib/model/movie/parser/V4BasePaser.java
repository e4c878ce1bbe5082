/*
 * Base for parsers fed from a URL: it gets the text from the app file cache or the network and
 * passes it to the subclass parse with a flag telling whether it came from the cache. Subclasses
 * decode with handleJSONData, which copies each bean's own result fields into the shared status
 * fields, and choose whether to store the text via putCacheData.
 */
package com.mirono.epg.corelib.model.movie.parser;

import android.text.TextUtils;

import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.base.BaseParser;
import com.cylalor.tv.common.utils.NetUtil;
import com.google.gson.Gson;
import com.mirono.epg.corelib.model.account.bean.BaseAccountBean;
import com.mirono.epg.corelib.model.cache.AppCacheManager;
import com.mirono.epg.corelib.model.movie.bean.BaseMovieBean;

public abstract class V4BasePaser extends BaseParser {

	/**
	 * Lifetime that subclasses pass to AppCacheManager.putFileCache when storing a response.
	 */
	public static final long EXPIRES = 5;
	public static final String SUCCESS = "0";// 成功后status的固定值为0
	private Gson gson = new Gson();

	public V4BasePaser() {
		super();
	}

	/**
	 * Cache first: null or empty cached text falls back to the network, and if that is empty too,
	 * parse is never called and the subclass keeps its earlier state.
	 */
	@Override
	public void setUrl(String realUrl) throws Exception {
		boolean useCache = true;
		String data = getCacheData(realUrl);
		if (TextUtils.isEmpty(data)) {
			useCache = false;
			data = NetUtil.readString(realUrl);
		}
		if (!TextUtils.isEmpty(data)) {
			parse(realUrl, data, useCache);
		}
	}

	/**
	 * When isForceUseCache is false the cache is skipped and the network is always read, so
	 * useCache is false and a subclass may refresh its cached copy.
	 */
	public void setUrl(String realUrl, boolean isForceUseCache) throws Exception {
		boolean useCache = false;
		String data = null;
		if (isForceUseCache) {
			data = getCacheData(realUrl);
			if (TextUtils.isEmpty(data)) {
				useCache = false;
				data = NetUtil.readString(realUrl);
			} else {
				useCache = true;
			}
		} else {
			data = NetUtil.readString(realUrl);
		}

		if (!TextUtils.isEmpty(data)) {
			parse(realUrl, data, useCache);
		}
	}

	public abstract void parse(String realUrl, String data, boolean useCache) throws Exception;

	/**
	 * json解析统一实现 <br>
	 * 自动将status赋值给返回对象 <br>
	 */
	public Object handleJSONData(String data, Class<?> c) {
		Object ob = gson.fromJson(data, c);
		// Account beans carry their code in result and message in error, movie beans in
		// statusForJSON and msg; both are copied onto the BaseInfo status and resultDesc, so
		// callers compare getStatus with SUCCESS either way.
		if (ob instanceof BaseAccountBean) {
			((BaseInfo) ob).setStatus(((BaseAccountBean) ob).getResult());
			((BaseInfo) ob).setResultDesc(((BaseAccountBean) ob).getError());
		}
		if (ob instanceof BaseMovieBean) {
			((BaseInfo) ob).setStatus(((BaseMovieBean) ob).getStatusForJSON());
			((BaseInfo) ob).setResultDesc(((BaseMovieBean) ob).getMsg());
		}
		return ob;
	}

	/**
	 * 从缓存中获得数据
	 */
	private String getCacheData(String cachKey) {
		String result = AppCacheManager.getInstance().getFileCache(cachKey);
		return result;
	}

	/**
	 * 存入缓存中
	 */
	public void putCacheData(String cachKey, final String data, long expires) {
		AppCacheManager.getInstance().putFileCache(cachKey, data, expires);
	}

}
