/*
 * Holds device-level helpers that the login center's networking and UI code lean on. The device
 * serial comes from KKFactoryManager and is cached for the whole process; token refresh sends it
 * as sn. getAuthHeaders turns the token stored in TokenStore into the header map that NetRequests
 * inspects before sending. checkTokenValid runs a server-side expiry check on the AsyncExecutor
 * worker and reports through a CallBack. The rest of the class reads the top activity, sends a
 * state broadcast, and prepares a directory under /data/misc.
 */
package com.selnolix.logincenter.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selnolix.android.tv.KKFactoryManager;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.storage.TokenStore;
import com.selnolix.logincenter.base.data.BusinessConstant;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.net.NetResult;
import com.selnolix.logincenter.dataloader.utils.AsyncExecutor;
import com.selnolix.logincenter.dataloader.utils.FileUtil;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.data.AccessToken;
import com.selnolix.logincenter.net.NetRequests;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceUtil2 {

    /**
     * Set once by getDeviceId and returned from then on, whether it holds the real serial or a
     * random UUID.
     */
    private static String cachedSerial;

    /**
     * Asks for at most two running tasks and returns the first one's top activity; ToastUtil
     * compares this component's package name before showing anything.
     */
    public static ComponentName getTopActivity(Context context) {

        ActivityManager am = (ActivityManager) (context.getApplicationContext()).getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
        ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
        ComponentName componentInfo = runningTaskInfo.topActivity;

        return componentInfo;
    }

    /**
     * 判断当前网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Any failure, including Errors caught as Throwable, caches a random UUID instead. One process
     * therefore reports the same id on every call, while a new process draws a new one.
     */
    public static String getDeviceId(Context context) {
        if(cachedSerial != null)
            return cachedSerial;

        try{
            cachedSerial = readSerialNumber(context);
        }catch (Exception e){
            e.printStackTrace();
            cachedSerial = UUID.randomUUID().toString();
        }catch (Throwable throwable){
            cachedSerial = UUID.randomUUID().toString();
        }
        return cachedSerial;
    }

    /**
     * The bytes are decoded with the platform default charset and trimmed, and an empty result
     * throws so that callers fall back. Everything from the first underscore on is dropped; for
     * example, ABC123_X9 becomes ABC123.
     */
    private static String readSerialNumber(Context context) throws Exception {
        KKFactoryManager kkFactoryManager = KKFactoryManager.getInstance(context.getApplicationContext());
        byte[] bytes = kkFactoryManager.getSerialNumber();
        String serialNum = new String(bytes).trim();

        if(TextUtils.isEmpty(serialNum)){
            throw new Exception("serial num is illegal");
        }

        if(serialNum.contains("_")){
            serialNum = serialNum.substring(0, serialNum.indexOf("_"));
        }

        return serialNum;

    }

    /**
     * True only when the serial can be read and getLoginCenterDir returns a directory. The serial
     * value itself is discarded; only whether reading it throws matters.
     */
    public static boolean isDeviceRegistered(Context context){
        boolean ret = true;
        boolean serialNumValid = true;
        try{
            readSerialNumber(context);
        }catch (Exception e){
            serialNumValid = false;
            e.printStackTrace();
        }catch (Throwable throwable) {
            serialNumValid = false;
        }

        if(serialNumValid){
            File cacheDir = getLoginCenterDir();
            if(cacheDir == null){
                ret = false;
            }

        }else {
            ret = false;
        }

        return ret;
    }

    /**
     * A null callback returns at once with nothing reported, and a null token completes with
     * false. An offline device gets onError with -1002 and then onComplete(false). Otherwise the
     * expire POST runs in the worker's doInBackground, and handleResult reports from
     * onPostExecute.
     */
    public static void checkTokenValid(final Context context, final AccessToken accessToken, final CallBack<Boolean> callBack) {
        if (callBack == null) {
            return;
        }
        if (accessToken == null) {
            callBack.onComplete(false);
            return;
        }

        if (!isNetworkConnected(context)) {
            callBack.onError(String.format("%s", -1002));
            callBack.onComplete(false);
            return;
        }

        AsyncExecutor.getInstance().execute(new AsyncExecutor.Worker() {
            @Override
            protected Object doInBackground() {
                return requestExpire();
            }

            @Override
            protected void onPostExecute(Object netResult) {
                handleResult((NetResult) netResult);
            }

            protected NetResult requestExpire() {
                Map<String, String> headers = new HashMap<String, String>();
                // The map always carries Authorization, so NetRequests' missing-token guard
                // passes, and a 401 reply goes through the interceptor's refresh and retry.
                headers.put("Authorization", String.format("%s %s", accessToken.getTokenType(), accessToken.getAccessToken()));

                Map<String, String> params = new HashMap<String, String>();
                BusinessConstant businessConstant = new BusinessConstant(context);
                params.put("app_id", businessConstant.getAppID());
                params.put("app_secret", businessConstant.getAppKey());

                NetResult result = null;
                try {
                    // Exceptions are swallowed, so a null result reaches handleResult and takes
                    // its last branch.
                    result = NetRequests.getInstance(context).post("https://account.vendor.example/api/expire", new Gson().toJson(params), headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            protected void handleResult(NetResult result) {
                if (result != null) {
                    LogUtil.d("expire", "check token valid result:" + String.format("%s %s", result.getBusinessCode(), result.getResponse()));
                    // A 2xx reply still counts as valid only when the body's Msg code is 0. On
                    // failure, the business code and message set by parseBusinessError are
                    // serialized back into Msg JSON for onError.
                    if (NetRequests.getInstance(context).isSuccess(result)) {
                        String expireStr = result.getResponse();
                        Msg msg = new Gson().fromJson(expireStr, Msg.class);
                        boolean available = msg.getCode() == 0;
                        callBack.onComplete(available);
                        LogUtil.i("token available： " + available);
                    } else {
                        Msg msg = new Msg();
                        msg.setCode(result.getBusinessCode());
                        msg.setMessage(result.getResponse());
                        callBack.onError(new Gson().toJson(msg));
                        callBack.onComplete(false);
                        LogUtil.i("token available： " + false);
                    }
                } else {
                    // In this branch onComplete(false) comes before onError, the reverse of the
                    // failure branch above.
                    callBack.onComplete(false);
                    Msg msg = new Msg();
                    msg.setCode(-1000);
                    msg.setMessage("can't connect to server,maybe socket timeout");
                    callBack.onError(new Gson().toJson(msg));
                }
            }
        });

    }


    /**
     * Always returns a map, empty when no token is stored; passing that empty map to NetRequests
     * yields the 216 lost-token result and no request is sent.
     */
    public static Map<String, String> getAuthHeaders(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        TokenStore tokenStore = TokenStore.getInstance(context);
        AccessToken accessToken = tokenStore.getAccessToken();
        if (accessToken != null) {
            headers.put("Authorization", String.format("%s %s", accessToken.getTokenType(), accessToken.getAccessToken()));
        }

        return headers;
    }

    /**
     * 发送登录state改变标志广播，通知其他应用更新
     */
    public static void sendStateBroadcast(Context context, int type) {
        // Implicit broadcast carrying the caller's int in an extra named type.
        Intent intent = new Intent();
        intent.setAction("com.selnolix.uuc.STATE_CHANGED");
        intent.putExtra("type", type);
        context.sendBroadcast(intent);
    }
    /**
     * Creates the three directory levels as needed. The FileUtil permission change is applied to
     * the two outer levels on every call, but to the innermost directory only when it is first
     * created. Returns null if any step throws, or if the final path exists but is not a
     * directory.
     */
    public static File getLoginCenterDir() { //write internal cache dir
        File cacheDir = null;
        try{
            File misc = new File("/data/misc");
            if (!misc.exists()) {
                misc.mkdirs();
            }
            FileUtil.setFileOrDirRW("771", "/data/misc");//修改文件夹权限

            File selnolix = new File("/data/misc/selnolix");
            if(!selnolix.exists()){
                selnolix.mkdirs();
            }
            FileUtil.setFileOrDirRW("771", "/data/misc/selnolix");//修改文件夹权限

            File logincenter = new File("/data/misc/selnolix/com.selnolix.logincenter");
            if(!logincenter.exists()){
                logincenter.mkdirs();
                FileUtil.setFileOrDirRW("771", "/data/misc/selnolix/com.selnolix.logincenter");//修改文件夹权限
            }
            if(logincenter.isDirectory()){
                cacheDir = logincenter;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return cacheDir;
    }
}
