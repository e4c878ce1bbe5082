/*
 * Base for parsed server replies, holding the result code, its message and the request URL that
 * produced them.
 */
package com.cylalor.tv.common.vuser;

import android.text.TextUtils;

public class BaseResultBean {
	/**
	 * result and message start as empty strings, so their getters return "" and not null before
	 * parsing. requestUrl starts null.
	 */
	private String result = "";
	private String message = "";
	private String requestUrl;

	/**
	 * 获取错误码对应的消息
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**  
	 * 获取请求的完整URL
	 * @return 请求的完整URL
	 */
	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * 获取请求结果码
	 * 
	 * @return 请求结果码
	 */
	public String getResult() {
		return result;
	}

	/**
	 * 是否存在操作请求结果码（如果存在在不代表就一定是成功，需要获取result再判断）
	 * @return 是否存在请求结果码
	 */
	public boolean hasStatusCode() {
		// TextUtils.isEmpty is true for both null and "", so setResult(null) also makes this
		// false.
		return (!TextUtils.isEmpty(result));
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 设置请求的完整URL
	 * 
	 * @param requestUrl
	 *            请求的完整URL
	 */
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
