/*
 * Gives the payment module three static helpers. One sends a simulated key press on a shared
 * cached thread pool. One reads the MAC address of the current Wi-Fi connection. The third derives
 * a device id from the factory serial number and caches it in a static field after the first
 * successful lookup.
 */
package com.selnolix.tvpay.utils;

import android.app.Instrumentation;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.selnolix.android.tv.KKFactoryManager;
import com.selnolix.logincenter.dataloader.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonUtil {

    private static ExecutorService mThreadPool = Executors.newCachedThreadPool();

    /**
     * The key press runs on the pool because the synchronous `Instrumentation` call cannot be made
     * from the main thread. Any exception it throws is dropped, so a failed key press leaves no
     * trace.
     */
    public static void sendSimulateKeycode(final int keycode){
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keycode);
                }catch (Exception e){

                }
            }
        });
    }
    public static  String getWifiMac(Context context){
        WifiManager wifiMan = (WifiManager) context.
                getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiMan.getConnectionInfo();
        String mac = info.getMacAddress();
        LogUtil.i("mac=" + mac);
        return mac;
    }

    public static String mDeviceId = null;

    /**
     * Decodes the serial bytes with the default charset, trims them, and keeps the text before the
     * first underscore, so "ABC123_x" becomes "ABC123"; without an underscore the whole string is
     * kept. Any failure, including a missing factory class, leaves null, so the next call tries
     * again.
     */
    public static String getDeviceId(Context context){
        if (mDeviceId == null){
            try {
                String mac = new String(KKFactoryManager.getInstance(context.getApplicationContext()).getSerialNumber()).trim();
                if (mac != null && mac.contains("_")){
                    mDeviceId = mac.substring(0, mac.indexOf("_"));
                } else {
                    mDeviceId = mac;
                }
            }catch (Exception e) {
                e.printStackTrace();
                mDeviceId = null;
            }catch (Throwable e) {
                mDeviceId = null;
            }
        }
        return mDeviceId;
    }
}
