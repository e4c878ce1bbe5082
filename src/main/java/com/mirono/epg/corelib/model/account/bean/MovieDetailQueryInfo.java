/*
 * Pairs paging fields, with psize defaulting to the string 10, with a list of QueryInfo entries
 * whose five public string fields are read and written directly.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class MovieDetailQueryInfo extends BaseAccountBean {
	public String count = "";
	public String p = "";
	public String pcount = "";
	public String psize = "10";

	/**
	 * Null until setInfos is called.
	 */
	private List<QueryInfo> infos = null;

	public List<QueryInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<QueryInfo> infos) {
		this.infos = infos;
	}

	public static class QueryInfo {

		public String mid;
		public String msid;
		public String sid;
		public String mclassify;
		public String code;
	}
}
