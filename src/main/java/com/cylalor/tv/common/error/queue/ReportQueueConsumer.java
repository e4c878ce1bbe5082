/*
 * Consumes event maps from EventQueue.eventQueue and turns each into an ErrorReportData offered to
 * ReportQueue. run dispatches on the map's KEY: "1" and "2" carry an ErrorCodePojo, while "3" and
 * "4" carry an ErrorCodeOemPojo, each with either an Exception or a message string. Exceptions are
 * turned into stack-trace text. errorReport wraps the extension fields as JSON. When ReportQueue
 * rejects the item, errorReport offers a one-item list straight to batchQueue and counts the items
 * lost if that offer also fails.
 */
package com.cylalor.tv.common.error.queue;

import static com.cylalor.tv.common.error.container.BaseLog.LOG;

import android.text.TextUtils;

import com.cylalor.tv.common.error.b.FastJsonConverter;
import com.cylalor.tv.common.error.bean.ErrorExt;
import com.cylalor.tv.common.error.bean.ErrorReportData;
import com.cylalor.tv.common.error.container.ErrorLevel;
import com.cylalor.tv.common.error.container.ReportQueue;
import com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo;
import com.cylalor.tv.common.error.pojo.ErrorCodePojo;
import com.cylalor.tv.common.error.pojo.StatisticsErrorPojo;
import com.cylalor.tv.common.error.report.EventQueue;
import com.cylalor.tv.common.error.report.StackTraces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 监控队列是否满，队列满则丢弃该错误码。
 * 
 */
public class ReportQueueConsumer implements Runnable {

	/**
	 * Static, so it is shared by all instances; it counts items rejected by both ReportQueue and
	 * batchQueue.
	 */
	private static AtomicLong dropCount = new AtomicLong(0);
	
	/**
	 * batch is only ever created and appended to here, and is released after each offer. Each
	 * overflow offers a new list.
	 */
	private List<ErrorReportData> batch = null;
	
	/**
	 * Handles KEY "3"; only the stack trace is kept, with an empty otherErrorCode and no gateway
	 * URL or session id.
	 */
	private void reportException(ErrorCodeOemPojo errorCodePojo,
			Exception exception) {
		StatisticsErrorPojo statisticsErrorPojo = new StatisticsErrorPojo(
				errorCodePojo);
		statisticsErrorPojo.setErrorStack(StackTraces.stackTraceOf(exception));

		this.reportWithoutExt(statisticsErrorPojo, "");
	}
	
	private void reportOemMessage(ErrorCodeOemPojo errorCodePojo,
			String exception, String otherErrorCode, String gatewayUrl,
			String sessionId) {
		// A null message is replaced by fixed local text before reporting.
		if (exception == null) {
			exception = "未接收到错误信息";
		}
		StatisticsErrorPojo statisticsErrorPojo = new StatisticsErrorPojo(
				errorCodePojo);
		statisticsErrorPojo.setErrorStack(exception);

		// This KEY "4" path is the only one that passes extension values; they come from the map's
		// OTHERERRORCODE, URL and SESSIONID entries.
		this.errorReport(statisticsErrorPojo, otherErrorCode, gatewayUrl,
				sessionId);
	}

	private void reportPojoException(ErrorCodePojo erroCodePojo,
			Exception exception) {
		StatisticsErrorPojo statisticsErrorPojo = new StatisticsErrorPojo(
				erroCodePojo);
		statisticsErrorPojo.setErrorStack(StackTraces.stackTraceOf(exception));

		this.reportWithoutExt(statisticsErrorPojo, "");
	}

	private void reportPojoMessage(ErrorCodePojo errorCodePojo,
			String exception) {
		if (exception == null) {
			exception = "未接收到错误信息";
		}
		StatisticsErrorPojo statisticsErrorPojo = new StatisticsErrorPojo(
				errorCodePojo);
		statisticsErrorPojo.setErrorStack(exception);

		this.reportWithoutExt(statisticsErrorPojo, "");
	}

	/**
	 * 不带请求的接口和会话id的错误扩展信息
	 */
	private void reportWithoutExt(StatisticsErrorPojo statisticsErrorPojo,
			String otherErrorCode) {
		this.errorReport(statisticsErrorPojo, otherErrorCode, "", "");
	}

