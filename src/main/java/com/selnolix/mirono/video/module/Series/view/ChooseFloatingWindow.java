/*
 * Builds a filter panel from a list of LabelBean entries, one FloatLL row per entry, stacked in
 * the llAll container. A label click in any row makes the panel scan every row for selected label
 * views. It joins their ID tags and their name tags into comma-separated strings. The ID string
 * goes to the SeriesAllActivity given through setView, the names go into a click report and into
 * FILTER_TAGS.
 */
package com.selnolix.mirono.video.module.Series.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Series.bean.LabelBean;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseFloatingWindow extends FrameLayout {
    private static String TAG = "zkimow";
    /**
     * Static, so it keeps the last chosen label names for every panel instance; it keeps its
     * trailing comma, e.g. "a,b,".
     */
    public static String FILTER_TAGS;
    @BindView(R.id.series_all_float_ll)
    LinearLayout llAll;
    private List<String> mStrRow1;
    private List<String> mStrRow2;
    private List<String> mStrRow3;
    private List<String> mStrRow4;
    private List<String> mStrRow5;
    private List<String> mStrRow6;

    /**
     * Rows currently shown, in beanList order; every row's click listener scans this list, so it
     * must match llAll's children.
     */
    private List<FloatLL> llList = new ArrayList<>();
    private List<LabelBean> beanList;
    private Context mContext;
    private Activity mActivity;

    public ChooseFloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.series_all_floatingwindow1, this);
        ButterKnife.bind(this);
        mContext = context;
    }

    public void setBeanList(List<LabelBean> beanList) {
        this.beanList = beanList;
        llAll.removeAllViews();
        llList.clear();
        // Calling again replaces the panel: the old row views and the row list are cleared first,
        // so getLabels never scans stale rows.
        for (int i = 0; i < beanList.size(); i++) {
            LabelBean labelBean = beanList.get(i);
            FloatLL floatLL = new FloatLL(mContext);
            llList.add(floatLL);
            if (i == 0) {
                floatLL.setCeilNumber(0);
            } else {
                // Each row gets the previous row's label count. If row 0 has 4 labels, labels 4
                // and up in row 1 get their own up-focus target. The first row gets 0, so all its
                // labels do.
                floatLL.setCeilNumber(beanList.get(i - 1).getLabelItem().size());
            }
            floatLL.setLabelBean(labelBean);
            floatLL.setOnLabelClickListener(new FloatLL.OnLabelClickListener() {
                @Override
                public void onClick(View view,List<LinearLayout> layoutList) {
                    KLog.d(TAG, "tag:  " + view.getTag());
                    getLabels(llList);
                }
            });
            llAll.addView(floatLL);
        }
    }

    private void getLabels(List<FloatLL> floatLLList) {
        StringBuilder labelIDSB = new StringBuilder("");
        StringBuilder labelStrSB = new StringBuilder("");
        StringBuilder labelStrReportSB = new StringBuilder("");
        for (FloatLL llRow : floatLLList) {
            int count = llRow.getSeriesAllItemRow().getChildCount();
            for (int i = 0; i < count; i++) {
                View tv = llRow.getSeriesAllItemRow().getChildAt(i);
                if (tv.isSelected()) {
                    labelIDSB.append(tv.getTag() + ",");
                    labelStrSB.append(tv.getTag(R.id.series_left_menu_id1) + ",");
                    labelStrReportSB.append(tv.getTag(R.id.series_left_menu_id1) + ",");
                }
            }
        }
        // Drops the trailing comma: tags "3" and "7" build "3,7," and become "3,7"; mActivity must
        // already be set by setView before this cast runs.
        String labelID = labelIDSB.substring(0, labelIDSB.length() - 1).toString();
        String labelStr = labelStrSB.substring(0, labelStrSB.length() - 1).toString();
        ((SeriesAllActivity) mActivity).chooseByLabel(labelID);
        ReportUtils.sendPageClickReport("Screening","Condition","","排序，类型，地区，题材，年份-"+labelStr,"enter","筛选页->筛选条件");
        FILTER_TAGS=labelStrReportSB.toString();
        KLog.d(TAG, "labelID:" + labelID);
    }

    public void setView(SeriesAllActivity seriesAllActivity) {
        mActivity = seriesAllActivity;
    }
}
