/*
 * Shows the user's watch history in a six-column grid on a key-driven screen and lets them play,
 * delete or clear entries. WatchRecordPresenter loads the data and reports back through
 * onPlayHistory, onFilmInfo and onPlayHistoryByAid. Each adapter rebuild or item range change runs
 * checkIsEmpty, which switches between the grid and the empty layout and moves focus. Remote keys
 * set the modes: MENU turns on per-item delete mode, the menu button reveals a clear-all button,
 * and BACK first hides the clear button, then leaves delete mode. The presenter is created only
 * after a short delay, either directly or once the third-party jump check succeeds, so code that
 * uses it must run after that.
 */
package com.selnolix.mirono.video.module.WatchRecord.view;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;
import com.selnolix.mirono.video.module.VideoPlayer.bean.MemoryTooLowEvent;
import com.selnolix.mirono.video.module.WatchRecord.bean.WatchRecordBean;
import com.selnolix.mirono.video.module.WatchRecord.presenter.WatchRecordPresenter;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchRecordActivity extends Support3thJumpActivity implements WatchRecordView {

    private static final String TAG = "SelnolixMirono - WatchRecordActivity";

    /**
     * Request code for the player launch; onActivityResult matches it to refresh the record that
     * was played.
     */
    public static final int REQUEST_CODE_TO_PLAYER = 0x602;
    public static final int PAGE_SIZE = 200;
    private WatchRecordPresenter mPresenter;
    private WatchRecordRecyclerAdapter mAdapter;
    /**
     * True while the grid is in per-item delete mode; every change is copied into the adapter with
     * setDeleteMode so the two stay in step.
     */
    private boolean mIsDeleting = false;
    /**
     * Aid of the last item sent to the player, kept so onActivityResult can reload only that
     * record.
     */
    private int optionAid;
    /**
     * Time of the last ACTION_DOWN that dispatchKeyEvent let through, used to throttle vertical
     * moves.
     */
    private long lastMoveFocusTime = 0;

    @BindView(R.id.watchrecord_title)
    TextView tv_title;
    @BindView(R.id.watchrecord_delete)
    TextView tv_delete;
    @BindView(R.id.watchrecord_menu)
    ImageButton ibtn_menu;
    @BindView(R.id.watchrecord_clear)
    TextView tv_clear;
    @BindView(R.id.watchrecord_main_content)
    RelativeLayout rl_main_content;
    @BindView(R.id.watchrecord_recyclerview)
    MyVerticalGridView mRecyclerView;
    @BindView(R.id.watchrecord_empty_layout)
    View mEmptyLayout;
    @BindView(R.id.watchrecord_to_watch)
    TextView btn_watch;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchrecord_activity);
        ButterKnife.bind(this, this);

        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this,
                R.mipmap.detail_select_box));

        // The menu button starts unfocusable so grid navigation skips it; onKeyDown makes it
        // focusable only when UP cannot move further inside the grid.
        ibtn_menu.setFocusable(false);

        // A missing data Uri means a normal in-app launch, so history loads at once. Otherwise the
        // third-party path runs initSDKCheck and the presenter is created later in onJumpIntoInit.
        // Until one of these runs, mPresenter is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Uri data = getIntent().getData();
                if (data == null) {
                    mPresenter = new WatchRecordPresenter(WatchRecordActivity.this, WatchRecordActivity.this);
                    mPresenter.getPlayHistory(1);
                } else {
                    is3thJump = true;
                    initSDKCheck();
                }
            }
        }, 10);

        // Runs before the delayed loader, so every view stays hidden until data arrives.
        initView();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mEmptyLayout.setVisibility(View.INVISIBLE);
        rl_main_content.setVisibility(View.INVISIBLE);
        tv_delete.setVisibility(View.INVISIBLE);
        ibtn_menu.setVisibility(View.INVISIBLE);
        tv_clear.setVisibility(View.INVISIBLE);
        setTrackVisiblity(false);

        // Per-view scale factors stored as tags for the focus track; the clear button's x scale is
        // smaller than the menu button's.
        ibtn_menu.setTag(R.id.track_view_scale_x,1.06f);
        ibtn_menu.setTag(R.id.track_view_scale_y,1.08f);
        tv_clear.setTag(R.id.track_view_scale_x,1.03f);
        tv_clear.setTag(R.id.track_view_scale_y,1.08f);
    }

    @Override
    public void onJumpIntoInit(boolean success) {
        super.onJumpIntoInit(success);
        // Loads history here only for the third-party path; a failed check leaves mPresenter null
        // and the page empty.
        if (success && is3thJump) {
            mPresenter = new WatchRecordPresenter(this, this);
            mPresenter.getPlayHistory(1);
        } else {
            KLog.e(TAG, "onJumpIntoInit Failed!");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.d(TAG, "keyCode = " + keyCode);
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //菜单
            if (mAdapter != null && !mIsDeleting && tv_clear.getVisibility() != View.VISIBLE) {
                mIsDeleting = true;
                mAdapter.setDeleteMode(mIsDeleting);
                tv_delete.setText("按 [返回] 键取消");
            }
        }

        // BACK undoes the most recent layer first: it hides the clear button, then leaves delete
        // mode. Only when neither is active does it reach super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (tv_clear.getVisibility() == View.VISIBLE) {
                tv_clear.setVisibility(View.INVISIBLE);
                refocus();
                return true;
            }
            if (mIsDeleting) {
                mIsDeleting = false;
                mAdapter.setDeleteMode(mIsDeleting);
                tv_delete.setText("按 [菜单] 键删除");
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
            View focusedView = mRecyclerView.findFocus();
            if (focusedView != null) {
                View nextFocus = focusedView.focusSearch(View.FOCUS_UP);
                // A null result or the same view means UP cannot leave the current row, so focus
                // jumps to the menu button above the grid.
                if (focusedView == nextFocus || nextFocus == null) {
                    ibtn_menu.setFocusable(true);
                    ibtn_menu.requestFocus();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayHistory(Map<String, List<WatchRecordBean>> recordBeanMap) {
        //显示数据
        mAdapter = new WatchRecordRecyclerAdapter(this, mRecyclerView, recordBeanMap);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        mAdapter.setLayoutManager(gridLayoutManager);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        checkIsEmpty();
        //查询片源信息
        getFilmInfo(recordBeanMap);

        //注册数据变化监听
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                checkIsEmpty();
            }
        });
    }

    private void checkIsEmpty() {
        // Date header rows are not records, so they are subtracted: 10 items with 3 date headers
        // show a count of 7.
        tv_title.setText("我的观看记录 （" + (mAdapter.getItemCount() - mAdapter.getDateItemCount()) + "）");

        // A list that holds only date headers counts as empty. Delete mode is turned off so a
        // later load does not start in it.
        if (mAdapter.getItemCount() <= mAdapter.getDateItemCount()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            rl_main_content.setVisibility(View.INVISIBLE);
            tv_delete.setVisibility(View.INVISIBLE);
            ibtn_menu.setVisibility(View.INVISIBLE);
            tv_clear.setVisibility(View.INVISIBLE);
            setTrackVisiblity(false);
            if (mIsDeleting) {
                mIsDeleting = false;
                mAdapter.setDeleteMode(mIsDeleting);
                tv_delete.setText("按 [菜单] 键删除");
            }

            // Focus is requested 200 ms later, after the visibility changes have taken effect.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_watch.requestFocus();
                }
            },200);
        } else {
            mEmptyLayout.setVisibility(View.INVISIBLE);
            rl_main_content.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            ibtn_menu.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.INVISIBLE);
            setTrackVisiblity(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The grid itself is made unfocusable so requestFocus passes to a child item;
                    // if nothing gains focus, refocus nudges it with a key event.
                    mRecyclerView.setFocusable(false);
                    mRecyclerView.bringToFront();
                    mRecyclerView.requestFocus();
                    refocus();
                    setTrackVisiblity(true);
                }
            },200);
        }
    }

    /**
     * Sends the delete to the presenter and leaves delete mode at once; the list is refreshed by
     * whatever the presenter reports back.
     */
    public void deleteWatchRecord(String aid, String msid, String sid) {
        mPresenter.deletePlayHistory(aid, msid, sid);
        mIsDeleting = false;
        mAdapter.setDeleteMode(mIsDeleting);
        tv_delete.setText("按 [菜单] 键删除");
    }

    public void toPlayActivity(int aid, int sid, MType mType, int msid, int mid, String name,String cpid) {
        Intent intent = new Intent(this, SelnolixPlayerActivity.class);
        intent.putExtra("EXTRA_AID", aid);
        intent.putExtra("EXTRA_SID", sid);
        intent.putExtra("EXTRA_CLASS_ID", 0);
        intent.putExtra("EXTRA_MSID", msid);
        intent.putExtra("EXTRA_MID", mid);
        intent.putExtra("EXTRA_CPID", cpid);
        // The ordinal is sent, so the player depends on the MType constant order matching on both
        // sides.
        intent.putExtra("EXTRA_VIDEO_TYPE", mType.ordinal());

        KLog.d(TAG, "startPlay: aid=" + aid + " sid=" + sid + " treeid=" + 0);
        optionAid = aid;
        startActivityForResult(intent, REQUEST_CODE_TO_PLAYER);
        ReportUtils.sendPageEntryReport("播放", "历史", name);
    }

    private void cleanWatchRecord() {
        // notifyDataSetChanged reaches observers through onChanged, not onItemRangeChanged, so
        // checkIsEmpty is called directly here.
        mPresenter.cleanPlayHistory();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            checkIsEmpty();
        }
    }

    private void getFilmInfo(Map<String, List<WatchRecordBean>> recordBeanMap) {
        if (recordBeanMap == null || recordBeanMap.size() <= 0) {
            return;
        }
        // Builds a comma-separated aid list from every date group, skipping null lists; for aids 5
        // and 9 the builder holds ",5,9" and the leading comma is removed to give "5,9".
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, List<WatchRecordBean>>> entries = recordBeanMap.entrySet();
        for (Map.Entry<String, List<WatchRecordBean>> entry : entries) {
            List<WatchRecordBean> recordBeanList = entry.getValue();
            if (recordBeanList != null) {
                for (WatchRecordBean recordBean : recordBeanList) {
                    sb.append(",").append(recordBean.getAid());
                }
            }
        }
        String aidlist = sb.toString();
        if (aidlist.startsWith(",")) {
            aidlist = aidlist.substring(1);
        }
        mPresenter.getFilmInfo(aidlist);
    }

    @Override
    public void onFilmInfo(FilmInfoRet filmInfoRet) {
        if (mAdapter != null) {
            mAdapter.setmFilmInfoRet(filmInfoRet);
            // Rebinds every row so the new film info shows; through the observer this also re-runs
            // checkIsEmpty.
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
        }
    }

    @Override
    public void onPlayHistoryByAid() {
        if (mAdapter != null) {
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
        }
    }

    @OnClick({R.id.watchrecord_menu, R.id.watchrecord_clear})
    public void onClick(View view) {
        if (view == ibtn_menu) {
            // The clear button opens only from the hidden state; a click on it (tv_clear) clears
            // all history.
            if (tv_clear.getVisibility() == View.INVISIBLE) {
                tv_clear.setVisibility(View.VISIBLE);
                tv_clear.bringToFront();
                tv_clear.requestFocus();
            }
        }
        if (view == tv_clear) {
            cleanWatchRecord();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Elapsed time since the last ACTION_DOWN that passed through.
        long time = System.currentTimeMillis() - lastMoveFocusTime;
        KLog.d(TAG, "dispatchKeyEvent---->" + "keyCode: " + keyCode+",time:"+time+",action "+event.getAction());
        // An UP or DOWN press within 200 ms of the previous press is swallowed without updating
        // the timestamp. With presses at 0, 150 and 250 ms, the one at 150 is dropped and the one
        // at 250 passes, since 250 is not below 200.
        if ((KeyEvent.KEYCODE_DPAD_UP == keyCode ||
                KeyEvent.KEYCODE_DPAD_DOWN == keyCode) && time < 200 && event
                .getAction
                        () ==
                KeyEvent.ACTION_DOWN) {
            KLog.d(TAG, "onKeyDown SKIP");
            return true;
        }
        // Every ACTION_DOWN that passes resets the window, including non-vertical keys.
        if(event.getAction() == KeyEvent.ACTION_DOWN)
            lastMoveFocusTime = System.currentTimeMillis();
        return super.dispatchKeyEvent(event);
    }

    private void refocus() {
        View currentFocus = getCurrentFocus();
        KLog.d(TAG, "currentFocus:" + currentFocus);
        // When nothing holds focus, a DPAD_RIGHT press is sent so focus search can pick a view.
        // sendKeyDownUpSync blocks and cannot run on the main thread, so it runs on a new thread.
        if (currentFocus == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Instrumentation inst = new Instrumentation();
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @OnFocusChange(R.id.watchrecord_menu)
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus makes the menu button unfocusable again, so it can be reached only by the
        // UP-at-top path in onKeyDown.
        if (!hasFocus) {
            ibtn_menu.setFocusable(false);
        }
    }

    // Reopens the page when the stored third-party id no longer matches the login state
    private void checkLoginForRefresh() {
        String helpId = (String) SPUtils.get(this, "THRID_ID","");
        boolean helpIdEmpty = helpId.isEmpty();
        boolean isLogin = mPresenter.isLogin();
        // A restart happens when a stored id exists but the presenter reports no login, or the
        // reverse; in the first case the check compares true with false.
        if(!helpIdEmpty != isLogin){
            Intent intent = new Intent(this, WatchRecordActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login check can finish this activity, but the single-record reload below is still
        // requested.
        if (requestCode == REQUEST_CODE_TO_PLAYER && mPresenter != null) {
            checkLoginForRefresh();
            mPresenter.getPlayHistoryByAid( String.valueOf(this.optionAid));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestory();
        }

        // Unregisters to balance the register in onCreate, so events stop arriving after destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemoryTooLowEvent event) {
        // Delivered on the main thread, so closing the page here is done from the UI thread.
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Page end and pause are paired with the page start and resume in onResume for analytics.
        MobclickAgent.onPageEnd("WatchRecordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WatchRecordActivity");
        MobclickAgent.onResume(this);
    }
}
