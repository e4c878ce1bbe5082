/*
 * Hosts the pay flow in one FrameLayout: onCreate hands the order string from the intent to a
 * PresenterOfPay and starts paying, while Back and teardown go to the presenter's pay view.
 */
package com.selnolix.tvpay.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.selnolix.tvpay.R;

/**
 * The pay screen KKPayClient starts for result (request code 0). It hands back ret_code/ret_msg
 * through PresenterOfPay.close; KKPayClient.destroyPayActivity closes it directly or, from another
 * process, through the "destroy_activity" broadcast.
 */
public class PayActivity extends Activity {

    /**
     * Static handle to the live screen for outside code; onDestroy clears it only while it still
     * points here.
     */
    public static PayActivity sInstance;

    FrameLayout mFrameLayout;
    private PresenterOfPay mPresenter;

    private final BroadcastReceiver mDestroyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a true is_destroy_activity extra are ignored.
            if (intent.getBooleanExtra("is_destroy_activity", false)) {
                destroy();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvpay_activity_pay);
        mFrameLayout = (FrameLayout) findViewById(R.id.tvpay_pay_frame);
        sInstance = this;
        // Must stay paired with the unregister in onDestroy; unregistering a receiver that was
        // never registered throws.
        registerReceiver(mDestroyReceiver, new IntentFilter("destroy_activity"));
        mPresenter = new PresenterOfPay(this, getIntent().getStringExtra("com.selnolix.tvpay.OrderInfo"));
        mPresenter.toPay();
    }

    @Override
    public void onBackPressed() {
        mPresenter.getPayView().onBackPressed();
    }

    public void destroy() {
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mDestroyReceiver);
        mPresenter.getPayView().destroy();
        // A newer instance may already have replaced the handle, so only this instance's own entry
        // is cleared.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
