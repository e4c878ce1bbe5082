package com.mirono.tvutils;

import android.app.Application;

public class BaseApplication extends Application{
	private static BaseApplication instance;
	static{
		// Loads the native library before any native method can be called. Without it (no native
		// build here) the app still starts; only the native methods would fail.
		try {
			System.loadLibrary("vooletoken20");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	public BaseApplication() {
		// getInstance returns null until this constructor has run.
		instance=this;
	}

	public static BaseApplication getInstance(){
		return instance;
	}
	public native String tokenGet(String url);

	public native String getKeyInfo();
	public native String getTokenWithPort(int port);

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
