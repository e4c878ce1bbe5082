/*
 * Binds a list of OrderInfo packages to RecyclerView rows. Each row shows the package name on one
 * or two lines and the price converted from hundredths to the displayed unit. When the original
 * cost differs from the price, the row also shows that cost with a corner label. Clicking a row
 * passes its OrderInfo to the owning activity's startPayProduct. The list reference is kept as
 * given, so the caller's changes to it affect item count and binding and need the usual
 * RecyclerView notify calls.
 */
package com.selnolix.mirono.video.module.Order.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Order.view.OrderPakageActivity;
import com.selnolix.mirono.video.utils.KLog;
import com.mirono.epg.corelib.model.account.bean.OrderInfo;
import com.mirono.epg.corelib.model.account.bean.Product;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderPakageAdapter extends RecyclerView.Adapter<OrderPakageAdapter.MyViewHolder> {

    private static String TAG = "Selnolix-OrderPakageAdapter";

    /**
     * Never null: a null argument is replaced by an empty list, so getItemCount and binding need
     * no null check.
     */
    private List<OrderInfo> mProductList;

    private OrderPakageActivity mActivity;

    public OrderPakageAdapter(OrderPakageActivity activity, List<OrderInfo> mProductList) {
        this.mActivity = activity;
        this.mProductList = mProductList == null ? new ArrayList<OrderInfo>() : mProductList;
    }

    private void testProducts(List<Product> mProductList){
        for(Product product : mProductList){
            KLog.d(TAG,"Name:"+product.getName()+",price:"+product.getFee());
        }
    }

    /**
     * Tags each new row with the scale values 0.98 and 0.97 under the track_view_scale_x and
     * track_view_scale_y ids, so code reading those tags finds them on every row.
     */
    @Override
    public OrderPakageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_pakage_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        myViewHolder.mItem.setTag(R.id.track_view_scale_x, 0.98f);
        myViewHolder.mItem.setTag(R.id.track_view_scale_y, 0.97f);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Captured as final by the click listener. The listener is replaced on every bind, so a
        // recycled row always pays for the item it currently shows.
        final OrderInfo product = mProductList.get(position);
        processProductName(holder,product.getName());
        processProductPrice(holder,product);
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startPayProduct(product);
            }
        });
    }

    /**
     * fee and costfee are strings in hundredths. parseDouble throws NumberFormatException for
     * non-numeric text and NullPointerException for null. "#.##" keeps at most two decimals and
     * drops trailing zeros: fee "1990" shows 19.9 and "2000" shows 20.
     */
    private void processProductPrice(MyViewHolder holder, OrderInfo product){
        if(product != null){
            String fee = product.getFee();
            String costfee = product.getCostfee();

            double _fee = (double)Double.parseDouble(fee)/100;
            double _costfee = (double)Double.parseDouble(costfee)/100;
            DecimalFormat df = new DecimalFormat("#.##");
            holder.mPrice.setText(df.format(_fee));
            // Values within 0.0001 count as equal, which avoids an exact double comparison; in
            // that case the original-price block and the corner label are hidden.
            if(Math.abs(_fee-_costfee)<0.0001){
                holder.mPriceExpectWraper.setVisibility(View.GONE);
                holder.mCorner.setVisibility(View.GONE);
            }else{
                holder.mPriceExpectWraper.setVisibility(View.VISIBLE);
                holder.mCorner.setVisibility(View.VISIBLE);
                holder.mPriceExpect.setText(df.format(_costfee)+"元");
            }

        }
    }

    /**
     * Lays the name out by length. Up to 13 characters containing 专区 splits just after that
     * marker; otherwise up to 7 goes on one line and 8 to 13 splits after the sixth character.
     * Longer names show the first six characters above "...". A null name changes nothing and
     * leaves a recycled row's previous text and visibility.
     */
    private void processProductName(MyViewHolder holder, String name) {
        if (name != null && name.length() <= 13) {
            if (name.contains("专区")) {
                holder.mNameSingle.setVisibility(View.GONE);
                holder.mNameDouble.setVisibility(View.VISIBLE);
                String nameFirst = null;
                String nameSecond = null;
                int i = name.indexOf("专区");
                // i + 2 skips the two-character marker: for "体育专区精选", i is 2, giving "体育专区" and
                // "精选". A name that ends with the marker leaves the second line empty.
                nameFirst = name.substring(0, i + 2);
                nameSecond = name.substring(i + 2);
                KLog.d(TAG,"nameFirst:"+nameFirst+",nameSecond"+nameSecond);
                if (nameFirst != null && nameSecond != null) {
                    holder.mNameDoubleFirst.setText(nameFirst);
                    holder.mNameDoubleSecond.setText(nameSecond);
                }
            } else if (name.length() <= 7) {
                holder.mNameSingle.setVisibility(View.VISIBLE);
                holder.mNameDouble.setVisibility(View.GONE);
                holder.mNameSingle.setText(name);
            } else {
                holder.mNameSingle.setVisibility(View.GONE);
                holder.mNameDouble.setVisibility(View.VISIBLE);
                // A 10-character name, for example, puts 6 characters on the first line and 4 on
                // the second.
                holder.mNameDoubleFirst.setText(name.substring(0, 6));
                holder.mNameDoubleSecond.setText(name.substring(6));
            }
        } else if (name != null && name.length() > 13) {
            String nameSub = name.substring(0, 6);
            holder.mNameSingle.setVisibility(View.GONE);
            holder.mNameDouble.setVisibility(View.VISIBLE);
            holder.mNameDoubleFirst.setText(nameSub);
            holder.mNameDoubleSecond.setText("...");
        }
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * Inner holder that looks up the row's views once; mItem is both the click target and the view
     * carrying the scale tags.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mItem;

        TextView mNameSingle;
        LinearLayout mNameDouble;
        TextView mNameDoubleFirst;
        TextView mNameDoubleSecond;

        TextView mPrice;
        RelativeLayout mPriceExpectWraper;
        TextView mPriceExpect;

        ImageView mCorner;

        public MyViewHolder(View itemView) {
            super(itemView);
            mNameSingle = (TextView) itemView.findViewById(R.id.order_pakage_name_single);
            mNameDouble = (LinearLayout) itemView.findViewById(R.id.order_pakage_name_double);
            mNameDoubleFirst = (TextView) itemView.findViewById(R.id.order_pakage_name_double_first);
            mNameDoubleSecond = (TextView) itemView.findViewById(R.id.order_pakage_name_double_second);

            mPrice = (TextView)itemView.findViewById(R.id.order_pakage_item_price);
            mPriceExpectWraper = (RelativeLayout) itemView.findViewById(R.id.order_pakage_item_price_expect_wraper);
            mPriceExpect = (TextView)itemView.findViewById(R.id.order_pakage_item_price_expect);

            mCorner = (ImageView)itemView.findViewById(R.id.iv_order_pakage_item_label);
            mItem = (RelativeLayout) itemView.findViewById(R.id.order_pakage_item);

        }
    }
}
