/*
 * Starts a payment by checking the activity, the network and the pay amount, filling device id,
 * Android id and Wi-Fi MAC into the order builder, validating it, and launching PayActivity for a
 * result with the serialized order as an extra. A KKPayResult subclass built from the
 * activity-result parameters sorts the outcome into success, cancel or failure by ret_code.
 * destroyPayActivity closes PayActivity directly when its static instance exists in this process,
 * and otherwise by broadcast. The deprecated goods-pay, query, authenticate and destroy methods
 * only log or do nothing.
 */
package com.selnolix.tvpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.selnolix.tvpay.data.TaskModel;
import com.selnolix.tvpay.data.builder.SelnolixPayAuthBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayGoodsBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayInfoBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.pay.PayActivity;
import com.selnolix.tvpay.utils.CommonUtil;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.tvpay.utils.NetworkUtil;

/**
 * 支付客户端
 */

public class KKPayClient {

    private String TAG = KKPayClient.class.getSimpleName();
    private Context mContext;

    /**
     * Kept only to send the destroy broadcast in destroyPayActivity.
     */
    public KKPayClient(Context context) {
        mContext = context;
    }

    /**
     * 聚合支付功能
     */
    public void pay(@NonNull Activity activity, SelnolixPayOrderBuilder orderParam) throws Exception {
        // A null activity is logged and the call returns quietly rather than throwing.
        if(activity==null){
            LogUtil.e(TAG,"context can't be null");
            return;
        }
        if(!NetworkUtil.isNetworkConnected(activity)){
            Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked before any device lookups, so an order with zero or a negative amount stops here
        // with a toast.
        if (orderParam.getPayAmount()<=0){
            Toast.makeText(activity, "买"+orderParam.getPayAmount()+"件商品？你逗我？", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each device field has its own try: a lookup failure, or a builder setter rejecting an
        // over-long value, is logged and leaves that field unset without stopping the payment.
        try {
            String deviceId = CommonUtil.getDeviceId(activity);
            orderParam.setDeviceId(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Reads the "android_id" key through Settings.System.
            String androidId = Settings.System.getString(activity.getContentResolver(), "android_id");
            orderParam.setAndroidId(androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String wifiMac = CommonUtil.getWifiMac(activity);
            orderParam.setWifi_mac(wifiMac);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Anything validate throws leaves pay through its throws clause, and PayActivity is not
        // started.
        orderParam.validate();
        startPay(activity, orderParam);
    }

    private void startPay(Activity activity, SelnolixPayOrderBuilder orderParam) {
        final Intent intent = new Intent(activity, PayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //待支付的订单信息
        String orderInfo = orderParam.getRequest().toString();
        intent.putExtra("com.selnolix.tvpay.OrderInfo", orderInfo);

        int pid = android.os.Process.myPid();
        LogUtil.i("cPid:" + pid);
        // The caller's process id travels as the "pid" extra.
        intent.putExtra("pid", android.os.Process.myPid());
        try {
            // Request code 0 matches the only requestCode that KKPayResult acts on.
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Raised when the activity cannot be started, for example when PayActivity is not
            // declared, so the user sees a toast instead of a crash.
            Toast.makeText(activity, "支付出错，请检查是否注册支付组件", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * 后台支付功能
     *
     * @see #pay
     */
    @Deprecated
    public void pay(@NonNull Activity activity, SelnolixPayGoodsBuilder orderParam) {
        LogUtil.d("使用康佳后台支付功能暂未开放");
    }

    /**
     * 商品查询功能
     */
    @Deprecated
    public void query(SelnolixPayInfoBuilder queryBeanBuilder, TaskModel.TaskCallBack taskCallBack) {
        LogUtil.d("商品查询暂功能未开放");
    }


    @Deprecated
    public void authenticate(SelnolixPayAuthBuilder authBeanBuilder, TaskModel.TaskCallBack taskCallBack) {
        LogUtil.d("商品鉴权暂功能未开放");
    }

    @Deprecated
    public void destroy() {

    }


    /**
     * Its constructor does the whole dispatch, so building one in onActivityResult with the raw
     * parameters calls exactly one callback or none.
     */
    public abstract static class KKPayResult  {
        public KKPayResult(int requestCode, int resultCode, Intent data){
            LogUtil.i("requestCode:" + requestCode + " resultCode:" + resultCode);
            // Any other request code, or null data, calls no callback.
            if (requestCode == 0) {
                if (data != null) {
                    String payResultCode = data.getStringExtra("ret_code");
                    String payResultWord = data.getStringExtra("com.selnolix.tvpay.OrderInfo");

                    LogUtil.i("payResultCode:" + payResultCode + " payResultWord:" + payResultWord);
                    // "0" goes to onPaySucceed and "265015" to onPayCancel. Any other value,
                    // including a missing ret_code (null makes both comparisons false), goes to
                    // onPayFailure.
                    if ("0".equalsIgnoreCase(payResultCode)) {
                        onPaySucceed(payResultCode,payResultWord);
                    } else if("265015".equalsIgnoreCase(payResultCode)){
                        onPayCancel(payResultCode,payResultWord);
                    }else{
                        onPayFailure(payResultCode,payResultWord);
                    }
                }
            }
        }

        public abstract void onPaySucceed(String code, String msg);
        public abstract void onPayFailure(String code, String msg);
        public abstract void onPayCancel(String cancel, String msg);

    }

    /**
     * 注销activity
     */
    public void destroyPayActivity() {
        LogUtil.d("destroyPayActivity");
        // A non-null static instance means PayActivity runs in this process and can be closed
        // directly.
        if (PayActivity.sInstance != null) {
            LogUtil.d("same progress ");
            PayActivity.sInstance.destroy();
        } else {
            LogUtil.d("different progress");
            // Otherwise PayActivity is asked to close through a "destroy_activity" broadcast
            // carrying is_destroy_activity=true.
            Intent intent = new Intent("destroy_activity");
            intent.putExtra("is_destroy_activity", true);
            mContext.sendBroadcast(intent);
        }
    }
}
