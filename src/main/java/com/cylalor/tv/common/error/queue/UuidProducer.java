/*
 * Keeps LogQueue.logQueue supplied with random UUID strings without end; put waits whenever the
 * queue has no room, so values are added back as they are taken.
 */
package com.cylalor.tv.common.error.queue;

import static com.cylalor.tv.common.error.container.BaseLog.LOG;

import com.cylalor.tv.common.error.report.LogQueue;

import java.util.UUID;

/**
 * 生成UUID放到队列里
 * 
 */
public class UuidProducer implements Runnable {
	@Override
	public void run() {
		while (true) {
			try {
				LogQueue.logQueue.put(UUID.randomUUID().toString());
			} catch (Exception e) {
				LOG.getLog().error("UUIDQueue", e);
			}
		}
	}
}
