/*
 * Loads a native library once, when the class is first used, and runs its UDP loop on this thread.
 * run blocks inside the native handleUDP until it returns, and terminate, called from another
 * thread, asks the native side to stop. Both do nothing if loading failed.
 */
package com.albetor.android.matoid.service.mtunnel;

import com.pridelix.appspeed.log.Logger;

public class UdpHandler extends Thread {

	private static final String TAG = "UdpHandler";
	/**
	 * Written only by the static initializer. When false, run and terminate do nothing, and
	 * isLoadLibSucceed lets callers check this first.
	 */
	private static boolean isLoadLibrary = false;
	
	/**
	* Loading native library.
	*/
	static {
		try {
			System.loadLibrary("wsld");
			isLoadLibrary = true;
		} catch (UnsatisfiedLinkError ule) {
			Logger.warn(TAG, "Native library not found! "
					+ "Please copy library into your project: " + ule.getMessage());
			isLoadLibrary = false;
		} catch (Throwable e) {
			isLoadLibrary = false;
			Logger.warn(TAG, "Failed to load library: " + e.getMessage());
		}
	}
	
	public static boolean isLoadLibSucceed() {
		return isLoadLibrary;
	}

	private native void handleUDP();
	
	private native void stopServer();
	
	@Override
	public void run() {
		if (isLoadLibrary) {
			try {
				// Blocks for as long as the native loop runs. Only a RuntimeException is caught,
				// and the stop message is logged after any return.
				handleUDP();
			} catch (RuntimeException re) {
				Logger.warn(TAG, "handle udp error: " + re.getMessage());
			}
			
			Logger.info(TAG, "thread is stopped");
		}
	}
	
	public void terminate() {
		if (isLoadLibrary) {
			Logger.info(TAG, "Native udp handler terminating");
			
			try {
				stopServer();
				Logger.info(TAG, "Native udp handler terminated");
			} catch (Exception e) {
				Logger.warn(TAG, "Failed to stop native udp handler: " + e.getMessage());
				e.printStackTrace();			
			}
		}
	}

}
