/*
 * Static helpers that ErrorCodeManager uses to wire up reporting. They route library logging to a
 * supplied Logger, sync OEM error-code data in the background, start the threads that batch and
 * send queued reports, and schedule a daily OEM sync. The sender sits in a static field and is
 * reused across calls to startQueues.
 */
package com.cylalor.tv.common.error;

import com.cylalor.tv.common.error.b.JsonConverter;
import com.cylalor.tv.common.error.bean.ErrorReportBean;
import com.cylalor.tv.common.error.c.Logger;
import com.cylalor.tv.common.error.container.BaseConfig;
import com.cylalor.tv.common.error.container.BaseLog;
import com.cylalor.tv.common.error.container.ReportQueue;
import com.cylalor.tv.common.error.container.SySel;
import com.cylalor.tv.common.error.oem.OemDataSyncer;
import com.cylalor.tv.common.error.queue.ErrorReportBatcher;
import com.cylalor.tv.common.error.queue.ReportSender;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ErrorReporter {

	public static void setLogListener(Logger logger) {
		BaseLog.LOG.setLog(logger);
	}

	private static ReportSender outQueue = null;

	/**
	 * Picks a random time between 00:00 and 04:59 today with seconds zeroed, and moves it to
	 * tomorrow if it has already passed. For example, at 10:30 a draw of 03:15 is earlier than
	 * now, so the run is set for 03:15 tomorrow.
	 */
	private static Date nextRunTime() {
		Random rnd = new Random();
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, rnd.nextInt(5));
		now.set(Calendar.MINUTE, rnd.nextInt(60));
		now.set(Calendar.SECOND, 0);
		Date runTime = now.getTime();
		if (runTime.before(new Date())) {
			runTime = addDays(runTime, 1);
		}

		return runTime;
	}

	private static Date addDays(Date d, int days) {

		Calendar cal = Calendar.getInstance();

		cal.setTime(d);

		cal.add(Calendar.DATE, days);

		return cal.getTime();

	}

	public static void reportOemErrors(final JsonConverter se, final int sel) {
		final OemDataSyncer syncer = new OemDataSyncer();
		syncer.setOemService(se);
		// The queue is initialised on every call, even when no OEM sync is selected, and this
		// happens before startQueues starts any worker.
		ReportQueue.init();
		if(sel == SySel.ERROR_OEM.getSel() || sel == SySel.ERROR_ALL.getSel()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					syncer.syncAllOemData();
				}
			}).start();
		}
	}

	public static void startQueues(final JsonConverter se, ErrorReportBean errorReportBean) {
		// Flag in the shared config, set before the workers start.
		BaseConfig.ERRORCODE.setIsReport(1);
		ErrorReportBatcher runnable = new ErrorReportBatcher();
		Thread t = new Thread(runnable, "EnQueue");
		t.setDaemon(true);
		// The sender is created once and reconfigured with the current converter and bean on each
		// call; each call still starts a new thread running it.
		if (outQueue == null) {
			outQueue = new ReportSender();
		}
		outQueue.setOemService(se);
		outQueue.setReportBean(errorReportBean);
		Thread t2 = new Thread(outQueue, "OutQueue");
		t2.setDaemon(true);
		t.start();
		t2.start();
	}

	/**
	 * The first run is at the random early-morning time from nextRunTime, then every 86,400,000 ms
	 * (24 hours). The sync runs only for the OEM or ALL selection, and exceptions are logged so
	 * that a failure does not cancel the timer.
	 */
	public static Timer scheduleDailyReport(final JsonConverter se, final int sel) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				try {
					OemDataSyncer syncer = new OemDataSyncer();
					syncer.setOemService(se);
					if(sel == SySel.ERROR_OEM.getSel() || sel == SySel.ERROR_ALL.getSel()) {
						syncer.syncAllOemData();
					}
				} catch (Exception e) {
					BaseLog.LOG.getLog().error(null, e);
				}

			}
		}, nextRunTime(), 24 * 60 * 60 * 1000l);
		return timer;
	}

}
