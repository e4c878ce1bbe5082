/*
 * Groups ErrorReportData taken from ReportQueue into lists and passes them to
 * ReportQueue.batchQueue for ReportSender. A list is handed over when it reaches the configured
 * list size, or earlier whenever batchQueue is empty, so an idle sender also gets partial batches.
 * The loop runs forever on its own thread.
 */
package com.cylalor.tv.common.error.queue;

import static com.cylalor.tv.common.error.container.BaseConfig.ERRORCODE;
import static com.cylalor.tv.common.error.container.BaseLog.LOG;

import com.cylalor.tv.common.error.bean.ErrorReportData;
import com.cylalor.tv.common.error.container.ReportQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ErrorReportBatcher implements Runnable {
	@Override
	public void run() {
		List<ErrorReportData> resp = new ArrayList<>();
		while (true) {
            // A partial batch is flushed only while the downstream queue is idle.
            if (ReportQueue.batchQueue.isEmpty()) {
            	LOG.getLog().debug("EnQueue->run, before, size: " + resp.size());
                if (resp.size() > 0) {
                    try {
                        // batchQueue add resp
                        if (ReportQueue.batchQueue.offer(resp, 60L, TimeUnit.SECONDS)) {
                            resp = new ArrayList<>();
                        }
                    } catch (InterruptedException e) {
                    	LOG.getLog().error("EnQueue queueOut offer error", e);
                    }
                }
            }
            LOG.getLog().debug("EnQueue->run, after, size: " + resp.size());
            ErrorReportData respInfo;
			try {
				// Blocks until an item arrives; if interrupted, nothing is added and the loop goes
				// on.
				respInfo = ReportQueue.take();
				LOG.getLog().debug("EnQueue->run, pojo: " + respInfo.toString());
				resp.add(respInfo);
			} catch (InterruptedException e) {
				LOG.getLog().error("EnQueue queueErrorCode take error", e);
			}
            LOG.getLog().debug("EnQueue->run, size: " + resp.size() + ", listSize: " + ERRORCODE.getListSize());
            // With a list size of 10, the batch is offered right after its tenth item.
            if (resp.size() >= ERRORCODE.getListSize()) {
            	try {
                    // batchQueue add resp
                    if (ReportQueue.batchQueue.offer(resp, 60L, TimeUnit.SECONDS)) {
                        resp = new ArrayList<>();
                    }
                } catch (InterruptedException e) {
                	LOG.getLog().error("EnQueue queueOut offer error", e);
                }
            }
            LOG.getLog().debug("EnQueue->run, size: " + resp.size() + ", listSize: " + ERRORCODE.getListSize());

		}
	}
}
