package com.mirono.android.client.UpAndAu.upgrade;

/**
 * The older entry of the upgrade check: checkVersion runs an UpgradeVersionChecker with these
 * values.
 */
public class AppUpgradeAuxiliaryer {

	public interface UpgradeVersionCheckCallBack
			extends com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionCheckCallBack {
	}

	private final UpgradeVersionChecker checker;

	public AppUpgradeAuxiliaryer(String baseUrl, String oemId, String appId, String packageName,
			String version, String hid, String uid, String ip, UpgradeVersionCheckCallBack callBack) {
		checker = new UpgradeVersionChecker(baseUrl, oemId, hid, packageName, version, version,
				uid, appId, callBack);
	}

	public void checkVersion() {
		checker.start();
	}
}
