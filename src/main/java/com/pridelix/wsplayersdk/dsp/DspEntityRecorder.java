/*
 * Persists playback records off the caller's thread. record copies the entity at once, then a
 * single-thread executor inserts the copy through PlayLogInfoDao. Inserts therefore run one at a
 * time in submission order, and later edits to the caller's object are not saved.
 */
package com.pridelix.wsplayersdk.dsp;

import android.content.Context;

import com.pridelix.wsplayersdk.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DspEntityRecorder {
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    public static void record(final Context context, DspEntity dspEntity) {
        final DspEntity dspEntity2 = new DspEntity(dspEntity);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug("DspRecord", "insert = " + PlayLogInfoDao.insertEntity(context, dspEntity2));
            }
        });
    }
}
