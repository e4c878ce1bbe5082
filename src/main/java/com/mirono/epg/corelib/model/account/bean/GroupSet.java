/*
 * Groups GroupProduct entries with a count and a time, all strings, on top of BaseAccountInfo;
 * ProductSetInfoParser fills the count from the groupcount attribute.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class GroupSet extends BaseAccountInfo {

	private String count = "";
	private String time = "";
	/**
	 * Starts null, unlike the string fields, so readers must check it before iterating.
	 */
	private List<GroupProduct> groupproduct = null;

	public String getCount() {
		return count;
	}

	public List<GroupProduct> getGroupproduct() {
		return groupproduct;
	}

	public String getTime() {
		return time;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setGroupproduct(List<GroupProduct> groupproduct) {
		this.groupproduct = groupproduct;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "GroupSet{" + "count='" + count + '\'' + ", time='" + time
				+ '\'' + ", groupproduct=" + groupproduct
				+ '}';
	}
}
