/*
 * Shows watch-history records in a RecyclerView grid by flattening a map of date keys to record
 * lists into one sequence, where each key becomes a full-width header followed by its records.
 * Position lookups in getItemCount, getItem and isDate all walk the map in its iteration order, so
 * positions shift whenever the map changes. Focus on a record tracks the selected position,
 * highlights date headers and toggles overlay masks. A click either starts playback through the
 * hosting activity or, in delete mode, removes the record and moves focus to a neighbour.
 */
package com.selnolix.mirono.video.module.WatchRecord.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.utils.TimeFormatUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

class WatchRecordRecyclerAdapter extends RecyclerView.Adapter<WatchRecordRecyclerAdapter.ViewHolder> {
    private static final String TAG = "SelnolixMirono - " + WatchRecordRecyclerAdapter.class.getSimpleName();

    /**
     * Each key is the text of a date header and its list holds the records under it; the map's
     * iteration order fixes the on-screen order.
     */
    private Map<String, List<WatchRecordBean>> mRecordList;
    private RecyclerView mRecyclerView;
    private WatchRecordActivity mActivity;

    /**
     * When true, clicking a record deletes it instead of playing it, and a focused record shows
     * the delete mask.
     */
    private boolean mIsDeleting = false;
    /**
     * Adapter position of the record that last gained focus; setDeleteMode rebinds it and refocus
     * uses it to pick where focus goes after a removal.
     */
    private int optionPosition;

    /**
     * Optional rating and episode data looked up by aid during binding; while null, the grade text
     * and the sets tag are left untouched.
     */
    private FilmInfoRet mFilmInfoRet;

    WatchRecordRecyclerAdapter(Context context, RecyclerView recyclerView, Map<String, List<WatchRecordBean>> recordList) {
        // The context must be a WatchRecordActivity or this cast throws ClassCastException; the
        // activity supplies deletion, playback and the RecyclerView used by refocus.
        this.mActivity = (WatchRecordActivity) context;
        this.mRecyclerView = recyclerView;
        this.mRecordList = recordList;
    }

