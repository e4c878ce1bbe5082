/*
 * Shows a list of CardInfo records as rows of a RecyclerView, one card_item layout per record.
 * Binding a row picks a display name from the card type and turns the start and end date strings
 * into millisecond timestamps, then into yyyy/MM/dd text. It also sets the action button's text,
 * background and enabled state from the status. A button click hands that row's card to the
 * hosting CardBoxActivity. changeStatus marks cards as taken by card number and redraws all rows,
 * while setData only swaps the list.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Main.fragment.My.view.CardBoxActivity;
import com.selnolix.mirono.video.utils.KLog;
import com.mirono.epg.corelib.model.account.bean.CardInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CardBoxAdapter extends RecyclerView.Adapter<CardBoxAdapter.MyViewHolder> {

    private static final String TAG = "CardBoxAdapter";

    private Context mContext;
    /**
     * Backing list shared with the caller; changeStatus edits its items in place, and a null list
     * counts as zero rows.
     */
    private List<CardInfo> mCardList;


    public CardBoxAdapter(Context context, List<CardInfo> list) {
        mContext = context;
        this.mCardList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. The click handler casts mContext
        // to CardBoxActivity, so the list must be shown inside that activity or a click throws
        // ClassCastException.
        mContext = parent.getContext();
        MyViewHolder myHolder = new MyViewHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.card_item, parent, false));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {

        // Tags the button with its row position and with a 1.1 scale for both axes under the
        // track_view_scale ids; nothing in this class reads these tags back.
        holder.cardBtn.setTag(Integer.valueOf(i));
        holder.cardBtn.setTag(R.id.track_view_scale_x, Float.valueOf(1.1f));
        holder.cardBtn.setTag(R.id.track_view_scale_y, Float.valueOf(1.1f));

        final CardInfo card = mCardList.get(i);

        //状态有[0未领取，1已领取，2已失效]：0 按钮可点击，1 已领取不可点击，2 已失效不可点击
        KLog.d(TAG,"card status ["+card.getStatus()+"]");

        // Only card types "18" and "19" set a name. Any other type shows the layout's default name.
        holder.cardTypeName.setText(R.string.card_name);
        // The default name is set first because holders are recycled; without it a row could keep
        // the name of the card it showed before. The type is trimmed, so " 18 " also matches, and
        // a null type keeps the default.
        if ( card.getCardtype() != null ){
            if( "18".equals(card.getCardtype().trim())){
                holder.cardTypeName.setText("赠送通用会员卡");
            }else if ("19".equals(card.getCardtype().trim())){
                holder.cardTypeName.setText("赠送促销卡");
            }
        }



        KLog.d(TAG,"startStamps = " + card.getStarttime());
        // The string is parsed to epoch milliseconds and then formatted as yyyy/MM/dd. If parsing
        // fails, dateToTimestamp returns null, and DateUtil catches the resulting number error and
        // returns "", so the label shows with an empty date.
        String startTime = DateUtil(dateToTimestamp(card.getStarttime()));
        holder.cardStartTime.setText(String.format(mContext.getResources().
                getString(R.string.card_satrt_time), startTime));

        KLog.d(TAG,"endStamps = " + card.getEndtime());
        String endTime = DateUtil(dateToTimestamp(card.getEndtime()));
        holder.cardEndTime.setText(String.format(mContext.getResources().
                getString(R.string.card_end_time), endTime));

        // The status must not be null. A value other than 0, 1 or 2 changes neither the text nor
        // the state, so the button keeps whatever an earlier bind set on this recycled holder.
        if ("0".equals(card.getStatus().trim())) {
            setBtnEnable(holder.cardBtn, mContext.getResources().getString(R.string.snatch_activity));
        } else if ("1".equals(card.getStatus().trim())) {
            setBtnUnable(holder.cardBtn, mContext.getResources().getString(R.string.attended_activity));
        } else if ("2".equals(card.getStatus().trim())) {
            setBtnUnable(holder.cardBtn, mContext.getResources().getString(R.string.lose_effectiveness));
        }


        System.currentTimeMillis();
        System.currentTimeMillis();

        try {

            long timeCheck = Long.valueOf(dateToTimestamp(card.getEndtime())) ;

        } catch (Exception e) {
            e.printStackTrace();

        }

        // A new listener is set on each bind and captures this row's card, so a recycled button
        // always reports the card it currently shows.
        holder.cardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CardBoxActivity) mContext).btnClick(card);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCardList == null ? 0 : mCardList.size();
    }


    /**
     * 更新数据刷新
     */
    public void setData(List<CardInfo> list) {
        // Does not call notifyDataSetChanged; the caller must refresh the list after swapping it.
        mCardList = list;
    }


    //按钮可以点击
    private void setBtnEnable(Button btn, String btnStatus) {

        // Leaves the button untouched when it is missing or the label is empty.
        if (btn == null || btnStatus.length() <= 0)
            return;

        btn.setText(btnStatus);
        btn.setBackgroundResource(R.drawable.card_btn_available_selector);
        btn.setEnabled(true);
    }

    //按钮不可以点击
    private void setBtnUnable(Button btn, String btnStatus) {

        if (btn == null || btnStatus.length() <= 0)
            return;

        btn.setText(btnStatus);
        btn.setBackgroundResource(R.drawable.card_unavailable);
        btn.setEnabled(false);

    }


    /**
     * Finds the row's views once, when the row is inflated, so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout flItem;

        private Button cardBtn;
        private ImageView cardBoxNew;
        private TextView cardTypeName;
        private TextView cardStartTime;
        private TextView cardEndTime;


        public MyViewHolder(View itemView) {

            super(itemView);

            flItem = (FrameLayout) itemView.findViewById(R.id.fl_item);

            cardBtn = (Button) itemView.findViewById(R.id.card_btn);
            cardBoxNew = (ImageView) itemView.findViewById(R.id.card_box_new);
            cardTypeName = (TextView) itemView.findViewById(R.id.card_type_name);
            cardStartTime = (TextView) itemView.findViewById(R.id.card_start_time);
            cardEndTime = (TextView) itemView.findViewById(R.id.card_end_time);


        }


    }

    /**
     * 将时间戳转换为 yyyy/MM/dd 格式
     */
    private String DateUtil(String time) {
        // A new formatter is made per call. It formats in the device's default time zone, and a
        // null or non-numeric input is caught and yields "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String date = "";
        try {
            long lcc_time = Long.valueOf(time);
            date = sdf.format(new Date(lcc_time));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 将时间转换为时间戳
     */
    private String dateToTimestamp(String time) {
        String re_time = null;
        // Parsing uses the device's default time zone. Null input (NullPointerException) or text
        // that does not match the pattern (ParseException) is caught and leaves the result null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        try {
            Date d = sdf.parse(time);
            long l = d.getTime();
            re_time = String.valueOf(l);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        KLog.d(TAG,"转换的时间戳"+re_time);

        return re_time;

    }


    /**
     *  领取后更改状态
     * @param cardno
     */
    public void changeStatus(String cardno){

        // A null list or an empty or null number returns without a redraw.
        if (mCardList == null || cardno == null || TextUtils.isEmpty(cardno))
            return;

        // Every card with a matching number gets status "1", duplicates included.
        for( CardInfo c : mCardList){
            if (cardno.equals(c.getCardno())) {
                c.setStatus("1");
            }
        }

        // Redraws all rows, so a matching card's button takes the disabled style through the
        // status branch in onBindViewHolder.
        notifyDataSetChanged();
    }

}
