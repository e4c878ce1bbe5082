/*
 * Shows the card record layout and binds its views, with no data loading or key handling of its
 * own. Its only other work is analytics: onResume starts the page and resumes the session in
 * Umeng, and onPause ends both under the same tag.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CardRecordActivity extends TrackBaseActivity {
    /**
     * Page name reported to analytics in onResume and onPause.
     */
    private static final String TAG = "CardRecordActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_record_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
