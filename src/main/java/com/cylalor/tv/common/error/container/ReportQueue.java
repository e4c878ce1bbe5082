/*
 * Holds two bounded blocking queues in static fields, one for single ErrorReportData entries and
 * one, public, for lists of entries. init must run before offer or take, since it creates both
 * queues with capacities from BaseConfig. Calling init again replaces both queues and drops
 * anything still queued.
 */
package com.cylalor.tv.common.error.container;

import com.cylalor.tv.common.error.bean.ErrorReportData;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class ReportQueue {

    private static ReportQueue instance = null;
    public static ArrayBlockingQueue<List<ErrorReportData>> batchQueue = null;
    private static ArrayBlockingQueue<ErrorReportData> queue = null;

    public synchronized static ReportQueue init() {
        instance = new ReportQueue();
        batchQueue = new ArrayBlockingQueue<List<ErrorReportData>>(BaseConfig.ERRORCODE.getListSize());
        queue = new ArrayBlockingQueue<ErrorReportData>(BaseConfig.ERRORCODE.getQueueSize());
        return instance;
    }
    public static boolean offer(ErrorReportData pojo) {
        // These debug lines also read batchQueue's size, so batchQueue must exist even though
        // offer never adds to it.
        BaseLog.LOG.getLog().debug("BaseQueue->offer, before, size: "+queue.size()+", "+batchQueue.size());
        // Returns false at once, instead of waiting, when the queue already holds queueSize
        // entries (2000 by default).
        boolean flag = queue.offer(pojo);
        BaseLog.LOG.getLog().debug("BaseQueue->offer, state: "+flag+", after, size: "+queue.size()+", "+batchQueue.size());
        return flag;
    }
    public static ErrorReportData take() throws InterruptedException {
        BaseLog.LOG.getLog().debug("BaseQueue->take, before, size: "+queue.size()+", "+batchQueue.size());
        // Blocks the calling thread until an entry is available; an interrupt while waiting
        // surfaces as InterruptedException to the caller.
        ErrorReportData pojo = queue.take();
        BaseLog.LOG.getLog().debug("BaseQueue->take, pojo: "+pojo.toString()+", after, size: "+queue.size()+", "+batchQueue.size());
        return pojo;
    }
}
