/*
 * Shows the account's order history as a paged vertical list. onCreate shows a loading spinner and
 * asks OrderRecordingPresenter for page 1, and the OrderRecordingView methods take the outcome:
 * loadRecordingList turns each RevenueInfo into an OrderRecordingBean, appends it to mOrderList,
 * and then either installs MyRecAdapter or reports the inserted range. The adapter holds the very
 * list object mOrderList, so appending to one changes what the other shows. When rows near the end
 * are bound, the adapter calls loadMore with its next page number, which goes back to the
 * presenter. checkEmpty and loadNull choose between the list layout and the empty view.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Main.fragment.My.presenter.OrderRecordingPresenter;
import com.selnolix.mirono.video.module.Order.bean.OrderRecordingBean;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.TimeFormatUtils;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.mirono.epg.corelib.model.account.bean.RevenueInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OrderRecordingActivity extends TrackBaseActivity implements OrderRecordingView {

    private static String TAG = "Konkle-OrderRecordingActivity";
    @BindView(R.id.lv_order_recording)
    VerticalGridView lvOrderRecording;
    @BindView(R.id.order_recording_layout)
    RelativeLayout orderRecordingLayout;
    @BindView(R.id.order_recording_null)
    View orderRecordingNull;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loadingIndicatorView;

    private OrderRecordingPresenter mPresenter;

    /**
     * Rows built by getRecordingListLocal only; the paged path uses mOrderList instead.
     */
    private List<OrderRecordingBean> recordingList;
    /**
     * Created for the first non-empty page and reused after that; getRecordingListLocal builds its
     * own local adapter and leaves this field untouched.
     */
    private MyRecAdapter myRecAdapter;
    /**
     * All rows loaded so far, in page order. After the first setBeanList call, the adapter's
     * beanList is this same list, which is why loadRecordingList appends here before notifying.
     */
    private List<OrderRecordingBean> mOrderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_recording_activity);
        ButterKnife.bind(this);
        setTrackVisiblity(false);
        loadingIndicatorView.show();
        mPresenter = new OrderRecordingPresenter(this, this);
        // Pages are counted from 1, and the adapter's loadMore calls continue from there.
        mPresenter.loadRecordingList(1);
    }

    /**
     * Maps each RevenueInfo to one OrderRecordingBean, keeping the input order: start time becomes
     * the order date, pid the order id and fee the price. The end time is stored and also decides
     * the state label. An empty input gives an empty list.
     */
    private List<OrderRecordingBean> processResult(List<RevenueInfo> consumeList) {
        List<OrderRecordingBean> orderRecordingBeanList = new ArrayList<>();
        for (int i = 0; i < consumeList.size(); i++) {
            RevenueInfo consumeInfo = consumeList.get(i);
            OrderRecordingBean bean = new OrderRecordingBean();
            bean.setOrderData(consumeInfo.getStarttime());
            bean.setOrderId(consumeInfo.getPid());
            String serviceName = processPName(consumeInfo);
            bean.setServiceName(serviceName);
            bean.setPrice(consumeInfo.getFee());
            bean.setEndTime(consumeInfo.getEndtime());
            String state = getState(consumeInfo);
            bean.setState(state);

            KLog.d(TAG, "RecordingBean:  " + bean.toString());
            KLog.d(TAG, "RevenueInfo: " +
                    "  mid:" + consumeInfo.getMid() +
                    " pid:" + consumeInfo.getPid() +
                    " title:" + consumeInfo.getTitle() +
                    " name:" + consumeInfo.getName() +
                    " pname:" + consumeInfo.getPname());
            orderRecordingBeanList.add(bean);
        }
        return orderRecordingBeanList;
    }

    /**
     * Returns pname unchanged unless it contains 单点; then the label is rebuilt from the item name,
     * so a name X yields 单点《X》.
     */
    private String processPName(RevenueInfo consumeInfo) {
        String str = consumeInfo.getPname();
        if (str.contains("单点")) {
            //只要pname是 单点  则单独处理
            return "单点《" + consumeInfo.getName() + "》";
        } else {
            return consumeInfo.getPname();
        }
    }


    /**
     * Returns 有效 when TimeFormatUtils.isEffectiveWithNow accepts the end time, otherwise 无效.
     */
    private String getState(RevenueInfo consumeInfo) {
        String endTime = consumeInfo.getEndtime();
        if (TimeFormatUtils.isEffectiveWithNow(endTime)) {
            return "有效";
        } else {
            return "无效";
        }
    }

    /**
     * Fills the list from locally built rows rather than the presenter: twenty beans with months 9
     * to 11, days 0 to 29, prices 0 to 29 and a name drawn from the five entries of serviceName,
     * which keeps nextInt(5) in range.
     */
    public void getRecordingListLocal() {
        loadingIndicatorView.hide();
        orderRecordingLayout.setVisibility(View.VISIBLE);
        recordingList = new ArrayList<>();
        for (int tempIndex = 0; tempIndex < 20; tempIndex++) {
            OrderRecordingBean bean = new OrderRecordingBean();
            bean.setEndTime("2016-" + (9 + new Random().nextInt(3)) + "-" + (new Random().nextInt(30)));
            bean.setOrderData("2016-" + (9 + new Random().nextInt(3)) + "-" + (new Random().nextInt(30)));
            bean.setOrderId("201609281001");
            bean.setPrice("" + new Random().nextInt(30));
            bean.setState("有效");
            bean.setServiceName(serviceName.get(new Random().nextInt(5)));
            recordingList.add(bean);
        }
        // This local variable shadows the field, so a later loadRecordingList still finds
        // myRecAdapter null and installs its own adapter.
        MyRecAdapter myRecAdapter = new MyRecAdapter(this);
        myRecAdapter.setBeanList(recordingList);

        lvOrderRecording.setAdapter(myRecAdapter);
    }

    @Override
    public void loadRecordingList(List<RevenueInfo> list) {
        KLog.d(TAG, "loadRecordingList: ");
        if (list != null && !checkEmpty(list)) {
            List<OrderRecordingBean> orderList = processResult(list);

            if (orderList != null) {
                // Read before appending, so it marks where the new rows start.
                int size = mOrderList.size();
                mOrderList.addAll(orderList);
                if (myRecAdapter == null) {
                    KLog.d(TAG, "kimo load init");
                    myRecAdapter = new MyRecAdapter(this);
                    myRecAdapter.setBeanList(mOrderList);
                    lvOrderRecording.setAdapter(myRecAdapter);
                } else {
                    KLog.d(TAG, "kimo load consume");
                    // Passes the same list again; setBeanList keeps the page counter unless it is
                    // a multiple of 200.
                    myRecAdapter.setBeanList(mOrderList);
                    // Example: with 40 rows held and 20 arriving, size is 40, mOrderList grows to
                    // 60, and the adapter is told that 20 rows were inserted at position 40.
                    myRecAdapter.notifyItemRangeInserted(size, orderList.size());
                }
            }
        }
    }

    /**
     * Besides checking, this always hides the spinner and shows either the list layout or, when
     * no rows are held yet, the empty view. It returns true only for size 0.
     */
    private boolean checkEmpty(List<RevenueInfo> list) {
        boolean isEmpty = false;
        KLog.d(TAG, "checkEmpty: " + list.size());
        loadingIndicatorView.hide();
        if (list.size() > 0) {
            orderRecordingLayout.setVisibility(View.VISIBLE);
        } else {
            KLog.d(TAG, "checkEmpty: isEmpty");
            if (mOrderList.isEmpty()) {
                orderRecordingNull.setVisibility(View.VISIBLE);
            }
            isEmpty = true;
        }
        return isEmpty;
    }

    @Override
    public void loadNull() {
        loadingIndicatorView.hide();
        orderRecordingNull.setVisibility(View.VISIBLE);
    }

    /**
     * Called by MyRecAdapter while it binds rows near the end, with the adapter's incremented page
     * counter.
     */
    private void loadMore(int page) {
        mPresenter.loadRecordingList(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page and session timing started under the same page name in onResume.
        MobclickAgent.onPageEnd("OrderRecordingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderRecordingActivity");
        MobclickAgent.onResume(this);
    }

    private List<String> serviceName = new ArrayList<String>() {{
        add("VIP包月会员sdfadadsfasdfasdfasd");
        add("VIP3月会员sdafasdfasdfadf");
        add("VIP半年会员asdfasdfasdf");
        add("VIP全年会员asdfasdfasdfasdfasd");
        add("国庆特惠包");
    }};

    /**
     * As a static nested class it reaches the activity through an explicit field, which it needs
     * for loadMore. It is also the focus listener of every row it creates.
     */
    private static class MyRecAdapter extends RecyclerView.Adapter<MyRecAdapter.MyViewHolder> implements View.OnFocusChangeListener {

        private OrderRecordingActivity activity;

        public MyRecAdapter(OrderRecordingActivity orderRecordingActivity) {
            activity = orderRecordingActivity;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView serviceName;
            TextView endTime;
            TextView orderData;
            TextView orderId;
            TextView price;
            TextView state;

            public MyViewHolder(View itemView) {
                super(itemView);
                serviceName = (TextView) itemView.findViewById(R.id.service_name);
                endTime = (TextView) itemView.findViewById(R.id.end_time);
                orderData = (TextView) itemView.findViewById(R.id.order_data);
                orderId = (TextView) itemView.findViewById(R.id.order_id);
                price = (TextView) itemView.findViewById(R.id.price);
                state = (TextView) itemView.findViewById(R.id.state);
            }

        }

        private List<OrderRecordingBean> beanList;
        /**
         * Page number of the last request. setBeanList derives it from the list size, and it is
         * incremented before each loadMore.
         */
        private int page;
        /**
         * The list size at which the last page was requested.
         */
        private int requestedSize;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_recording_item, parent, false));
            // All rows share one listener, the adapter; onFocusChange finds the views from
            // whichever row it is given.
            myViewHolder.itemView.setOnFocusChangeListener(this);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int position) {
            OrderRecordingBean bean = beanList.get(position);
            KLog.d(TAG, "bean:  " + bean.toString());
            viewHolder.serviceName.setText(bean.getServiceName());
            viewHolder.endTime.setText(processTime(bean.getEndTime()));
            viewHolder.orderData.setText(processTime(bean.getOrderData()));
            viewHolder.orderId.setText(bean.getOrderId());
            viewHolder.price.setText("¥" + processPrice(bean.getPrice()));
            viewHolder.state.setText(bean.getState());


            // A row bound within five rows of the end requests another page once per list size,
            // but only once more than 20 rows are loaded. For example, with 40 rows, binding
            // position 35 increments page and calls loadMore.
            if (position >= beanList.size() - 5 && beanList.size() > requestedSize) {
                if (beanList.size() > 20) {
                    requestedSize = beanList.size();
                    activity.loadMore(++page);
                }
            }
        }

        /**
         * Turns a price stored in hundredths into a two-decimal string, so 1999 gives 19.99 and 5
         * gives 0.05. Text that does not parse, null included, ends in the catch and yields 0.
         * String.format uses the default locale, which sets the decimal separator.
         */
        private String processPrice(String price) {
            String gradeStr = "0";
            try {
                double f = Double.parseDouble(price) / 100;
                // 会四舍五入
                gradeStr = String.format("%.2f", f);
            } catch (Exception e) {
                e.getMessage();
            }
            return gradeStr;
        }

        // Keeps only the part before the first '/'
        private String processTime(String orderData) {
            // A value without '/' comes back whole.
            return orderData.split("/")[0];
        }

        @Override
        public int getItemCount() {
            // beanList has to be set before the adapter is attached; both places that create an
            // adapter call setBeanList first.
            return beanList.size();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            TextView  textViewOrderID = (TextView)v.findViewById(R.id.order_id);
            TextView  textViewOrderName = (TextView)v.findViewById(R.id.service_name);
            TextView  textViewOrderDate = (TextView)v.findViewById(R.id.order_data);
            TextView  textViewOrderEndDate = (TextView)v.findViewById(R.id.end_time);
            TextView  textViewOrderPrice = (TextView)v.findViewById(R.id.price);
            if (hasFocus) {
                v.setBackgroundColor(Color.parseColor("#20ffffff"));
                textViewOrderID.setSelected(true);
                textViewOrderName.setSelected(true);
                textViewOrderDate.setSelected(true);
                textViewOrderEndDate.setSelected(true);
                textViewOrderPrice.setSelected(true);
            } else {
                v.setBackgroundColor(Color.parseColor("#00000000"));
                textViewOrderID.setSelected(false);
                textViewOrderName.setSelected(false);
                textViewOrderDate.setSelected(false);
                textViewOrderEndDate.setSelected(false);
                textViewOrderPrice.setSelected(false);
            }
        }

        public void setBeanList(List<OrderRecordingBean> beanList) {
            KLog.d(TAG, "bean size: " + beanList.size());
            this.beanList = beanList;
            // page % 200 == 0 holds for 0 and for multiples of 200. In that case page becomes the
            // number of 200-row pages held, so 40 rows gives 1. Any other page value is kept.
            if (page % 200 == 0) {
                page = (beanList.size() + 199) / 200;
            }
            processBeanList(this.beanList);
        }

        private void processBeanList(List<OrderRecordingBean> beanList) {

        }
    }
}
