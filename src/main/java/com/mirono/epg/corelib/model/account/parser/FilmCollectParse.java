/*
 * Decodes a JSON reply into a BaseAccountBean through the inherited handleJSONData and keeps it as
 * the BaseInfo that getBaseInfo returns; the XmlPullParser overload is empty, so only the JSON
 * path fills the result.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseInfo;
import com.mirono.epg.corelib.model.account.bean.BaseAccountBean;
import com.mirono.epg.corelib.model.movie.parser.V4BasePaser;

import org.xmlpull.v1.XmlPullParser;

public class FilmCollectParse extends V4BasePaser {

	BaseInfo baseInfo;

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	public FilmCollectParse() {

	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {

	}

	@Override
	public void parse(String server, String jsonData, boolean iszip)
			throws Exception {
		BaseAccountBean basebean = (BaseAccountBean) handleJSONData(jsonData, BaseAccountBean.class);
		if (basebean != null) {
			this.baseInfo = basebean;
			// A status of "1" is rewritten to "0" on the stored object, so callers of getBaseInfo
			// see "0" where the reply said "1".
			if (baseInfo.getStatus().equals("1")) {
				baseInfo.setStatus("0");
			}
		}
	}

}
