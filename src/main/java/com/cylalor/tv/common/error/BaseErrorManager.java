/*
 * Turns an error code into an ErrorInfo for display and sends a matching error report, choosing
 * the route by whether startErrorReport succeeded. A subclass supplies server URLs, OEM identity,
 * queue size and report period through abstract getters. startErrorReport pushes these into the
 * shared BaseConfig.ERRORCODE and asks ErrorCodeManager to start the reporting service, whose
 * result becomes the started flag. Once started, buildErrorInfo hands the error to
 * OemErrorReporter and prefers the message it returns. Otherwise it falls back to the local
 * errorMessages table and flushes one report on a background thread. The static play session id is
 * attached to a single report and then cleared.
 */
package com.cylalor.tv.common.error;

import android.text.TextUtils;
import android.util.Log;

import com.cylalor.tv.common.error.bean.ErrorExt;
import com.cylalor.tv.common.error.bean.ErrorInfo;
import com.cylalor.tv.common.error.bean.ErrorReportBean;
import com.cylalor.tv.common.error.bean.ErrorReportData;
import com.cylalor.tv.common.error.b.FastJsonConverter;
import com.cylalor.tv.common.error.b.JsonConverter;
import com.cylalor.tv.common.error.c.Logger;
import com.cylalor.tv.common.error.container.BaseConfig;
import com.cylalor.tv.common.error.oem.OemErrorReporter;
import com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo;
import com.cylalor.tv.common.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错误上报管理器
 */
public abstract class BaseErrorManager {

	/**
	 * 调试时日志TAG
	 */
	private static String logTag = BaseErrorManager.class.getSimpleName();

	/**
	 * 播放sessionid
	 */
	private static String playSessionId = null; 

	/**
	 * playsessionid setter
	 */
	public static void setPlaySessionId(String sessionId){
		// Static, so the id is shared by every manager instance; buildErrorInfo clears it after
		// each call, so it must be set again before the next error that should carry it.
		playSessionId = sessionId;
	}

	/**
	 * 通过错误码,从错误码表中获取到错误信息
	 */
	protected Map<String, String> errorMessages = new HashMap<String, String>();

	/**
	 * 获取错误码信息
	 * @param code 错误码编号
	 * @param ext 扩展信息
	 * @param videoUrl 视频地址
	 * @return
	 */
	public ErrorInfo getErrorInfo(String code, String ext, String videoUrl){
		// Passes the business-line code value that buildErrorInfo treats like null, so a
		// successful OEM lookup leaves errorCodeOther empty.
		return buildErrorInfo(code, "0000000000", "", ext, videoUrl);
	}

	/**
	 * 错误码服务是否启动成功
	 */
	private boolean started = false;

