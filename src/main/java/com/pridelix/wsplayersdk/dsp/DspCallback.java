/*
 * Callback pair that receives a task's result data or its failure.
 */
package com.pridelix.wsplayersdk.dsp;

public interface DspCallback<T> {

	/**
	 * 任务成功时回调
       */
	void onSuccess(T data);

	/**
	 * 任务失败时回调
       */
	void onFailure(Throwable throwable);
}
