/*
 * Singleton that starts the error-code reporting service. It writes the server and statistics URIs
 * and the OEM settings into the shared BaseConfig.ERRORCODE, then launches the background workers.
 * startReporting starts the UUID producer and initialises the report queue through
 * reportOemErrors; when startup reporting is requested, it also starts the consumer, batcher and
 * sender threads. Any exception during start-up goes to the logger, and the method then returns
 * false.
 */
package com.cylalor.tv.common.error;

import com.cylalor.tv.common.error.b.FastJsonConverter;
import com.cylalor.tv.common.error.b.JsonConverter;
import com.cylalor.tv.common.error.bean.ErrorReportBean;
import com.cylalor.tv.common.error.c.Logger;
import com.cylalor.tv.common.error.container.BaseConfig;
import com.cylalor.tv.common.error.container.SySel;
import com.cylalor.tv.common.error.queue.ReportQueueConsumer;
import com.cylalor.tv.common.error.queue.UuidProducer;
import com.cylalor.tv.common.error.pojo.OemPojo;
import com.cylalor.tv.common.error.pojo.OemsPojo;

import java.util.Timer;

public class ErrorCodeManager {
	// 单例对象
	private static ErrorCodeManager instance = null;

	private Timer reportTimer = null;

	private ErrorCodeManager() {

	}

	/**
	 * 获得单例对象
	 */
	public static synchronized ErrorCodeManager getInstance() {
		// Lazy creation inside a synchronized method keeps the instance single across threads.
		if (instance == null) {
			instance = new ErrorCodeManager();
		}
		return instance;
	}


	public boolean startReporting(String baseUri, String statisticsUri,
			String oems, String subSyses, Logger logger,
			JsonConverter jsonConverter, int sel, boolean isRegStartupRep, boolean isRegPeriodRep, ErrorReportBean errorReportBean) {

		try {
			BaseConfig.ERRORCODE.setOems(oems);
			BaseConfig.ERRORCODE.setSubSyses(subSyses);
			// A null base URI falls back to a built-in host; each endpoint is the base plus a
			// fixed relative path, so a base "x/" gives "x/api/errorcode/all" and the base needs
			// its trailing slash.
			if(baseUri == null) {
				baseUri = "http://ecmc.example/gene_ecode/";
			}
			BaseConfig.ERRORCODE.setCodeAllOemUri(baseUri
					+ "api/errorcodeoem/all");
			BaseConfig.ERRORCODE.setCodeAllOemApkUri(baseUri
					+ "api/errorcodeoemapk/all");
			BaseConfig.ERRORCODE.setCodeAllUri(baseUri
					+ "api/errorcode/all");
			BaseConfig.ERRORCODE.setCodeUpdateOemUri(baseUri
					+ "api/errorcodeoem/inc");
			BaseConfig.ERRORCODE.setCodeUpdateUri(baseUri
					+ "api/errorcode/inc");
			if(statisticsUri == null) {
				statisticsUri = "http://errorcollect.example:8090/error-code.do";
			}
			BaseConfig.ERRORCODE.setStatisticsUri(statisticsUri);
			ErrorReporter.setLogListener(logger);

			Thread t = new Thread(new UuidProducer(), "UUIDQueue");
			t.setDaemon(true);
			t.start();

			if (jsonConverter == null) {
				jsonConverter = new FastJsonConverter();
			}
			ErrorReporter.reportOemErrors(jsonConverter, sel);

			// The OEM JSON is parsed back from the config; for the APK, ALL or OEM selections the
			// first entry supplies the OEM info and type, so the list must not be empty then.
			OemsPojo oemsPojo = jsonConverter.fromJson(
					BaseConfig.ERRORCODE.getOems(), OemsPojo.class);
			if (sel == SySel.ERROR_APK.getSel()
					|| sel == SySel.ERROR_ALL.getSel()
					|| sel == SySel.ERROR_OEM.getSel()) {
				OemPojo oemPojo = oemsPojo.getOemPojos().get(0);
				BaseConfig.ERRORCODE.setOemInfo(oemPojo.getOemInfo());
				BaseConfig.ERRORCODE.setOemType(oemPojo.getOemType());
			}

			// 注册定期上报任务
			if(isRegPeriodRep) {
				// Kept in the singleton field so the timer stays referenced.
				reportTimer = ErrorReporter.scheduleDailyReport(jsonConverter, sel);
			}

			// 注册启动上报任务
			if(isRegStartupRep) {
				// The consumer thread starts before startQueues launches the batcher and sender.
				ReportQueueConsumer runnable = new ReportQueueConsumer();
				Thread t1 = new Thread(runnable, "ReportQueue");
				t1.setDaemon(true);
				t1.start();
				ErrorReporter.startQueues(jsonConverter, errorReportBean);
			}

			return true;
		} catch (Exception ex) {
			logger.error(null, ex);
		}
		return false;
	}
}
