/*
 * Shows film classes as a grid of tiles driven by D-pad focus. Each tile gets its icon, its name
 * and an optional background image, loaded by Picasso from the configured image base URL. A tile
 * grows when it is focused and, on click, reports its position to an OnClickPosterListener. All
 * binding happens in the payload variant of onBindViewHolder, which first sets the focus targets
 * and stores the position as the icon's tag. onClick reads that tag back, so the tag written at
 * bind time is what identifies a clicked tile.
 */
package com.selnolix.mirono.video.module.Main.fragment.More.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.utils.KLog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreHolder>implements View.OnFocusChangeListener,View.OnClickListener {

    private Context context;
    private List<ColumnsRet.FilmClassBean> list;
    private static String TAG="SelnolixMirono - MoreAdapter";
    //点击事件
    private OnClickPosterListener listener;
    /**
     * Stored as the tag on each tile's root layout when the holder is created.
     */
    private int tabIndex;

    public MoreAdapter(Context context, List<ColumnsRet.FilmClassBean> list, int tabIndex) {
        this.context = context;
        this.list = list;
        this.tabIndex = tabIndex;
    }
    @Override
    public MoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners and the tabIndex tag are attached once per created holder, not per bind,
        // because none of them depend on position; the adapter itself is the shared listener for
        // every tile.
        MoreHolder moreHolder = new MoreHolder(LayoutInflater.from(context).inflate(R.layout.home_more_item,parent,false));
        moreHolder.rootRelativeLayout.setOnFocusChangeListener(this);
        moreHolder.rootRelativeLayout.setTag(tabIndex);
        moreHolder.rootRelativeLayout.setOnClickListener(this);
        return  moreHolder;
    }
    public void setClickPosterListener(OnClickPosterListener listener){
        this.listener = listener;
    }
    @Override
    public void onClick(View view) {
        // The clicked view is the tile root, and the position comes from the icon's tag written in
        // setNextFocusId during the latest bind.
        ImageView img = (ImageView) view.findViewById(R.id.more_icon);
        int pos = (int) img.getTag();
      if(listener != null){
          listener.onClickPoster(pos);
      }
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, whose super call delegates
     * here; all binding work lives in that overload.
     */
    @Override
    public void onBindViewHolder(MoreHolder holder, int position) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // A focused tile grows by 10% and requestLayout asks for a new layout pass; losing
            // focus animates it back to normal size.
            view.animate().scaleX(1.1f).scaleY(1.1f).start();
            view.requestLayout();
        } else {
            view.animate().scaleX(1).scaleY(1).start();
        }
    }
    @Override
    public void onBindViewHolder(final MoreAdapter.MoreHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        setNextFocusId(holder,position);
        // setBackground runs before the image check so that a tile with a background image can
        // have its colored drawable replaced by home_empty afterwards.
        setBackground(holder,position);
        String  baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
        String iconUrl = list.get(position).getFilmClass().getIcon();
        String backgroundImgUrl = list.get(position).getFilmClass().getBackgroundImg();
        KLog.d(TAG,baseUrl+iconUrl);
        String name = list.get(position).getFilmClass().getClassName();
        // NO_CACHE and NO_STORE make Picasso neither read nor write its memory cache, and RGB_565
        // uses 2 bytes per pixel instead of 4, so tile bitmaps stay out of memory at the cost of
        // reloading on each bind.
        Picasso.with(context).load(baseUrl+iconUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(holder.imageView);
        holder.textView.setText(name);
        // Both branches set itemBg visibility because holders are recycled; without the GONE
        // branch a tile with no background image would keep the previous item's visible
        // background.
        if (backgroundImgUrl!=null&&!backgroundImgUrl.isEmpty()){
            holder.itemBg.setVisibility(View.VISIBLE);
            Picasso.with(context).load(baseUrl+backgroundImgUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.itemBg);
            holder.rootRelativeLayout.setBackgroundResource(R.drawable.home_empty);
        }else {
            holder.itemBg.setVisibility(View.GONE);

        }
    }
    /**
     * Focus rules for rows of 4, for example in a 10-item list: position 2 sends up to tab_all and
     * gets no right override, while position 7 gets no up override and a right target pointing to
     * itself, which stops D-pad movement to the right. A value of -1 clears the override left by a
     * recycled holder's previous position.
     */
    private void setNextFocusId(MoreHolder holder,int position) {
        if(position<4){
            //第一排向上跳到 tab_all
            holder.rootRelativeLayout.setNextFocusUpId(R.id.tab_all);//up
        }else {
            holder.rootRelativeLayout.setNextFocusUpId(-1);//up
        }
        if((position+1)%4==0){
            //最后一列，不能向右
            holder.rootRelativeLayout.setNextFocusRightId(holder.rootRelativeLayout.getId());//right
        }else {
            holder.rootRelativeLayout.setNextFocusRightId(-1);//right
        }
       // For a list shorter than one row, the last tile's right target becomes tab_all, overriding
       // the value set just above; with 3 items, position 2 sends both up and right to tab_all.
       if(list.size()<4&&position==list.size()-1)
           holder.rootRelativeLayout.setNextFocusRightId(R.id.tab_all);//最后一个向右
        holder.imageView.setTag(position);
    }
    /**
     * Picks a drawable from the first divisor of position+1, trying 7 down to 2. Position 13 (14)
     * gets home_more_7, position 11 (12) gets home_more_6 and position 3 (4) gets home_more_4.
     * Every number is divisible by 1, so position 0 and primes above 7, such as position 10 (11),
     * fall through to home_more_1.
     */
    private void setBackground(MoreHolder holder,int position) {
        if((position+1)%7==0)
            holder.rootRelativeLayout.setBackgroundResource(R.drawable.home_more_7);
        else if((position+1)%6==0)
            holder.rootRelativeLayout.setBackgroundResource(R.drawable.home_more_6);
        else if((position+1)%5==0)
            holder.rootRelativeLayout.setBackgroundResource(R.drawable.home_more_5);
        else if((position+1)%4==0)
            holder.rootRelativeLayout.setBackgroundResource(R.drawable.home_more_4);
        else if((position+1)%3==0)
            holder.rootRelativeLayout.setBackgroundResource(R.drawable.home_more_3);
        else if((position+1)%2==0)
            holder.rootRelativeLayout.setBackgroundResource(R.drawable.home_more_2);
        else if((position+1)%1==0)
            holder.rootRelativeLayout.setBackgroundResource(R.drawable.home_more_1);
    }
    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootRelativeLayout;
        ImageView imageView;
        TextView textView;
        RoundedImageView itemBg;
        public MoreHolder(View itemView) {
            super(itemView);
            rootRelativeLayout  = (RelativeLayout) itemView.findViewById(R.id.more_root_item);
            imageView = (ImageView) itemView.findViewById(R.id.more_icon);
            textView = (TextView) itemView.findViewById(R.id.more_text);
            itemBg = (RoundedImageView) itemView.findViewById(R.id.item_bg);

        }
    }
    /**
     * Receives the adapter position read from the clicked tile's icon tag.
     */
    public  interface OnClickPosterListener{
        public void onClickPoster(int position);
    }
}
