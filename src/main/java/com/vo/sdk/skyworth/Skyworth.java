/*
 * Supplies the standard flow for the Skyworth build: order source "17", SkyAuth for authentication
 * and no user id. resetUser sends a userreset request built from the current user's uid, oemid and
 * hid. It tries up to 30 times and stops at the first reply whose status is "0".
 */
package com.vo.sdk.skyworth;

import com.cylalor.tv.common.ap.IAuth;
import com.cylalor.tv.common.utils.LogUtil;
import com.vo.sdk.standard.BaseStandard;
import com.mirono.epg.corelib.model.account.bean.GetOrderResult;
import com.mirono.epg.corelib.model.account.parser.GetOrderResultParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Skyworth extends BaseStandard {
	private static final String ORDER_FROM = "17";

	@Override
	public String getOrderFrom() {
		return ORDER_FROM;
	}

	@Override
	public IAuth getAuth() {
		return new SkyAuth();
	}

	@Override
	public boolean resetUser() {
		String userString = getUser().getUid() + getUser().getOemid() + getUser().getHid();
		String md5Code = "";
		// The auth value is uid$oemid$hid$ with an empty md5Code. For uid "u1", oemid "o2" and hid
		// "h3" it is "u1$o2$h3$", which encodes to "u1%24o2%24h3%24".
		String auth = getUser().getUid() + "$" + getUser().getOemid() + "$" + getUser().getHid() + "$" + md5Code;
		String decryAuth = "";
		try {
			decryAuth = URLEncoder.encode(auth, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The attempts run back to back with no delay, and each one rebuilds the URL with a fresh
		// timestamp. An exception is logged and the next attempt follows; if all 30 fail, the
		// method returns false.
		for (int i = 0; i < 30; i++) {
			String url = "http://userauth.vendor.example/Service.do?action=userreset&oemid=" + getUser().getOemid()
						+ "&uid=" + getUser().getUid() + "&hid=" + getUser().getHid() + "&ip=203.0.113.1&auth="
						+ decryAuth + "&datetime=" + System.currentTimeMillis() + "&version=1.0";
			GetOrderResultParser getOrderResultParser = new GetOrderResultParser();
			try {
				getOrderResultParser.setUrl(url);
				GetOrderResult getOrderResult = getOrderResultParser.getOrderResult();
				if (getOrderResult != null && "0".equals(getOrderResult.getStatus())) {
					return true;
				}
			} catch (Exception ex) {
				LogUtil.d("Skyworth-->resetUser----->Exception");
			}
		}
		return false;
	}

	@Override
	public String getUserId() {
		// This build reports no user id.
		return null;
	}

}
