/*
 * Pairs an ad type with a start or end status in an event whose two fields are set by the
 * constructor and have no setters.
 */
package com.belsalio.sdk.core.base;

/**
 * 广告事件
 */

public class AdEvent {
	public enum AdType {
		LOADING, // loading
		TVC, // tvc
		PAUSE, // pause ad
		FLOATING, // floating ad
		EXIT
		// exit ad
	}

	public enum AdStatus {
		AD_START, AD_END
	}

	private AdType mAdType = null;

	private AdStatus mAdStatus = null;

	public AdEvent(AdType mAdType, AdStatus mAdStatus) {
		this.mAdType = mAdType;
		this.mAdStatus = mAdStatus;
	}

	public AdStatus getAdStatus() {
		return this.mAdStatus;
	}

	public AdType getAdType() {
		return this.mAdType;
	}
}
