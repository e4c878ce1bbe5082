/*
 * Builds an OEM error record for a reported error code and queues it for asynchronous reporting.
 * reportError looks up a cached record by a key made from the subsystem and the configured OEM
 * info and type. If none is cached, it builds a new record from the caller's code and message,
 * then fills in a session id, either the caller's or the next value from LogQueue. enqueueReport
 * posts a map with KEY "4" onto EventQueue.eventQueue, where ReportQueueConsumer reads it.
 * isSysWideCode checks a code's digits on its own.
 */
package com.cylalor.tv.common.error.oem;

import static com.cylalor.tv.common.error.container.BaseConfig.ERRORCODE;
import static com.cylalor.tv.common.error.container.BaseLog.LOG;

import com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo;
import com.cylalor.tv.common.error.report.EventQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class OemErrorReporter {
	
	private static AtomicLong reportDropCount = new AtomicLong(0);
	
	public static ErrorCodeOemPojo reportError(
			String errorCode, 
			String subSys,
			String sessionId, 
			String oemMessage, 
			String errorStack, 
			String version,
			String pageId, 
			String streamId) {
		// The cache key is built from subsystem, OEM info and OEM type only; errorCode is not part
		// of it.
		ErrorCodeOemPojo pojo = com.cylalor.tv.common.error.container.ErrorCodeCache
				.getOemErrorCode(buildOemKey(subSys, ERRORCODE.getOemInfo(),
						ERRORCODE.getOemType()));
		if (pojo == null) {// 系统中无错误码记录
			LOG.getLog().debug(
					"can't get errorMsg from error system!!!"
							+ "errorCode: " + errorCode);
			com.cylalor.tv.common.error.container.ErrorCodeCache
			.logAllOemErrorCodes();

			LOG.getLog().debug("report local message: " + oemMessage);
			pojo = new ErrorCodeOemPojo();
			pojo.setErrorCode(errorCode);
			pojo.setMessage(oemMessage);
			pojo.setOemInfo(ERRORCODE.getOemInfo());
			pojo.setOemType(ERRORCODE.getOemType());
		}
		if (sessionId != null && sessionId.length() > 0) {
			pojo.setSessionId(sessionId);
		} else {
			// A null or empty session id is replaced by the next value taken from LogQueue.
			pojo.setSessionId(com.cylalor.tv.common.error.report.LogQueue
					.pollLog());
		}
		enqueueReport(pojo, errorStack, version, pageId, streamId);
		return pojo;
	}

	/**
	 * Joins the parts with underscores, so "p", "1" and "s" give "p_1_s"; a null part is appended
	 * as "null".
	 */
	private static String buildOemKey(String subSys, String platform,
			String oemType) {
		StringBuffer sb = new StringBuffer(200);
		String oemKey = sb.append(platform).append("_").append(oemType)
				.append("_").append(subSys).toString();
		LOG.getLog().debug("oemKey: " + oemKey);
		return oemKey;
	}

	private static void enqueueReport(ErrorCodeOemPojo pojo, String errorStack,
			String version, String pageId, String streamId) {
		if (errorStack == null) {
			errorStack = "未接收到错误信息";
		}
		// Reporting happens only when isReport is 1; otherwise nothing is queued, but the record
		// is still returned.
		if (ERRORCODE.getIsReport() == 1) {
			Map<String, Object> infoMap = new HashMap<String, Object>();
			infoMap.put("KEY", "4");
			infoMap.put("POJO", pojo);
			infoMap.put("EXCEPTION", errorStack);
			// version, pageId and streamId are stored under OTHERERRORCODE, URL and SESSIONID, and
			// the consumer reads them back under those keys.
			infoMap.put("OTHERERRORCODE", version);
			infoMap.put("URL", pageId);
			infoMap.put("SESSIONID", streamId);
			// offer does not wait; a rejected map is only counted.
			boolean reportOffer = EventQueue.eventQueue.offer(infoMap);
			if (!reportOffer) {
				reportDropCount.incrementAndGet();
				// Once drops reach 20000, the warning logs the count and resets it to 0.
				if (reportDropCount.get() >= 20000L) {
					LOG.getLog().warn(
							"ReportMaker is full:"
									+ reportDropCount.getAndSet(0));
				}
			}
		}
	}
	
	/**
	 * 判断是否全系统的错误码
	 */
	public static boolean isSysWideCode(String currentErrCode) {
		// Null codes and codes whose length is neither 9 nor 10 count as system-wide; otherwise
		// the two characters after the first four (length 10) or first three (length 9) must be
		// "00", so "1234005678" is system-wide.
		boolean flag = true;
		if (currentErrCode != null) {
			if (currentErrCode.length() == 10) {
				if (!currentErrCode.substring(4, 6).equals("00"))
					flag = false;
			} else if (currentErrCode.length() == 9) {
				if (!currentErrCode.substring(3, 5).equals("00"))
					flag = false;
			}
		}
		return flag;
	}
	
}
