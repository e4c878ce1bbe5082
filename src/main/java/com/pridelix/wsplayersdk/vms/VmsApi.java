/*
 * Builds and posts the SDK's requests to the vms endpoints: fetching SDK config, uploading logs,
 * fetching player config and checking for a new version. Each method gathers device and version
 * details into an entity and serializes it with Gson into a single form field. It then hands the
 * URL, params, response type and a wrapping callback to RequestBuilder, which queues a POST.
 * Results arrive on the request queue's single delivery thread. fetchConfig stores its result
 * before forwarding it, and fetchPlayerConfig keeps the raw player config encrypted in preferences
 * so it can fall back to that copy when the reply is unusable.
 */
package com.pridelix.wsplayersdk.vms;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.SdkVersion;
import com.pridelix.wsplayersdk.account.AccountController;
import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.util.CryptoUtils;
import com.pridelix.wsplayersdk.util.DeviceInfo;
import com.pridelix.wsplayersdk.util.MacAddressUtils;
import com.pridelix.wsplayersdk.util.PreferenceUtils;
import com.pridelix.wsplayersdk.volley.Callback2;
import com.pridelix.wsplayersdk.volley.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.PlayerInfoProxy;
import tv.danmaku.ijk.media.player.pragma.Version;

/**
 * Every method is static, and the methods share nothing between calls except values kept in
 * preferences.
 */
