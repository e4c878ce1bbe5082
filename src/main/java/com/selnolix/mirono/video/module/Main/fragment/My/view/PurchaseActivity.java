/*
 * Shows a purchase screen with tiles bound to _1_month_vip, _6_month_vip and _12_month_vip, plus a
 * buy_single_video button. One shared listener gives the tiles their focus animation, and clicks
 * arrive through ButterKnife bindings. Each handler logs its click; on1monthVip also calls
 * getGoodsId. Umeng page and session timing covers each visible period.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.baseActivity.AnimateFocusChangeListener;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PurchaseActivity extends TrackBaseActivity {

    private static String TAG = "SelnolixMirono-PurchaseActivity";
    @BindView(R.id.purchase_activity)
    RelativeLayout rootLayout;
    @BindView(R.id._1_month_vip)
    RelativeLayout _1monthVip;
    /**
     * Bound to _6_month_vip and clicked through on6monthVip.
     */
    @BindView(R.id._6_month_vip)
    RelativeLayout _16monthVip;
    @BindView(R.id._12_month_vip)
    RelativeLayout _12monthVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);
        ButterKnife.bind(this);

        // The root layout and the single-video button get no focus listener.
        AnimateFocusChangeListener listener = new AnimateFocusChangeListener();
        //view的聚焦监听事件

        _12monthVip.setOnFocusChangeListener(listener);
        _1monthVip.setOnFocusChangeListener(listener);
        _16monthVip.setOnFocusChangeListener(listener);
    }

    @OnClick(R.id._1_month_vip)
    public void on1monthVip() {
        KLog.d(TAG, "on1monthVip");
        getGoodsId("xxxxxxxxxxxxx");

    }

    /**
     * Returns the same fixed string whatever it is given, and on1monthVip does not keep the
     * result.
     */
    private String getGoodsId(String xxxxxxxxxxxxx) {

        return "xxxxxxxxxxxxxxxx";
    }

    @OnClick(R.id._6_month_vip)
    public void on6monthVip() {
        KLog.d(TAG, "on6monthVip");

    }

    @OnClick(R.id._12_month_vip)
    public void on12monthVip() {
        KLog.d(TAG, "on12monthVip");

    }

    @OnClick(R.id.buy_single_video)
    public void onBuySingleVideo() {
        KLog.d(TAG, "onBuySingleVideo");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page and session timing that onResume started.
        MobclickAgent.onPageEnd("PurchaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PurchaseActivity");
        MobclickAgent.onResume(this);
    }
}
