/*
 * Links the payment activity to its page: the constructor builds the model and a view whose
 * JavaScript bridge calls back into this presenter. `toPay` moves onto the UI thread before
 * passing the order info to the view. Page requests for encryption and decryption go to the model
 * and are logged. `close` turns the page's JSON reply into the activity result, and
 * `netErrorReturn` reuses `close` when the view reports a network failure.
 */
package com.selnolix.tvpay.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selnolix.tvpay.data.Result;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.tvpay.utils.NetworkUtil;

public class PresenterOfPay implements JsInterface.CallBack, ViewOfPay.CallBack{

    private ModelOfPay mModel;
    private ViewOfPay mView;
    PayActivity mPayActivity;
    private String mOrderInfo;

    public PresenterOfPay(PayActivity payActivity, String orderInfo){
        mPayActivity = payActivity;
        mOrderInfo = orderInfo;
        mModel = new ModelOfPay(mPayActivity);
        // A `JsInterface` is passed as well, so calls from the page's JavaScript arrive at this
        // presenter.
        mView = new ViewOfPay(mPayActivity.mFrameLayout, this, new JsInterface(this));
    }

    public void toPay(){
        // Callers may be off the main thread, for example the WebView bridge thread, and view work
        // must run on the UI thread.
        mPayActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onPayStart(mOrderInfo);
            }
        });
    }

    public ViewOfPay getPayView(){
        return mView;
    }

    @Override
    public String encryption(String content){
        String encryption = mModel.encryption(content);
        LogUtil.i("content:" + content + "  ret:" + encryption);
        return encryption;
    }

    @Override
    public String decrypt(String content){
        String decrypt = mModel.decrypt(content);
        LogUtil.i("content:" + content +"  ret:" + decrypt);
        return decrypt;
    }

    @Override
    public void error(String errorType) {
        LogUtil.i("type:" + errorType);
        // The comparison ignores case, and only "load_page_error" shows a toast; the other types
        // are only logged.
        if (errorType.equalsIgnoreCase("load_page_error")){
            Toast.makeText(mPayActivity, "加载失败，请重试", Toast.LENGTH_LONG).show();
        } else if (errorType.equalsIgnoreCase("load_qr_code_error")){

        } else if (errorType.equalsIgnoreCase("network_error")){

        }
    }

    @Override
    public boolean isNetworkConnected() {
        LogUtil.i("isNetworkConnected:" + NetworkUtil.isNetworkConnected(mPayActivity));
        return NetworkUtil.isNetworkConnected(mPayActivity);
    }

    @Override
    public void close(String content) {
        LogUtil.i("close:" + content);
        Intent intent = new Intent();
        // Expects JSON such as {"ret":{"ret_code":"265015","ret_msg":"m"}}. That example yields
        // `RESULT_CANCELED`, as does "265014", and every other code yields `RESULT_OK`. Both
        // fields are copied into the intent either way.
        Result result = new Gson().fromJson(content, Result.class);
        intent.putExtra("ret_code", result.ret.ret_code);
        intent.putExtra("ret_msg", result.ret.ret_msg);
        if (result.ret.ret_code.equals("265015")){
            mPayActivity.setResult(Activity.RESULT_CANCELED, intent);
        } else if (result.ret.ret_code.equals("265014")){
            mPayActivity.setResult(Activity.RESULT_CANCELED, intent);
        } else {
            mPayActivity.setResult(Activity.RESULT_OK, intent);
        }
        mPayActivity.finish();
    }

    @Override
    public void netErrorReturn(String result) {
        close(result);
    }

}
