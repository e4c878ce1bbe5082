/*
 * Builds tracking report URLs for ad media and passes each one to the shared ReportManager. A
 * caller gives either a MediaInfo, whose URL templates are sent one by one, or a single URL.
 * Template values come from the AdRegister's key-value entries, the current time and MD5-hashed
 * device MAC addresses. Without an AdRegister nothing is sent and an error is logged.
 */
package com.belsalio.sdk.core.report;

import android.content.Context;

import com.belsalio.sdk.core.log.Logger;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.DeviceInfo;
import com.mirono.statistics.report.ReportManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;

public class ReportSender {
	
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and never returns
	 * null.
	 */
	private static ReportSender instance = new ReportSender();
	
	private ReportSender(){
		
	}
	
	public static  ReportSender getInstance(){
		return instance;
	}
	
	// Fills the placeholders of the report URL template and hands it to the ReportManager
	private void sendReport(String url,String gtype,String occur_time,String spid,String endpos,String type,String hid,String oemid,String uid,String pid,String cid, String ip, String adpos){
		// Each replace swaps every occurrence of its placeholder, and placeholders absent from the
		// template stay as they are. A null value for any of them makes replace throw. MACs are
		// uppercased before hashing, so one address yields the same hash in any letter case.
		String reportUrl = url.replace("<BIGTYPE>", gtype).replace("<OCCURTIME>", occur_time).
					replace("<SESSIONID>", spid).replace("<UV>", endpos).replace("<TYPE>", type).
					replace("<HID>", hid).replace("<OEMID>", oemid).replace("<UID>", uid)
					.replace("<PID>", pid).replace("<CID>", cid).replace("<IP>", ip)
					.replace("<ADPOS>", adpos)
					.replace("<MAC>", DigestUtils.md5Hex(DeviceInfo.getInstance().getMac().toUpperCase()))
					.replace("<MAC1>", DigestUtils.md5Hex(DeviceInfo.getInstance().getMac1().toUpperCase()))
					.replace("<TS>", String.valueOf(System.nanoTime()));
		Logger.info("============================================================");
		Logger.debug("ReportManager , report() , reportUrl = " + reportUrl);
		Logger.info("============================================================");
		ReportManager.getInstance().report(reportUrl);
	}
	public void init(Context context) {
	    // Passes the context on to the ReportManager that sendReport later submits URLs to.
	    ReportManager.getInstance().init(context);
	}
	   
	// Sends every report url of the media
	public void report(MediaInfo mediaInfo,AdRegister adRegister,String endpos,String type,String adpos){
		// A null media or a null URL list sends nothing, and an empty list sends nothing either.
		if (mediaInfo == null || mediaInfo.getReportValues() == null) {
			return;
		}
		for (String url : mediaInfo.getReportValues()) {
			report(adRegister, url, endpos, type, adpos);
		}
	}

	public void report(AdRegister adRegister,String url,String endpos,String type,String adpos){
		// Both stamps use the 14-digit yyyyMMddHHmmss form but come from separate Date objects, so
		// they can differ if a second boundary falls between them.
		String occur_time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String spid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// Keys missing from the register leave these empty, and the empty string then replaces
		// their placeholders.
		String hid = "";
		String oemid = "";
		String uid = "";
		String pid = "";
		String cid = "";
		String ip = "";
		String gtype = "";
		if (adRegister != null) {
			gtype = adRegister.getGType(adpos);
			// Keys match case-sensitively, a repeated key keeps its last value, and other keys are
			// ignored.
			for(AdRegister.Report _report : adRegister.mReports){
				if(_report.key.equals("HID")){
					hid = _report.value;
				}
				if(_report.key.equals("OEMID")){
					oemid = _report.value;
				}
				if(_report.key.equals("UID")){
					uid = _report.value;
				}
				if(_report.key.equals("PID")){
					pid = _report.value;
				}
				if(_report.key.equals("CID")){
					cid = _report.value;
				}
				if(_report.key.equals("IP")){
					ip = _report.value;
				}
			}
			sendReport(url,gtype,occur_time,spid,endpos,type,hid,oemid,uid,pid,cid,ip,adpos);
		}else {
			// Without a register nothing is sent; only an error is logged.
			Logger.info("============================================================");
			Logger.error("adRegister为null,无法从注册接口获取数据替换key-value,无法完成汇报");
			Logger.info("============================================================");
		}
	}
}
