/*
 * Sends device and app reports to a server: a one-time app report, then a live report repeated
 * every 30 minutes. startReport works on a worker thread, building a query URL from device fields
 * cached on the singleton and posting an XML body through ReportSender. startLiveReport then
 * stores the live URL, resolves a server address and posts message 1 to a main-looper handler,
 * which starts an IpFetchTask. reportRecords sends the live report and schedules message 1 again,
 * while pause and resume cancel it or reschedule it. reportRecords reuses liveReportUrl and the
 * resolver set by startLiveReport, so startReport is expected to run first.
 */
package com.mirono.statistics.terminal;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mirono.statistics.terminal.live.AddressResolver;
import com.mirono.statistics.terminal.live.IpFetchTask;
import com.mirono.statistics.terminal.live.ReportRecord;
import com.mirono.statistics.report.ReportBaseInfo;
import com.mirono.statistics.report.ReportInfo;
import com.mirono.statistics.report.ReportSender;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class TerminalInfoManager {
	private static TerminalInfoManager instance = new TerminalInfoManager();
	/**
	 * Runs on the main thread whatever thread posts to it. Message 1 starts an IP fetch only while
	 * live reporting is enabled, and clears reportScheduled because the delayed message has now
	 * fired.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				if (liveEnabled) {
					Log.e("MironoEpg2.0","TerminalinfoManager----START_GETIP------->");
					ipTask = new IpFetchTask();
					ipTask.setAddress(AddressResolver.format(serverIp));
					ipTask.execute();
					reportScheduled = false;
				}
				break;
			}
		}
	};

	public static TerminalInfoManager getInstance() {
		return instance;
	}

	private TerminalInfoManager() {

	}

	/**
	 * Falls back to the raw value if UTF-8 encoding is unavailable.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Masks each byte to 0..255 and writes two lowercase hex digits, so -1 becomes "ff" and 10
	 * becomes "0a"; a 16-byte MD5 result gives 32 characters.
	 */
	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * The device fields below are filled lazily on first use and then reused by every later
	 * report. sendTime is set once, which keeps the digest stable across reports.
	 */
	private String liveReportUrl = null;
	private String macAddress = null;
	private String versionCode = null;
	private String packageName = null;
	private String system = null;
	private String product = null;
	private String sendTime = null;
	private String chip = null;
	private String digest = null;
	private String serverIp = null;
	private AddressResolver resolver = null;
	private IpFetchTask ipTask = null;
	private long lastReportTime = 0;
	private boolean reportScheduled = false;
	private boolean liveEnabled = true;
	private boolean paused = false;

	/**
	 * Appends each parameter only when it is non-blank. With an empty baseUrl the result starts at
	 * "action=" with no "?". sendtime is always appended, so callers set sendTime first.
	 */
	private String buildUrl(String actionType, Context context, String baseUrl,
			String oemid, String appid, String appversion, String defaultPkg) {
		StringBuffer reportUrl = new StringBuffer();
		if (baseUrl == null || "".equals(baseUrl.trim())) {
		} else {
			reportUrl.append(baseUrl.trim() + "?");
		}

		reportUrl.append("action=" + actionType);
		reportUrl.append("&version=3.0");
		if (oemid == null || "".equals(oemid.trim())) {
		} else {
			reportUrl.append("&oemid=" + oemid.trim());
		}
		if (macAddress == null) {
			macAddress = DeviceUtils.getMacAddress();
		}
		if (macAddress == null || "".equals(macAddress.trim())) {
		} else {
			reportUrl.append("&mac=" + macAddress.trim());
		}
		// On a first call packageName is still null here, since it is filled further down. A blank
		// appid therefore adds no appid on that call but "-1" on later calls when oemid is
		// present.
		if (appid == null || "".equals(appid.trim())) {
			if (!TextUtils.isEmpty(oemid) && !TextUtils.isEmpty(packageName)) {
				reportUrl.append("&appid=" + "-1");
			}
		} else {
			reportUrl.append("&appid=" + appid.trim());
		}
		if (versionCode == null) {
			versionCode = DeviceUtils.getVersionCode(context);
		}
		if (versionCode == null || "".equals(versionCode)) {
		} else {
			reportUrl.append("&versioncode=" + versionCode.trim());
		}
		// Prefers the caller's default package over the context's package, and only the first
		// value is ever kept.
		if (packageName == null) {
			if (TextUtils.isEmpty(defaultPkg)) {
				packageName = DeviceUtils.getPackageName(context);
			} else {
				packageName = defaultPkg;
			}
		}
		if (packageName == null || "".equals(packageName.trim())) {
		} else {
			reportUrl.append("&packagename=" + packageName.trim());
		}
		if (appversion == null || "".equals(appversion.trim())) {
		} else {
			reportUrl.append("&appversion=" + appversion.trim());
		}
		if (system == null) {
			system = DeviceUtils.getSystem();
		}
		// Only system, chip and product are URL-encoded; chip is checked trimmed but appended
		// untrimmed.
		if (system == null || "".equals(system.trim())) {
		} else {
			reportUrl.append("&system=" + encode(system.trim()));
		}
		if (chip == null) {
			chip = DeviceUtils.getChip();
		}
		if (chip == null || "".equals(chip.trim())) {
		} else {
			reportUrl.append("&chip=" + encode(chip));
		}
		if (product == null) {
			product = DeviceUtils.getProduct();
		}
		if (product == null || "".equals(product.trim())) {
		} else {
			reportUrl.append("&product=" + encode(product.trim()));
		}
		reportUrl.append("&sendtime=" + sendTime);
		String url = reportUrl.toString();
		Log.e("MironoEpg2.0","TerminalinfoManager---ACTIONTYPE-->"+actionType+"----reportUrl------->"+url);
		return url;
	}

	/**
	 * Creates a new resolver each call and resolves on the calling worker thread before posting
	 * message 1.
	 */
	private void startLiveReport(final Context context, final String baseUrl, final AppInfo appInfo) {

		resolver = new AddressResolver();
		if (sendTime == null) {
			sendTime = String.valueOf(System.currentTimeMillis());
		}
		ReportBaseInfo baseInfo = appInfo.getBaseInfo();
		String oemid, appid, appversion;
		oemid = baseInfo.getOemId();
		appid = baseInfo.getAppId();
		appversion = baseInfo.getAppVersion();

		liveReportUrl = buildUrl("appinfoLive", context, baseUrl, oemid, appid,
				appversion, appInfo.getPackageName());
		resolver.resolve();
		serverIp = resolver.ip;
		handler.sendEmptyMessage(1);

	}

	public void startReport(final Context context, final String baseUrl,
			final AppInfo appInfo, final boolean supportLiveReport) {
		// Set before the thread starts, so handler and resume see the new value at once.
		liveEnabled = supportLiveReport;
		new Thread() {
			@Override
			public void run() {

				if (sendTime == null) {
					sendTime = String.valueOf(System.currentTimeMillis());
				}
				ReportBaseInfo baseInfo = appInfo.getBaseInfo();
				String oemid, appid, appversion;
				oemid = baseInfo.getOemId();
				appid = baseInfo.getAppId();
				appversion = baseInfo.getAppVersion();

				String urlAppReport = buildUrl("appinfoReport", context,
						baseUrl, oemid, appid, appversion, appInfo.getPackageName());

				// Computed once from mac plus sendTime; a null mac is concatenated as "null". On
				// failure digest stays empty and the next report retries.
				if (TextUtils.isEmpty(digest)) {
					try {
						MessageDigest messageDigest = MessageDigest
								.getInstance("MD5");
						byte[] digestByte = messageDigest
								.digest((macAddress + sendTime)
										.getBytes("UTF-8"));
						digest = toHex(digestByte);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				String deviceInfo = DeviceUtils.getDeviceInfo();
				String oemKey = DeviceUtils.getOemKey(context);
				// Builds "model:abi:detail"; the ABI part is empty when the property is missing.
				String chipInfo = DeviceUtils.getCpuModel() + ":"
						+ DeviceUtils.getSystemProperty("ro.product.cpu.abi", "") + ":"
						+ DeviceUtils.getCpuDetail();

				// 首次发送终端相关信息
				String xmlAppReport = XmlBuilder.buildAppReportXml(appInfo, digest, deviceInfo,
						oemKey, chipInfo);
				Log.e("MironoEpg2.0","TerminalinfoManager---------urlAppReport------->"+urlAppReport);
				Log.e("MironoEpg2.0","TerminalinfoManager---------xmlAppReport------->"+xmlAppReport);
				ReportInfo reportInfo = new ReportInfo();
				reportInfo.setUrl(urlAppReport);
				reportInfo.setData(xmlAppReport);
				ReportSender.getInstance().send(reportInfo);

				// 发送直播上报信息
				startLiveReport(context, baseUrl, appInfo);
			}
		}.start();

	}

	/**
	 * verinfo joins records as "version:system@product…" separated by ";". For example, version 12
	 * with system "a:b" and products x and y, plus version 13 with system "c", gives
	 * "12:ab@x@y;13:c". Colons are stripped from system because colon is the field separator.
	 */
	public void reportRecords(final List<ReportRecord> records) {
		new Thread() {
			@Override
			public void run() {
				Log.e("MironoEpg2.0","TerminalinfoManager----TimerTask------->START");
				StringBuffer verinfo = new StringBuffer();
				for (ReportRecord record : records) {
					verinfo.append(record.versionCode).append(":")
							.append(record.system.replaceAll(":", ""));
					if (record.product != null && record.product.size() != 0) {
						for (int i = 0; i < record.product.size(); i++) {
							verinfo.append("@").append(record.product.get(i));
						}
					}
					verinfo.append(";");
				}
				// Drops the trailing ";"; an empty list leaves an empty string.
				if (verinfo.length() >= 1) {
					verinfo.delete(verinfo.length() - 1, verinfo.length());
				}
				String pingInfo = null;
				if (TextUtils.isEmpty(macAddress)) {
					macAddress = DeviceUtils.getMacAddress();
				}
				// Re-resolves when no address was obtained earlier, using the resolver created in
				// startLiveReport.
				if (TextUtils.isEmpty(serverIp)) {
					resolver.resolve();
					serverIp = resolver.ip;
				}
				// pingInfo stays null unless both address and mac are known.
				if (!TextUtils.isEmpty(serverIp)
						&& !TextUtils.isEmpty(macAddress)) {
					pingInfo = serverIp + ":" + macAddress;
				}
				if (TextUtils.isEmpty(digest)) {
					try {
						MessageDigest messageDigest = MessageDigest
								.getInstance("MD5");
						byte[] digestByte = messageDigest
								.digest((macAddress + sendTime)
										.getBytes("UTF-8"));
						digest = toHex(digestByte);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				String xmlAppReport = XmlBuilder.buildLiveReportXml(digest, verinfo.toString(),
						pingInfo);

				ReportInfo reportInfo = new ReportInfo();
				reportInfo.setUrl(liveReportUrl);
				reportInfo.setData(xmlAppReport);
				ReportSender.getInstance().send(reportInfo);
				// Records the time and the pending flag so resume can compute the remaining delay.
				lastReportTime = System.currentTimeMillis();
				reportScheduled = true;
				// Schedules the next live cycle after 1,800,000 ms, which is 30 minutes.
				handler.sendEmptyMessageDelayed(1, 1800000);

			}
		}.start();
	}

	/**
	 * Removes every pending handler message, but leaves the flags and timestamps untouched.
	 */
	public void release() {
		if (ipTask != null) {
			ipTask.stop();
			if (ipTask.getStatus() != AsyncTask.Status.FINISHED) {
				ipTask.cancel(true);
			}
		}
		handler.removeCallbacksAndMessages(null);
		Log.e("MironoEpg2.0","TerminalinfoManager---release-->");
	}

	/**
	 * Cancels the running fetch and pending message 1; the cleared flag lets resume reschedule.
	 */
	public void pause() {
		Log.i("MironoReport", "TerminalinfoManager---->appLiveReport---->pause");
		paused = true;
		if (ipTask != null && liveEnabled) {
			ipTask.stop();
			if (ipTask.getStatus() != AsyncTask.Status.FINISHED) {
				ipTask.cancel(true);
			}
		}
		handler.removeMessages(1);
		reportScheduled = false;
	}

	public void resume() {
		Log.i("MironoReport",
				"TerminalinfoManager---->appLiveReport---->resume");
		// Acts only after a pause. If 30 minutes have passed since the last report, it fires at
		// once; otherwise it waits out the remainder. For example, a report 10 minutes ago gives a
		// 20-minute delay.
		if (liveEnabled && paused) {
			final long now = System.currentTimeMillis();
			if (now - lastReportTime >= 1800000) {
				handler.sendEmptyMessage(1);
			} else {
				if (!reportScheduled) {
					new Thread() {
						public void run() {
							handler.sendEmptyMessageDelayed(1, 1800000
									- (now - lastReportTime));
						}
					}.start();
				}
			}
			paused = false;
		}
	}

}
