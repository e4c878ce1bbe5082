/*
 * One OEM entry: an oemInfo and oemType pair together with the subsystem it belongs to. All three
 * are plain strings settable without checks. Entries are grouped in OemsPojo.
 */
package com.cylalor.tv.common.error.pojo;

/**
 * oem类
 */
public class OemPojo {
	private String oemInfo;
	private String oemType;
	private String subSys;
	public String getOemInfo() {
		return oemInfo;
	}
	public String getOemType() {
		return oemType;
	}
	public String getSubSys() {
		return subSys;
	}
	public void setOemInfo(String oemInfo) {
		this.oemInfo = oemInfo;
	}
	public void setOemType(String oemType) {
		this.oemType = oemType;
	}
	public void setSubSys(String subSys) {
		this.subSys = subSys;
	}
	@Override
	public String toString() {
		return "OemPojo [oemInfo=" + oemInfo + ", oemType=" + oemType
				+ ", subSys=" + subSys + "]";
	}
	
	
}
