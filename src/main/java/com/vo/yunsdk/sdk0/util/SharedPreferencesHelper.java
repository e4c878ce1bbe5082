/*
 * Wraps one private SharedPreferences file behind an eagerly created singleton and picks the typed
 * getter or putter from the runtime type of the value. init must run with a Context before any
 * other call, since it sets both the preferences and the shared editor. put, remove and clear only
 * stage edits on that editor, and commit writes them to the file.
 */
package com.vo.yunsdk.sdk0.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesHelper {

	public static final String FILE_NAME = "qc_errcode_data";
	private static SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper();
	private SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor editor;

	private SharedPreferencesHelper() {
	}
	
	public static synchronized SharedPreferencesHelper getInstance(){
		return sharedPreferencesHelper;
	}
	
	public void clear(){
		editor.clear();
	}
	
	public void commit(){
		editor.commit();
	}
	
	public boolean contains(String key){
		return sharedPreferences.contains(key);
	}
	
	public Object get(String key,Object defaultValue){
		// The default's type picks the getter, e.g. get("count", 0) calls getInt and returns an
		// Integer; a null or other default reads a String with null as fallback.
		if(defaultValue instanceof String){
			 return sharedPreferences.getString(key, (String) defaultValue);
		}else if(defaultValue instanceof Integer){
			return sharedPreferences.getInt(key,((Integer)defaultValue).intValue());
		}else if(defaultValue instanceof Boolean){
			return sharedPreferences.getBoolean(key, ((Boolean)defaultValue).booleanValue());
		}else if(defaultValue instanceof Float){
			return sharedPreferences.getFloat(key,((Float)defaultValue).floatValue());
		}else if(defaultValue instanceof Long){
			return sharedPreferences.getLong(key,((Long)defaultValue).longValue());
		}else{
			return sharedPreferences.getString(key, null);
		}
		
	}
	
	public Map<String,?> getAll(){
		return sharedPreferences.getAll();
	}
	
	public void init(Context context){
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}
	
	public void put(String key,Object obj){
		if(obj instanceof String){
			editor.putString(key, (String)obj);
		}else if(obj instanceof Integer){
			editor.putInt(key, ((Integer)obj).intValue());
		}else if(obj instanceof Boolean){
			editor.putBoolean(key, ((Boolean)obj).booleanValue());
		}else if(obj instanceof Float){
			editor.putFloat(key, ((Float)obj).floatValue());
		}else if(obj instanceof Long){
			editor.putLong(key, ((Long)obj).longValue());
		}else{
			// Other types are saved as their toString text, so a Double 1.5 becomes "1.5" and
			// reads back only with a String default.
			editor.putString(key, obj==null?null:obj.toString());
		}
	}
	
	public void remove(String key){
		editor.remove(key);
	}
}
