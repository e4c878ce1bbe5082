/*
 * Builds one button for each entry of the feedback_types string array. A press sends that entry's
 * text to FeedbackPresenter, disables every type button and shows a committing message. The
 * presenter answers through onCommitSuccess, which leaves the buttons disabled, or onCommitFail,
 * which shows the message and enables them again for a retry. The presenter is created in onCreate
 * and is told of teardown in onDestroy.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Main.fragment.My.presenter.FeedbackPresenter;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;

/**
 * The feedback screen (from My, the player's buy overlay and OrderVipActivity): the user picks the
 * kind of problem, and FeedbackPresenter commits a report of that type with the device and account
 * details and the recent orders and plays.
 */
public class FeedBackActivity extends TrackBaseActivity implements FeedBackView {
    private static final String TAG = "SelnolixMirono - FeedBackActivity";

    private FeedbackPresenter presenter;
    private TextView resultText;
    private LinearLayout typeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.drawable.home_select));
        presenter = new FeedbackPresenter(this);
        resultText = (TextView) findViewById(R.id.feedback_result);
        typeList = (LinearLayout) findViewById(R.id.feedback_type_list);
        // Buttons are added in the array's order, and the loop variable is final so each listener
        // keeps its own type text.
        for (final String type : getResources().getStringArray(R.array.feedback_types)) {
            Button button = new Button(this);
            button.setText(type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit(type);
                }
            });
            typeList.addView(button);
        }
        // Needs at least one type in the array: with none, getChildAt(0) returns null and this
        // line throws.
        typeList.getChildAt(0).requestFocus();
    }

    private void commit(String type) {
        KLog.d(TAG, "commit feedback: " + type);
        // Disabling first keeps a second press from starting another commit while one is pending.
        setTypesEnabled(false);
        resultText.setText(R.string.feedback_committing);
        presenter.commitFeedback(this, type);
    }

    private void setTypesEnabled(boolean enabled) {
        for (int i = 0; i < typeList.getChildCount(); i++) {
            typeList.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void onCommitSuccess() {
        resultText.setText(R.string.feedback_success);
    }

    @Override
    public void onCommitFail(String msg) {
        resultText.setText(getString(R.string.feedback_fail, msg));
        // The buttons are enabled again only on failure, so a successful report can't be sent a
        // second time from this screen.
        setTypesEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the base class runs its own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
