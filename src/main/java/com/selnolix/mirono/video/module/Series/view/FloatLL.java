/*
 * Shows one titled row of single-choice label views built from a LabelBean, for D-pad navigation.
 * setItem creates one fixed-size TextView per label map and uses the map key as the text and keyed
 * tag and the value as the default tag. It preselects default labels and wires focus styling. A
 * click on a focused label goes to singleClick, which deselects the row, selects that view and
 * notifies the listener set by the parent. setCeilNumber must come before setLabelBean, because
 * setItem reads mCeilNumber while building the views.
 */
package com.selnolix.mirono.video.module.Series.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Series.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FloatLL extends FrameLayout {
    private static String TAG = "Selnolix-FloatLL";
    @BindView(R.id.series_all_item_title)
    TextView seriesAllItemTitle;
    @BindView(R.id.series_all_item_row)
    LinearLayout seriesAllItemRow;
    private String title;
    private Context mContext;
    private OnLabelClickListener onLabelClickListener;
    /**
     * Gets seriesAllItemRow added once per setItem call and is passed to the click listener as its
     * layout list.
     */
    private List<LinearLayout> llList = new ArrayList<>();
    public static int LABEL_STR_TAG_KEY = 10002321;
    /**
     * Label count of the row above; labels at index mCeilNumber or higher get an explicit up-focus
     * target.
     */
    private int mCeilNumber;

    public FloatLL(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.series_all_floatingwindow1_ll, this);
        ButterKnife.bind(this);
        mContext = context;
    }

    public void setLabelBean(LabelBean labelBean) {
        setTitle(labelBean.getTypeName());
        setItem(labelBean.getLabelItem());
    }
    public void setCeilNumber(int mCeilNumber) {
        this.mCeilNumber = mCeilNumber;
    }
    /**
     * Views are appended to seriesAllItemRow without clearing it, so a second call adds a second
     * set of labels.
     */
    public void setItem(List<Map<String, String>> item) {
        for (int i = 0; i < item.size(); i++) {
            Map<String, String> map = item.get(i);
            TextView textView = new TextView(mContext);

            int width = (int) getResources().getDimension(R.dimen.w_124);
            int height = (int) getResources().getDimension(R.dimen.h_49);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            // Only the last label gets a right-focus target, the same id that every label view
            // receives below.
            if (i == item.size() - 1) {
                textView.setNextFocusRightId(R.id.series_left_menu_id1);
            }
            // items beyond the previous row's length have no item above them
            if (i > mCeilNumber-1) {
                textView.setNextFocusUpId(R.id.series_left_menu_id1);
            }
            lp.setMargins(0, 0, 10, 0);
            textView.setLayoutParams(lp);
            textView.setPadding(0, 0, 0, 3);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            textView.setId(R.id.series_left_menu_id1);
            textView.setFocusable(true);
            textView.setTextAppearance(mContext, R.style.series_float_text);
            String str = "";
            // Each map is expected to hold one label. With more entries, the last key iterated
            // sets the text and both tags, and its value becomes the ID tag the parent panel
            // reads.
            for (String key : map.keySet()) {
                str = key;
                textView.setText(key);
                textView.setTag(map.get(key));
                textView.setTag(R.id.series_left_menu_id1, key);
            }
            // Labels named "全部" or "最新" start selected, so their row adds a tag before any click.
            // "最新" also takes the first focus.
            if (str.equals("全部") || str.equals("最新")) {
                textView.setSelected(true);
                textView.setBackground(getResources().getDrawable(R.drawable.series_all_float_button_selected));
            }
            if (str.equals("最新")) {
                textView.requestFocus();
                textView.setBackground(getResources().getDrawable(R.drawable.series_all_float_button_focused));
            }

            // The click listener is attached only when the view gains focus, so a label that was
            // never focused ignores clicks. Losing focus brings back the selected background or
            // clears it.
            textView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        textView.setBackground(getResources().getDrawable(R.drawable.series_all_float_button_focused));
                        textView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                singleClick(v, seriesAllItemRow);
                            }
                        });
                    } else {
                        if(textView.isSelected()){
                            textView.setBackground(getResources().getDrawable(R.drawable.series_all_float_button_selected));
                        }else{
                            textView.setBackground(null);
                        }
                    }
                }
            });
            seriesAllItemRow.addView(textView);
        }
        llList.add(seriesAllItemRow);
    }

    /**
     * 单选
     */
    private void singleClick(View v, LinearLayout itemRow) {
        // Clears every label in the row first, so at most one label per row stays selected.
        int count = itemRow.getChildCount();
        for (int i = 0; i < count; i++) {
            View tv = itemRow.getChildAt(i);
            tv.setBackground(null);
            tv.setSelected(false);
        }
        v.setSelected(true);
        v.setBackground(getResources().getDrawable(R.drawable.series_all_float_button_clicked));
        // onLabelClickListener must be set before any click, since it is called without a null
        // check.
        onLabelClickListener.onClick(v, llList);
    }

    public void setTitle(String title) {
        this.title = title;
        seriesAllItemTitle.setText(this.title);
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    public LinearLayout getSeriesAllItemRow() {
        return seriesAllItemRow;
    }

    public interface OnLabelClickListener {
        void onClick(View view,List<LinearLayout> layoutList);
    }
}