    private static final int VIEWTYPE_DATE = 1;
    private static final int VIEWTYPE_ITEM = 2;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any unknown view type falls back to the record layout.
        switch (viewType) {
            case VIEWTYPE_DATE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.watchrecord_item_date, null);
                break;
            case VIEWTYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.watchrecord_item, null);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.watchrecord_item, null);
                break;
        }
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    /**
     * Date headers span the whole grid row and records take one cell each, so with a span count of
     * 4 a header returns 4 and a record 1; a null manager is ignored.
     */
    public final void setLayoutManager(@Nullable final GridLayoutManager lm) {
        if (lm != null) {
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == VIEWTYPE_DATE) {
                        return lm.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEWTYPE_ITEM) {
            holder.rl_item.setTag(R.id.track_view_scale_x, 1.15f);
            holder.rl_item.setTag(R.id.track_view_scale_y, 1.14f);

            final WatchRecordBean watchRecord = (WatchRecordBean) getItem(position);

            holder.tv_name.setText(watchRecord.getTitle());

            if (mFilmInfoRet != null) {
                // The grade shows only when positive; otherwise the text is cleared so a recycled
                // view does not keep a previous record's grade.
                double grade = FilmInfoRet.getMark(mFilmInfoRet, watchRecord.getAid());
                if (grade > 0) {
                    holder.tv_grade.setText(NumberUtils.format(grade));
                } else {
                    holder.tv_grade.setText("");
                }

                int sets = FilmInfoRet.getSets(mFilmInfoRet, watchRecord.getAid());
                // The episode count is kept on the view so toPlayActivity can tell series from
                // film when the mtype code is not one it knows.
                holder.rl_item.setTag(R.id.tag_sets, sets);
            }
            // If parsing fails, the record text is cleared.
            try {
                int playTime = Integer.parseInt(watchRecord.getPlaytime());

                holder.tv_record.setText(TimeFormatUtils.formatTime(playTime));
            } catch (Exception e) {
                e.printStackTrace();
                holder.tv_record.setText("");
            }

            // Relative image paths get the configured base URL as a prefix; a value that is
            // already a full URL is used as is.
            String baseImgUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
            String imgUrl = baseImgUrl + watchRecord.getImgurl();
            if (StringUtils.isUrl(watchRecord.getImgurl())) {
                imgUrl = watchRecord.getImgurl();
            }

            // Reloads only when the URL differs from the one last loaded into this view, avoiding
            // repeated requests on rebinding; an empty path shows the default poster without
            // updating the tag.
            if (!TextUtils.equals((String) holder.iv_poster.getTag(), imgUrl)) {
                if (TextUtils.isEmpty(watchRecord.getImgurl())) {
                    holder.iv_poster.setImageResource(R.drawable.default_list_poster);
                } else {
                    ImageUtils.centerCrop(mActivity, holder.iv_poster, imgUrl, R.dimen.w_261, R.dimen.h_360);
                    holder.iv_poster.setTag(imgUrl);
                }
            }
            // Masks follow the current focus, so a rebind, such as the one from setDeleteMode,
            // reflects the delete state at once.
            checkItemShowMode(holder, holder.rl_item.isFocused());

            // Listeners are reattached on every bind because they capture this position and
            // record.
            initItemListener(holder, position, watchRecord);
        } else if (getItemViewType(position) == VIEWTYPE_DATE) {
            holder.tv_date.setText((String) getItem(position));

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_date_icon.getLayoutParams();
            // A negative left margin of the w_75 dimension shifts the date icon left by that many
            // pixels.
            int margin = -mActivity.getResources().getDimensionPixelSize(R.dimen.w_75);
            lp.setMargins(margin, lp.topMargin, lp.rightMargin, lp.bottomMargin);

            holder.iv_date_icon.setLayoutParams(lp);
        }
    }

    private void initItemListener(final ViewHolder holder, final int position, final WatchRecordBean watchRecord) {
        holder.rl_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.tv_name.setSelected(hasFocus);
                checkItemShowMode(holder, hasFocus);

                // Highlights date headers at or before this record when it gains focus and dims
                // them when it loses focus.
                checkDateItemSelected(position, hasFocus);
                if (hasFocus) {
                    v.animate().scaleX(1.1f).scaleY(1.1f).start();
                    v.requestLayout();
                } else {
                    v.animate().scaleX(1.0f).scaleY(1.0f).start();
                }

                if (hasFocus) {
                    // Only gaining focus updates optionPosition, so it still holds the last
                    // focused record after focus leaves the grid.
                    optionPosition = position;
                }
            }
        });

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete mode is read at click time, so toggling setDeleteMode changes what the
                // existing listeners do.
                if (mIsDeleting) {
                    removeItem(position, watchRecord);
                } else {
                    toPlayActivity(watchRecord, holder);
                }
            }
        });
    }

    /**
     * Announces removal of the record and, if it was the only one under its date, of the header
     * above it, then asks the activity to delete it by aid, msid and sid.
     */
    private void removeItem(int position, final WatchRecordBean watchRecord) {
        notifyItemRemoved(position);
        // Example: header at 0, record at 1, header at 2; removing 1 leaves an empty group, so
        // header 0 is removed too. The same holds when the next position is past the end, where
        // getItem returns null.
        if (getItemViewType(position - 1) == VIEWTYPE_DATE &&
                (getItemViewType(position + 1) == VIEWTYPE_DATE || getItem(position + 1) == null)) {
            notifyItemRemoved(position - 1);
        }

        mActivity.deleteWatchRecord(watchRecord.getAid(), watchRecord.getMsid(), watchRecord.getSid());

        // When at most seven entries remain under a single date, the list scrolls back to the top.
        if (getItemCount() <= 7 && getDateItemCount() == 1) {
            mRecyclerView.scrollToPosition(0);
        }

        // Rebinds every position so the positions captured by the listeners match the new layout.
        notifyItemRangeChanged(0, getItemCount() + 1);

        refocus();
    }

    /**
     * Picks a record next to the removed one to focus: the same position if a record now sits
     * there, else the one before (only above position 1, since position 0 is a header), else the
     * one after; if none qualifies, focus is left alone.
     */
    private void refocus() {
        final int nextPosition;
        if (getItemCount() > optionPosition && getItemViewType(optionPosition) == VIEWTYPE_ITEM) {
            nextPosition = optionPosition;
        } else if (optionPosition > 1 && getItemViewType(optionPosition - 1) == VIEWTYPE_ITEM) {
            nextPosition = optionPosition - 1;
        } else if (getItemCount() > optionPosition + 1 && getItemViewType(optionPosition + 1) == VIEWTYPE_ITEM) {
            nextPosition = optionPosition + 1;
        } else if (optionPosition > 1 && getItemViewType(optionPosition - 1) == VIEWTYPE_ITEM) {
            nextPosition = optionPosition - 1;
        } else {
            nextPosition = -1;
        }
        if (nextPosition >= 0) {
            // Focus is requested 100 ms later so the RecyclerView has time to lay out the changed
            // items; if no holder exists at that position, the resulting exception is caught and
            // printed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ViewHolder holder = (ViewHolder) mActivity.mRecyclerView.findViewHolderForAdapterPosition(nextPosition);
                        holder.rl_item.requestFocus();
                        // Brings the focused item to the front so that, when scaled up, it draws
                        // above its neighbours.
                        holder.rl_item.bringToFront();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    /**
     * Parses ids from the record's string fields; a failure in aid, sid, msid or mid aborts
     * playback with only a printed stack trace, while a missing or unparsable cpid becomes 0.
     */
    private void toPlayActivity(WatchRecordBean watchRecord, ViewHolder holder) {
        try {
            int aid = Integer.parseInt(watchRecord.getAid());

            int cpid = 0;
            if (watchRecord.getCpid() != null) {
                try {
                    cpid = Integer.parseInt(watchRecord.getCpid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int sid = Integer.parseInt(watchRecord.getSid());
            int msid = Integer.parseInt(watchRecord.getMsid());
            int mid = Integer.parseInt(watchRecord.getMid());
            String mTypeStr = watchRecord.getMtype();

            // The mtype codes 0, 1 and 7 map directly. For other codes, a stored episode count
            // above 1 picks Variety when sid is at least 1000000 and TVSeries otherwise, and
            // anything else is a Film. Example: mtype "3", sets 12 and sid 1000042 give Variety.
            MType mType;
            if ("0".equals(mTypeStr)) {
                mType = MType.Film;
            } else if ("1".equals(mTypeStr)) {
                mType = MType.TVSeries;
            } else if ("7".equals(mTypeStr)) {
                mType = MType.Variety;
            } else if (holder.rl_item.getTag(R.id.tag_sets) instanceof Integer
                    && (int) holder.rl_item.getTag(R.id.tag_sets) > 1) {
                // 综艺电视剧
                try {
                    if (sid >= 1000000) {
                        mType = MType.Variety;
                    } else {
                        mType = MType.TVSeries;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mType = MType.TVSeries;
                }
            } else {
                mType = MType.Film;
            }

            mActivity.toPlayActivity(aid, sid, mType, msid, mid, watchRecord.getTitle(), String.valueOf(cpid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One slot per date header plus one per record; for example, {A:[r1,r2], B:[r3]} gives 2 +
        // 3 = 5.
        int count = mRecordList.size();
        for (List<WatchRecordBean> records : mRecordList.values()) {
            count += records.size();
        }
        return count;
    }

    int getDateItemCount() {
        return mRecordList.size();
    }

    /**
     * Walks the dates in map order, with size as the current header's position. It returns the
     * date string at a header, the record at position - size - 1 inside its group, or null past
     * the end. With {A:[r1,r2], B:[r3]}, position 2 is r2 (2 - 0 - 1), 3 is "B", 4 is r3 (4 - 3 -
     * 1) and 5 is null.
     */
    public Object getItem(int position) {
        int size = 0;

        String date;
        Set<Map.Entry<String, List<WatchRecordBean>>> entries = mRecordList.entrySet();
        for (Map.Entry<String, List<WatchRecordBean>> entry : entries) {

            date = entry.getKey();
            List<WatchRecordBean> records = entry.getValue();

            if (position == size) {
                return date;
            }

            if (position < size + records.size() + 1) {
                return records.get(position - size - 1);
            }

            size = size + records.size() + 1;
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (isDate(position)) {
            return VIEWTYPE_DATE;
        } else {
            return VIEWTYPE_ITEM;
        }
    }

    /**
     * Does the same walk as getItem but tests only header positions; negative or out-of-range
     * positions return false and so count as records.
     */
    private boolean isDate(int position) {
        int size = 0;
        for (List<WatchRecordBean> records : mRecordList.values()) {
            if (position == size) {
                return true;
            }
            size = size + records.size() + 1;
        }
        return false;
    }

    /**
     * Rebinds only the last focused record so its masks switch at once; other records pick up the
     * mode when next bound or focused.
     */
    void setDeleteMode(boolean deleteMode) {
        mIsDeleting = deleteMode;
        notifyItemRangeChanged(optionPosition, 1);
    }

    /**
     * A focused record shows the record mask normally, or the info and delete masks in delete
     * mode; an unfocused record shows only the info mask.
     */
    private void checkItemShowMode(ViewHolder holder, boolean hasFocus) {
        if (hasFocus) {
            if (mIsDeleting) {
                holder.rl_info_mask.setVisibility(View.VISIBLE);
                holder.ll_record_mask.setVisibility(View.INVISIBLE);
                holder.rl_delete_mask.setVisibility(View.VISIBLE);
            } else {
                holder.rl_info_mask.setVisibility(View.INVISIBLE);
                holder.ll_record_mask.setVisibility(View.VISIBLE);
                holder.rl_delete_mask.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.rl_info_mask.setVisibility(View.VISIBLE);
            holder.ll_record_mask.setVisibility(View.INVISIBLE);
            holder.rl_delete_mask.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scans from the focused position back to 0 and updates every date header that currently has a
     * view holder, not only the nearest one.
     */
    private void checkDateItemSelected(int focusPosition, boolean hasFocus) {
        for (int i = focusPosition; i >= 0; i--) {
            if (getItemViewType(i) == VIEWTYPE_DATE) {
                ViewHolder holder1 = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder1 != null) {
                    holder1.iv_date_icon.setSelected(hasFocus);
                    holder1.tv_date.setTextColor(ContextCompat.getColor(mActivity,
                            hasFocus ? R.color.md_white_1000 : R.color.md_white_1000_50));
                }
            }
        }
    }

    /**
     * Does not notify; the new data appears on the next bind.
     */
    void setmFilmInfoRet(FilmInfoRet mFilmInfoRet) {
        this.mFilmInfoRet = mFilmInfoRet;
    }

    /**
     * One holder type serves both layouts; fields whose ids are absent from the inflated layout
     * are null, so only the fields matching the view type may be used.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;

        ImageView iv_poster;
        RelativeLayout rl_info_mask;
        TextView tv_name;
        TextView tv_grade;
        RelativeLayout ll_record_mask;
        TextView tv_record;
        RelativeLayout rl_delete_mask;

        TextView tv_date;
        ImageView iv_date_icon;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_item = (RelativeLayout) itemView.findViewById(R.id.watchrecord_item_container);
            iv_poster = (ImageView) itemView.findViewById(R.id.watchrecord_item_image);
            rl_info_mask = (RelativeLayout) itemView.findViewById(R.id.watchrecord_item_info_mask);
            tv_name = (TextView) itemView.findViewById(R.id.watchrecord_item_name);
            tv_grade = (TextView) itemView.findViewById(R.id.watchrecord_item_grade);
            ll_record_mask = (RelativeLayout) itemView.findViewById(R.id.watchrecord_item_record_mask);
            tv_record = (TextView) itemView.findViewById(R.id.watchrecord_item_record);
            rl_delete_mask = (RelativeLayout) itemView.findViewById(R.id.watchrecord_item_delete_mask);

            tv_date = (TextView) itemView.findViewById(R.id.watchrecord_item_date);
            iv_date_icon = (ImageView) itemView.findViewById(R.id.watchrecord_item_date_icon);
        }
    }
}
