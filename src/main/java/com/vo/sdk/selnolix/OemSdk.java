package com.vo.sdk.selnolix;

import android.content.Context;

import com.pridelix.wsplayersdk.WsPlayerSdkInfo;

/**
 * The SDKApi that VPlay creates: the Selnolix OEM with the Wangsu player SDK.
 */
public class OemSdk extends SelnolixWangsuSdk {

	public OemSdk(Context context) {
		super(context);
	}

	public WsPlayerSdkInfo getSdkInfo() {
		return getWangsuSdkInfo();
	}
}
