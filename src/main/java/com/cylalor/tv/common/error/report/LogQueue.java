/*
 * Shared queue of up to 1000 strings. pollLog never returns null: on an empty queue it returns the
 * current System.nanoTime value as text.
 */
package com.cylalor.tv.common.error.report;

import java.util.concurrent.ArrayBlockingQueue;

public class LogQueue {
	public static ArrayBlockingQueue<String> logQueue=new ArrayBlockingQueue<String>(1000);
	public static String pollLog(){
		String tall=logQueue.poll();
		if(tall==null)
			tall=""+System.nanoTime();
		return tall;
		
	}
}
