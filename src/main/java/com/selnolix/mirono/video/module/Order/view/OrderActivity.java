/*
 * Shows the order page: up to four buttons, filled from a product list, each leading to either the
 * VIP page or a package page. onCreate binds views, starts the presenter's package request and
 * registers with EventBus. The onUserProductList callback then labels and tags the buttons and
 * schedules the initial focus. Clicks read the tags stored on the button to pick the target
 * activity and its extras. A MemoryTooLowEvent finishes the page.
 */
package com.selnolix.mirono.video.module.Order.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Order.presenter.OrderPresenter;
import com.selnolix.mirono.video.module.VideoPlayer.bean.MemoryTooLowEvent;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.mirono.epg.corelib.model.account.bean.FilmProduct;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends TrackBaseActivity implements OrderView {

    /**
     * Ptype that routes a clicked button to OrderVipActivity; any other or missing ptype goes to
     * OrderPakageActivity.
     */
    public static final String
            VIP_PACKAGE_CODE = "200";
    @BindView(R.id.tv_below_vip)
    TextView tvBelowVip;
    @BindView(R.id.tv_below_value)
    TextView tvBelowValue;
    /**
     * Ordered slots: product i is shown on button i.
     */
    @BindViews({R.id.btn_order_vip, R.id.btn_order_other1, R.id.btn_order_other2, R.id.btn_order_other3})
    List<Button> getBtnOrders;
    private OrderPresenter orderPresenter;
    private static String TAG="SelnolixMirono - OrderActivity";
    private String mSource;
    /**
     * Intent extra key for where the page was opened from; the value is forwarded to the next page
     * under a page-specific key.
     */
    public static final String EXTRA_STRING_SOURCE="extra_string_source";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
        ButterKnife.bind(this);
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.mipmap.order_select_box));
        orderPresenter = new OrderPresenter(this, this);
        orderPresenter.getPackageList();
        for (Button button : getBtnOrders) {
            button.setTag(R.id.track_view_scale_x, 0.98f);
            button.setTag(R.id.track_view_scale_y, 0.97f);
        }
        // Guarded because EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mSource=getIntent().getStringExtra(OrderActivity.EXTRA_STRING_SOURCE);
        KLog.d(TAG,"ORDER_SOURCE:"+mSource);

    }
    @Override
    public void onUserProductList(ProductSetInfo productListInfo) {
        // A failed or null list leaves the buttons untouched, but focus is still scheduled below.
        if (productListInfo != null && "0".equals(productListInfo.getStatus())) {
            List<FilmProduct> productList = productListInfo.getProductSet().getFilmproduct();
            if (productList != null && productList.size() > 0) {
                // Bounded by both sizes. With six products only the first four fill buttons; with
                // two, the third and fourth buttons keep their layout state.
                for (int i = 0; i < productList.size() && i < getBtnOrders.size(); i++) {
                    getBtnOrders.get(i).setText(productList.get(i).getName());
                    getBtnOrders.get(i).setVisibility(View.VISIBLE);
                    // The tags hold the product fields that onClick reads, so the list itself is
                    // not kept.
                    getBtnOrders.get(i).setTag(R.id.tag_pid, productList.get(i).getPid());
                    getBtnOrders.get(i).setTag(R.id.tag_name, productList.get(i).getName());
                    getBtnOrders.get(i).setTag(R.id.tag_note, productList.get(i).getNote());
                    getBtnOrders.get(i).setTag(R.id.tag_ptype, productList.get(i).getPtype());
                    KLog.d(TAG,"productList "+i+" "+productList.get(i).getPtype()+"  "+productList.get(i).getName()+" "+productList.get(i).getNote());
                }
            }
        }
        delayedRequestFocus();
    }

    @OnClick({R.id.btn_order_other1, R.id.btn_order_other2, R.id.btn_order_other3, R.id.btn_order_vip})
    public void onClick(View view) {
        String ptype = (String) view.getTag(R.id.tag_ptype);
        // A button that was never filled has no ptype tag, so it opens the package page with null
        // extras.
        if (ptype != null && ptype.equals(VIP_PACKAGE_CODE)){
            Intent intent = new Intent(this, OrderVipActivity.class);
            intent.putExtra("extra_string_vip_source",mSource);
            intent.putExtra("EXTRA_ORDER_TITLE", (String) view.getTag(R.id.tag_name));
            intent.putExtra("EXTRA_ORDER_NOTE", (String) view.getTag(R.id.tag_note));
            intent.putExtra("EXTRA_ORDER_PID", (String) view.getTag(R.id.tag_pid));
            startActivity(intent);
            ReportUtils.sendPageClickReport("My", "Order",
                    "","VIP","enter","我的->订购页->VIP");
        } else {
            Intent intent = new Intent(this, OrderPakageActivity.class);
            intent.putExtra("extra_string_pakage_source", mSource);
            intent.putExtra("EXTRA_ORDER_TITLE", (String) view.getTag(R.id.tag_name));
            intent.putExtra("EXTRA_ORDER_NOTE", (String) view.getTag(R.id.tag_note));
            intent.putExtra("EXTRA_ORDER_PID", (String) view.getTag(R.id.tag_pid));
            ReportUtils.sendPageClickReport("My", "Order",
                    "","Favorable","enter","我的->订购页->"+view.getTag(R.id.tag_name));
            startActivity(intent);
        }

    }
    /**
     * Posts a task 200 ms later. The first visible button in slot order gets focus; if none is
     * visible, the focus track is hidden.
     */
    private void delayedRequestFocus(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            boolean hasRequestFocus=false;
                for (Button button:getBtnOrders){
                    if (button.getVisibility()==View.VISIBLE) {
                        button.requestFocus();
                        hasRequestFocus=true;
                        break;
                    }
                }
                if(!hasRequestFocus) {
                    setTrackVisiblity(false);
                }
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderPresenter.onDestory();
        // Mirrors the guarded registration in onCreate.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page timing is paired with onPageStart in onResume, under the same page name.
        MobclickAgent.onPageEnd("OrderActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Delivered on the main thread; closes the page when low memory is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemoryTooLowEvent videoMemoryTooLowEvent){
        this.finish();
    }
}
