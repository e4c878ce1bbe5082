package com.mirono.epg.corelib.model.account.parser;

import com.mirono.epg.corelib.model.account.bean.WeiXinQRItem;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinQRItemParser {

	private WeiXinQRItem item = null;

	public WeiXinQRItem getItem() {
		return item;
	}

	public void parse(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// The item is created only after the text parses as JSON. A missing key throws after
			// earlier setters ran; the partly filled item is then discarded.
			item = new WeiXinQRItem();
			item.setExpireSeconds(jsonObject.getString("expire_seconds"));
			item.setTicket(jsonObject.getString("ticket"));
			item.setUrl(jsonObject.getString("url"));
		} catch (JSONException e) {
			item = null;
			e.printStackTrace();
		}
	}

}
