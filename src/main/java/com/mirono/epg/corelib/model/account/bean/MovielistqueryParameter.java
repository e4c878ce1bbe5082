/*
 * Holds the same identity fields as the detail query but pairs them with a list of QueryItem
 * entries that carry only aid, mtype, cpid and mclassify. Values pass in and out through plain
 * accessors with no checks, and every field starts as null.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class MovielistqueryParameter {
	private String userid;
	private String hid;
	private String uid;
	private String oemid;
	private String token;
	private String version;
	private String apptype;

	/**
	 * Stored by reference: the setter keeps the caller's list, not a copy.
	 */
	private List<QueryItem> movielist;

	public String getApptype() {
		return apptype;
	}

	public String getHid() {
		return hid;
	}

	public List<QueryItem> getMovielist() {
		return movielist;
	}

	public String getOemid() {
		return oemid;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getUserid() {
		return userid;
	}

	public String getVersion() {
		return version;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public void setMovielist(List<QueryItem> movielist) {
		this.movielist = movielist;
	}

	public void setOemid(String oemid) {
		this.oemid = oemid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Unlike the detail query's item class, this is an inner, non-static class, so an instance
	 * must be created through an existing outer object, for example outer.new QueryItem(aid,
	 * mtype, cpid).
	 */
	public class QueryItem {
		public QueryItem() {
			super();
		}

		/**
		 * Sets three of the four fields; mclassify stays null until setMclassify is called.
		 */
		public QueryItem(String aid, String mtype, String cpid) {
			super();
			this.aid = aid;
			this.mtype = mtype;
			this.cpid = cpid;
		}

		private String aid;
		private String mclassify;
		private String mtype;

		public String getAid() {
			return aid;
		}

		public String getCpid() {
			return cpid;
		}

		public String getMclassify() {
			return mclassify;
		}

		public String getMtype() {
			return mtype;
		}

		public void setAid(String aid) {
			this.aid = aid;
		}

		public void setCpid(String cpid) {
			this.cpid = cpid;
		}

		public void setMclassify(String mclassify) {
			this.mclassify = mclassify;
		}

		public void setMtype(String mtype) {
			this.mtype = mtype;
		}

		private String cpid;
	}
}
