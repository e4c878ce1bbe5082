package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;
import java.util.List;

/**
 * Reply of the consume list query: the records, their count and the response sequence number.
 */
public class ConsumeListInfo extends BaseInfo {
	private List<ConsumeInfo> consumeList;
	private String count;
	private String respsequenceno;

	public List<ConsumeInfo> getConsumeList() {
		return consumeList;
	}

	public void setConsumeList(List<ConsumeInfo> consumeList) {
		this.consumeList = consumeList;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setRespsequenceno(String respsequenceno) {
		this.respsequenceno = respsequenceno;
	}
}
