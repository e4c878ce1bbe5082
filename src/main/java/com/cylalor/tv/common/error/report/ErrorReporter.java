/*
 * Posts batches of error records as JSON to the configured statistics URI and keeps failed batches
 * in a local log file. flushReports trims the list, stamps the bean with user id and agent
 * version, and posts it. Depending on the returned status it then stops, retries at once, or
 * schedules a later run through the one shared Timer. Any final status other than 0 writes the
 * batch to logDir, merged with the stored file when the batch is small. startTimerTask cancels the
 * previous timer and task first, so at most one scheduled ReportTask exists.
 */
package com.cylalor.tv.common.error.report;

import android.os.Environment;
import android.text.TextUtils;

import com.cylalor.tv.common.playauth.ProxyVersionManager;
import com.cylalor.tv.common.error.bean.ErrorReportBean;
import com.cylalor.tv.common.error.bean.ErrorReportData;
import com.cylalor.tv.common.error.bean.ErrorReportInfo;
import com.cylalor.tv.common.error.container.BaseConfig;
import com.cylalor.tv.common.error.container.BaseLog;
import com.cylalor.tv.common.error.a.HttpRequest;
import com.cylalor.tv.common.error.b.JsonConverter;
import com.cylalor.tv.common.error.pojo.ReportStatusPojo;
import com.cylalor.tv.common.vuser.VUserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ErrorReporter {
	/**
	 * Computed once at class load from the external storage root and the configured cache path.
	 */
	public static final String logDir = Environment.getExternalStorageDirectory() + File.separator +  BaseConfig.ERRORCODE.getCachePath() + File.separator + "error";
	private static ErrorReporter instance=new ErrorReporter();
	private Timer timer=null;
	private TimerTask timerTask=null;
	private ErrorReporter(){
		
	}
	public static ErrorReporter getInstance(){
		return instance;
	}
	/**
	 * Holds references to the caller's list and bean, not copies. flushReports clears that list
	 * after each run, so each period sends only records added since the previous run.
	 */
	class ReportTask extends TimerTask {
		private List<ErrorReportData> datas;
		private ErrorReportBean bean;
		private JsonConverter serializer;
		public ReportTask(List<ErrorReportData> datas,
				ErrorReportBean bean,JsonConverter serializer) {
			this.datas = datas;
			this.bean = bean;
			this.serializer=serializer;
		}

		@Override
		public void run() {
			flushReports(datas, bean, serializer);
		}
	}
	
	private void writeLog(File logFile,ErrorReportInfo errorReportInfo,JsonConverter serializer){
		FileWriter fileWriter = null;
		try {
            // FileWriter(File) truncates the file, so any merge with stored content must already
            // be in errorReportInfo before this write.
            fileWriter = new FileWriter(logFile);
            fileWriter.write(serializer.toJson(errorReportInfo));
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                	fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}
	/**
	 * Parses the stored JSON, appends the new records after the stored ones, and keeps only the
	 * newest listSize entries. The combined list goes into errorReportInfo's own bean, so user id
	 * and version come from the current report. Example: listSize 50, 40 stored and 20 new gives
	 * 60, so subList(10, 60) keeps the newest 50. Empty stored text leaves errorReportInfo
	 * unchanged.
	 */
	private void mergeLog(String localLog,ErrorReportInfo errorReportInfo,JsonConverter serializer){
		BaseLog.LOG.getLog().d("OutQueue->mergeLog, content: " + localLog);
		if(!TextUtils.isEmpty(localLog)){
			ErrorReportBean localBean = serializer.fromJson(localLog, ErrorReportInfo.class).getError();
			List<ErrorReportData> localDatas = localBean.getDatas();
			localDatas.addAll(errorReportInfo.getError().getDatas());
			BaseLog.LOG.getLog().d("OutQueue->mergeLog, size: " + localDatas.size());
			
			if(localDatas.size() > BaseConfig.ERRORCODE.getListSize()){
				localDatas = localDatas.subList(localDatas.size() - BaseConfig.ERRORCODE.getListSize(), localDatas.size());
			}
			BaseLog.LOG.getLog().d("OutQueue->mergeLog, size: " + localDatas.size());
			localBean = errorReportInfo.getError();
			localBean.setDatas(localDatas);
			errorReportInfo.setError(localBean);
			BaseLog.LOG.getLog().d("OutQueue->mergeLog, errorReportInfo: " + serializer.toJson(errorReportInfo));
		}
	}
	/**
	 * Returns the status parsed from the reply. A null or empty reply leaves the fresh
	 * ReportStatusPojo at 0, which flushReports treats like a successful send.
	 */
	public int doReport(ErrorReportInfo errorReportInfo,JsonConverter serializer){
		String content = new HttpRequest().postJson(BaseConfig.ERRORCODE.getStatisticsUri(),serializer.toJson(errorReportInfo));
		BaseLog.LOG.getLog().d("ReportUtil->doReport, content: " + content);
		ReportStatusPojo reportStatus = new ReportStatusPojo();
		if(content!=null && content.length()>0){
			reportStatus = serializer.fromJson(content, ReportStatusPojo.class);
		}
		BaseLog.LOG.getLog().d("ReportUtil->doReport, status: " + reportStatus.getStatus());
		return reportStatus.getStatus();
	}
	
	/**
	 * Joins lines without separators, which is enough for single-line JSON; returns "" when the
	 * file does not exist.
	 */
	public String readLog(File logFile){
		BaseLog.LOG.getLog().d("OutQueue->readLog, exists: " + logFile.exists());
		String localLog = "";
		if(logFile.exists()){
			StringBuffer sb = new StringBuffer();
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));
				String line = null;
				while((line = br.readLine()) != null){
					sb.append(line);
				}
				BaseLog.LOG.getLog().d("OutQueue->readLog, localLog: " + sb.toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(br!=null){
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// whatever was read before a failure is still returned
			localLog = sb.toString();
		}
		return localLog;
	}
	
	/**
	 * Delay and period are in seconds and converted to milliseconds here. The old timer is
	 * cancelled first, and a cancelled java.util.Timer cannot schedule again, so a fresh Timer and
	 * task are created each time.
	 */
	public void startTimerTask(int delaySeconds,List<ErrorReportData> datas,ErrorReportBean errorReportBean,JsonConverter serializer){
		BaseLog.LOG.getLog().d("OutQueue->startTimerTask, delay: " + delaySeconds);
		cancelTimerTask();
		if(timerTask == null){
			timerTask = new ReportTask(datas, errorReportBean,serializer);
		}
		if(timer==null){
			timer = new Timer();
		}
		timer.schedule(timerTask, delaySeconds*1000,BaseConfig.ERRORCODE.getReportPeriod()*1000);
	}
	 
	/**
	 * Does nothing when the list is empty.
	 */
	public void flushReports(List<ErrorReportData> datas,ErrorReportBean errorReportBean,JsonConverter serializer){
		BaseLog.LOG.getLog().d("OutQueue->run, before size: " + datas.size());
		if(datas.size()>0){
			// Trims the caller's own list from the front so the newest listSize records remain;
			// with listSize 50 and 70 records, indices 0 to 19 are removed.
			if(datas.size() > BaseConfig.ERRORCODE.getListSize()){
				datas.subList(0, datas.size() - BaseConfig.ERRORCODE.getListSize()).clear();
			}
			// Returns before the clear at the end, so the records remain for the next call.
			if(errorReportBean==null){
				BaseLog.LOG.getLog().d("OutQueue->ReportTimerTask->run, errorReportBean = null");
				return ;
			}

			errorReportBean.setUserid(VUserManager.getInstance().getUser().getUserid());
			errorReportBean.setAgentVersion(ProxyVersionManager.getInstance()
					.getProxyVersion());
			errorReportBean.setDatas(datas);
			BaseLog.LOG.getLog().d("OutQueue->ReportTimerTask->run, size: " + datas.size() +", errorReportBean: "+errorReportBean.toString());
			ErrorReportInfo errorReportInfo = new ErrorReportInfo();
			errorReportInfo.setError(errorReportBean);
			
			int result = doReport(errorReportInfo,serializer);
			BaseLog.LOG.getLog().a("OutQueue->doReport, status: " + result);
			context:
			switch(result){
			case 0:
			case -1:
					break;
			case -4:
					startTimerTask(600, datas, errorReportBean, serializer);
					break;
			default:
					int i = 0;
					// Trace: each pass sends again and stops on 0 or -1, then stops once i reaches
					// 3. Otherwise a -4 reschedules in 1800 seconds after the first retry or 10800
					// seconds after the second. Because the i >= 3 test comes first, a -4 on the
					// third retry is not rescheduled.
					while(true){
						i++;
						result = doReport(errorReportInfo,serializer);
						BaseLog.LOG.getLog().d("OutQueue->doReport, status: " + result + ", count: " + i);
						if(result == 0 || result == -1){
							break context;
						}
						if(i >= 3){
							break context;
						}
						if(result == -4){
							startTimerTask((i == 1 ? 1800 : 10800), datas, errorReportBean, serializer);
							break context;
						}
					}
			}
			// Every final status other than 0, including -1 and -4, leaves the batch on disk.
			if(result != 0){//写文件
				File localPath = new File(logDir);
				BaseLog.LOG.getLog().d("localPath: " + localPath.getAbsolutePath() + ", " + localPath.exists());
				if(!localPath.exists()){
					localPath.mkdirs();
				}
				File logFile = new File(localPath.getAbsolutePath(), BaseConfig.ERRORCODE.getLogFile());
				BaseLog.LOG.getLog().d("OutQueue->ReportTimerTask->run, logFile: " + logFile.getAbsolutePath());
				// Merging happens only below listSize; a full batch overwrites the stored file as
				// is.
				if(errorReportInfo.getError().getDatas().size() < BaseConfig.ERRORCODE.getListSize()){//合并
					String localLog = readLog(logFile);
					mergeLog(localLog, errorReportInfo,serializer);
				}
				writeLog(logFile, errorReportInfo,serializer);
			}
			// Clears the caller's list whatever the outcome, including the list just handed to a
			// newly scheduled ReportTask, which then sends only records added later.
			datas.clear();
			BaseLog.LOG.getLog().d("OutQueue->ReportTimerTask->run, size: " + datas.size());
		}
	
	}
	/**
	 * Safe to call when nothing is scheduled; both references are nulled so startTimerTask builds
	 * new ones.
	 */
	public void cancelTimerTask(){
		if(timerTask!=null){
			timerTask.cancel();
			timerTask=null;
		}
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

}
