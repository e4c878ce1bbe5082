/*
 * Holds process-wide static settings for the upgrade and feedback requests and builds their
 * request URLs. Each builder appends a fixed query to a base address. Most query values are
 * uppercase tokens such as OEMID or UID, written literally rather than taken from the fields of
 * this class, so whatever sends the request must replace them. Only the no-argument
 * getVersionCheckUrl inserts live values: the static Host in front and
 * VersionConstants.currentVersion at the end.
 */
package com.vo.yunsdk.sdk0.upgrade;

public class AuxiliaryConstants {
	/**
	 *
	 * 应用更新广播
	 */
	public static final String BROADCAST_APP_UPDATE = "com.mirono.android.client.AppUpdateBroadcastReceiver";
	
	/**
	 * 数据通信默认IP
	 */
	public static String Host = "";	
	
	//*** other parameters ***
	
	public static String packagename;  
	/**
	 * These static, mutable fields are shared by every caller in the process. Nothing in this
	 * class assigns them, so they stay null until set from outside.
	 */
	public static String mironoVersion;
	public static String oemId;  
	public static String uid;
	public static String hid;
	public static String appId;
	public static String localIp;
	public static String sn;
	public static String sendtime;
	public static String downLoadIp;
	public static String downLoadUrl;
	
	public static boolean isCheckProxySpeed = true;
	public static String apkCurrentVersion = "";
	public static int DLcount = 0;
	public static String checkVersionUrl;
	public static String checkVersionUrlReRequest;
	
	/*
	 * 自检弹窗：version
	 */
	public static String getVersionCheckUrl() {
		StringBuffer versionCheckUrl = new StringBuffer();
		
		// Host is read at call time and prepended unchanged, so it must hold the server address
		// before this is called. The upgradeModelVn value is the only real value in the query.
		versionCheckUrl.append(Host).append("/interface/appplatform_UpdateCheck_updateCheck.htm").append("?")
		.append("oemid=OEMID")
		.append("&packagename=PACKAGENAME")
		.append("&appId=APPID")
		.append("&version=VERSION")
		.append("&hid=HID")
		.append("&sn=SN")
		.append("&ip=IP")		
		.append("&uid=UID")
		.append("&upgradeModelVn=").append(VersionConstants.currentVersion)
		;
		
		return versionCheckUrl.toString();
	}
	
	/*
	 * 自检弹窗：version
	 */
	public static String getVersionCheckUrl(String versionCheckUrl) {
		StringBuffer checkVersionUrl = new StringBuffer();
		
		// A '?' is always appended, so the base passed in must not already carry a query. For
		// example, a base b yields b?appId=APPID&oemid=OEMID&... ending with the DEPENDPN and
		// DEPENDPV tokens for the dependent package.
		checkVersionUrl.append(versionCheckUrl).append("?")
		.append("appId=APPID&oemid=OEMID&packagename=PACKAGENAME&version=VERSION&dependpackagename=DEPENDPN&dependpackegeversion=DEPENDPV&uid=UID&hid=HID");
		
		return checkVersionUrl.toString();
	}
	
	/*
	 *  意见反馈版本请求
	 */
	public static String getFeedBackOptionsUrl(String feedBackOptionsUrl) {
		StringBuffer feedBackOptionsString = new StringBuffer();
		
		feedBackOptionsString.append(feedBackOptionsUrl).append("?")
		.append("operation=GetFeedBackType")
		.append("&oemid=OEMID")
		.append("&packagename=PACKAGENAME")
		.append("&version=VERSION")
		.append("&uid=UID")
		.append("&hid=HID")
		.append("&appId=APPID");
		
		return feedBackOptionsString.toString();
	}	
	
	/*
	 * 意见反馈提交
	 */
	public static String getAdviceFeedBackReportUrl(String adviceFeedBackReportUrl) {
		StringBuffer adviceFeedBackURL = new StringBuffer();
		
		// Differs from getFeedBackOptionsUrl only in the operation value and the extra OPTIONCODE
		// token.
		adviceFeedBackURL.append(adviceFeedBackReportUrl).append("?")
		.append("operation=SaveFeedBackInfo")
		.append("&oemid=OEMID")
		.append("&packagename=PACKAGENAME")
		.append("&version=VERSION")		
		.append("&uid=UID")
		.append("&hid=HID")
		.append("&optionCode=OPTIONCODE")
		.append("&appId=APPID");
		
		return adviceFeedBackURL.toString();
	}	
	
	/**
	 * 异常上报
	 * @param exceptionReportUrl
	 * @return
	 */
	public static String getExceptionReportUrl(String exceptionReportUrl) {
		StringBuffer exceptionReportStringBuffer = new StringBuffer();
		
		// Same token set as the feedback-options URL, with operation=SaveExceptionLog.
		exceptionReportStringBuffer.append(exceptionReportUrl).append("?")
		.append("operation=SaveExceptionLog")
		.append("&oemid=OEMID")
		.append("&packagename=PACKAGENAME")
		.append("&version=VERSION")		
		.append("&uid=UID")
		.append("&hid=HID")
		.append("&appId=APPID");
		
		return exceptionReportStringBuffer.toString();
	}
	
	/**
	 * 上报地址
	 * @param reportUrl
	 * @return
	 */
	public static String getReportUrl(String reportUrl) {
		StringBuffer reportStringBuffer = new StringBuffer();
		
		// Shortest query of the builders: it carries identity tokens only, with no VERSION token.
		reportStringBuffer.append(reportUrl).append("?")
		.append("oemid=OEMID")
		.append("&packagename=PACKAGENAME")
		.append("&uid=UID")
		.append("&hid=HID")
		.append("&appId=APPID");
		
		return reportStringBuffer.toString();
	}	
	
	/**
	 * 意见反馈-应用关于
	 * @param aboutUrl
	 * @return
	 */
	public static String getAboutUrl(String aboutUrl) {
		StringBuffer aboutStringBuffer = new StringBuffer();
		
		// getAboutUrl and getHelpUrl append the same query, so the base address passed in is the
		// only difference between their results.
		aboutStringBuffer.append(aboutUrl).append("?")
		.append("type=TYPE")
		.append("&oemid=OEMID")
		.append("&packagename=PACKAGENAME")
		.append("&version=VERSION")		
		.append("&uid=UID")
		.append("&hid=HID")
		.append("&appId=APPID");
		
		return aboutStringBuffer.toString();
	}
	
	/**
	 * 意见反馈-应用帮助
	 * @param helpUrl
	 * @return
	 */
	public static String getHelpUrl(String helpUrl) {
		StringBuffer helpStringBuffer = new StringBuffer();
		
		helpStringBuffer.append(helpUrl).append("?")
		.append("type=TYPE")
		.append("&oemid=OEMID")
		.append("&packagename=PACKAGENAME")
		.append("&version=VERSION")		
		.append("&uid=UID")
		.append("&hid=HID")
		.append("&appId=APPID");
		
		return helpStringBuffer.toString();
	}
}
