/*
 * Parses a configuration JSON reply into a ConfigInfo through handleJSONData. When its status is
 * "0", the raw JSON is stored under the request uri via putCacheData with 5L. The isCacheData flag
 * is not consulted here, and the XML overload does nothing.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.mirono.epg.corelib.model.movie.bean.ConfigInfo;

import org.xmlpull.v1.XmlPullParser;

public class ConfigInfoParser extends V4BasePaser {

	
	ConfigInfo configInfo;
	
	public ConfigInfo getConfigInfo() {
		return configInfo;
	}

	@Override
	public void parse(String uri, String json, boolean isCacheData)
			throws Exception {
		
		configInfo = (ConfigInfo) handleJSONData(json, ConfigInfo.class);
		
		if (configInfo!=null
				&&configInfo.getStatus().equals("0")
				) {
			putCacheData(uri, json, 5L);
		}
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		
	}
	
	
}
