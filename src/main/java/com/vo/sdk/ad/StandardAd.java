/*
 * Standard variant with a start-up ad: it starts the auth process, then registers the app with the
 * ad SDK and asks that SDK to update the start ad. initApp should come before either init entry,
 * because it hands AuthManager its auth settings and, through BaseOem, gives the ad SDK and
 * LocalManager their context. The asynchronous and synchronous init entries both run the same
 * doInit, one on a new thread and one on the caller's thread. release tears down the ad, report
 * and auth services on a background thread.
 */
package com.vo.sdk.ad;

import android.content.Context;

import com.cylalor.tv.common.ap.AuthManager;
import com.cylalor.tv.common.utils.LocalManager;
import com.cylalor.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.vo.sdk.Config;
import com.vo.sdk.VPlay;
import com.vo.sdk.base.BaseOem;
import com.mirono.epg.corelib.model.account.bean.GetOrderResult;
import com.mirono.statistics.report.ReportManager;

public class StandardAd extends BaseOem
{

	@Override
	public void initApp(Context context)
	{
		LogUtil.d("StandardAd--->initApp");
		// AuthManager receives a fresh ConfigAuth before super.initApp runs, so auth is configured
		// ahead of the report and ad SDKs.
		AuthManager.GetInstance().init(getAuth(), context, true);
		super.initApp(context);
	}

	@Override
	public void initSDKInfo(final Context context,
			final VPlay.SDKListener sdkListener, final String APK_VERSION, final String SDK_VERSION)
	{
		LogUtil.d("StandardAd--->initSDKInfo");
		// Returns at once; the listener is invoked later from this new thread, not from the
		// caller's thread.
		new Thread()
		{
			public void run()
			{
				doInit(context, sdkListener, APK_VERSION,SDK_VERSION);
			}
		}.start();

	}

	@Override
	public boolean initSDKInfoSync(final Context context,
			final VPlay.SDKListener sdkListener, final String APK_VERSION, final String SDK_VERSION)
	{
		LogUtil.d("StandardAd--->initSDKInfoSync");
		return doInit(context, sdkListener, APK_VERSION,SDK_VERSION);
	}

	/**
	 * Returns true only when the auth process started and ad registration succeeded; a non-null
	 * listener receives that same result exactly once on either path.
	 */
	private boolean doInit(Context context, final VPlay.SDKListener sdkListener,
			final String APK_VERSION, final String SDK_VERSION)
	{
		boolean b_ad = false;
		String versionCodeInShare = LocalManager.GetInstance().getLocal(
				"SDK_VERSION", "");
		LogUtil.d("versionCodeInShare--->" + versionCodeInShare
				+ "----SDK_VERSION--->" + SDK_VERSION);

		// Cleanup runs only when the stored version differs from the running one, ignoring case,
		// so it happens once per version change. A null SDK_VERSION never matches, so it cleans up
		// on every call.
		if (!versionCodeInShare.equalsIgnoreCase(SDK_VERSION))
		{
			// try to clear older data
			// delete running processes
			AuthManager.GetInstance().exitAuth();
			// delete auth files
			AuthManager.GetInstance().deleteAuthFiles();
			LocalManager.GetInstance().saveLocal("SDK_VERSION", SDK_VERSION);
		}
		boolean b = AuthManager.GetInstance().startAuth();
		if (!b)
		{
			if (sdkListener != null)
			{
				LogUtil.d("StandardAd--->initSDKInfo-->startauth-->return false-->");
				sdkListener.onInitCompleted(false);
			}
		} else
		{
			// register ad
			VAdSDK.getInstance().setAuthPort(
					AuthManager.GetInstance().getAuthPort());

			// The auth port must be handed to the ad SDK before register; the apkid comes from
			// Config and is null if Config.init has not run.
			b_ad = VAdSDK.getInstance()
					.register(Config.GetInstance().getApkid());
			if (sdkListener != null)
			{
				LogUtil.d("StandardAd--->initSDKInfo-->register ad-->return -->"
						+ b_ad);
				sdkListener.onInitCompleted(b_ad);
			}
			if (b_ad)
			{
				// start ad
				VAdSDK.getInstance().updateApkStartAd(context);
			}
		}
		return b_ad;
	}

	@Override
	public void release(final VPlay.SDKListener sdkListener)
	{
		// onReleaseCompleted fires only after all three release calls have returned, and it fires
		// on the background thread.
		new Thread()
		{
			public void run()
			{
				VAdSDK.getInstance().release();
				ReportManager.getInstance().release();
				AuthManager.GetInstance().exitAuth();
				if (sdkListener != null)
				{
					sdkListener.onReleaseCompleted();
				}
			}
		}.start();
	}

	@Override
	public GetOrderResult createFilmOrderNo(String price, String aid,
			String msid, String mid, String mclassify, String sid,
			String title, String pid, String ptype, String cpid)
	{
		return null;
	}

	@Override
	public GetOrderResult createPorductOrderNo(String price, String pid,
			String ptype)
	{
		return null;
	}
}
