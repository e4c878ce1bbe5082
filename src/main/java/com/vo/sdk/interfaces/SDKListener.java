package com.vo.sdk.interfaces;

/**
 * Callback type taken by SDKApi.initialize and SDKApi.registerListener.
 */
public interface SDKListener {
	void onInitCompleted(boolean isSuccess, String info);
	void onReleaseCompleted();
}
