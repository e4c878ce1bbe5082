/*
 * Builds LogInfoReqEntitiy entries for upload. They come either from explicit fields or from raw
 * log strings. Strings starting with "{" are parsed as JSON entries, and any other string becomes
 * a FATAL entry whose time is taken from an "error_time" line when one exists.
 */
package com.pridelix.wsplayersdk.vms;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.account.AccountController;
import com.pridelix.wsplayersdk.util.PreferenceUtils;
import com.pridelix.wsplayersdk.util.ServerTimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VmsLogBuilder {
    static LogInfoReqEntitiy createLogEntry(Context context, String tagCode, String title, String content, String level, String others) {
        LogInfoReqEntitiy logEntitiy = new LogInfoReqEntitiy();
        logEntitiy.setTitle(title);
        logEntitiy.setLevel(level);
        logEntitiy.setContent(content);
        logEntitiy.setTagCode(tagCode);
        // The time comes from ServerTimeUtils rather than the device clock and is stored as a
        // decimal string.
        logEntitiy.setCreateTime(ServerTimeUtils.getServerTimeMillis(context)+"");
        logEntitiy.setOthers(others);
        return logEntitiy;
    }

    /**
     * Returns "" when no "error_time" marker exists, because lastIndexOf gives -1 and substring
     * throws. It also returns "" when no newline follows the marker, because substring(11, -1)
     * throws. The last occurrence is used if the log has several.
     */
    static String getErrorTime(String erLog) {
        String sTime = "";
        try {
            int start = erLog.lastIndexOf("error_time");
            String str = erLog.substring(start, erLog.length());
            int end = str.indexOf("\n");
            // Offset 11 skips the ten characters of "error_time" plus one separator; for
            // "error_time:1234\n", end is 15 and the result is "1234".
            sTime = str.substring(11, end);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sTime;
    }

    /**
     * A null array or null element throws a NullPointerException. Entries that fail to parse, or
     * parse to null, are dropped, so the result can be shorter than the input.
     */
    static ArrayList<LogInfoReqEntitiy> buildLogList(Context context, String[] logs) {
        ArrayList<LogInfoReqEntitiy> collection = new ArrayList<LogInfoReqEntitiy>();
        for (String log : logs) {
            // Built for every log but used only by the non-JSON branch; the "channel:" line takes
            // its value from AccountController.getAppKey.
            String others = "appKey:" + PreferenceUtils.getString(context, "common", "app_key",
                    "") + "\n" + "channel:" + AccountController.getAppKey(context)
                    + "\n";

            if (log.startsWith("{")) {
                Type listType = new TypeToken<LogInfoReqEntitiy>() {
                }.getType();

                Gson gson = new Gson();
                try {
                    // A parse error is caught and printed, and that log then contributes no entry.
                    LogInfoReqEntitiy entity = gson.fromJson(log, listType);
                    if (entity != null) {
                        collection.add(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The raw text becomes the content, and createTime is first set to the server
                // time, then replaced by the logged error time when one is found.
                LogInfoReqEntitiy entitiy = createLogEntry(context, "sdk", "程序异常", log, "FATAL", others);
                String time = getErrorTime(log);
                if(!TextUtils.isEmpty(time)) {
                    entitiy.setCreateTime(time);
                }
                collection.add(entitiy);
            }

        }

        return collection;
    }


}
