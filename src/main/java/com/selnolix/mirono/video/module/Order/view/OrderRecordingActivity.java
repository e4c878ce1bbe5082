/*
 * Shows a scrolling list of a user's purchase records on a leanback grid. On create, the presenter
 * is asked for page 1, and it answers through loadRecordingList or loadNull. Each answer is turned
 * from ConsumeInfo records into OrderRecordingBean rows, appended to mOrderList, and shown through
 * the nested adapter, which holds that same list. While binding a row near the end, the adapter
 * asks for the next page, so later pages arrive through repeated calls back into
 * loadRecordingList. The loading spinner, the list layout and the empty view are switched on and
 * off along this path.
 */
package com.selnolix.mirono.video.module.Order.view;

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
import com.selnolix.mirono.video.module.Order.bean.OrderRecordingBean;
import com.selnolix.mirono.video.module.Order.presenter.OrderRecordingPresenter;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.TimeFormatUtils;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.mirono.epg.corelib.model.account.bean.ConsumeInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OrderRecordingActivity extends TrackBaseActivity implements OrderRecordingView {
    private OrderRecordingPresenter mPresenter;
    private static String TAG = "Konkle-OrderRecordingActivity";

    @BindView(R.id.lv_order_recording)
    VerticalGridView lvOrderRecording;
    @BindView(R.id.order_recording_layout)
    RelativeLayout orderRecordingLayout;
    @BindView(R.id.order_recording_null)
    View orderRecordingNull;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Filled only by getRecordingListLocal, with 20 randomly built rows.
     */
    private List<OrderRecordingBean> recordingList;
    private MyRecAdapter myRecAdapter;

    /**
     * Every row received so far, in arrival order; the adapter holds this same list, so appending
     * here and then notifying is enough to show new rows.
     */
    private List<OrderRecordingBean> mOrderList = new ArrayList<>();
    /**
     * Names picked at random for the rows built in getRecordingListLocal.
     */
    private List<String> serviceName = new ArrayList<String>() {{
        add("VIP包月会员sdfadadsfasdfasdfasd");
        add("VIP3月会员sdafasdfasdfadf");
        add("VIP半年会员asdfasdfasdf");
        add("VIP全年会员asdfasdfasdfasdfasd");
        add("国庆特惠包");
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_recording_activity);
        // Binding must come before any use of the annotated views, such as the spinner on the next
        // line.
        ButterKnife.bind(this);
        setTrackVisiblity(false);
        loadingIndicatorView.show();
        mPresenter = new OrderRecordingPresenter(this, this);
        // Paging starts at 1; later pages are requested by the adapter through loadMore.
        mPresenter.loadRecordingList(1);
    }

    /**
     * @param consumeList 原始消费数据
     * @return 处理后的消费数据
     */
    private List<OrderRecordingBean> processResult(List<ConsumeInfo> consumeList) {
        // Maps each record to one row. An empty input gives an empty list, never null. The service
        // name falls back to the record's type when it is null.
        List<OrderRecordingBean> orderRecordingBeanList = new ArrayList<>();
        for (ConsumeInfo consumeInfo : consumeList
                ) {
            OrderRecordingBean bean = new OrderRecordingBean();
            bean.setOrderData(consumeInfo.getOrderTime());
            bean.setServiceName(consumeInfo.getServiceName() == null ? consumeInfo.getType() : consumeInfo.getServiceName());
            bean.setPrice(consumeInfo.getPrice());
            bean.setEndTime(consumeInfo.getServiceEndTime());
            bean.setState(getState(consumeInfo));
            bean.setOrderId(consumeInfo.getSeqno());
            KLog.d(TAG, "RecordingBean:  " + bean.toString());
            orderRecordingBeanList.add(bean);
        }
        return orderRecordingBeanList;
    }

    /**
     * @param consumeInfo 原始消费数据
     * @return 返回当前消费状态
     */
    private String getState(ConsumeInfo consumeInfo) {
        // Labels the record with the valid or invalid string, according to whether TimeFormatUtils
        // judges its service end time still effective compared with now.
        String endTime = consumeInfo.getServiceEndTime();
        return TimeFormatUtils.isEffectiveWithNow(endTime) ? "有效" : "无效";
    }

    /**
     * Fills the list with 20 rows that have random 2016 dates and prices, a fixed order id and a
     * random name. They are shown through a new adapter that is kept in a local variable, not in
     * myRecAdapter.
     */
    public void getRecordingListLocal() {
        loadingIndicatorView.hide();
        orderRecordingLayout.setVisibility(View.VISIBLE);
        recordingList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            OrderRecordingBean bean = new OrderRecordingBean();
            bean.setEndTime("2016-" + (new Random().nextInt(3) + 9) + "-" + new Random().nextInt(30));
            bean.setOrderData("2016-" + (new Random().nextInt(3) + 9) + "-" + new Random().nextInt(30));
            bean.setOrderId("201609281001");
            bean.setPrice(new Random().nextInt(30) + "");
            bean.setState("有效");
            bean.setServiceName(serviceName.get(new Random().nextInt(5)));
            recordingList.add(bean);
        }
        MyRecAdapter myRecAdapter = new MyRecAdapter(this);
        myRecAdapter.setBeanList(recordingList);
        lvOrderRecording.setAdapter(myRecAdapter);
    }

    @Override
    public void loadRecordingList(List<ConsumeInfo> consumeInfoList) {
        KLog.d(TAG, "loadRecordingList: ");
        // A null list returns at once and leaves the spinner showing. An empty list goes through
        // checkEmpty, which also hides the spinner.
        if(consumeInfoList == null||checkEmpty(consumeInfoList)){
            return;
        }
        List<OrderRecordingBean> orderList = processResult(consumeInfoList);
        if(orderList==null)return;
        // preSize marks where the new rows start: with 200 rows held and 200 arriving, rows 200 to
        // 399 are reported as inserted.
        int preSize = mOrderList.size();
        mOrderList.addAll(orderList);
        if(myRecAdapter == null) {
            KLog.d(TAG, "kimo load init");
            myRecAdapter = new MyRecAdapter(this);
            // setBeanList also derives the adapter's page counter from the total size, and the
            // next loadMore builds on that counter.
            myRecAdapter.setBeanList(mOrderList);
            lvOrderRecording.setAdapter(myRecAdapter);
        }else {
            KLog.d(TAG, "kimo load consume");
            // Setting the same list again resets the page counter from the new total: 400 rows
            // make it 2, so the next request is for page 3.
            myRecAdapter.setBeanList(mOrderList);
            myRecAdapter.notifyItemRangeInserted(preSize,orderList.size());
        }

    }

    private boolean checkEmpty(List<ConsumeInfo> consumeInfoList) {
        KLog.d(TAG, "checkEmpty: "+consumeInfoList.size());
        boolean isEmpty = false;
        // The spinner is hidden whether or not the list is empty.
        loadingIndicatorView.hide();
        if (consumeInfoList.size() > 0) {
            orderRecordingLayout.setVisibility(View.VISIBLE);
        }else {
            KLog.d(TAG, "checkEmpty: isEmpty");
            // The empty view appears only when nothing has ever been loaded, so an empty later
            // page leaves the earlier rows in place.
            if (mOrderList.isEmpty()) orderRecordingNull.setVisibility(View.VISIBLE);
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
     * Passes the page number chosen by the adapter to the presenter; the results come back through
     * loadRecordingList.
     */
    private void loadMore(int page){
        mPresenter.loadRecordingList(page);
    }

    /**
     * Binds each OrderRecordingBean to a row and, as the focus listener for every row, highlights
     * the focused one. It keeps a reference to the activity so that binding can trigger loadMore,
     * and a page counter that setBeanList resets from the list size.
     */
    @SuppressWarnings("ResourceType")
    private static class MyRecAdapter extends RecyclerView.Adapter<MyRecAdapter.MyViewHolder> implements View.OnFocusChangeListener {

        private List<OrderRecordingBean> beanList;
        private int page;
        private OrderRecordingActivity activity;
        public MyRecAdapter(OrderRecordingActivity orderRecordingActivity) {
            activity = orderRecordingActivity;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_recording_item, parent, false));
            // All rows share this adapter as their focus listener.
            myViewHolder.itemView.setOnFocusChangeListener(this);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            OrderRecordingBean bean = beanList.get(position);
            KLog.d(TAG, "bean:  " + bean.toString());
            holder.serviceName.setText(bean.getServiceName());
            holder.endTime.setText(processTime(bean.getEndTime()));
            holder.orderData.setText(processTime(bean.getOrderData()));
            holder.orderId.setText(bean.getOrderId());
            // The price is converted by processPrice and shown after a yuan sign.
            holder.price.setText("¥" + processPrice(bean.getPrice()));
            holder.state.setText(bean.getState());
            // Asks for the next page, incrementing page first, when the row is the fifth from
            // the end and more than 20 rows are held. With 25 rows, position 20 qualifies.
            if(position == beanList.size() - 5){
                if(beanList.size()>20)           activity.loadMore(++page);
            }
        }

        /**
         * Reads the price as hundredths, so "1990" becomes "19.90". Any input that fails to parse,
         * null included, gives "0".
         */
        private String processPrice(String price) {
            String gradeStr ="0";
            try {
                double f = Double.parseDouble(price) / 100.0;
                gradeStr = String.format("%.2f", f);
            } catch (Exception e) {
                e.getMessage();
            }
            return gradeStr;
        }

        /**
         * Keeps the text before the first slash, so "2016-10-01/12:00" becomes "2016-10-01". A
         * string with no slash comes back whole, and null input throws.
         */
        private String processTime(String orderData) {
            return orderData.split("/")[0];
        }


        @Override
        public int getItemCount() {
            return beanList.size();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The row's text views are looked up again on every focus change instead of being
            // taken from the holder.
            TextView textViewOrderID = (TextView) v.findViewById(R.id.order_id);
            TextView textViewOrderName = (TextView) v.findViewById(R.id.service_name);
            TextView textViewOrderDate = (TextView) v.findViewById(R.id.order_data);
            TextView textViewOrderEndDate = (TextView) v.findViewById(R.id.end_time);
            TextView textViewOrderPrice = (TextView) v.findViewById(R.id.price);
            if (hasFocus) {
                // A focused row gets a translucent white background and its text views are marked
                // selected; losing focus undoes both.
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

        /**
         * Stores the given reference rather than a copy, so rows the caller later appends to that
         * list show up in this adapter.
         */
        public void setBeanList(List<OrderRecordingBean> beanList) {
            KLog.d(TAG, "bean size: " + beanList.size());
            this.beanList = beanList;
            // When the held size is a multiple of 200, page becomes size / 200, so 400 rows
            // gives 2. Any other size becomes 1000.
            if(beanList.size()%200==0){
                page=beanList.size()/200;
            }else{
                page=1000;
            }
            processBeanList(this.beanList);
        }

        private void processBeanList(List<OrderRecordingBean> beanList) {
        }
        /**
         * Caches the row's six text views so that binding does not look them up each time.
         */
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the screen is gone.
        mPresenter.onDestory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page view and session opened in onResume; the page name must match
        // the one used there.
        MobclickAgent.onPageEnd("OrderRecordingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderRecordingActivity");
        MobclickAgent.onResume(this);
    }
}
