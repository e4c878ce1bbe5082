/*
 * Android service that, once created, runs a background thread polling LocalCacheManager. Each
 * pass sleeps for the manager's check interval, fetches cache flags and asks for portal and
 * program clears. The loop stops for good on null or disabled flags, or when onDestroy clears
 * running.
 */
package com.mirono.epg.corelib.model.cache;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cylalor.tv.common.util.AppLog;

public class LocalCacheService extends Service {

	private Thread cacheThread = null;
	/**
	 * Volatile so the worker thread sees the write from stopCacheCheck.
	 */
	private volatile boolean running = false;

	public class LocalBinder extends Binder {

	}

	private void startCacheCheck() {
		AppLog.debug("LocalCacheService-->startCacheCheck");
		if (cacheThread == null) {
			cacheThread = new Thread() {

				@Override
				public void run() {
					// Each pass sleeps first, so the first check comes one interval after start,
					// 30 seconds by default. The interval is re-read on every pass.
					while (running) {
						try {
							Thread.sleep(LocalCacheManager.getInstance()
									.getCheckInterval());
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						LocalCacheManager.CacheFlags flags = LocalCacheManager.getInstance()
								.fetchCacheFlags();
						if (flags != null && flags.enabled) {
							if (flags.portalNeedsClear) {
								AppLog.debug("LocalCacheService-->isNeedClearPortalCache-->true");
								LocalCacheManager.getInstance()
										.clearPortalCache();
								LocalCacheManager.getInstance()
								.clearProgramCache();
							}
							if (flags.programNeedsClear) {
								AppLog.debug("LocalCacheService-->isNeedclearProgramCache-->true");
								LocalCacheManager.getInstance()
										.clearProgramCache();
							}
						} else {
							running = false;
							break;
						}

					}
				}

			};
			
		}
		if(!cacheThread.isAlive())
		{
			// Set before start so the loop condition is true when the thread begins.
			running = true;
			cacheThread.start();
		}
	}

	private void stopCacheCheck() {
		AppLog.debug("LocalCacheService-->stopCacheCheck");
		// Only drops the flag. A thread in its sleep still wakes, fetches and may clear once more
		// before it sees the flag.
		running = false;
	}

	private LocalBinder binder = new LocalBinder();

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		AppLog.debug("LocalCacheService-->onCreate");
		super.onCreate();
		startCacheCheck();
	}

	@Override
	public void onDestroy() {
		AppLog.debug("LocalCacheService-->onDestroy");
		super.onDestroy();
		stopCacheCheck();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
