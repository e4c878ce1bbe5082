/*
 * Pulls OEM error-code records from a remote service and loads them into the error-code cache.
 * syncAllOemData reads the configured subsystem list and OEM JSON, and for each subsystem and each
 * OEM entry sends paged GET requests. Each page's data_content goes to OemPojoUpdater.applyPojos,
 * and the update id from the entry's first response is then stored under the entry's string form.
 * The JSON converter must be set through setOemService before syncing, and any exception ends the
 * remaining work and is only logged.
 */
package com.cylalor.tv.common.error.oem;

import static com.cylalor.tv.common.error.container.BaseConfig.ERRORCODE;
import static com.cylalor.tv.common.error.container.BaseLog.LOG;

import android.text.TextUtils;

import com.cylalor.tv.common.error.a.HttpRequest;
import com.cylalor.tv.common.error.a.HttpSender;
import com.cylalor.tv.common.error.b.JsonConverter;
import com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo;
import com.cylalor.tv.common.error.pojo.OemPojo;
import com.cylalor.tv.common.error.pojo.OemsPojo;
import com.cylalor.tv.common.error.transfer.ErrorCodeOemQuery;
import com.cylalor.tv.common.error.transfer.ErrorCodeOemReturn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OemDataSyncer {
	
	private JsonConverter oemService; 
	
	/**
	 * Splits on commas, so "a,b" gives [a, b]; null gives an empty list, and then no subsystem is
	 * synced.
	 */
	private List<String> splitSubSyses(String subs) {
		List<String> subSyses;
		if (subs != null) {
			subSyses = Arrays.asList(subs.split(","));
		} else {
			subSyses = new ArrayList<String>();
		}
		return subSyses;
	}
	
	private void saveUpdateId(String info, Long update_id) {
		OemPojoUpdater.persistUpdateId(info, update_id);
	}
	
	private void applyOemPojos(List<ErrorCodeOemPojo> errorCodeOemPojos) {
		OemPojoUpdater.applyPojos(errorCodeOemPojos);
	}
	
	public JsonConverter getOemService() {
		return oemService;
	}

	public void setOemService(JsonConverter oemService) {
		this.oemService = oemService;
	}

	public void syncAllOemData() {
		try {
			String oems = ERRORCODE.getOems();
			if (oems != null && oems.length() > 0) {

				List<String> subSyses = splitSubSyses(ERRORCODE.getSubSyses());
				HttpSender sender = new HttpRequest();
				LOG.getLog().info("count: " + subSyses.size());
				for (String sys : subSyses) {
					LOG.getLog().info("sys: " + sys);
					// One query object per subsystem; the fields set here stay in place for every
					// OEM entry of that subsystem, and later steps overwrite only oemInfo, oemType
					// and pageNo.
					ErrorCodeOemQuery params = new ErrorCodeOemQuery();
					params.setSystemId(sys);
					params.setPageSize(ERRORCODE.getPageSize());
					params.setPageNo(0);
					params.setStatusSelect(1);
					params.setOemInfo(ERRORCODE.getOems());
					LOG.getLog().info(ERRORCODE.getOems());
					// The OEM config is parsed again for each subsystem; if parsing yields null,
					// the call on the next line throws and the outer catch ends the whole sync.
					OemsPojo pojos = getOemService().fromJson(ERRORCODE.getOems(), OemsPojo.class);
					LOG.getLog().info("pojos: " + (pojos == null ? "null" : pojos.toString()));
					List<OemPojo> conPojos = pojos.getOemPojos();
					LOG.getLog().info("size: " + conPojos.size());
					for (OemPojo pojo : conPojos) {
						LOG.getLog().info("info: " + pojo.toString());
						String oemInfo = pojo.getOemInfo();
						params.setOemInfo(oemInfo);
						String oemType = pojo.getOemType();
						// An empty or non-numeric type falls back to 0, so "A1" becomes 0 while
						// "3" stays 3.
						if (TextUtils.isEmpty(oemType) || TextUtils.isDigitsOnly(oemType) == false) {
							oemType = "0";
						}
						int oemInt = Integer.parseInt(oemType);
						params.setOemType(oemInt);
						pojo.setSubSys(sys);
						LOG.getLog().info("param: " + params.toString());
						// The query object's string form is sent as the request parameters.
						String result = sender.sendGet(ERRORCODE.getCodeAllOemUri(), params.toString());
						LOG.getLog().info("content: " + result);
						ErrorCodeOemReturn jsonResult = getOemService().fromJson(result, ErrorCodeOemReturn.class);
						LOG.getLog().info("size: " + jsonResult.getData_content().size());
						applyOemPojos(jsonResult.getData_content());
						// The page count and update id are read from this first response only.
						int totalCount = jsonResult.getTotal_page();
						long updateId = jsonResult.getUpdate_id();
						LOG.getLog().info("total: " + totalCount);
						// Requests pages 1 through totalCount inclusive, so a totalCount of 3
						// sends pages 1, 2 and 3 after the first request.
						for (int i = 1; i <= totalCount; i++) {
							params.setPageNo(i);
							result = sender.sendGet(ERRORCODE.getCodeAllOemUri(), params.toString());
							jsonResult = getOemService().fromJson(result, ErrorCodeOemReturn.class);
							applyOemPojos(jsonResult.getData_content());
						}
						// The key is the entry's string form, taken after its subsystem was set on
						// it above.
						saveUpdateId(pojo.toString(), updateId);
					}
				}
			}
		} catch (Exception e) {
			// One failure anywhere skips every remaining subsystem and entry.
			LOG.getLog().error("SyAllErrorCodeOemData:", e);
		}
	}

}
