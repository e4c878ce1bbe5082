/*
 * Carries paging counters as public strings and a list of QueryInfo records, each holding aid,
 * fee, costfee and code. The toString methods render the whole object, including each record, as
 * text.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class MovieListQueryInfo extends BaseAccountBean {
    public String count = "";  //系列剧集个数
    public String p = "";  //当前页
    public String pcount = "";  //总页数
    public String psize = "10";  //每页条数
    private List<QueryInfo> infos = null;

    /**
     * QueryInfo is a non-static inner class, so creating one needs an enclosing MovieListQueryInfo
     * instance.
     */
    public class QueryInfo {
        public String aid;
        public String fee;
        public String costfee;
        public String code;

        @Override
        public String toString() {
            return "QueryInfo{" +
                    "aid='" + aid + '\'' +
                    ", fee='" + fee + '\'' +
                    ", costfee='" + costfee + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }
    }

	public List<QueryInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<QueryInfo> infos) {
		this.infos = infos;
	}

	@Override
	public String toString() {
		// infos is printed through List.toString, which calls QueryInfo.toString for each element.
		// A null list prints as infos=null, and an unset aid inside a record prints as aid='null'.
		return "MovieListQueryInfo{" +
				"count='" + count + '\'' +
				", p='" + p + '\'' +
				", pcount='" + pcount + '\'' +
				", psize='" + psize + '\'' +
				", infos=" + infos +
				'}';
	}
}
