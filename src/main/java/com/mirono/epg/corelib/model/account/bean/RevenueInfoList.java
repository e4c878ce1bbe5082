/*
 * Pairs a count string, defaulting to "", with a list of RevenueInfo entries that starts as null.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class RevenueInfoList {
	
	private String count="";
	/**
	 * Has no initializer, so it is null until setRevenueinfo is called; count is not derived from
	 * it.
	 */
	private List<RevenueInfo> revenueinfo;
	
	public String getCount() {
		return count;
	}
	public List<RevenueInfo> getRevenueinfo() {
		return revenueinfo;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setRevenueinfo(List<RevenueInfo> revenueinfo) {
		this.revenueinfo = revenueinfo;
	}

}
