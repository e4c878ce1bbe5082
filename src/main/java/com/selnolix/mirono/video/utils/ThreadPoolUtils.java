/*
 * Holds one fixed pool of four threads for the whole process; tasks beyond four wait in its queue.
 */
package com.selnolix.mirono.video.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared background pool. */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static ExecutorService getInstance() {
        return POOL;
    }
}
