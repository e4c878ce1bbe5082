package com.cylalor.tv.common.playauth;

import java.util.HashMap;
import java.util.Map;

/**
 * A list of service addresses by key, with the status of the reply that carried it.
 */
public class UrlMap {
	private String status;
	private Map<String, String> urlMap = new HashMap<String, String>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Map<String, String> getUrlMap() {
		return urlMap;
	}
}
