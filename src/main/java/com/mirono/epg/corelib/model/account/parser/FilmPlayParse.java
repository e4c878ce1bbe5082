/*
 * Decodes a JSON reply into a BaseAccountBean through the inherited handleJSONData and stores it
 * as the BaseInfo read back by getBaseInfo; the XmlPullParser overload is empty, so XML input
 * leaves the result untouched.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseInfo;
import com.mirono.epg.corelib.model.account.bean.BaseAccountBean;
import com.mirono.epg.corelib.model.movie.parser.V4BasePaser;

import org.xmlpull.v1.XmlPullParser;

public class FilmPlayParse extends V4BasePaser {
	/**
	 * 基本信息
	 */
	BaseInfo baseInfo;

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	public FilmPlayParse() {

	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {

	}


	@Override
	public void parse(String server, String jsonData, boolean iszip)
			throws Exception {
		BaseAccountBean baseaccountbean = (BaseAccountBean) handleJSONData(jsonData, BaseAccountBean.class);
		// When decoding yields null, the previous baseInfo is kept, which is null on a fresh
		// instance.
		if (baseaccountbean != null) {
			this.baseInfo=baseaccountbean;
		}
	}


}
