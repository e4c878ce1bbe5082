/*
 * Decodes a JSON response into a PortallabelInfo through the shared Gson handling, then exposes it
 * through getPortallabelInfo.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.mirono.epg.corelib.model.movie.bean.PortallabelInfo;

import org.xmlpull.v1.XmlPullParser;

public class PortallabelInfoParse extends V4BasePaser {

	PortallabelInfo portallabelInfo;

	/**
	 * The XML entry point does nothing; data only arrives through the JSON parse below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void parse(XmlPullParser xpp) throws Exception {
	}

	@Override
	public void parse(String url, String content, boolean useCache) throws Exception {
		portallabelInfo = (PortallabelInfo) handleJSONData(content,
				PortallabelInfo.class);
		// The text is stored only when status is "0" and it came from the network, so cached text
		// is never written back again.
		if (portallabelInfo != null
				&& portallabelInfo.getStatus().equals(SUCCESS) && !useCache) {
			putCacheData(url, content, EXPIRES);
		}
	}

	public PortallabelInfo getPortallabelInfo() {
		return portallabelInfo;
	}

}