	/**
	 * 创建错误信息
	 * @param code 错误码
	 * @param errorCodeOther 业务线错误码
	 * @param errorInfo 错误信息
	 * @param ext 扩展信息
	 * @param videoUrl 视频地址
	 * @return
	 */
	public ErrorInfo buildErrorInfo(String code, String errorCodeOther, String errorInfo, String ext, String videoUrl){
		// Returns null whenever no non-empty message is found, even though an ErrorInfo is built
		// and a report is sent. For example, with started false and the code absent from
		// errorMessages, message stays null, the report carries the fallback text, and the caller
		// gets null.
		ErrorInfo error = null;
		String message = null;
		ErrorCodeOemPojo queryByApk = null;
		// Nulls become empty strings, so the OEM report and the ErrorExt JSON never receive null
		// extension, URL or session values.
		ext = ext == null ? "" : ext;
		videoUrl = videoUrl == null ? "" : videoUrl;
		playSessionId = playSessionId == null ? "" : playSessionId;
		if (started) {
			error = new ErrorInfo();
			// When isSysWideCode accepts the business-line code, the main code is passed in both
			// code positions, so that report is keyed only by the main code.
			if(OemErrorReporter.isSysWideCode(errorCodeOther)) {
				queryByApk = OemErrorReporter.reportError(code, code, null, errorMessages.get(code), null, ext, videoUrl, playSessionId);
			}else{
				queryByApk = OemErrorReporter.reportError(code, errorCodeOther, null, errorMessages.get(code), null, ext, videoUrl, playSessionId);
			}
			if (queryByApk != null){
				error.setErrorCode(queryByApk.getErrorCode());
				Log.e(logTag, "BaseErrorManager->getErrorMsg, queryByApk.getMessage: " + queryByApk.getMessage() +", queryByApk.getErrorCode: " + queryByApk.getErrorCode() + ", errorCodeOther: " + errorCodeOther+",url: "+videoUrl+", sessionid: "+ playSessionId);
				// The OEM message wins when it is non-empty; otherwise the local table entry is
				// used, which may still be null.
				message = TextUtils.isEmpty(queryByApk.getMessage()) ? errorMessages.get(code) : queryByApk.getMessage();
				//判断是否带有业务线错误码
				if(errorCodeOther == null || "0000000000".equals(errorCodeOther)){
					error.setErrorCode(queryByApk.getErrorCode());
					error.setErrorInfoMessage(message);
					error.setErrorCodeOther("");
				}else{
					error.setErrorCode(queryByApk.getErrorCode());
					error.setErrorInfoMessage(message);
					error.setErrorCodeOther(errorCodeOther);

				}
				Log.e(logTag,"BaseErrorManager----->net_data_message:"+message+",net_data_code:"+queryByApk.getErrorCode());
			}else{
				// With no OEM result, the raw code and the local message are used.
				error.setErrorCode(code);
				message = errorMessages.get(code);
				error.setErrorInfoMessage(message);
			}
			error.setQq(qq);
			Log.e(logTag,"BaseErrorManager----->local_data_message:"+errorMessages.get(code)+",net_data_code:"+code);
			Log.e(logTag, "BaseErrorManager----->ErrorInfoMessage:" + error.getErrorInfoMessage());
			// Clearing after use keeps one playback's session id off later errors.
			playSessionId = null;
			// Empty strings become null, so the final check returns null for them too.
			message = TextUtils.isEmpty(message) ? null : message;
		} else {
			error = new ErrorInfo();
			error.setErrorCode(code);
			error.setErrorInfoMessage(errorMessages.get(code));
			error.setQq(qq);
			Log.e(logTag,"BaseErrorManager----->local_data_message:"+errorMessages.get(code)+",net_data_code:"+code);
			// Builds a single report record stamped with the current time in milliseconds, whose
			// ext JSON holds the URL, the extension and the session id.
			JsonConverter jsonConverter = new FastJsonConverter();
			List<ErrorReportData> datas = new ArrayList<ErrorReportData>();
			message = errorMessages.get(code);
			Log.d(logTag, "BaseErrorManager----->local----->message: " + message);
			String extJson = jsonConverter.toJson(new ErrorExt(videoUrl, ext, playSessionId));
			Log.d(logTag, "BaseErrorManager----->local----->ext: " + extJson);
			// When the table has no message, the record is sent with a fixed fallback text, but
			// message itself stays null for the return check.
			datas.add(new ErrorReportData("" + System.currentTimeMillis(), code, TextUtils.isEmpty(message) ? "初始化SDK出错!" : message, extJson));
			Log.d(logTag, "BaseErrorManager----->local----->" + (errorReportBean == null ? "= null" 
					: (errorReportBean.getAppid()+" "+errorReportBean.getAppversion()+" "+errorReportBean.getHid()+" "+errorReportBean.getUid()+" "+errorReportBean.getOemid()+" "+errorReportBean.getUserid())));
			// The records are attached to the bean only when a bean was set; the flush call
			// receives both the list and the bean.
			if (errorReportBean != null) errorReportBean.setDatas(datas);
			final List<ErrorReportData> fDatas = datas;
			Log.e(logTag, "BaseErrorManager----->local----->start report, logFile: " + BaseConfig.ERRORCODE.getLogFile());
			// The flush runs off the caller's thread and first rewrites the read timeout, list
			// size, period and statistics URI in the shared BaseConfig, so these values change for
			// the whole reporting service.
			new Thread()
			{
				@Override
				public void run()
				{
					BaseConfig.ERRORCODE.setReadTimeout(10000);
					maxCount = getMaxCount();
					BaseConfig.ERRORCODE.setListSize(maxCount);
					BaseConfig.ERRORCODE.setReportPeriod(1);
					BaseConfig.ERRORCODE.setStatisticsUri("http://errorcollect.example:8090/error-code.do");
					ErrorReporter.setLogListener(logger);
					com.cylalor.tv.common.error.report.ErrorReporter.getInstance().flushReports(fDatas, errorReportBean, new FastJsonConverter());
				}
			}.start();

			Log.d(logTag, "BaseErrorManager----->local----->end report, playSessionId: " + playSessionId);
			// The session id is already captured in extJson, so clearing it here does not affect
			// the pending report.
			playSessionId = null;
			message = TextUtils.isEmpty(message) ? null : message;
		}		
		return message == null ? null : error;
	}
	/**
	 * 获取错误处理库服务器URL地址
	 * @return
	 */
	public abstract String getBaseUrl();

