/*
 * Holds a set of identity strings (userid, hid, uid, oemid, token, version, apptype) and a list of
 * QueryDetailItem entries. Each entry carries its own ids and a list of MidItem values. Callers
 * fill it through setters or the item constructors and read it back through getters, and nothing
 * here checks or transforms a value. Every field starts as null.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class MovieDetailqueryParameter {
	private String userid;
	private String hid;
	private String uid;
	private String oemid;
	private String token;
	private String version;
	private String apptype;

	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * through getMovielist.
	 */
	private List<QueryDetailItem> movielist;

	public String getApptype() {
		return apptype;
	}

	public String getHid() {
		return hid;
	}

	public List<QueryDetailItem> getMovielist() {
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

	public void setMovielist(List<QueryDetailItem> movielist) {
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
	 * This is a static nested class, so an item can be built without an enclosing
	 * MovieDetailqueryParameter instance.
	 */
	public static class QueryDetailItem {
		public QueryDetailItem() {
			super();
		}

		/**
		 * The parameter order is aid, mtype, cpid, mclassify, sid, msid, mids, which differs from
		 * the field declaration order; six of them are Strings, so swapped arguments still
		 * compile.
		 */
		public QueryDetailItem(String aid, String mtype, String cpid,
				String mclassify, String sid,String msid,
				List<MidItem> mids) {
			super();
			this.aid = aid;
			this.mtype = mtype;
			this.cpid = cpid;
			this.mclassify = mclassify;
			this.sid = sid;
			this.msid = msid;
			this.mids = mids;
		}

		/**
		 * MidItem has only a one-argument constructor, so each instance is created with its mid
		 * value; the field stays public and can be reassigned afterwards.
		 */
		public static class MidItem {
			public MidItem(String mid) {
				super();
				this.mid = mid;
			}

			public String mid;
		}

		private String aid;
		private String mtype;
		private String cpid;
		private String mclassify;
		private String sid;
		private String msid;

		public String getAid() {
			return aid;
		}

		public String getCpid() {
			return cpid;
		}

		public String getMclassify() {
			return mclassify;
		}

		public String getMsid() {
			return msid;
		}

		public String getMtype() {
			return mtype;
		}

		public String getSid() {
			return sid;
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

		public void setMids(List<MidItem> mids) {
			this.mids = mids;
		}

		public void setMsid(String msid) {
			this.msid = msid;
		}

		public void setMtype(String mtype) {
			this.mtype = mtype;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		private List<MidItem> mids;
	}
}
