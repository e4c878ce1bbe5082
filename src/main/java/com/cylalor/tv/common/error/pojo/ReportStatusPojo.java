/*
 * Carries the status value parsed from a report reply; a new instance reads 0.
 */
package com.cylalor.tv.common.error.pojo;

/**
 * 错误码上报响应状态类
 */
public class ReportStatusPojo {
	private int status;

	public int getStatus() {
		return status;
	}
}
