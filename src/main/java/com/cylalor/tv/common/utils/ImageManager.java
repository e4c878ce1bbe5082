/*
 * Process-wide wrapper around xUtils BitmapUtils that loads images from URIs into views with
 * memory and disk caching. The single eagerly created instance holds one BitmapUtils, which the
 * first init call builds and every later call reuses. Every display method delegates to it, so
 * init must run before any display call or utils is still null. The listener variants adapt the
 * library's load-complete and load-failed callbacks onto ImageListener.
 */
package com.cylalor.tv.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.BitmapGlobalConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class ImageManager {

	/**
	 * Created at class load, so GetInstance needs no locking and always returns this same object.
	 */
	private static ImageManager instance=new ImageManager();
	private BitmapUtils utils=null;
	
	private ImageManager() {
		
	}
	
	public static ImageManager GetInstance() {
		return instance;
	}
	
	/**
	 * Uses the fixed cache directory sdcard/mirono/image.
	 */
	public void init(Context context) {
		init(context, "sdcard/mirono/image");
	}
	
	public void init(Context context,String cachePath) {
		// Only the first call builds the loader; later calls, even with a different cachePath,
		// keep the first configuration.
		if (utils==null) {
			// 6291456 bytes is 6 MiB of memory cache and 104857600 bytes is 100 MiB of disk cache.
			utils=new BitmapUtils(context,cachePath,6291456,104857600);
			BitmapGlobalConfig config=BitmapGlobalConfig.getInstance(context, cachePath);
			config.setMemoryCacheEnabled(true);
			config.setMemoryCacheSize(6291456);
			config.setDiskCacheEnabled(true);
			config.setThreadPoolSize(5);
			// 52428800 bytes is 50 MiB.
			config.setDiskCacheSize(52428800);
			// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
			utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}
	}

	public void clearCache() {
		if (utils!=null) {
			utils.clearMemoryCache();
			utils.clearDiskCache();
		}
	}
	
	public void clearMemoryCache() {
		if (utils!=null) {
			utils.clearMemoryCache();
		}
	}
	
	/**
	 * Nothing is displayed when listener is null; the two-argument overloads load without
	 * callbacks.
	 */
	public void displayImage(String uri, ImageView imageView, final ImageListener listener) {
		if (listener!=null) {
			utils.display(imageView, uri,new BitmapLoadCallBack<ImageView>() {

				@Override
				public void onLoadCompleted(ImageView container, String imageUri, Bitmap bitmap,
						BitmapDisplayConfig displayConfig, BitmapLoadFrom loadFrom) {
					listener.onLoadingComplete(imageUri, container, bitmap);
				}

				@Override
				public void onLoadFailed(ImageView container, String imageUri, Drawable failedDrawable) {
					listener.onLoadingFailed(imageUri, container);
				}
			});
		}
	}
	
	public void displayImage(String uri, ImageView imageView, final ImageListener listener,Drawable defaultImg) {
		if (listener!=null) {
			BitmapDisplayConfig config=new BitmapDisplayConfig();
			// The same drawable is shown while loading and again if loading fails.
			config.setLoadingDrawable(defaultImg);
			config.setLoadFailedDrawable(defaultImg);
			utils.display(imageView, uri, config, new BitmapLoadCallBack<ImageView>() {

				@Override
				public void onLoadCompleted(ImageView container, String imageUri, Bitmap bitmap,
						BitmapDisplayConfig displayConfig, BitmapLoadFrom loadFrom) {
					listener.onLoadingComplete(imageUri, container, bitmap);
				}

				@Override
				public void onLoadFailed(ImageView container, String imageUri, Drawable failedDrawable) {
					listener.onLoadingFailed(imageUri, container);
				}
			});
		}
	}
	
	public void displayImage(String uri, View imageView, final ImageListener listener) {
		if (listener!=null) {
			utils.display(imageView, uri,new BitmapLoadCallBack<View>() {

				@Override
				public void onLoadCompleted(View container, String imageUri, Bitmap bitmap,
						BitmapDisplayConfig displayConfig, BitmapLoadFrom loadFrom) {
					listener.onLoadingComplete(imageUri, container, bitmap);
				}

				@Override
				public void onLoadFailed(View container, String imageUri, Drawable failedDrawable) {
					listener.onLoadingFailed(imageUri, container);
				}
			});
		}
	}
	
	public void displayImage(String url,ImageView imageView) {
		utils.display(imageView, url);
	}

	public void displayImage(String url,View view) {
		utils.display(view, url);
	}
	
	/**
	 * Each callback receives the URI reported by the loader and the target view.
	 */
	public interface ImageListener {
		public void onLoadingStarted(String imageUri,View view);
		public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage);
		public void onLoadingFailed(String imageUri, View view);
	}
	
	
}
