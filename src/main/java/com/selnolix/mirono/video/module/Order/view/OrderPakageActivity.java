/*
 * Lists purchasable product packages in a horizontal grid, shows the films of the selected package
 * in a second row, and runs the purchase flow for a package. The presenter is created with this
 * activity as its OrderPakageView. initData asks the presenter for the package list by type or by
 * pid, and onUserProductList fills mProductList and seeds both maps with a null entry per pid. On
 * each selection the listener either reuses films cached in mFilmListMap or requests them;
 * onProductFilmList stores the answer and shows it only if that package is still selected.
 * startPayProduct sends logged-in users through createPorductOrderNo, onProductOrderNo builds,
 * signs and launches the pay order, and onActivityResult with request code 0 saves the order
 * locally, reports the outcome and closes the page on success.
 */
package com.selnolix.mirono.video.module.Order.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.utils.MD5Util;
import com.selnolix.tvpay.utils.Signature;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.AutoFeedback.LocalOrder;
import com.selnolix.mirono.video.module.Detail.bean.FilmListCornerRet;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Order.bean.ProductFilmListRet;
import com.selnolix.mirono.video.module.Order.presenter.OrderPakagePresenter;
import com.selnolix.mirono.video.module.Order.view.adapter.OrderPackageAdapter;
import com.selnolix.mirono.video.module.Order.view.adapter.OrderRecycleAdapter;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.ReportUserInfoUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;
import com.selnolix.mirono.video.widget.baseView.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.bean.UniPayResult;
import com.mirono.epg.corelib.model.account.bean.FilmProduct;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderPakageActivity extends TrackBaseActivity implements OrderPakageView {
    private static String TAG = "Selnolix-OrderPakageActivity";
    @BindView(R.id.rv_order)
    RecyclerViewTV rvOrder;
    @BindView(R.id.note)
    TextView mNote;
    @BindView(R.id.order_activity)
    RelativeLayout orderActivity;
    @BindView(R.id.vg_package)
    HorizontalGridView vgPackage;
    /**
     * Packages in the order they were received; grid positions index straight into this list, and
     * the grid adapter is built on this same list.
     */
    private List<FilmProduct> mProductList = new ArrayList<>();
    /**
     * Film lists cached per package pid. A null or empty value means the films have not been
     * fetched yet, so selecting that package triggers a request.
     */
    private Map<String, List<ProductFilmListRet.FilmListBean.FilmListBean1>> mFilmListMap = new LinkedHashMap<>();
    /**
     * Keyed by the same pids as mFilmListMap and cleared together with it.
     */
    private Map<String, List<FilmListCornerRet.FilmListBean.V3AFilmsBean>> mCornerListMap = new LinkedHashMap<>();
    /**
     * Created by the first showItem call and reused afterwards.
     */
    private OrderRecycleAdapter mRecAdapter;
    /**
     * Grid position highlighted last, -1 before any selection. It is used to clear the old
     * highlight and to drop film lists that arrive for a package no longer selected.
     */
    private int lastSelectedItemPos = -1;

    /**
     * Package to preselect in the grid; when no ptype was passed, it is also the key for
     * getPakageList.
     */
    private String pid;
    /**
     * When present, the package list is loaded by this type instead of by pid.
     */
    private String ptype;
    /**
     * Read from the intent with -1 as the default; appended to goods names and sent as text with
     * order reports.
     */
    private int cpid;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_add)
    TextView tvTitleAdd;
    static public final String EXTRA_ORDER_PID = "EXTRA_ORDER_PID";
    static public final String EXTRA_ORDER_TITLE = "EXTRA_ORDER_TITLE";
    static public final String EXTRA_ORDER_NOTE = "EXTRA_ORDER_NOTE";
    static public final String ORDER_PACKAGE_PTYPE = "order_package_ptype";
    private OrderPakagePresenter pakagePresenter;

    /**
     * payGoodsName, payPid, payOrderId and payPrice are set in onProductOrderNo and read by
     * sendLog after the pay screen returns; sendLog reports nothing while payGoodsName is empty.
     */
    private String payGoodsName;
    private String payPid;
    private String payOrderId;
    /**
     * Price times 100 kept as a float string, e.g. "12.5" becomes "1250.0".
     */
    private String payPrice;
    private String mGoodsType = "ProductPackage";
    private KKPayClient kkPayClient;
    public static final String EXTRA_STRING_PACKAGE_SOURCE = "extra_string_pakage_source";
    private String mSource;
    /**
     * Saved to the local database only when the pay result code is "0".
     */
    private LocalOrder localOrder;


    /**
     * Order matters here: ButterKnife.bind must run before initRec and initData touch the bound
     * views, and the presenter must exist before initData calls it. The focus track stays hidden
     * until processPackage shows the grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_value_added_activity);
        ButterKnife.bind(this);
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.mipmap.order_select_box));
        initRec();
        setTrackVisiblity(false);

        pakagePresenter = new OrderPakagePresenter(this, this);
        initData();
        initPayClient();
        Intent intent = getIntent();
        // Only passed on in order reports.
        mSource = intent.getStringExtra(EXTRA_STRING_PACKAGE_SOURCE);
    }

    /**
     * Puts the intent extras into the views and fields, then requests the package list, preferring
     * a non-null ptype over pid. With no intent, nothing is requested.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A failure while reading extras is only logged, and the list request still runs with
            // whatever was read.
            try {
                cpid = intent.getIntExtra("exter_int_cpid", -1);
                ptype = intent.getStringExtra(ORDER_PACKAGE_PTYPE);
                String title = intent.getStringExtra(EXTRA_ORDER_TITLE);
                tvTitle.setText(title);
                String note = intent.getStringExtra(EXTRA_ORDER_NOTE);
                pid = intent.getStringExtra(EXTRA_ORDER_PID);
                mNote.setText(note);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ptype != null) {
                pakagePresenter.getPakageListByPType(ptype);
            } else {
                pakagePresenter.getPakageList(pid);
            }
        }
    }

    /**
     * Lays the film row out horizontally with spacing between items.
     */
    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOrder.setLayoutManager(layoutManager);
        rvOrder.addItemDecoration(new SpaceItemDecoration(0, 20, 0, 10));

    }

    private void initPayClient() {
        kkPayClient = new KKPayClient(this);//初始化支付客户端
    }

    /**
     * Presenter callback that replaces the title and note taken from the intent.
     */
    @Override
    public void onNameAndNote(String name, String note) {
        tvTitle.setText(name);
        mNote.setText(note);
    }

    /**
     * Only a status of "0" replaces the product list; otherwise the previous list stays.
     * processPackage runs in both cases, so the grid is rebuilt either way. A null film product
     * list keeps the old products but still re-seeds the maps from them.
     */
    @Override
    public void onUserProductList(ProductSetInfo productListInfo) {
        if ((productListInfo != null) && ("0".equals(productListInfo.getStatus()))) {
            List<FilmProduct> productList = productListInfo.getProductSet().getFilmproduct();
            if (productList != null) {
                mProductList.clear();
                for (FilmProduct product : productList) {
                    mProductList.add(product);
                }
            }

            mFilmListMap.clear();
            mCornerListMap.clear();
            // Each pid starts with a null entry, so the first selection of each package fetches
            // its films.
            for (FilmProduct product : mProductList) {
                mFilmListMap.put(product.getPid(), null);
                mCornerListMap.put(product.getPid(), null);
            }
        }

        processPackage();


    }

    /**
     * Builds a new grid adapter on every call, focuses the grid and selects the package matching
     * pid. It then shows the focus track and attaches the selection listener.
     */
    private void processPackage() {
        OrderPackageAdapter adapter = new OrderPackageAdapter(this, mProductList);
        vgPackage.setAdapter(adapter);

        vgPackage.requestFocus();
        focusCurProduct();
        setTrackVisiblity(true);

        initProduceSwitchListener();

    }

    /**
     * On each selection the film row is scrolled back to its start and hidden until films are
     * shown. The new item is highlighted and the previous one unhighlighted, then the films come
     * from the cache or from a request.
     */
    private void initProduceSwitchListener() {
        vgPackage.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                rvOrder.scrollToPosition(0);
                rvOrder.setVisibility(View.INVISIBLE);
                if (child != null) {
                    ((OrderPackageAdapter.MyViewHolder) child).mItem.setSelected(true);
                }

                // The previous item may be off screen and recycled, so findViewByPosition can
                // return null; with lastSelectedItemPos at -1, no view is found.
                try {
                    View lastItem = vgPackage.getLayoutManager().findViewByPosition(lastSelectedItemPos);
                    if (lastItem != null) {
                        lastItem.findViewById(R.id.order_pakage_item).setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Recorded before the bounds check, so onProductFilmList compares against this
                // position even when it is out of range.
                lastSelectedItemPos = position;

                if (mProductList == null || mProductList.size() <= position) {
                    return;
                }
                FilmProduct product = mProductList.get(position);
                //这里可以做一个缓存，如果已经获取当前包的信息；就直接更新；
                List<ProductFilmListRet.FilmListBean.FilmListBean1> filmListBean1List = mFilmListMap.get(product.getPid());
                KLog.d(TAG, "pid:" + product.getPid());
                // An empty cached list counts as missing, so a package with no films is requested
                // again each time it is selected.
                if (filmListBean1List == null || filmListBean1List.size() == 0) {
                    //没有缓存；需要先获取产品包list，再获取产品包对应的列表。
                    pakagePresenter.getPackageFlimList(product.getPid());
                } else {
                    showItem(product.getPid(), filmListBean1List);
                }


            }
        });
    }

    /**
     * Selects the first grid position whose pid equals the requested pid. With no pid, or no
     * match, the selection is left unchanged.
     */
    private void focusCurProduct() {
        if (TextUtils.isEmpty(pid) || (mProductList == null)) {
            return;
        }

        for (int i = 0; i < mProductList.size(); i++) {
            FilmProduct product = mProductList.get(i);
            if (pid.equals(product.getPid())) {
                vgPackage.setSelectedPosition(i);

                return;
            }
        }

    }


    /**
     * Caches the films only for a pid in the current product list, and shows them only if that
     * package is still selected. A late response therefore fills the cache without replacing the
     * visible row: select A, then B before A's films arrive, and A's list is stored while B's row
     * stays hidden until B's films come. A null list is stored as well, so the next selection
     * requests it again.
     */
    @Override
    public void onProductFilmList(String pid, List<ProductFilmListRet.FilmListBean.FilmListBean1> filmListBean1List) {
        if (mProductList == null) {
            return;
        }
        //如果后来之来的包id不存在于当前的产品列表；就不显示
        for (FilmProduct product : mProductList) {
            if (TextUtils.equals(pid, product.getPid())) {
                mFilmListMap.put(product.getPid(), filmListBean1List);
                if (lastSelectedItemPos >= 0 && lastSelectedItemPos < mProductList.size()
                        && TextUtils.equals(pid, mProductList.get(lastSelectedItemPos).getPid())) {
                    showItem(pid, filmListBean1List);
                }
                break;
            }
        }

    }


    /**
     * A null list is shown as empty. The adapter is created once and later only gets a new list
     * plus notifyDataSetChanged. The row becomes visible only when the adapter reports items, so
     * an empty package leaves it hidden.
     */
    private void showItem(String pid, List<ProductFilmListRet.FilmListBean.FilmListBean1> filmListBean1List) {
        if (filmListBean1List == null) {
            filmListBean1List = new ArrayList<>();
        }
        if (mRecAdapter == null) {
            mRecAdapter = new OrderRecycleAdapter();
            mRecAdapter.setFilmListBean1List(filmListBean1List);
            rvOrder.setAdapter(mRecAdapter);
        } else {
            mRecAdapter.setFilmListBean1List(filmListBean1List);
            mRecAdapter.notifyDataSetChanged();
        }
        if (mRecAdapter.getItemCount() > 0) {
            rvOrder.setVisibility(View.VISIBLE);
        } else {
            rvOrder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Continues only when the order result has error code "0". It stores the pay fields for
     * sendLog and rounds the price. It then fills the pay order builder and a map holding the same
     * values under the field names used for signing, signs the map and hands the order to the pay
     * client.
     */
    @Override
    public void onProductOrderNo(String goodsName, String price, String pid, UniPayResult orderResult) {
        if (orderResult == null || !"0".equals(orderResult.getErrorCode())) {
            return;
        }

        payGoodsName = goodsName;
        payPid = pid;
        payOrderId = orderResult.getOrderId();
        // price arrives as the fee divided by 100, e.g. "12.5"; parseFloat throws if it is not a
        // number.
        float money = Float.parseFloat(price);
        payPrice = String.valueOf(money * 100);
        // Rounded half up to two decimals and then sent as "" + money, so 12.5 stays 12.5 and is
        // sent as "12.5".
        money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        SelnolixPayOrderBuilder orderBuilder;
        // A failure while building the order ends the purchase before anything is sent.
        try {
            orderBuilder = new SelnolixPayOrderBuilder()
                    .setCpId(AppConfig.getInstance().getPayCpId())
                    .setAppId(AppConfig.getInstance().getPayAppId())
                    .setGoodsId(pid)
                    .setGoodsName(goodsName)
                    .setCpOrderId(orderResult.getOrderId())
                    .setPrice("" + money)
                    .setUseSelnolixUserSys("1")
                    .setPayAmount(1)
                    .setAppUserId(AppConfig.getInstance().getUid())
                    .setDistributionChannels("1")
                    .setCpPrivateInfo("Selnolix")
                    .setNotifyUrl(orderResult.getNotifyUrl());
        } catch (Exception e) {
            KLog.d(TAG, "SelnolixPayOrderBuilder --> ");
            e.printStackTrace();
            return;
        }

        //获取签名
        Map<String, String> requestdata = new HashMap<>();
        requestdata.put("cp_id", AppConfig.getInstance().getPayCpId());
        requestdata.put("app_id", AppConfig.getInstance().getPayAppId());
        requestdata.put("goods_id", pid);
        requestdata.put("goods_name", goodsName);
        requestdata.put("cp_order_id", orderResult.getOrderId());
        requestdata.put("price", "" + money);
        requestdata.put("pay_amount", "1");
        requestdata.put("use_selnolix_user_sys", "1");
        requestdata.put("app_user_id", AppConfig.getInstance().getUid());
        requestdata.put("distribution_channels", "1");
        requestdata.put("cp_private_info", "Selnolix");
        KLog.d(TAG, "cp_id: " + AppConfig.getInstance().getPayCpId());
        KLog.d(TAG, "app_id: " + AppConfig.getInstance().getPayAppId());
        KLog.d(TAG, "goods_id: " + pid);
        KLog.d(TAG, "goods_name: " + goodsName);
        KLog.d(TAG, "cp_order_id: " + orderResult.getOrderId());
        KLog.d(TAG, "notify_url:  " + orderResult.getNotifyUrl());
        KLog.d(TAG, "app_user_id" + AppConfig.getInstance().getUid());

        String notifyUrl = orderResult.getNotifyUrl();

        KLog.d(TAG, "notifyUrl " + notifyUrl);
        requestdata.put("notify_url", notifyUrl);
        // Kept so that a successful pay result can save this order.
        localOrder = new LocalOrder(pid, goodsName, orderResult.getOrderId());
        // The signing key is the upper-case MD5 of the configured communication key.
        String Client_KEY = MD5Util.MD5Encode(AppConfig.getInstance().getPayRtCommKey()).toUpperCase();
        // If signing throws, the error is logged and the order is still passed to the pay client
        // without a sign.
        try {
            orderBuilder.setSign(Signature.doSign(requestdata, Client_KEY, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "setSign");
        }
        // Exceptions from the pay client are only logged, and the pay event below is reported
        // either way.
        try {
            kkPayClient.pay(this, orderBuilder);//调用支付接口
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReportUtils.reportMobclick("xiaok_event_pay_activity", null);
    }

    /**
     * Without a stored third-party id the user is sent to login and no order is created. Otherwise
     * the fee is divided by 100 and formatted with at most two decimals, e.g. fee "1250" gives
     * "12.5". The presenter is then asked for an order number, which comes back through
     * onProductOrderNo.
     */
    public void startPayProduct(FilmProduct product) {
        if (product == null) {
            return;
        }

        // Empty by default, so a missing id counts as not logged in.
        String thirdId = (String) SPUtils.get(this, "THRID_ID", "");
        if (thirdId.isEmpty()) { //未登录状态，进入登录界面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            double costfee = (Double.parseDouble(product.getFee())) / 100;

            String goodsName = product.getName();
            // The name is shortened and given extra text based on cpid before it is used as the
            // goods name.
            goodsName = ReportUserInfoUtils.processNameLen(goodsName) + ReportUserInfoUtils.addExpGoodsMessage(this, cpid);
            DecimalFormat df = new DecimalFormat("#.##");
            pakagePresenter.createPorductOrderNo(goodsName, df.format(costfee), product.getPid(), product.getPtype(), product.getName());
        }
    }

    /**
     * Opens the detail page only when the network is connected, and shows a toast otherwise. It
     * sets JumpLoadingActivity.statJumpTime before starting the page, then reports a page entry,
     * with an extra play entry first when template is "2".
     */
    public void toDetail(int aid, int cpid, String template, String name) {
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("EXTRA_AID", aid);
            intent.putExtra("EXTRA_CPID", cpid);
            intent.putExtra("EXTRA_TEMPLATE", template);
            JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
            startActivity(intent);
            if ("2".equals(template)) {
                ReportUtils.sendPageEntryReport("播放", "产品包", name);
            }
            ReportUtils.sendPageEntryReport("详情页", "产品包", name);
        }
    }

    public void toSubject(int subjectAid) {
        SubjectActivity.actionStart(this, String.valueOf(subjectAid));
    }

    /**
     * Only request code 0 is handled as a pay result. A ret_code of "0" saves localOrder, reports
     * success and closes the page. Any other code reports a failure, and a null data intent
     * reports nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) { //判断是支付界面返回的信息
            if (data != null) {
                KLog.d(TAG, "pay complete: ret_code=" + data.getStringExtra("ret_code") + " ret_msg=" + data.getStringExtra("ret_msg"));
                //支付结果
                if ("0".equals(data.getStringExtra("ret_code"))) {
                    Toast.makeText(VideoApplication.mContext,"购买成功", Toast.LENGTH_LONG).show();
                    if (localOrder!=null){
                        VideoApplication.getLiteOrm().save(localOrder);
                    }
                    sendLog(true);
                    finish();
                } else {
                    sendLog(false);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports nothing until onProductOrderNo has stored a goods name; otherwise it sends the
     * stored order fields with a success or failure status, and a success also sends the pay
     * success event.
     */
    private void sendLog(boolean isOderSuccess) {
        if (!TextUtils.isEmpty(payGoodsName) && !TextUtils.isEmpty(mGoodsType)) {
            if (isOderSuccess) {
                ReportUtils.sendUserOrderReport(payOrderId, payPid, payGoodsName, mGoodsType, payPrice, "success", cpid + "", mSource);
                ReportUtils.reportMobclick("xiaok_event_pay_success", null);
            } else {
                ReportUtils.sendUserOrderReport(payOrderId, payPid, payGoodsName, mGoodsType, payPrice, "failue", cpid + "", mSource);
            }
        }
    }

    /**
     * Releases the presenter and, if it was created, the pay client after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pakagePresenter.onDestory();

        if (kkPayClient != null) {
            kkPayClient.destroy();
        }
    }

    /**
     * Pairs with onResume to time this page in MobclickAgent under the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderPakageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderPakageActivity");
        MobclickAgent.onResume(this);
    }
}