	private void errorReport(StatisticsErrorPojo statisticsErrorPojo,
			String otherErrorCode, String gatewayUrl, String sessionId) {
		// ext is the JSON form of the gateway URL, other error code and session id, built with a
		// new converter on each call.
		FastJsonConverter fastJsonConverter = new FastJsonConverter();
		ErrorExt errorExt = new ErrorExt(gatewayUrl, otherErrorCode, sessionId);
		String ext = fastJsonConverter.toJson(errorExt);
		LOG.getLog().debug("ReportQueue->errorReport, ext: " + ext);

		String msg = statisticsErrorPojo.getMessage();
		LOG.getLog().debug("ReportQueue->errorReport, message: " + msg);
		// An empty message is replaced by fixed fallback text, so every report carries some
		// message.
		if (TextUtils.isEmpty(msg)) {
			msg = "请把错误码,提供给工作人员。帮您解决。";
		}
		// The record's first field is the current time in milliseconds, as a string.
		ErrorReportData errorReportData = new ErrorReportData(System.currentTimeMillis() + "",
				statisticsErrorPojo.getErrorCode(), msg, ext);
		
		// 将错误码添加到队列里
		boolean offer2 = ReportQueue.offer(errorReportData);
		LOG.getLog().debug(
				"ReportQueue->errorReport, offer2: " + offer2 + ", list: "
						+ (batch == null ? "null" : (batch.size()))
						+ ", otherErrorCode: " + otherErrorCode); // 打印错误队列是否满
		if (!offer2) {// 队列如果满，批量存储ErrorCode。
			statisticsErrorPojo.setErrorLevel(ErrorLevel.FATAL.getLevel());
			if (batch == null) {
				batch = new ArrayList<ErrorReportData>();
			}
			batch.add(errorReportData);
			LOG.getLog().debug("ReportQueue->errorReport, size: " + batch.size());
			
			// This offer does not wait and goes straight to batchQueue, skipping
			// ErrorReportBatcher.
			boolean errorOffer = ReportQueue.batchQueue.offer(batch);
			LOG.getLog()
					.debug("ReportQueue->errorReport, errorOffer: "
							+ errorOffer);
			if (!errorOffer) {
				dropCount.addAndGet(batch.size());
				// 当队列丢弃条数达到2000条，写日志到LogCat
				if (dropCount.get() >= 2000L) {
					LOG.getLog()
							.warn("statisticsErrorPojo is full Lost report:"
									+ dropCount.getAndSet(0));
					dropCount.set(0);
				}
			}
			// Clearing the field keeps the list already offered from being appended to again.
			batch = null;
		}
	}

	@Override
	public void run() {
		while (true) {
			Map<String, Object> infoMap = null;
			try {
				infoMap = EventQueue.eventQueue.take();
				// A map without KEY throws here; keys other than "1" to "4" are ignored without
				// any log.
				String key = infoMap.get("KEY").toString();
				if (key.equals("1")) {// pojo+exception
						reportPojoException(
								(ErrorCodePojo) infoMap.get("POJO"),
								(Exception) infoMap.get("EXCEPTION"));
				} else if (key.equals("2")) {// pojo+string
						reportPojoMessage(
								(ErrorCodePojo) infoMap.get("POJO"),
								(String) infoMap.get("EXCEPTION"));
				} else if (key.equals("3")) {// Oem+exception
						reportException(
								(ErrorCodeOemPojo) infoMap.get("POJO"),
								(Exception) infoMap.get("EXCEPTION"));
				} else if (key.equals("4")) {// Oem+string+
						reportOemMessage((ErrorCodeOemPojo) infoMap
								.get("POJO"), (String) infoMap
								.get("EXCEPTION"), (String) infoMap
								.get("OTHERERRORCODE"), (String) infoMap
								.get("URL"), (String) infoMap
								.get("SESSIONID"));
				}
			} catch (Exception e) {
				// Every failure, including a wrong value type in the map, is logged, and the loop
				// continues with the next map.
				LOG.getLog().error("UUIDQueue", e);
			}
		}
	}
}
