/*
 * Keeps process-wide static maps of error-code records keyed by string, plus a map of timestamps
 * keyed by APK version. All are ConcurrentHashMaps, so threads can read and write them without
 * extra locking. The methods here read, add, remove and log entries in the OEM map and add to the
 * timestamp map; no reads of timestamps are shown.
 */
package com.cylalor.tv.common.error.container;

import com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo;
import com.cylalor.tv.common.error.pojo.ErrorCodePojo;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorCodeCache {

    private static ConcurrentHashMap<String, ErrorCodePojo> errorCodes = new ConcurrentHashMap<String, ErrorCodePojo>(3000);     //缓存错误码
    private static ConcurrentHashMap<String, ErrorCodeOemPojo> oemErrorCodes = new ConcurrentHashMap<String, ErrorCodeOemPojo>(3000);     //缓存错误码
    private static ConcurrentHashMap<String,ErrorCodeOemPojo> oemApkErrorCodes = new ConcurrentHashMap<String, ErrorCodeOemPojo>(3000);
    private static ConcurrentHashMap<String,Long> timestamps = new ConcurrentHashMap<String, Long>(99);
    public static ErrorCodeOemPojo getOemErrorCode(String key){
        return oemErrorCodes.get(key);
    }
    public static void logAllOemErrorCodes(){
        // Key enumeration on a ConcurrentHashMap is weakly consistent: concurrent puts or removes
        // don't throw, and a key removed mid-loop logs a null value.
        Enumeration<String> keyesList = oemErrorCodes.keys();
        while (keyesList.hasMoreElements()){
            String key = keyesList.nextElement();
            BaseLog.LOG.getLog().info("ERROR_CODE_OEM:"+"key:"+key+"||||"+"value:"+oemErrorCodes.get(key));
        }
    }
    public static void putOemErrorCode(String key,ErrorCodeOemPojo pojo){
        // ConcurrentHashMap rejects null keys and values with NullPointerException, and a repeated
        // key overwrites the earlier record; putTimestamp follows the same rules.
        oemErrorCodes.put(key, pojo);
    }
    public static void putTimestamp(String apkversion, Long timestamp){
        timestamps.put(apkversion, timestamp);
    }
    public static ErrorCodeOemPojo removeOemErrorCode(String key){
        // Returns the record that was removed, or null when the key was absent.
        return oemErrorCodes.remove(key);
    }
}
