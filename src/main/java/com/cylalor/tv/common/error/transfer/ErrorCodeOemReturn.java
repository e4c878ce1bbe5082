/*
 * Carries one page of error-code entries with its paging totals, an update id and an error
 * version. The snake_case names match the query keys built by ErrorCodeOemQuery. The accessors
 * only read and write fields, and toString lists every field, printing data_content through the
 * list's own toString.
 */
package com.cylalor.tv.common.error.transfer;

import com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo;

import java.util.List;

public class ErrorCodeOemReturn {
	/**
	 * Null until setData_content is called, so callers should check it before iterating.
	 */
	private List<ErrorCodeOemPojo> data_content;
	private int total_num;
	private int page_no;
	private int total_page;
	private int page_size;
	/**
	 * Defaults to 0 rather than null, so getUpdate_id returns 0 until it is set. setUpdate_id can
	 * still store null.
	 */
	private Long update_id = 0l;
	/**
	 * Defaults to 1, the same value ErrorCodeOemQuery always sends as error_version.
	 */
	private int error_version = 1;
	public List<ErrorCodeOemPojo> getData_content() {
		return data_content;
	}
	public int getError_version() {
		return error_version;
	}
	public int getPage_no() {
		return page_no;
	}
	public int getPage_size() {
		return page_size;
	}
	public int getTotal_num() {
		return total_num;
	}
	public int getTotal_page() {
		return total_page;
	}
	public Long getUpdate_id() {
		return update_id;
	}
	public void setData_content(List<ErrorCodeOemPojo> data_content) {
		this.data_content = data_content;
	}
	public void setError_version(int error_version) {
		this.error_version = error_version;
	}
	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}
	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}
	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}
	public void setUpdate_id(Long update_id) {
		this.update_id = update_id;
	}
	@Override
	public String toString() {
		return "ErrorCodeOemReturn{page_size=" + page_size + ", page_no="
				+ page_no + ", total_num=" + total_num + ", total_page="
				+ total_page + ", update_id=" + update_id + ", error_version="
				+ error_version + ", data_content=" + data_content + "}";
	}
	

}
