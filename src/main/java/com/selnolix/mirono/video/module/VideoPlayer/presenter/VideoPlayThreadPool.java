/*
 * Shares one single-thread executor, created lazily via the holder class on first call, so tasks
 * run one at a time in order.
 */
package com.selnolix.mirono.video.module.VideoPlayer.presenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单例线程池，用于与视频播放有关的操作
 */
public class VideoPlayThreadPool {

    public static ExecutorService getThreadPool() {
        return Holder.pool;
    }

    private static class Holder {
        private static ExecutorService pool = Executors.newSingleThreadExecutor();
    }
}
