/*
 * Saves a local order, picks the second feedback type on the feedback screen and waits for the
 * success text. It then queries Bmob for the stored report and for the orders filed under its id.
 * The report's id, kept in SPUtils as FEEDBACK_ID, links the two queries. The query callbacks fill
 * lists that the last await polls, since the results arrive asynchronously.
 */
package com.selnolix.mirono.video.jobs.user;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.AutoFeedback.Feedback;
import com.selnolix.mirono.video.module.AutoFeedback.LocalOrder;
import com.selnolix.mirono.video.module.AutoFeedback.OrderHistory;
import com.selnolix.mirono.video.module.Main.fragment.My.view.FeedBackActivity;
import com.selnolix.mirono.video.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import static org.junit.Assert.assertEquals;

/** Job 18: a feedback report is stored through the Bmob replacement with the recent orders, then the screen says so. */
@RunWith(HostRunner.class)
public class FeedbackJobTest {

    @Test
    public void feedbackIsStoredWithTheOrders() throws Exception {
        // The local order with goods id 2001 is the one the report must carry along.
        VideoApplication.getLiteOrm().save(new LocalOrder("2001", "VIP包月", "O-feedback"));
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        ((LinearLayout) screen.findViewById(R.id.feedback_type_list)).getChildAt(1).performClick();
        final TextView result = (TextView) screen.findViewById(R.id.feedback_result);
        // Later reads of FEEDBACK_ID depend on this wait for the commit having finished.
        Jobs.await("the commit", () -> screen.getString(R.string.feedback_success).equals(result.getText().toString()));

        // The screen keeps the new report's objectId under FEEDBACK_ID; if it is unset, the empty
        // default is read.
        final String id = (String) SPUtils.get(screen, "FEEDBACK_ID", "");
        final List<Feedback> feedbacks = new ArrayList<>();
        // Results come through the listener, so found rows are collected here and checked only
        // after the wait below.
        new BmobQuery<Feedback>().addWhereEqualTo("objectId", id).findObjects(new FindListener<Feedback>() {
            @Override
            public void done(List<Feedback> found, BmobException e) {
                feedbacks.addAll(found);
            }
        });
        final List<OrderHistory> orders = new ArrayList<>();
        // Order rows point at their report through feedbackId, not through their own objectId.
        new BmobQuery<OrderHistory>().addWhereEqualTo("feedbackId", id).findObjects(new FindListener<OrderHistory>() {
            @Override
            public void done(List<OrderHistory> found, BmobException e) {
                orders.addAll(found);
            }
        });
        Jobs.await("the stored rows", () -> !feedbacks.isEmpty() && !orders.isEmpty());
        // The stored type must be entry 1 of feedback_types, matching the second child clicked in
        // the type list.
        assertEquals(screen.getResources().getStringArray(R.array.feedback_types)[1], feedbacks.get(0).getType());
        // The goods id of the saved local order must reach the stored order row.
        assertEquals("2001", orders.get(0).getGoodId());
    }
}
