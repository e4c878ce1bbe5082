/*
 * Runs an app upgrade check through one shared instance. checkVersion records the app version, app
 * id, package name and callback, then starts GetUrlTask. On a background thread, that task reads
 * the UpgradeCheck address and the user's oemid, uid and hid from AuthManager. Only when all of
 * these are present does onPostExecute, back on the main thread, call startCheck, which passes
 * them with the local IP to AppUpgradeAuxiliaryer. startDownload is separate and starts a
 * FileDownloader for a given UpdateInfo.
 */
package com.vo.sdk.upgrade;

import android.content.Context;
import android.os.AsyncTask;

import com.cylalor.tv.common.ap.AuthManager;
import com.cylalor.tv.common.utils.DeviceUtil;
import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.android.client.UpAndAu.constants.AuxiliaryConstants;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.downloader.FileDownloader;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.AppUpgradeAuxiliaryer;

public class Upgrade {
	private static Upgrade instance = new Upgrade();

	private String mBaseUrl = null;

	private String mVersionCode = null;

	private String mAppid = null;

	private String mOemid = null;

	private String mUid = null;

	private String mHid = null;

	private String mPkgName = null;

	private AppUpgradeAuxiliaryer.UpgradeVersionCheckCallBack mUpgradeVersionCheckCallBack = null;

	private Upgrade() {

	}

	public static Upgrade GetInstance() {
		return instance;
	}

	/**
	 * Values are kept in fields of the single instance, so a second call made before the first
	 * task finishes replaces what the first check will send.
	 */
	public void checkVersion(Context context, String appVersion, String appId,
			final AppUpgradeAuxiliaryer.UpgradeVersionCheckCallBack callBack) {

		mVersionCode = appVersion;
		mAppid = appId;
		mPkgName = DeviceUtil.getAppName(context);
		mUpgradeVersionCheckCallBack = callBack;
		getUrl();
	}

	/**
	 * Exceptions from building or starting the downloader are only logged, so callers get no error
	 * from this method itself.
	 */
	public void startDownload(String downloadDir, String downloadUrl, UpdateInfo updateInfo, FileDownLoaderListener downLoaderListener) {
		try {
			final FileDownloader downloader = new FileDownloader(
					updateInfo.getDownloadUrl(), downloadDir, downloadUrl, 1,
					updateInfo.getFid(), updateInfo.getCurrentVersion(),
					downLoaderListener);
			LogUtil.d("startToUpdate--->downLoadUrl--->" + updateInfo.getDownloadUrl());
			downloader.download();
		} catch (Exception e) {
			LogUtil.d("Upgrade-->Exception--->" + e.toString());
		}
	}

	private void getUrl() {
		GetUrlTask mGetUrlTask = new GetUrlTask();
		mGetUrlTask.execute();
	}

	private class GetUrlTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			LogUtil.d("GetUrlTask-->onPreExecute");
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean result = false;
			// Each step checks for null first. If the url map, its UpgradeCheck entry or the user
			// is missing, false is returned and no check is started.
			if (AuthManager.GetInstance().getUrlMap() != null) {
				if (AuthManager.GetInstance().getUrlMap().getUrlMap()
						.get("UpgradeCheck") != null) {
					if (AuthManager.GetInstance().getUser() != null) {
						mBaseUrl = (String) AuthManager.GetInstance().getUrlMap()
								.getUrlMap()
								.get("UpgradeCheck");
						mOemid = AuthManager.GetInstance().getUser().getOemid();
						mUid = AuthManager.GetInstance().getUser().getUid();
						mHid = AuthManager.GetInstance().getUser().getHid();
						result = true;
					}
				}
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LogUtil.d("GetUrlTask-->onProgressUpdate");
		}

		@Override
		protected void onPostExecute(Boolean result) {
			LogUtil.d("GetUrlTask-->onPostExecute");
			if (result) {
				startCheck();
			}
		}

		@Override
		protected void onCancelled() {
			LogUtil.d("GetUrlTask-->onCancelled");
		}
	}

	private void startCheck() {
		String baseUrl = mBaseUrl;
		// Cuts off any query string, so base?x=1 becomes base before it is passed on.
		if (mBaseUrl != null && mBaseUrl.contains("?")) {
			baseUrl = mBaseUrl.substring(0,
					mBaseUrl.indexOf("?"));
		}
		String ip = DeviceUtil.getLocalIpAddress();
		AuxiliaryConstants.isCheckProxySpeed = false;
		if (baseUrl != null) {
			new AppUpgradeAuxiliaryer(baseUrl, mOemid, mAppid, mPkgName,
					mVersionCode, mHid, mUid, ip, mUpgradeVersionCheckCallBack)
					.checkVersion();
		}

	}
}
