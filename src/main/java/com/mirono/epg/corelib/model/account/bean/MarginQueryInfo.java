/*
 * Wraps a list of QueryInfo entries on top of BaseAccountBean, each entry holding eight string
 * fields about a user, a price and an activity. The entry type is a static nested class, so
 * entries can be created without a MarginQueryInfo instance. Neither class converts or validates
 * values; getters return exactly what the setters stored.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class MarginQueryInfo extends BaseAccountBean {

	/**
	 * Starts null; callers must check it before iterating.
	 */
	private List<QueryInfo> infos = null;

	public List<QueryInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<QueryInfo> infos) {
		this.infos = infos;
	}

	/**
	 * Static, so it carries no hidden reference to an enclosing MarginQueryInfo.
	 */
	public static class QueryInfo {

		private String userid;
		private String price;
		private String productname;
		private String isactive;
		private String name;
		private String activetype;
		private String activeid;
		private String activepicture;

		public String getActiveid() {
			return activeid;
		}

		public String getActivepicture() {
			return activepicture;
		}

		public String getActivetype() {
			return activetype;
		}

		public String getIsactive() {
			return isactive;
		}

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public String getProductname() {
			return productname;
		}

		public String getUserid() {
			return userid;
		}

		public void setActiveid(String activeid) {
			this.activeid = activeid;
		}

		public void setActivepicture(String activepicture) {
			this.activepicture = activepicture;
		}

		public void setActivetype(String activetype) {
			this.activetype = activetype;
		}

		public void setIsactive(String isactive) {
			this.isactive = isactive;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setProductname(String productname) {
			this.productname = productname;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		/**
		 * Prints only userid, price, productname and isactive, leaving out name and the three
		 * activity fields, and labels itself MarginQueryInfo even though it is the nested entry.
		 */
		@Override
		public String toString() {
			return "MarginQueryInfo{" + "userid='" + userid + '\'' + ", price='"
					+ price + '\'' + ", productname='" + productname + '\''
					+ ", isactive='" + isactive + '\'' + '}';
		}
	}
}
