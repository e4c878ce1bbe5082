/*
 * Shows each purchasable package (FilmProduct) as a row and, on a tap, passes that product to the
 * OrderPakageActivity given at construction through startPayProduct. Each bind runs two formatters
 * on the recycled holder. One lays the product name out on a single line or splits it over two.
 * The other converts the fee fields from hundredths to display amounts, and shows the original
 * price and a corner badge only when the two amounts differ. The list reference is kept as passed,
 * so the row count follows that list's current size.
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
import com.mirono.epg.corelib.model.account.bean.FilmProduct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderPackageAdapter extends RecyclerView.Adapter<OrderPackageAdapter.MyViewHolder> {

    private static String TAG = "Selnolix-OrderPackageAdapter";

    private OrderPakageActivity mActivity;
    private List<FilmProduct> mProductList;

    public OrderPackageAdapter(OrderPakageActivity activity, List<FilmProduct> productList) {
        this.mActivity = activity;
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never
        // dereference null.
        this.mProductList = productList == null ? new ArrayList<FilmProduct>() : productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder item = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_pakage_item, parent, false));
        // The scale factors are attached as view tags once, when the holder is created, so every
        // recycled row carries them without being tagged again at bind time.
        item.mItem.setTag(R.id.track_view_scale_x, 0.98f);
        item.mItem.setTag(R.id.track_view_scale_y, 0.97f);
        return item;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final FilmProduct product = mProductList.get(position);

        processProductName(holder, product.getName());
        processProductPrice(holder, product);

        // The listener is replaced on every bind and captures this position's product, so a
        // recycled row pays for the product it now shows, not the one it showed before.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startPayProduct(product);
            }
        });

    }

    /**
     * 设置价格
     */
    private void processProductPrice(MyViewHolder holder, FilmProduct product) {
        if (product != null) {
            // Both fee strings are read as amounts in hundredths: "1999" becomes 19.99 and "1500"
            // becomes 15.0, which the "#.##" pattern prints as "15". Double.parseDouble throws on
            // a null or non-numeric string, and nothing in this method catches it.
            double fee = Double.parseDouble(product.getFee()) / 100;
            double costfee = Double.parseDouble(product.getCostfee()) / 100;
            DecimalFormat df = new DecimalFormat("#.##");
            holder.mPrice.setText(df.format(fee));
            // The amounts are compared within a small tolerance rather than with ==, because both
            // come from a double division. Equal amounts hide the original price and the badge;
            // any difference shows them.
            if (Math.abs(fee - costfee) < 0.0001) {
                holder.mPriceExpectWraper.setVisibility(View.GONE);
                holder.mCorner.setVisibility(View.GONE);
            } else {
                holder.mPriceExpectWraper.setVisibility(View.VISIBLE);
                holder.mCorner.setVisibility(View.VISIBLE);
                holder.mPriceExpect.setText(df.format(costfee) + "元");
            }
        }
    }

    /**
     * 设置文字
     */
    private void processProductName(MyViewHolder holder, String name) {
        // Names of up to 13 characters are laid out in full, and longer ones are cut to six
        // characters followed by "...". A null name changes nothing, so the row keeps whatever the
        // recycled holder last showed.
        if (name != null && name.length() <= 13) {
            if (name.contains("专区")) {
                holder.mNameSingle.setVisibility(View.GONE);
                holder.mNameDouble.setVisibility(View.VISIBLE);
                int index = name.indexOf("专区");
                // The split falls just after the first "专区", which is two characters long, so
                // "体育专区会员" yields "体育专区" on the first line and "会员" on the second.
                String nameFirst = name.substring(0, index + 2);
                String nameSecond = name.substring(index + 2);
                KLog.d(TAG, "nameFirst:" + nameFirst + "," + "nameSecond" + nameSecond);
                if (nameFirst != null && nameSecond != null) {
                    holder.mNameDoubleFirst.setText(nameFirst);
                    holder.mNameDoubleSecond.setText(nameSecond);
                }
            } else {
                // A name without the marker fits on one line at up to seven characters. From eight
                // to thirteen characters, the first six go on the upper line and the rest below,
                // so a ten-character name splits 6 and 4.
                if (name.length() <= 7) {
                    holder.mNameSingle.setVisibility(View.VISIBLE);
                    holder.mNameDouble.setVisibility(View.GONE);
                    holder.mNameSingle.setText(name);
                } else {
                    holder.mNameSingle.setVisibility(View.GONE);
                    holder.mNameDouble.setVisibility(View.VISIBLE);
                    holder.mNameDoubleFirst.setText(name.substring(0, 6));
                    holder.mNameDoubleSecond.setText(name.substring(6));
                }
            }
        } else {
            if (name != null && name.length() > 13) {
                String nameFirst = name.substring(0, 6);
                holder.mNameSingle.setVisibility(View.GONE);
                holder.mNameDouble.setVisibility(View.VISIBLE);
                holder.mNameDoubleFirst.setText(nameFirst);
                holder.mNameDoubleSecond.setText("...");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mNameSingle;
        LinearLayout mNameDouble;
        TextView mNameDoubleFirst;
        TextView mNameDoubleSecond;

        TextView mPrice;// 价格

        RelativeLayout mPriceExpectWraper;
        TextView mPriceExpect;
        ImageView mCorner;// 角标

        public RelativeLayout mItem;

        public MyViewHolder(View itemView) {
            super(itemView);

            mNameSingle = (TextView) itemView.findViewById(R.id.order_pakage_name_single);
            mNameDouble = (LinearLayout) itemView.findViewById(R.id.order_pakage_name_double);
            mNameDoubleFirst = (TextView) itemView.findViewById(R.id.order_pakage_name_double_first);
            mNameDoubleSecond = (TextView) itemView.findViewById(R.id.order_pakage_name_double_second);

            mPrice = (TextView) itemView.findViewById(R.id.order_pakage_item_price);

            mPriceExpectWraper = (RelativeLayout) itemView.findViewById(R.id.order_pakage_item_price_expect_wraper);
            mPriceExpect = (TextView) itemView.findViewById(R.id.order_pakage_item_price_expect);
            mCorner = (ImageView) itemView.findViewById(R.id.iv_order_pakage_item_label);

            mItem = (RelativeLayout) itemView.findViewById(R.id.order_pakage_item);

        }
    }
}
