/*
 * Static entry points for the SDK's network calls. They build base URLs and delegate fetches and
 * log uploads to VmsApi. The BMS and CMS base URLs come from the preferences that
 * ConfigInfoResEntity.saveConfig wrote, with built-in fallbacks, so a fetchConfig response changes
 * where later requests go. Log reporting converts strings or fields into LogInfoReqEntitiy lists
 * through VmsLogBuilder before upload.
 */
package com.pridelix.wsplayersdk.vms;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.log.CrashLogCollector;
import com.pridelix.wsplayersdk.volley.Callback2;
import com.google.gson.Gson;

import java.util.ArrayList;

public class VmsClient {
  public static String buildVmsUrl(Context context, String path) {
    // path is appended directly after the port, so it must begin with "/". The system property
    // "standin.url" points the SDK at a stand-in on this machine.
    return System.getProperty("standin.url", "https://vms.ott.sdk.example:9901") + path;
  }

  /**
   * An empty or never-saved "bms_url" falls back to the built-in host. The stored value is used as
   * it is, so it must not end with "/" if paths start with one.
   */
  public static String getBmsUrl(Context context) {
    String url = VmsPrefs.getConfigValue("bms_url", context, "");
    if (TextUtils.isEmpty(url)) {
      url = "https://bms.ott.sdk.example:9930";
    }
    return url;
  }

  public static String buildBmsUrl(Context context, String path) {
    return getBmsUrl(context) + path;
  }

  /**
   * Same lookup as getBmsUrl but for "cms_url"; stored plain text by saveConfig, so no decryption
   * is needed.
   */
  public static String getCmsUrl(Context context) {
    String url = VmsPrefs.getConfigValue("cms_url", context, "");
    if (TextUtils.isEmpty(url)) {
      url = "https://cms.ott.sdk.example:9931";
    }
    return url;
  }


  public static String buildCmsUrl(Context context, String path) {
    return getCmsUrl(context) + path;
  }


  public static void fetchConfig(Context context, Object tag, Callback2<ConfigInfoResEntity> callback) {
    VmsApi.fetchConfig(context, tag, callback);
  }

  public static void fetchVersionInfo(Context context, Object tag, Callback2<VersionInfoResEntity> callback) {
    VmsApi.checkVersion(context, tag, callback);
  }

  /**
   * 发送日志
   *
   * @param context  上下文
   * @param tagCode  标签
   * @param level    警告级别
   * @param tileOpts 日志标题
   * @param content  日志内容
   * @param others   其他内容
   */
  public static void reportLog(Context context, Object tag, String tagCode, String level, String tileOpts, String content, String others) {

    // The fields are passed in a different order than this method's parameters: tileOpts becomes
    // the title and level comes after content.
    final LogInfoReqEntitiy entitiy = VmsLogBuilder.createLogEntry(context, tagCode, tileOpts, content, level, others);

    final ArrayList<LogInfoReqEntitiy> logList = new ArrayList<LogInfoReqEntitiy>();
    logList.add(entitiy);

    // The caller gets no callback. A successful upload is ignored, and a failure is handled only
    // by keeping the entry.
    VmsApi.uploadLogs(context, tag, logList, new Callback2<String>() {
      @Override
      public void onSuccess(String response) {

      }

      @Override
      public void onError(int errorCode, Exception e) {
        // upload failed: keep the entry locally
        Gson gson = new Gson();
        // Gson output for this object begins with "{", so VmsLogBuilder.buildLogList later parses
        // such a line back into an entry instead of wrapping it as a new FATAL log.
        String jsonStr = gson.toJson(entitiy);
        CrashLogCollector.getInstance().writeLog(jsonStr);
      }
    });
  }

  /**
   * Each string is converted by VmsLogBuilder.buildLogList, and both outcomes are forwarded; a
   * null callback is tolerated on either path.
   */
  public static void reportLogs(Context context, Object tag, String[] logs, Callback2<String> callback) {
    final ArrayList<LogInfoReqEntitiy> logList = VmsLogBuilder.buildLogList(context, logs);
    VmsApi.uploadLogs(context, tag, logList, new Callback2<String>() {
      @Override
      public void onError(int errorCode, Exception e) {
        if (callback != null) {
          callback.onError(errorCode, e);
        }
      }

      @Override
      public void onSuccess(String response) {
        if (callback != null) {
          callback.onSuccess(response);
        }
      }
    });
  }

  /**
   * Delegates entirely to VmsApi.fetchPlayerConfig, passing the callback through.
   */
  public static void sendLogs(Context context, Object tag, Callback2<String> callback) {
    VmsApi.fetchPlayerConfig(context, tag, callback);
  }


}
