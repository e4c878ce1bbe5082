/*
 * Looks up a proxy's version string, taken from the SDK's proxy info when the SDK reports a
 * successful init, otherwise from an HTTP query to a local proxy's /info endpoint on loopback port
 * 5656. getProxyVersion does this synchronously and returns an empty string when both sources
 * fail. observeVersion wraps that call in an Observable that runs on the io scheduler and delivers
 * on the Android main thread.
 */
package com.cylalor.tv.common.playauth;

import android.text.TextUtils;

import com.cylalor.tv.common.util.AppLog;
import com.mirono.android.client.UpAndAu.model.LocalProxyInfo;
import com.mirono.android.client.UpAndAu.model.parser.LocalProxyInfoParser;
import com.vo.yunsdk.sdk0.VolManager;
import com.vo.yunsdk.sdk0.proxy.ProxyManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProxyVersionManager {
	private static ProxyVersionManager instance = new ProxyVersionManager();
	private ProxyVersionManager() {
		
	}
	public static ProxyVersionManager getInstance() {
		return instance;
	}
	
	private LocalProxyInfo fetchProxyInfo() {
		LocalProxyInfo proxyInfo = null;
		

		try {
			 // A blocking network call, so callers should stay off the main thread; any exception
			 // yields null, which getProxyVersion treats as no version.
			 proxyInfo = new LocalProxyInfoParser().load("http://127.0.0.1:5656" + "/info");
		} catch (Exception e) {
			AppLog.debug("getProxyInfo----->Exception");
		}
		

		return proxyInfo;
	}
	
	/**
	 * Emits the proxy version on the main thread, or an error when it is empty.
	 */
	public Observable<String> observeVersion() {
		return Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> e) throws Exception {
				String version = getProxyVersion();
				if(!TextUtils.isEmpty(version)) {
					
					e.onNext(version);
					e.onComplete();
					
				} else {					
					// Empty or null turns into an error, so a subscriber gets either one onNext
					// followed by onComplete, or only onError.
					e.onError(new Throwable("proxy version is null!!!"));
				}
				
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}


	/**
	 * Reads the version from the SDK proxy when it is initialized, otherwise from the local proxy info.
	 */
	public String getProxyVersion() {
		{
		
			com.vo.yunsdk.sdk0.proxy.ProxyInfo sdkProxyInfo = null;
			
			String version = "";
			
			if (VolManager.getInstance().isInitSuccess()) {
				sdkProxyInfo = ProxyManager.GetInstance().getProxyInfo();
			}
			

			// Null both when the SDK init failed and when the SDK had no info; either case falls
			// back to the local query.
			if (sdkProxyInfo != null) {
				// A null or empty SDK version is returned as is, without trying the local proxy.
				version = sdkProxyInfo.getVersion();
			} else {
				
				LocalProxyInfo localProxyInfo = fetchProxyInfo();
				
				if (localProxyInfo != null) {
					version = localProxyInfo.getVersion();
				}
			}
			
			
			
			AppLog.debug("ProxyManager->getProxyVersion----->"+version);
			
	
			return version;
		}
	}
	
}
