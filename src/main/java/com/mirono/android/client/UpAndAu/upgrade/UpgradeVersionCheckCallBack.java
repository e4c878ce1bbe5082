/*
 * Receives the outcome of an upgrade check: upgrade available, no upgrade, or an error message.
 */
package com.mirono.android.client.UpAndAu.upgrade;

import com.mirono.android.client.UpAndAu.model.UpdateInfo;

/**
 * 
 *         upgrade api
 * 
 */
public interface UpgradeVersionCheckCallBack {

	public void onHasUpgrade(UpdateInfo updateInfo);

	public void onNOUpgrade(UpdateInfo updateInfo);

	public void onError(String errorMsg);

}
