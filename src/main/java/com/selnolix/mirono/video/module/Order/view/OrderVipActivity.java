/*
 * Shows the screen for buying a VIP package or a single title, and starts payment for the slot the
 * user clicks. initData reads the intent extras, creates the presenter and asks it for a package
 * list, either by the passed package id or the default one. onResume asks again. The presenter
 * answers through onUserProductList, which sorts the products, puts the static singlePlayProduct
 * first if one was set, and fills up to eight slots in one of two layouts. A click asks the
 * presenter for an order number, the order-number callbacks feed toPay to sign and submit the
 * payment, and onActivityResult with request code 0 saves and reports the outcome.
 */
package com.selnolix.mirono.video.module.Order.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.utils.MD5Util;
import com.selnolix.tvpay.utils.Signature;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.AutoFeedback.LocalOrder;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.IsVIPEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.view.FeedBackActivity;
import com.selnolix.mirono.video.module.Order.presenter.OrderVipPresenter;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUserInfoUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.bean.UniPayResult;
import com.mirono.epg.corelib.model.account.bean.FilmProduct;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderVipActivity extends TrackBaseActivity implements OrderVipView {

    /**
     * Intent extra keys read in initData and onCreate. Missing int extras fall back to -1.
     * EXTRA_INT_CLASSIFY is read with getStringExtra, so callers must put a String under it.
     */
    public static final String EXTRA_INT_AID = "exter_int_aid";
    public static final String EXTRA_INT_CPID = "exter_int_cpid";
    public static final String EXTRA_INT_MID = "exter_int_mid";
    public static final String EXTRA_INT_SID = "exter_int_sid";
    public static final String EXTRA_INT_MSID = "exter_int_msid";
    public static final String EXTRA_INT_VIDEO_TYPE = "EXTRA_INT_VIDEO_TYPE";
    public static final String EXTRA_ORDER_PID = "EXTRA_ORDER_PID";
    public static final String EXTRA_ORDER_TITLE = "EXTRA_ORDER_TITLE";
    public static final String EXTRA_ORDER_NOTE = "EXTRA_ORDER_NOTE";
    public static final String EXTRA_STR_TITLE = "EXTRA_STR_TITLE";
    public static final String EXTRA_INT_CLASSIFY = "EXTRA_INT_CLASSIFY";
    public static final String EXTRA_VIDEO_CORNER = "EXTRA_VIDEO_CORNER";
    public static final String EXTRA_STRING_VIP_SOURCE = "extra_string_vip_source";

    @BindView(R.id.tv_title)// 是包月名字 也是电影名 显示的是VIP会员套餐的标题
    TextView orderPackageName;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.tv_feedback)//反馈
            TextView tv_feedback;
    @BindView(R.id.order_vip_film_order)//点播单片
            View btn_film_order;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loadingIndicatorView;

    /**
     * The order of these ids defines slot index i, which matches productList index i. onClick maps
     * the same ids to positions 0..7 in the same order.
     */
    @BindViews({
            R.id.order_vip_product_item1,
            R.id.order_vip_product_item2,
            R.id.order_vip_product_item3,
            R.id.order_vip_product_item4,
            R.id.order_vip_product_item5,
            R.id.order_vip_product_item6,
            R.id.order_vip_product_item7,
            R.id.order_vip_product_item8})
    List<View> item_products;// 包月套餐

    /**
     * Static, so a caller can set it through setSinglePlayProduct before starting this activity.
     * When non-null it is inserted at slot 0 and gets first focus. onDestroy clears it.
     */
    private static FilmProduct singlePlayProduct = null;// 单片
    private static final String SELNOLIX_MOOTH_VIP_PID = "610001";
    private static final String NORMAL_MOOTH_VIP_PID = "332309";

    private static final String TAG = "SelnolixMirono - " + OrderVipActivity.class.getSimpleName();

    private KKPayClient kkPayClient;
    private OrderVipPresenter mPresenter;

    /**
     * Rebuilt from scratch on each onUserProductList. Its indexes line up with item_products.
     */
    private List<FilmProduct> productList = new ArrayList<FilmProduct>();
    private int aid = -1;
    private int cpid;
    private int mid;
    private int sid;
    private int msid;
    private String title;
    /**
     * pid and ptype are assigned only from singlePlayProduct in onUserProductList and sent by
     * startPayFilm. The EXTRA_ORDER_PID value goes to mPid instead.
     */
    private String pid;
    private String ptype;
    private String mclassify;
    /**
     * Package id from EXTRA_ORDER_PID. When non-empty, onResume requests that package's list
     * rather than the default list.
     */
    private String mPid;
    private int videoCorner;
    /**
     * Built in toPay before payment starts, and saved through LiteOrm only when onActivityResult
     * sees ret_code "0".
     */
    private LocalOrder localOrder;
    /**
     * Set by onProductOrderNo or onFilmOrderNo just before toPay. sendLog does nothing while it is
     * empty, i.e. before any order number succeeded.
     */
    private String mGoodsType = "";// 包月 ：VIPPackage  单片：SingleFilm
    private String payGoodsName = "";
    /**
     * payOrderId, payPid and payGoodsName are captured in toPay so that sendLog can report the
     * order after the pay screen returns.
     */
    private String payOrderId;
    private String payPid;
    private String mSource;

    /**
     * Keeps the price string exactly as received from the presenter, e.g. "1990", while the pay
     * request gets the yuan amount 19.9.
     */
    private String payPrice;//价格，分为单位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_vip_activity);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Guarded so a repeated onCreate on the same instance does not register twice. onEvent
        // receives IsVIPEvent on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.mipmap.order_select_box));
        // The focus track stays hidden until the delayed runnable in showProductList1/2 moves
        // focus onto a slot and turns it back on.
        setTrackVisiblity(false);
        for (View item : item_products) {
            // Per-view scale factors are stored as view tags: 0.98/0.97 for every product slot,
            // 1.05/1.2 for the single-film button.
            item.setTag(R.id.track_view_scale_x, 0.98f);
            item.setTag(R.id.track_view_scale_y, 0.97f);
        }

        btn_film_order.setTag(R.id.track_view_scale_x, 1.05f);
        btn_film_order.setTag(R.id.track_view_scale_y, 1.2f);

        // initData creates mPresenter, which onResume needs, and already issues the first list
        // request.
        initData();
        kkPayClient = new KKPayClient(this);

        // mSource is passed through to the order reports in sendLog. videoCorner defaults to -1,
        // and onEvent closes the screen only when it is 1.
        mSource = getIntent().getStringExtra(EXTRA_STRING_VIP_SOURCE);
        videoCorner = getIntent().getIntExtra(EXTRA_VIDEO_CORNER, -1);
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderVipActivity.this.startActivity(new Intent(OrderVipActivity.this, FeedBackActivity.class));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderVipActivity");
        MobclickAgent.onResume(this);
        ReportUtils.reportMobclick("xiaok_event_order_vip", null);
        // Runs on every return to the foreground, for example back from LoginActivity, so prices
        // are refreshed. On first start this is a second request after the one made in initData.
        if (mPid != null && !mPid.isEmpty()) {
            mPresenter.getPackageList(mPid);
        } else {
            mPresenter.getPackageList();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderVipActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pay client and presenter. singlePlayProduct is cleared so a later opening
        // without a film does not show the previous one.
        if (kkPayClient != null) {
            kkPayClient.destroy();
        }

        if (mPresenter != null) {
            mPresenter.onDestory();
        }
        singlePlayProduct = null;
        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 准备参数，用于请求VIP 列表
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Any exception while reading extras or creating the presenter is printed and
            // swallowed.
            try {
                aid = intent.getIntExtra(EXTRA_INT_AID, -1);
                cpid = intent.getIntExtra(EXTRA_INT_CPID, -1);
                mid = intent.getIntExtra(EXTRA_INT_MID, -1);
                sid = intent.getIntExtra(EXTRA_INT_SID, -1);
                msid = intent.getIntExtra(EXTRA_INT_MSID, -1);
                title = intent.getStringExtra(EXTRA_STR_TITLE);
                mclassify = intent.getStringExtra(EXTRA_INT_CLASSIFY);
                // This local pid shadows the field. It is stored in mPid and is not used as the
                // film's pid.
                String pid = intent.getStringExtra(EXTRA_ORDER_PID);
                mPresenter = new OrderVipPresenter(this, this);

                mPid = pid;
                // With a package id, the caller-supplied title and note are shown at once, before
                // the list arrives.
                if (pid != null && !pid.isEmpty()) {
                    String title = intent.getStringExtra(EXTRA_ORDER_TITLE);
                    String note = intent.getStringExtra(EXTRA_ORDER_NOTE);
                    orderPackageName.setText(title);
                    this.note.setText(note);
                    // 根据包pid获取包下会员列表
                    mPresenter.getPackageList(pid);
                } else {
                    // 获取默认会员包列表
                    mPresenter.getPackageList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置点播的单片，有可能没有值，有可能有值
     *
     * @param filmProduct
     */
    public static void setSinglePlayProduct(FilmProduct filmProduct) {
        singlePlayProduct = filmProduct;
    }

    /**
     * 获取用户包下会员列表 成功 回调 展示列表数据  两种风格(显示会员折扣价格、折扣标签)
     *
     * @param productListInfo 包下会员列表信息
     */
    @Override
    public void onUserProductList(ProductSetInfo productListInfo) {
        // Cleared first so repeated responses, such as the ones from initData and onResume, do not
        // pile up. A null info, a status other than "0" or a null product list leaves the list
        // empty.
        productList.clear();
        if (productListInfo != null) {
            if ("0".equals(productListInfo.getStatus())) {
                List<FilmProduct> productList = productListInfo.getProductSet().getFilmproduct();
                if (productList != null) {
                    for (FilmProduct product : productList) {
                        KLog.d(TAG, " " + product.getFee() + " " + product.getName() + "  " + product.getNote());
                        this.productList.add(product);
                    }
                    // Sorted ascending by usefullife hours, e.g. 2196, 168, 744 becomes 168, 744,
                    // 2196.
                    Collections.sort(this.productList, comparator);
                }
            }
        }

        if (singlePlayProduct != null) {
            KLog.d(TAG, "singlePlayProduct: " + singlePlayProduct.getUsefullife() + "  " + singlePlayProduct.getFee());
            // Added after sorting, so the single title always sits at index 0 whatever its
            // usefullife. Its pid and ptype are kept for startPayFilm.
            productList.add(0, singlePlayProduct);
            pid = singlePlayProduct.getPid();
            ptype = singlePlayProduct.getPtype();
        }

        // Slots are rendered before the loading indicator is hidden and the feedback entry is
        // shown.
        showProductList();
        loadingIndicatorView.setVisibility(View.GONE);
        loadingIndicatorView.smoothToHide();
        tv_feedback.setVisibility(View.VISIBLE);
    }

    /**
     * 排序的比较方法
     */
    private Comparator comparator = new Comparator<FilmProduct>() {

        @Override
        public int compare(FilmProduct o1, FilmProduct o2) {
            int l1 = Integer.parseInt(o1.getUsefullife());
            int l2 = Integer.parseInt(o2.getUsefullife());
            return l1 - l2;
        }
    };

    /**
     * 获取会员包信息成功，显示包名和说明
     *
     * @param filmProduct
     */
    @Override
    public void onFilmProduct(FilmProduct filmProduct) {
        // Replaces the header with the package's own name and note, overriding any title and note
        // from the intent.
        orderPackageName.setText(filmProduct.getName());
        note.setText(filmProduct.getNote());
    }

    /**
     * 生成订单号回调(针对会员产品)
     *
     * @param pName    会员包名
     * @param price    实付款
     * @param pid      包id
     * @param callback 回调信息
     */
    @Override
    public void onProductOrderNo(String pName, String price, String pid, UniPayResult callback) {
        // Only errorCode "0" proceeds. mGoodsType is set before toPay so that sendLog reports it
        // as a package.
        if (callback != null && "0".equals(callback.getErrorCode())) {
            KLog.d(TAG, "onProductOrderNo " + callback.getErrorCode());
            mGoodsType = "VIPPackage";
            toPay(pName, price, pid, callback);
        } else {
            Toast.makeText(OrderVipActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取点播订单号(针对单片)
     *
     * @param pName
     * @param price
     * @param pid
     * @param callback
     */
    @Override
    public void onFilmOrderNo(String pName, String price, String pid, UniPayResult callback) {
        // Same gate as onProductOrderNo, but marks the purchase as a single film.
        if (callback != null && "0".equals(callback.getErrorCode())) {
            mGoodsType = "SingleFilm";
            toPay(pName, price, pid, callback);
        } else {
            Toast.makeText(OrderVipActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 去支付
     *
     * @param pName    会员包名
     * @param price    实付款
     * @param pid      包id
     * @param callback 回调信息
     */
    private void toPay(String pName, String price, String pid, UniPayResult callback) {
        // Repeats the callback check, because toPay receives the callback unchanged.
        if (callback != null && "0".equals(callback.getErrorCode())) {

            payGoodsName = pName;
            payPid = pid;
            payOrderId = callback.getOrderId();
            // Price arrives in fen. For example, "1990" becomes 19.9f. new BigDecimal(float)
            // carries the float's binary error, so setScale(2, HALF_UP) rounds it back to 19.9
            // before it is sent as "19.9".
            float amount = Float.parseFloat(price) / 100;
            payPrice = String.valueOf(price);
            amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            //购买sdk接口数据
            SelnolixPayOrderBuilder builder = null;
            try {
                // A failure while building the request returns before any signing or payment. No
                // toast is shown and no report is sent.
                builder = new SelnolixPayOrderBuilder()
                        .setCpId(AppConfig.getInstance().getPayCpId())
                        .setAppId(AppConfig.getInstance().getPayAppId())
                        .setGoodsId(pid)
                        .setGoodsName(pName)
                        .setCpOrderId(callback.getOrderId())
                        .setPrice(String.valueOf(amount))
                        .setPayAmount(1)
                        .setUseSelnolixUserSys("1")
                        .setAppUserId(AppConfig.getInstance().getUid())
                        .setDistributionChannels("1")
                        .setCpPrivateInfo("Selnolix")
                        .setNotifyUrl(callback.getNotifyUrl());
            } catch (Exception e) {
                e.printStackTrace();
                KLog.d(TAG, "toPay--->   SelnolixPayOrderBuilder error -> " + e.getMessage());
                return;
            }

            // The signature is computed from this map, not from the builder. Its values must
            // therefore equal the ones set on the builder above. "" + amount yields the same
            // string as String.valueOf(amount).
            Map<String, String> requestdata = new HashMap<>();
            requestdata.put("cp_id", AppConfig.getInstance().getPayCpId());
            requestdata.put("app_id", AppConfig.getInstance().getPayAppId());
            requestdata.put("goods_id", pid);
            requestdata.put("goods_name", pName);
            requestdata.put("cp_order_id", callback.getOrderId());
            requestdata.put("price", "" + amount);
            requestdata.put("pay_amount", "1");
            requestdata.put("use_selnolix_user_sys", "1");
            requestdata.put("app_user_id", AppConfig.getInstance().getUid());
            requestdata.put("distribution_channels", "1");
            requestdata.put("cp_private_info", "Selnolix");

            String cpId = AppConfig.getInstance().getPayCpId();
            String appId = AppConfig.getInstance().getPayAppId();
            KLog.d(TAG, "cp_id: " + cpId);
            KLog.d(TAG, "app_id: " + appId);
            KLog.d(TAG, "goods_id: " + pid);
            KLog.d(TAG, "goods_name: " + pName);
            KLog.d(TAG, "cp_order_id: " + callback.getOrderId());
            KLog.d(TAG, "notify_url:  " + callback.getNotifyUrl());
            KLog.d(TAG, "app_user_id" + AppConfig.getInstance().getUid());
            String notifyUrl = callback.getNotifyUrl();
            KLog.d(TAG, "notifyUrl " + notifyUrl);
            // notify_url is added last but is part of the signed map, like every other key.
            requestdata.put("notify_url", notifyUrl);

            // Records the product id, name and order id now. It is persisted only after a
            // successful result.
            localOrder = new LocalOrder(pid, pName, callback.getOrderId());
            // The signing key is MD5Util.MD5Encode of the comm key from AppConfig, upper-cased.
            String Client_KEY = MD5Util.MD5Encode(AppConfig.getInstance().getPayRtCommKey()).toUpperCase();
            try {
                // If signing throws, the error is only logged and the builder is still handed to
                // pay without a sign.
                builder.setSign(Signature.doSign(requestdata, Client_KEY, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                KLog.d(TAG, "toPay--->   setSign error -> " + e.getMessage());
            }

            try {
                // onActivityResult treats request code 0 with non-null data as the payment result.
                kkPayClient.pay(this, builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reported after the pay call, even when pay threw.
            ReportUtils.reportMobclick("xiaok_event_pay_activity", null);
        }
    }

    /**
     * 显示会员包列表
     */
    private void showProductList() {
        // Picks the layout. It scans only slots that have a product, and stops at the first whose
        // costfee exceeds fee. For example, fee 1500 with costfee 3000 gives 15 < 30, so
        // showProductList2 is used.
        boolean hasFeeCostfeeDifferent = false;
        if (productList != null) {
            for (int i = 0; i < item_products.size(); i++) {
                if (productList.size() > i) {
                    KLog.d(TAG, "product.getFee()>>>>>>>>>>>>>>>>" + productList.get(i).getFee());
                    KLog.d(TAG, "product.getCostfee()>>>>>>>>>>>>>>>>" + productList.get(i).getCostfee());
                    FilmProduct product = productList.get(i);
                    // Both values are in fen and divided by 100. A non-numeric value throws here
                    // and aborts the list display.
                    double fee = Double.parseDouble(product.getFee()) / 100;
                    double costFee = Double.parseDouble(product.getCostfee()) / 100;
                    if (costFee > fee) {
                        hasFeeCostfeeDifferent = true;
                        break;
                    }
                }
            }
        }

        if (hasFeeCostfeeDifferent) {
            showProductList2();
        } else {
            showProductList1();
        }
    }

    // 按月/周单价显示列表风格，推荐单位时间最便宜的包
    private void showProductList1() {
        // Unit-price layout. Each product shows its total price plus a per-week or per-month
        // price, and the slot with the lowest price per hour gets the recommend label.
        if (productList != null) {
            int recommendPosition = -1;
            double recommendFeePerHour = -1;
            for (int i = 0; i < item_products.size(); i++) {
                View item = item_products.get(i);
                if (productList.size() > i) {
                    try {
                        item.setVisibility(View.VISIBLE);
                        TextView fee = (TextView) item.findViewById(R.id.tv_order_vip_item_fee);//产品价格
                        TextView unit = (TextView) item.findViewById(R.id.tv_order_vip_item_month);//产品单位
                        TextView feeMonth = (TextView) item.findViewById(R.id.tv_order_vip_item_fee_month);//按月的价格

                        FilmProduct product = productList.get(i);
                        double feeValue = Double.parseDouble(product.getFee()) / 100;
                        int validHour = Integer.parseInt(product.getUsefullife());
                        // Week branch, for a name containing 周 or fewer than 744 hours. For
                        // example, 336 hours at 30 yuan gives week 2, "30元/2周", and a sub-line
                        // "15元/周". A week count of 0 or 1 hides the sub-line.
                        if (product.getName().contains("周") || validHour < 24 * 31) {
                            int week = validHour / 168;
                            double feeWeek = feeValue / week;
                            java.text.DecimalFormat df = new java.text.DecimalFormat("#.##");
                            fee.setText(df.format(feeValue));
                            unit.setText("元/" + week + "周");
                            feeMonth.setVisibility(week <= 1 ? View.GONE : View.VISIBLE);
                            feeMonth.setText(df.format(feeWeek) + "元/周");
                        } else {

                            // Months are validHour / 732 rounded. For example, 744 gives 1, 2196
                            // gives 3 and 8784 gives 12. For 2196 hours at 58.8 yuan this shows
                            // "58.8元/3月" and "19.6元/月".
                            int month = (int) Math.round(validHour / 732.0);
                            double feeMonthValue = feeValue / month;
                            java.text.DecimalFormat df = new java.text.DecimalFormat("#.##");
                            fee.setText(df.format(feeValue));
                            unit.setText("元/" + month + "月");
                            feeMonth.setVisibility(month <= 1 ? View.GONE : View.VISIBLE);
                            feeMonth.setText(df.format(feeMonthValue) + "元/月");
                        }

                        // -1 marks "no candidate yet". With <=, a tie moves the pick to the later
                        // slot, which after sorting is the longer product.
                        double feePerHour = feeValue / validHour;
                        if (recommendFeePerHour == -1 || feePerHour <= recommendFeePerHour) {
                            recommendPosition = i;
                            recommendFeePerHour = feePerHour;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Slots beyond the product count are hidden, so at most eight products are
                    // ever shown.
                    item.setVisibility(View.GONE);
                }
            }

            if (recommendPosition >= 0) {
                final View item = item_products.get(recommendPosition);
                ImageView iv_label = (ImageView) item.findViewById(R.id.iv_order_vip_item_label);
                iv_label.setImageResource(R.mipmap.order_ic_recommend);
                iv_label.setVisibility(View.VISIBLE);

                // Focus is moved 200 ms later, after the slots have been laid out. With a single
                // title present, slot 0 (the film) gets focus rather than the recommended package.
                // The track is turned on only then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (OrderVipActivity.singlePlayProduct != null) {
                            item_products.get(0).requestFocus();
                        } else {
                            item.requestFocus();
                        }
                        OrderVipActivity.this.setTrackVisiblity(true);
                    }
                }, 200);
            }
        }
    }

    // 显示折扣价格和优惠标签的列表风格
    private void showProductList2() {
        // Discount layout. It shows the current price with the list price as a second line, picks
        // the unit by duration (hours, days, weeks, months), and marks discounted slots with a
        // promotion label.
        if (productList != null) {
            int recommendPosition = -1;
            for (int i = 0; i < item_products.size(); i++) {
                View item = item_products.get(i);
                if (productList.size() > i) {
                    try {
                        TextView mtv_price = (TextView) item.findViewById(R.id.tv_order_vip_item_fee);
                        TextView mtv_price_unit = (TextView) item.findViewById(R.id.tv_order_vip_item_month);
                        TextView mtv_discount_price = (TextView) item.findViewById(R.id.tv_order_vip_item_fee_month);
                        TextView mtv_product_title = (TextView) item.findViewById(R.id.title);
                        ImageView mtv_price_line = (ImageView) item.findViewById(R.id.iv_order_vip_item_fee_line);
                        ImageView mtv_label = (ImageView) item.findViewById(R.id.iv_order_vip_item_label);
                        // Only this layout writes the product name into the slot title. onClick
                        // later reads this TextView as the order name.
                        mtv_product_title.setText(productList.get(i).getName());

                        item.setVisibility(View.VISIBLE);
                        FilmProduct product = productList.get(i);
                        double feeValue = Double.parseDouble(product.getFee()) / 100;//Double的价格
                        double costfee = Double.parseDouble(product.getCostfee()) / 100;//Double的costfee
                        int validHour = Integer.parseInt(product.getUsefullife());//包月的时长过期，如744
                        java.text.DecimalFormat df = new java.text.DecimalFormat("#.##");
                        // Under 24 hours the unit is hours. For example, 12 hours at fee 300 shows
                        // "3元/12小时". The list-price line is hidden when fee and costfee differ by
                        // less than 0.0001.
                        if (validHour < 24) {
                            mtv_price.setText(df.format(feeValue));
                            mtv_price_unit.setText("元/" + validHour + "小时");
                            mtv_discount_price.setVisibility(Math.abs(feeValue - costfee) < 0.0001 ? View.GONE : View.VISIBLE);
                            mtv_discount_price.setText(df.format(costfee) + "元/" + validHour + "小时");
                        } else if (validHour >= 24 && validHour < 168) {
                            int day = validHour / 24;
                            mtv_price.setText(df.format(feeValue));
                            mtv_price_unit.setText("元/" + day + "天");
                            mtv_discount_price.setVisibility(Math.abs(feeValue - costfee) < 0.0001 ? View.GONE : View.VISIBLE);
                            mtv_discount_price.setText(df.format(costfee) + "元/" + day + "天");
                        } else if (product.getName().contains("周") || validHour < 24 * 31) {
                            int week = validHour / 168;
                            mtv_price.setText(df.format(feeValue));
                            mtv_price_unit.setText("元/" + week + "周");
                            mtv_discount_price.setVisibility(Math.abs(feeValue - costfee) < 0.0001 ? View.GONE : View.VISIBLE);
                            mtv_discount_price.setText(df.format(costfee) + "元/" + week + "周");
                        } else {
                            // Same rounding as showProductList1. For example, 8784 hours gives
                            // "元/12月".
                            int month = (int) Math.round(validHour / 732.0);
                            mtv_price.setText(df.format(feeValue));
                            mtv_price_unit.setText("元/" + month + "月");
                            mtv_discount_price.setVisibility(Math.abs(feeValue - costfee) < 0.0001 ? View.GONE : View.VISIBLE);
                            mtv_discount_price.setText(df.format(costfee) + "元/" + month + "月");
                        }

                        // Any price difference marks the slot with the promotion icon and the
                        // strike line. The first such slot becomes the focus target; no recommend
                        // icon is used in this layout.
                        if (Math.abs(feeValue - costfee) > 0.0001) {//价格有差异，显示优惠
                            if (recommendPosition == -1) {

                                recommendPosition = i;
                            }
                            mtv_label.setImageResource(R.mipmap.order_ic_promotions);
                            mtv_label.setVisibility(View.VISIBLE);
                            mtv_price_line.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    item.setVisibility(View.GONE);
                }
            }

            if (recommendPosition >= 0) {
                final View item = item_products.get(recommendPosition);

                // Same delayed focus rule as showProductList1. If no slot is discounted, focus is
                // not moved and the track stays hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (OrderVipActivity.singlePlayProduct != null) {
                            item_products.get(0).requestFocus();
                        } else {
                            item.requestFocus();
                        }
                        OrderVipActivity.this.setTrackVisiblity(true);
                    }
                }, 200);
            }
        }
    }

    @OnClick({R.id.order_vip_product_item1, R.id.order_vip_product_item2, R.id.order_vip_product_item3, R.id.order_vip_product_item4,
            R.id.order_vip_product_item5, R.id.order_vip_product_item6, R.id.order_vip_product_item7, R.id.order_vip_product_item8})
    public void onClick(View view) {// 点击会员包或单片，发起购买

        // kkPayClient is created in onCreate, so this guard only catches clicks that arrive before
        // that.
        if (kkPayClient == null) {
            Toast.makeText(OrderVipActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        int position = -1;
        // Converts the clicked slot id to its index, following the @BindViews order.
        switch (view.getId()) {
            case R.id.order_vip_product_item1:
                position = 0;
                break;
            case R.id.order_vip_product_item2:
                position = 1;
                break;
            case R.id.order_vip_product_item3:
                position = 2;
                break;
            case R.id.order_vip_product_item4:
                position = 3;
                break;
            case R.id.order_vip_product_item5:
                position = 4;
                break;
            case R.id.order_vip_product_item6:
                position = 5;
                break;
            case R.id.order_vip_product_item7:
                position = 6;
                break;
            case R.id.order_vip_product_item8:
                position = 7;
                break;
            default:
                break;
        }
        // Clicks on positions without a product are ignored.
        if (productList != null && position >= 0 && position < productList.size()) {
            FilmProduct product = productList.get(position);
            // Slot 0 is bought as a single film when singlePlayProduct is set and its pid ends
            // with the clicked product's pid. Because slot 0 then holds that same product, it
            // matches itself.
            if (position == 0 && singlePlayProduct != null && singlePlayProduct.getPid().endsWith(product.getPid())) {
                startPayFilm();
            } else {
                // The order name is taken from the slot's displayed title rather than from
                // product.getName().
                TextView productName = (TextView) view.findViewById(R.id.title);

                startPayProduct(product, productName.getText().toString());

            }
        }

    }

    /**
     * 购买会员包
     *
     * @param pp
     * @param productName
     */
    private void startPayProduct(FilmProduct pp, String productName) {


        // An empty THRID_ID in SPUtils means not logged in. The user is sent to LoginActivity, and
        // onResume reloads the list on return; the purchase must be clicked again.
        String thirdUid = (String) SPUtils.get(this, "THRID_ID", "");

        if (thirdUid.isEmpty()) {

            Intent toLogin = new Intent(this, LoginActivity.class);
            startActivity(toLogin);
        } else {
            // guavaM joins the processed product name and the text from addExpGoodsMessage for
            // this cpid. It is sent as the order's first argument, with fee, pid, ptype and name
            // from the product.
            String guavaM = ReportUserInfoUtils.processNameLen(productName)
                    + ReportUserInfoUtils.addExpGoodsMessage(this, cpid);
            KLog.d(TAG, "today:" + guavaM);

            mPresenter.createPorductOrderNo(guavaM, pp.getFee(), pp.getPid(),
                    pp.getPtype(), pp.getName());
        }
    }

    /**
     * 购买点播(单片)
     */
    private void startPayFilm() {

        String thirdUid = (String) SPUtils.get(this, "THRID_ID", "");

        if (thirdUid.isEmpty()) {

            Intent toLogin = new Intent(this, LoginActivity.class);
            startActivity(toLogin);
        } else {
            String esg = ReportUserInfoUtils.addExpGoodsMessage(this, cpid);
            // The film order name wraps the processed intent title in 《》 and appends the same
            // addExpGoodsMessage text.
            String guava = "单片《" + ReportUserInfoUtils.processNameLen(title) + "》" + esg;

            KLog.d(TAG, "today:" + guava + ",length:" + guava.length());

            // Int ids go as strings, so missing extras are sent as "-1". pid and ptype come from
            // singlePlayProduct via onUserProductList.
            mPresenter.createFilmOrderNo(guava, singlePlayProduct.getFee(), String.valueOf(aid),
                    String.valueOf(msid), String.valueOf(mid), mclassify, String.valueOf(sid), title,
                    String.valueOf(pid), String.valueOf(ptype), String.valueOf(cpid), singlePlayProduct.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.d(TAG, "onActivityResult: " + data);
        // Only request code 0 with data is handled. ret_code "0" means success; anything else is
        // reported as a failure and leaves the screen open for another try.
        if (requestCode == 0 && data != null) {
            KLog.d(TAG, "pay complete: ret_code=" + data.getStringExtra("ret_code") + " ret_msg="
                    + data.getStringExtra("ret_msg"));
            if ("0".equals(data.getStringExtra("ret_code"))) {
                // Uses the application context because finish() follows right after.
                Toast.makeText(VideoApplication.mContext, "购买成功", Toast.LENGTH_LONG).show();
                if (localOrder != null) {
                    VideoApplication.getLiteOrm().save(localOrder);
                }
                sendLog(true);
                finish();
            } else {
                sendLog(false);
            }
        }

        // Called after handling, so the superclass still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void sendLog(boolean isOderSuccess) {
        // Nothing is reported when no order number was obtained, because payGoodsName and
        // mGoodsType are only filled on that path.
        if (TextUtils.isEmpty(payGoodsName) || TextUtils.isEmpty(mGoodsType)) {
            return;
        }
        if (isOderSuccess) {
            if ("VIPPackage".equals(mGoodsType)) {
                // Only a VIP package stores its pid under GOODS_ID. A single film does not.
                SPUtils.put(this, "GOODS_ID", payPid);
            }
            ReportUtils.sendUserOrderReport(payOrderId, payPid, payGoodsName, mGoodsType, payPrice, "success", cpid + "", mSource);
            ReportUtils.reportMobclick("xiaok_event_pay_success", null);
        } else {
            // A failed or cancelled payment is reported with the same order fields and the status
            // string shown.
            ReportUtils.sendUserOrderReport(payOrderId, payPid, payGoodsName, mGoodsType, payPrice, "failue", cpid + "", mSource);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsVIPEvent event) {//vip状态变化时回调，已是会员且来自角标时关闭页面
        KLog.d(TAG, "IsVIPEvent: " + event.isVip());
        // When VIP status becomes anything other than NO_VIP and the screen was opened with
        // videoCorner 1, it closes itself.
        if (!event.isVip().equals(IsVIPEvent.VIPStatus.NO_VIP) && videoCorner == 1) {
            finish();
        }
    }
}