class VmsApi {
    /**
     * Posts the client description to the config-list endpoint with up to three retries. On
     * success the entity is saved via saveConfig before the caller sees it, and a null entity is
     * forwarded without saving. Errors are printed and forwarded unchanged.
     */
    public static void fetchConfig(final Context context, Object tag, final Callback2<ConfigInfoResEntity> callback){
        String url= VmsClient.buildVmsUrl(context,"/vms/is/config/getConfigList");
        ConfigInfoReqEntity clientInfoReq=new ConfigInfoReqEntity();
        // Sends the locally stored cv value, or an empty string when none has been saved.
        clientInfoReq.setCv(VmsPrefs.getConfigValue("cv",context, ""));
        clientInfoReq.setVersionCode(SdkVersion.VERSION);
        clientInfoReq.setPackageName("com.pridelix.wsplayersdk");
        clientInfoReq.setMac(MacAddressUtils.getMacAddress());
        clientInfoReq.setAppKey(PreferenceUtils.getString(context,"common", "app_key", ""));
        clientInfoReq.setChannelId(AccountController.getAppKey(context));
        clientInfoReq.setOs("android "+ DeviceInfo.getOsVersion());
        clientInfoReq.setPlayer(Version.getVersionCode());
        clientInfoReq.setDevice(Build.MODEL);
        clientInfoReq.setAppspeed("appspeed_1.7.0.3_170");
        // The whole entity travels as one JSON string under the clientInfo key, and VmsRequest
        // adds its signing fields beside it when the request is sent.
        String clientInfo=new Gson().toJson(clientInfoReq);
        Map<String,String> params=new HashMap<String,String>();
        params.put("clientInfo",clientInfo);
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the response
        // handler knows what to parse into.
        Type type=new TypeToken<ConfigInfoResEntity>(){}.getType();
        new RequestBuilder(context, url, params, type, new Callback2<ConfigInfoResEntity>() {
            @Override
            public void onSuccess(ConfigInfoResEntity resEntity) {
                if (resEntity != null) {
                    // Saving comes before the callback, so code reacting to onSuccess already sees
                    // the stored config.
                    ConfigInfoResEntity.saveConfig(context, resEntity);
                }
                // 回调到外部
                if (callback != null){
                    callback.onSuccess(resEntity);
                }
            }

            @Override
            public void onError(int errNo, Exception e) {
                e.printStackTrace();
                // 回调到外部
                if (callback != null) {
                    callback.onError(errNo, e);
                }
            }
        })
                .setRetryCount(3)
                .setTag(tag)
                .send();
    }
    /**
     * Uploads a batch of log entries as one logInfos JSON field with up to two retries, and
     * forwards the server's reply string or error unchanged. The list is serialized as given and
     * is not split or limited here.
     */
    public static void uploadLogs(Context context, Object tag, List<LogInfoReqEntitiy> logs, final Callback2<String> callback){
        String url= VmsClient.buildVmsUrl(context,"/vms/is/log/upload");
        LogInfosReqEntity logReq=new LogInfosReqEntity();
        logReq.setProdCode("com.pridelix.wsplayersdk");
        logReq.setAppVer(SdkVersion.VERSION);
        logReq.setClientCode(MacAddressUtils.getMacAddress());
        // Joins four device facts with "--". For example, model M, hardware H, CPU C and memory N
        // give "M--H--C--N".
        logReq.setClientType(Build.MODEL+ "--" +DeviceInfo.getHardware()+ "--" +DeviceInfo.getCpuDescription()+ "--" +DeviceInfo.getTotalMemory(context));
        logReq.setClientOsVer("android:"+ Build.VERSION.RELEASE);
        logReq.setLogList(logs);
        String logInfos=new Gson().toJson(logReq);
        Map<String,String> params=new HashMap<String,String>();
        params.put("logInfos",logInfos) ;
        Type type=new TypeToken<String>(){}.getType();
        new RequestBuilder(context, url, params, type, new Callback2<String>(){
            @Override
            public void onError(int errNo, Exception ex) {
                if (callback != null) {
                    callback.onError(errNo, ex);
                }
            }
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        })
                .setRetryCount(2)
                .setTag(tag)
                .send();
    }
    /**
     * Fetches the player's configuration from the same config-list endpoint, but identifies itself
     * with the player's package, its version code and the separate player_cv value. The caller's
     * onError is never called. Network errors and unparsable replies fall back to the decrypted
     * mp_data copy, and onSuccess(null) is delivered when no usable copy exists.
     */
    public static void fetchPlayerConfig(final Context context, Object tag, final Callback2<String> callback) {
        String url = VmsClient.buildVmsUrl(context, "/vms/is/config/getConfigList");
        ConfigInfoReqEntity clientInfoReq = new ConfigInfoReqEntity();
        clientInfoReq.setVersionCode(Version.getVersionCode());
        clientInfoReq.setPackageName("com.pridelix.wsplayer");
        clientInfoReq.setMac(MacAddressUtils.getMacAddress());
        // 获取当前程序本地保存的cv版本号
        String playerCvCode = VmsPrefs.getConfigValue("player_cv", context, "");
        // cv stays unset on a first run, when nothing is stored yet.
        if (!TextUtils.isEmpty(playerCvCode)) {
            clientInfoReq.setCv(playerCvCode);
        }

        String clientInfo = new Gson().toJson(clientInfoReq);
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientInfo", clientInfo);
        // The type argument is null and the callback takes the reply as a String, so onSuccess
        // does its own parsing.
        new RequestBuilder(context, url, params, null, new Callback2<String>() {
            @Override
            public void onSuccess(String playerConfig) {
                // 写配置本地缓存
                PlayerConfigInfoResEntity playerConfigEntity = null;
                try {
                    // Parsing only checks and saves the entity. The raw string, not the entity, is
                    // what gets cached, passed to the player and returned.
                    playerConfigEntity = new Gson().fromJson(playerConfig, PlayerConfigInfoResEntity.class);
                } catch (JsonParseException e) {
                    // A reply that is not valid JSON is treated like no reply: clearing
                    // playerConfig sends control to the cached-copy branch below.
                    playerConfig = null;
                }
                if (playerConfigEntity != null) {
                    PlayerConfigInfoResEntity.saveConfig(context, playerConfigEntity);
                }
                Logger.info("onSuccess", "onSuccess: " + playerConfig);
                if (playerConfig != null) {
                    // The reply is encrypted under this key before it is stored as mp_data. Both
                    // fallback paths decrypt it with the same key, so all three uses must stay the
                    // same.
                    String data2 = CryptoUtils.encrypt("YOUR_MP_DATA_KEY", playerConfig);
                    // 加密后的mp_data数据存本地
                    VmsPrefs.saveConfigValue("mp_data", data2, context);
                    // Pushes the config into the player before notifying the caller.
                    PlayerInfoProxy.setVmsConfigDataToWsPlayer(context, playerConfig);
                    // 回调到外部
                    if (callback != null) {
                        callback.onSuccess(playerConfig);
                    }
                } else {
                    // Fallback: uses the last stored mp_data if it exists and decrypts to a
                    // non-empty string, and otherwise reports success with null.
                    String data = VmsPrefs.getConfigValue("mp_data", context, "");
                    if (!TextUtils.isEmpty(data)) {
                        String playerConfigData = CryptoUtils.decrypt("YOUR_MP_DATA_KEY", data);
                        if (!TextUtils.isEmpty(playerConfigData)) {
                            Logger.info("onSuccess", "onSuccess: " + playerConfigData);
                            PlayerInfoProxy.setVmsConfigDataToWsPlayer(context, playerConfigData);
                            // 回调到外部
                            if (callback != null) {
                                callback.onSuccess(playerConfigData);
                            }
                            // Returning here skips the onSuccess(null) below, so the callback
                            // fires once.
                            return;
                        }
                    }
                    // 回调到外部
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onError(int errNo, Exception e) {
                e.printStackTrace();
                // A network failure takes the same fallback as an unparsable reply, so the caller
                // still gets the last good config through onSuccess.
                String data = VmsPrefs.getConfigValue("mp_data", context, "");
                if (!TextUtils.isEmpty(data)) {
                    String playerConfigData = CryptoUtils.decrypt("YOUR_MP_DATA_KEY", data);
                    if (!TextUtils.isEmpty(playerConfigData)) {
                        Logger.info("onSuccess", "onSuccess: " + playerConfigData);
                        PlayerInfoProxy.setVmsConfigDataToWsPlayer(context, playerConfigData);
                        // 回调到外部
                        if (callback != null) {
                            callback.onSuccess(playerConfigData);
                        }
                        return;
                    }
                }
                // 回调到外部
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

        })
                .setRetryCount(3)
                .setTag(tag)
                .send();
    }
    /**
     * Asks the version-check endpoint about the SDK with up to three retries. It sends the same
     * client fields as fetchConfig except app key and channel, and forwards the result without
     * saving anything locally.
     */
    public static void checkVersion(Context context, Object tag, final Callback2<VersionInfoResEntity> callback){

        String url= VmsClient.buildVmsUrl(context,"/vms/is/version/checkVersion");
        ConfigInfoReqEntity clientInfoReq=new ConfigInfoReqEntity();
        clientInfoReq.setCv(VmsPrefs.getConfigValue("cv",context, ""));
        clientInfoReq.setVersionCode(SdkVersion.VERSION);
        clientInfoReq.setPackageName("com.pridelix.wsplayersdk");
        clientInfoReq.setMac(MacAddressUtils.getMacAddress());
        clientInfoReq.setOs("android "+ DeviceInfo.getOsVersion());
        clientInfoReq.setPlayer(Version.getVersionCode());
        clientInfoReq.setDevice(Build.MODEL);
        clientInfoReq.setAppspeed("appspeed_1.7.0.3_170");
        String clientInfo=new Gson().toJson(clientInfoReq);
        Map<String,String> params=new HashMap<String,String>();
        params.put("clientInfo",clientInfo);
        Type type=new TypeToken<VersionInfoResEntity>(){}.getType();
        new RequestBuilder(context, url, params, type, new Callback2<VersionInfoResEntity>() {

            @Override
            public void onError(int errNo, Exception e) {
                if (callback != null) {
                    callback.onError(errNo, e);
                }
            }

            @Override
            public void onSuccess(VersionInfoResEntity data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

        })
                .setRetryCount(3)
                .setTag(tag)
                .send();
    }
}
