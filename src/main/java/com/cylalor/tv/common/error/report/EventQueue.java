/*
 * One process-wide bounded queue of event maps, holding at most 100 entries.
 */
package com.cylalor.tv.common.error.report;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class EventQueue {
	public static ArrayBlockingQueue<Map<String,Object>> eventQueue=new ArrayBlockingQueue<Map<String,Object>>(100);
}
