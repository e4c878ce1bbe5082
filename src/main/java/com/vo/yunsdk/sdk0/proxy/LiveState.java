/*
 * Holds the name and state code read from a live-state XML reply as plain strings; both stay null
 * until their setters run.
 */
package com.vo.yunsdk.sdk0.proxy;

public class LiveState {
	private String name;
	private String statecode;
	
	public String getName() {
		return name;
	}

	public String getStatecode() {
		return statecode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatecode(String statecode) {
		this.statecode = statecode;
	}

	@Override
	public String toString() {
		return "LiveState [name=" + name + ", statecode=" + statecode + "]";
	}
	
}
