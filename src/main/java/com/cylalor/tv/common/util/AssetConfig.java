/*
 * Loads a properties file from the app's assets and answers key lookups from it. The table is
 * static, so every instance shares whatever the most recent constructor that opened its file
 * loaded. Until one loads, getProperty returns an empty string rather than the given default.
 */
package com.cylalor.tv.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetConfig {
		private static Properties properties = null;
	public AssetConfig(){
		
	}
	public AssetConfig(Context context, String fileName){
		InputStream in = null;
		try{
			in =context.getAssets().open(fileName);
			properties = new Properties();
			properties.load(in);
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			if (in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public String getProperty(String key, String defaultValue){
		return properties != null ? properties.getProperty(key, defaultValue) : "";
	}
}
