package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;
import java.util.List;

/**
 * Reply of the consume history query: the single-film orders.
 */
public class ConsumeHistoryInfo extends BaseInfo {
	private List<RevenueInfo> singleList;

	public void setSingleList(List<RevenueInfo> singleList) {
		this.singleList = singleList;
	}
}