	/**
	 * Set either directly or by startErrorReport, and it may be null; the local path checks for
	 * that before attaching records.
	 */
	private ErrorReportBean errorReportBean;
	private int maxCount;
	private int reportPeriod;
	/**
	 * 上报错误时所用到的信息
	 * @param errorReportBean
	 */
	public void setErrorReportBean(ErrorReportBean errorReportBean) {
		this.errorReportBean = errorReportBean;
	}

	/**
	 * Defaults that startErrorReport keeps when the caller passes empty values; qq is copied into
	 * every ErrorInfo.
	 */
	private String qq = "123456789";
	private String reportUrlDefault = "http://wechat.example/r/placeholder";
	/**
	 * Configures the shared BaseConfig from the subclass getters, then starts the reporting
	 * service and stores the result in started. The bean must be non-null because its toString is
	 * logged first. The OEM list is sent as a one-element JSON array built from getOemInfo with
	 * type 0, and the call asks for startup reporting but not periodic reporting.
	 */
	public boolean startErrorReport(ErrorReportBean errorReportBean, String qq, String reportUrl, String logFileName) {
		Log.d(logTag, "BaseErrorManager------->errorReportBean---------->" + errorReportBean.toString() + ", logFileName: " + logFileName);
		this.errorReportBean = errorReportBean;
		if (!TextUtils.isEmpty(qq)) this.qq = qq;
		if (!TextUtils.isEmpty(reportUrl)) this.reportUrlDefault = reportUrl;

		BaseConfig.ERRORCODE.setReadTimeout(10000);
		maxCount = getMaxCount();
		reportPeriod = getReportPeriod();
		BaseConfig.ERRORCODE.setListSize(maxCount);
		BaseConfig.ERRORCODE.setReportPeriod(reportPeriod);
		BaseConfig.ERRORCODE.setLogFile(logFileName);
		Log.d(logTag, "BaseErrorManager------->maxCount---------->" + maxCount + ", period: " + reportPeriod);
		String baseUri = getBaseUrl();
		Log.d(logTag, "BaseErrorManager------->baseUrl---------->" + baseUri);
		String statisticsUri = getReportUrl();
		Log.d(logTag, "BaseErrorManager------->reportUrl---------->" + statisticsUri);
		started = ErrorCodeManager.getInstance().startReporting(baseUri, statisticsUri, "[{\"oemInfo\":\"" + getOemInfo() + "\",\"oemType\":\"0\"}]", getOemType(),
				logger, null, 0, true, false, errorReportBean);
		AppLog.debug("BaseErrorManager----->StartService---->"+started);
		return started;
	}
	/**
	 * 获取oeminfo
	 * @return
	 */
	public abstract String getOemInfo();

	/**
	 * 获取oemType
	 * @return
	 */
	public abstract String getOemType();

	/**
	 * 获取输入参数errobean
	 * @return
	 */
	public ErrorReportBean getErrorReportBean() {
		return errorReportBean;
	}

	/**
	 * 获取错误上报链接
	 * @return
	 */
	public abstract String getReportUrl();

	/**
	 *  获取日志队列长度
	 * @return
	 */
	public abstract int getMaxCount();

	/**
	 * 获取计划上报时间间隔
	 * @return
	 */
	public abstract int getReportPeriod();

	/**
	 * 调试时日志打印实例
	 */
	private Logger logger = new Logger() {

			@Override
			public void debug(String msg) {
				Log.d(logTag, "BaseErrorManager------->debug---------->msg: " + msg);
			}

			// Logged at debug priority like every other level here; the throwable's message is
			// appended, so t must not be null.
			@Override
			public void error(String msg, Throwable t){
				Log.d(logTag, "BaseErrorManager------->error---------->msg: " + msg + ", " + t.getMessage());
			}

			@Override
			public void fatal(String msg) {
				Log.d(logTag, "BaseErrorManager------->fatal---------->msg: " + msg);
			}

			@Override
			public void info(String msg) {
				Log.d(logTag, "BaseErrorManager------->info---------->msg: " + msg);
			}

			@Override
			public void warn(String msg) {
				Log.d(logTag, "BaseErrorManager------->warn---------->msg: " + msg);
			}
		};
}
