package com.vo.sdk;

import android.text.TextUtils;

import com.cylalor.tv.common.utils.LogUtil;
import com.vo.sdk.ad.StandardAd;
import com.vo.sdk.base.BaseOem;
import com.vo.sdk.interfaces.IOem;
import com.vo.sdk.selnolix.Selnolix;
import com.vo.sdk.live.Live;
import com.vo.sdk.skyworth.Skyworth;
import com.vo.sdk.standard.Kids;
import com.vo.sdk.standard.Standard;
import com.vo.sdk.vr.VR;

class OemFactory {
	private enum Oem {
		TCL, Hisense, B2B, Standard, Ad, Live,VR,Skyworth,Kids,SELNOLIX;
		/**
		 * A null or empty name, or any name valueOf rejects, maps to Standard. valueOf matches
		 * exact case, so "selnolix" or "ad" fall back to Standard and only "SELNOLIX" and "Ad" select
		 * those variants.
		 */
		public static Oem getOem(String oem) {
			Oem ot = Oem.Standard;
			if (TextUtils.isEmpty(oem)) {
				return ot;
			}
			try {
				ot = Oem.valueOf(oem);
			} catch (Exception e) {
				LogUtil.d("Config OemType getOemType Error:\n"
						+ e.getMessage());
				ot = Oem.Standard;
			}
			return ot;
		}
	}

	private static Oem currentOem = Oem.Standard;

	/**
	 * Builds a fresh instance on every call and records the parsed type in currentOem.
	 */
	public static IOem getOem(String oemType) {
		BaseOem oem = null;
		currentOem = Oem.getOem(oemType);
		// TCL, Hisense and B2B parse successfully but have no case here, so they take the default
		// branch and get Standard.
		switch (currentOem) {
		case Standard:
			oem = new Standard();
			break;
		case Ad:
			oem = new StandardAd();
			break;
		case Live:
			oem = new Live();
			break;
		case VR:
			oem = new VR();
			break;
		case Skyworth:
			oem = new Skyworth();
			break;
		case Kids:
			oem = new Kids();
			break;
		case SELNOLIX:
			oem = new Selnolix();
			break;
		default:
			oem = new Standard();
			break;
		}
		return oem;
	}

}
