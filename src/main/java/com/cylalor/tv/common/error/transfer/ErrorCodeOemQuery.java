/*
 * Holds the paging and filter values of an error-code query and turns them into a query string
 * through toString. The setters fill the fields, errorVersion stays 1, and statusSelect defaults
 * to 2 until it is set.
 */
package com.cylalor.tv.common.error.transfer;

public class ErrorCodeOemQuery {
	private int pageNo;
	private String systemId;
	private int pageSize;
	private String oemInfo;
	private int oemType;
	private Long updateId;
	private int errorVersion = 1;
	private int statusSelect = 2;
	
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setOemInfo(String oemInfo) {
		this.oemInfo = oemInfo;
	}
	public void setOemType(int oemType) {
		this.oemType = oemType;
	}
	public void setStatusSelect(int statusSelect) {
		this.statusSelect = statusSelect;
	}
	/**
	 * 拼接请求参数字符串
	 */
	@Override
	public String toString() {
		// Keys always come out in this order. For example, systemId "a", pageNo 1, pageSize 20,
		// with no oem info and no update id, gives
		// "system_id=a&page_no=1&page_size=20&error_version=1&status_select=2". A null systemId
		// appends the text "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("system_id=").append(this.systemId)
		.append("&page_no=").append(this.pageNo);
		buffer.append("&page_size=").append(this.pageSize);
		buffer.append("&error_version=").append(this.errorVersion);
		buffer.append("&status_select=").append(this.statusSelect);
		// oem_info and oem_type are added as a pair, and only when oemInfo is non-empty.
		if(oemInfo!=null&&oemInfo.length()>0){
			buffer.append("&oem_info=").append(this.oemInfo);
			buffer.append("&oem_type=").append(this.oemType);
		}
		// update_id is added only for a positive value, so null or 0 leaves it out.
		if(updateId!=null&&updateId>0){
			buffer.append("&update_id=").append(this.updateId);
		}
		return buffer.toString();
	}
}
