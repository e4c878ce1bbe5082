package com.belsalio.sdk.core.base;

/**
 * Pairs one play-list AdInfo model with its XML text; both start null.
 */
public class AdBean {
	/**
	 * AdInfo model in the play list
	 */
	private AdInfo adInfo;
	/**
	 * xml in the play list
	 */
	private String xml;
	
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public String getXml() {
		return xml;
	}
	public void setAdInfo(AdInfo mAdInfo) {
		this.adInfo = mAdInfo;
	}
	public void setXml(String mXml) {
		this.xml = mXml;
	}
	
}
