/*
 * Singleton holding SDK settings read as strings from the asset file volsdk.properties through
 * AssetConfig. Only the three getters that take a Context load the file, on first use. The other
 * getters return null until init has run or a setter has been called. init fills every field in
 * one pass, using defaults of "60" for the three time keys, "false" for isWrite_log, null for
 * testspeed_url and empty strings elsewhere. Setters overwrite fields directly, and any later
 * explicit init call overwrites them again.
 */
package com.vo.yunsdk.sdk0;

import android.content.Context;

import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.cylalor.tv.common.util.AssetConfig;

public class Config {

	/**
	 * The instance is created eagerly at class load, so GetInstance never returns null.
	 */
	private static Config instance = new Config();

	private String daemon_upgrade;

	private String detect_time;

	private String isWrite_log;

	private String log_report;

	private String log_time;

	private String p2p_exit_toogle;

	private String qc_errorcode_ip;

	private String qc_errorcode_port;

	private String qc_play_ip;

	private String qc_play_port;

	private String report_time;

	private String sdk_version;

	private String testspeed_url;

	private String upgrade_version;
	
	/**
	 * init sets this before reading the file. The Context getters therefore attempt loading at
	 * most once, even if the load stops partway.
	 */
	private boolean isInit = false;

	private Config() {

	}

	public static Config GetInstance() {
		return instance;
	}

	public String getDaemon_upgrade(Context context) {
		if (!isInit) {
			init(context);
		}
		return daemon_upgrade;
	}

	/**
	 * Before init this returns null, because only the Context getters trigger loading.
	 */
	public String getDetect_time() {
		return detect_time;
	}

	/**
	 * The comparison ignores case, so "TRUE" also counts as true. A null value before init gives
	 * false.
	 */
	public boolean getIsWrite_log() {
		return "true".equalsIgnoreCase(isWrite_log);
	}

	public String getLog_report(Context context) {
		if (!isInit) {
			init(context);
		}
		return log_report;
	}

	public String getLog_time() {
		return log_time;
	}

	public String getP2p_exit_toogle(Context context) {
		if (!isInit) {
			init(context);
		}
		return p2p_exit_toogle;
	}

	public String getQc_errorcode_ip() {
		return qc_errorcode_ip;
	}

	public String getQc_errorcode_port() {
		return qc_errorcode_port;
	}

	public String getQc_play_ip() {
		return qc_play_ip;
	}

	public String getQc_play_port() {
		return qc_play_port;
	}

	public String getReport_time() {
		return report_time;
	}

	public String getSdk_version() {
		return sdk_version;
	}

	public String getTestspeed_url() {
		return testspeed_url;
	}

	public String getUpgrade_version() {
		return upgrade_version;
	}

	public void init(Context mContext) {
		isInit = true;
		YunLogUtil.i("Config--->init");
		AssetConfig mPU = new AssetConfig(mContext, "volsdk.properties");
		// The file key is "exit_toogle", which differs from the field name.
		setP2p_exit_toogle(mPU.getProperty("exit_toogle", ""));
		setDaemon_upgrade(mPU.getProperty("daemon_upgrade", ""));
		setLog_report(mPU.getProperty("log_report", ""));
		setSdk_version(mPU.getProperty("sdk_version", ""));
		setIsWrite_log(mPU.getProperty("isWrite_log", "false"));
		YunLogUtil.i("Config--->SDKVersion::" + getSdk_version());
		setUpgrade_version(mPU.getProperty("upgrade_version", ""));
		// 设置默认值
		setQc_play_ip(mPU.getProperty("qc_play_ip", ""));
		setQc_play_port(mPU.getProperty("qc_play_port", ""));
		setQc_errorcode_ip(mPU.getProperty("qc_errorcode_ip", ""));
		setQc_errorcode_port(mPU.getProperty("qc_errorcode_port", ""));
		// The value stays a string, so callers must parse the default "60" themselves. log_time
		// and detect_time work the same way.
		setReport_time(mPU.getProperty("report_time", "60"));
		// Because the default is null, getTestspeed_url can return null even after init.
		setTestspeed_url(mPU.getProperty("testspeed_url", null));
		setLog_time(mPU.getProperty("log_time", "60"));
		setDetect_time(mPU.getProperty("detect_time", "60"));
	}

	public void setDaemon_upgrade(String daemon_upgrade) {
		this.daemon_upgrade = daemon_upgrade;
	}

	public void setDetect_time(String detect_time) {
		this.detect_time = detect_time;
	}

	public void setIsWrite_log(String isWrite_log) {
		this.isWrite_log = isWrite_log;
	}

	public void setLog_report(String log_report) {
		this.log_report = log_report;
	}

	public void setLog_time(String log_time) {
		this.log_time = log_time;
	}

	public void setP2p_exit_toogle(String p2p_exit_toogle) {
		this.p2p_exit_toogle = p2p_exit_toogle;
	}

	public void setQc_errorcode_ip(String qc_errorcode_ip) {
		this.qc_errorcode_ip = qc_errorcode_ip;
	}

	public void setQc_errorcode_port(String qc_errorcode_port) {
		this.qc_errorcode_port = qc_errorcode_port;
	}

	public void setQc_play_ip(String qc_play_ip) {
		this.qc_play_ip = qc_play_ip;
	}

	public void setQc_play_port(String qc_play_port) {
		this.qc_play_port = qc_play_port;
	}

	public void setReport_time(String report_time) {
		this.report_time = report_time;
	}

	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}

	public void setTestspeed_url(String testspeed_url) {
		this.testspeed_url = testspeed_url;
	}

	public void setUpgrade_version(String upgrade_version) {
		this.upgrade_version = upgrade_version;
	}
}
