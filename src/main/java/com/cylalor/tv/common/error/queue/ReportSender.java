/*
 * Sends error reports. At start it replays a report saved in a log file, then starts
 * ErrorReporter's periodic task with the shared pendingReports list. After that it loops forever,
 * taking batches from batchQueue and appending their items to that list. oemService and reportBean
 * must be set before run is called.
 */
package com.cylalor.tv.common.error.queue;

import static com.cylalor.tv.common.error.container.BaseConfig.ERRORCODE;
import static com.cylalor.tv.common.error.container.BaseLog.LOG;

import android.text.TextUtils;

import com.cylalor.tv.common.error.b.JsonConverter;
import com.cylalor.tv.common.error.bean.ErrorReportBean;
import com.cylalor.tv.common.error.bean.ErrorReportData;
import com.cylalor.tv.common.error.bean.ErrorReportInfo;
import com.cylalor.tv.common.error.container.ReportQueue;
import com.cylalor.tv.common.error.report.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class ReportSender implements Runnable {

	private static AtomicLong sendCount = new AtomicLong(0);

	private JsonConverter oemService;

	private List<ErrorReportData> pendingReports = new ArrayList<ErrorReportData>();
	private ErrorReportBean reportBean;

	private void startReport() {
		// The path is built from ErrorReporter.logDir and the configured log file name.
		File file = new File(ErrorReporter.logDir + File.separator
				+ ERRORCODE.getLogFile());
		String fileStr = ErrorReporter.getInstance().readLog(file);
		ErrorReportInfo errorReportInfo = null;
		// With empty or unparsable content, nothing is replayed, and parse errors are only logged
		// at debug level.
		if (!TextUtils.isEmpty(fileStr)) {
			try {
				errorReportInfo = oemService.fromJson(fileStr,ErrorReportInfo.class);
			} catch (Exception e) {
				LOG.getLog().debug("OutQueue->startReport, e: " + e + "\ncontent: " + fileStr);
			}
		}
		int status = -1;
		if (errorReportInfo != null) {
			status = ErrorReporter.getInstance().doReport(errorReportInfo, oemService);
			boolean isDelete = false; // 删除已经成功发送的本地记录
			// The file is deleted only when doReport returns 0; otherwise it is kept for the next
			// start.
			if (status == 0) {
				isDelete = file.delete();
			}
			LOG.getLog().debug("OutQueue->startReport, isDelete: " + isDelete + ", status: " + status);
		}
	}
	
	public void setOemService(JsonConverter oemService) {
		this.oemService = oemService;
	}

	public void setReportBean(ErrorReportBean reportBean) {
		this.reportBean = reportBean;
	}

	@Override
	public void run() {
		startReport();
		// The timer task gets pendingReports itself, so the items this thread adds below are the
		// ones it sees.
		ErrorReporter.getInstance().startTimerTask(ERRORCODE.getReportPeriod(),
				pendingReports, reportBean, oemService);
		while (true) {
			List<ErrorReportData> resp;
			try {
				LOG.getLog().debug("OutQueue->run, before size: " + ReportQueue.batchQueue.size());
				resp = ReportQueue.batchQueue.take();
				LOG.getLog().debug("OutQueue->run, size: " + resp.size() + ", stamp: " + System.currentTimeMillis());
				for (int i = 0; i < resp.size(); i++) {
					LOG.getLog().debug("OutQueue->run, [" + i + "]---" + resp.get(i).toString());
					// Items with exactly this code are never added; all others are appended in
					// batch order.
					if (!"0101400001"
							.equals(resp.get(i).getCode())) {
						pendingReports.add(resp.get(i));
					}
				}
			} catch (Exception e) {
				// A failed take or append is logged, and the loop keeps running.
				LOG.getLog().error("OutQueue queueOut offer take", e);
			}
		}
	}
}
