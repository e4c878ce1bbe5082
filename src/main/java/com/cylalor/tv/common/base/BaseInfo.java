package com.cylalor.tv.common.base;

/**
 * Base of the server reply beans: the reply's status code ("0" is success), its description and
 * the URL that was asked. The fields are transient: a JSON reply's own status field (result, status)
 * is copied in by the parser, so subclasses may name a JSON field "status".
 */
public class BaseInfo {
	private transient String status = "";
	private transient String resultDesc = "";
	private transient String requestUrl;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
}
