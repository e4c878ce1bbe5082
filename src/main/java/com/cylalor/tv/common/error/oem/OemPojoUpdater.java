/*
 * Applies downloaded OEM records to ErrorCodeCache and stores each sync's update id there under
 * the given info string.
 */
package com.cylalor.tv.common.error.oem;

import com.cylalor.tv.common.error.container.ErrorCodeCache;
import com.cylalor.tv.common.error.container.Status;
import com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo;

import java.util.List;

public class OemPojoUpdater {

	public static void persistUpdateId(String info, Long update_id) {
		ErrorCodeCache.putTimestamp(info, update_id);
	}

	public static void applyPojos(List<ErrorCodeOemPojo> pojos) {
		// Entries with a null error code are skipped; DELETE removes by key, UPDATE and ADD both
		// store the record under its key, and any other status is ignored.
		for (ErrorCodeOemPojo pojo : pojos) {
			if (pojo.getErrorCode() != null) {
				if (pojo.getStatus() == Status.DELETE.getState()) {
					ErrorCodeCache.removeOemErrorCode(pojo.getKey());
				} else if (pojo.getStatus() == Status.UPDATE.getState()) {
					ErrorCodeCache.putOemErrorCode(pojo.getKey(), pojo);
				} else if (pojo.getStatus() == Status.ADD.getState()) {
					ErrorCodeCache.putOemErrorCode(pojo.getKey(), pojo);
				}
			}
		}
	}
	
}
