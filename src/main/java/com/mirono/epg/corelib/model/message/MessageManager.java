/*
 * Resolves alert text for the UI. getAlert maps a string resource id to a key through keyAndId,
 * looks that key up in a map fetched from the server, and falls back to the bundled Android string
 * when the map is not loaded or lacks the key. While the map is still null, each lookup starts a
 * background getMessageInfo, so server text only shows up on later calls.
 */
package com.mirono.epg.corelib.model.message;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.epg.corelib.model.R;
import com.mirono.epg.corelib.model.url.UrlManager;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class MessageManager {

	private static MessageManager instance = new MessageManager();

	/**
	 * Stays null until getMessageInfo succeeds. It is volatile so callers on other threads see the
	 * value written by the background thread.
	 */
	private volatile HashMap<String, String> map = null;
	private HashMap<Integer, String> keyAndId = null;

	private MessageManager() {
		init();
	}

	public static MessageManager GetInstance() {
		return instance;
	}
	
	public HashMap<String, String> getMap(){
		return map;
	}

	private String getAlert(int resid, Context context) {

		String alert = "";

		if (map == null) {
			new Thread() {
				public void run() {
					getMessageInfo();
				}
			}.start();

			alert = context.getString(resid);
		} else {
			String key = keyAndId.get(resid);
			alert = map.get(key);
			if (alert == null) {
				alert = context.getString(resid);
			}
		}
		return alert;
	}

	private void init() {
		keyAndId = new HashMap<Integer, String>();
		keyAndId.put(
				R.string.mymagic_cc_recharge_card_purchase_info,
				"mymagic_cc_recharge_card_purchase_info");
		keyAndId.put(R.string.mymagic_cc_recharge_card_purchase_http,
				"mymagic_cc_recharge_card_purchase_http");
	}

	/**
	 * 充值卡购买告知信息
	 * 
	 * @param context
	 * @return
	 */
	public String getCardPurchaseInfo(Context context) {
		return getAlert(R.string.mymagic_cc_recharge_card_purchase_info,
				context);
	}

	public void getMessageInfo() {
		String url = UrlManager.getInstance().getUrl("alert");
		LogUtil.d("getMessageInfo-->" + url);
		MessageParser parser = new MessageParser();
		try {
			parser.setUrl(url);
			map = parser.getResult();
		} catch (Exception e) {
			// On failure map keeps its previous value, so lookups keep using local resources.
			e.printStackTrace();
		}
	}

}
