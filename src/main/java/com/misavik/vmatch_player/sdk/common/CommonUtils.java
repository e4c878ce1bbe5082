/*
 * Collects small static helpers used across the SDK. They cover string storage in the "lock"
 * shared preferences, pixel and time formatting, null and emptiness checks, and a wrapper that
 * parses a JSON reply into MsgBean. The values written by putLockValue are the ones RequestParams
 * later reads as the app id, key and programme ids.
 */
package com.misavik.vmatch_player.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.misavik.vmatch_player.sdk.bean.MsgBean;

import java.util.List;

@SuppressWarnings("ALL")
public class CommonUtils {

    private static int PREFS_MODE = 1000;

    public static void putLockValue(Context mContext, String key, String value) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("lock", PREFS_MODE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but the in-memory preferences are updated at once,
        // so a getLockValue call right afterwards sees the new value.
        editor.apply();
    }

    public static String getLockValue(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("lock", PREFS_MODE);
        // Returns null when the key has never been stored.
        return sharedPref.getString(key, null);
    }

    //dp转像素
    public static int dpToPx(Context mContext, float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    public static int floorToInt(double number) {
        return (int) Math.floor(number);
    }

    public static String formatDuration(long millis) {
        long dayMillis = 24 * 60 * 60 * 1000;
        long days = millis / dayMillis;
        long hourMillis = millis % dayMillis;
        long hours = hourMillis / (60 * 60 * 1000);
        long minuteMillis = millis % (60 * 60 * 1000);
        long minutes = minuteMillis / (60 * 1000);
        long secondsMillis = millis % (60 * 1000);
        long seconds = secondsMillis / 1000;

        String result = "";
        if (days == 0 && hours > 0) {
            result += hours + "小时";
        } else {
            result = String.valueOf(seconds);
            if (minutes < 10) {
                String minutesText = "0" + minutes;
            }
            if (seconds < 10) {
                result = "0" + seconds;
            }
        }

        return result;
    }

    public static class ApiResult {
        MsgBean msgBean;

        public ApiResult(String json) {
            Gson gson = new Gson();
            // Parsing happens in the constructor. Gson returns null for a null or empty JSON
            // string, and getStatus and getMsg then throw NullPointerException.
            msgBean = gson.fromJson(json, MsgBean.class);
        }

        public int getStatus() {
            return msgBean.getStatus();
        }

        public String getMsg() {
            return msgBean.getMsg();
        }
    }

    public static boolean isNotOne(int another) {
        return another != 1;
    }

    public static boolean isEmptyText(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static String[] splitByComma(String jsonStr) {
        // split drops trailing empty strings, so "a,b," gives ["a", "b"]. A null argument throws.
        return jsonStr.split(",");
    }

    public static String formatHms(Long millisecond) {
        // Worked example: 3725000 ms gives 3725 s, which becomes 62 min 5 s and then 1 h 2 min,
        // printed as "01:02:05". Hours are not wrapped at 24.
        int seconds = millisecond.intValue() / 1000;
        int temp = 0;
        if (seconds >= 60) {
            temp = seconds / 60;
            seconds = seconds % 60;
        }
        int minute = temp;
        int hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;

        }

        return display(hour) + ":" + display(minute) + ":" + display(seconds);
    }

    private static String display(int num) {
        // Pads single digits to two characters. Values of 100 or more are printed in full.
        return num < 10 ? "0" + num : "" + num;
    }
}
