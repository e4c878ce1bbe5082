/*
 * Shows the user's favourites in a six-column leanback grid. Items arrive page by page from
 * CollectPresenter, which calls back into showCollectBeans and onFilmInfo. Each page that arrives
 * also starts a request for film details of its items, and that result is attached to the adapter.
 * The remote control drives the screen: MENU turns on a per-item delete mode, the menu button
 * reveals a clear-all button, BACK steps out of these states one at a time, and up/down presses
 * are limited to one every 200 ms. mContentlist, countTotal and mIsDeleting are the shared state,
 * and checkIsEmpty brings the visible widgets in line with them after every change.
 */
package com.selnolix.mirono.video.module.Collect.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.OnChildLaidOutListener;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Collect.bean.FilmInfoRet;
import com.selnolix.mirono.video.module.Collect.presenter.CollectPresenter;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.VideoPlayer.bean.MemoryTooLowEvent;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.umeng.analytics.MobclickAgent;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectActivity extends Support3thJumpActivity implements CollectView {
    /**
     * Request code for opening DetailActivity. onActivityResult acts only on
     * RESULT_CODE_COLLECTED_F and does not check RESULT_CODE_COLLECTED_T.
     */
    public static final int REQUEST_CODE_TO_DETAIL = 7332;
    public static final int RESULT_CODE_COLLECTED_T = 7333;
    public static final int RESULT_CODE_COLLECTED_F = 7334;
    private static final String TAG = "CollectActivity";
    /**
     * Items per server page. It is used to turn the number of loaded items into the next page
     * number.
     */
    public static final int PAGE_SIZE = 20;
    @BindView(R.id.collect_gridview_content)
    VerticalGridView mGridView;
    @BindView(R.id.collect_clear)
    TextView tv_clear;
    @BindView(R.id.collect_delete)
    TextView tv_delete;
    @BindView(R.id.collect_title)
    TextView tv_title;
    @BindView(R.id.collect_to_watch)
    TextView btn_watch;
    @BindView(R.id.collect_menu)
    ImageButton ibtn_menu;
    @BindView(R.id.collect_empty_layout)
    View mEmptyLayout;

    /**
     * All items loaded so far, across all pages. The adapter is built over this list, and later
     * pages are appended to it.
     */
    private List<Content> mContentlist = new ArrayList<>();
    private CollectRecyclerAdapter mAdapter;
    private CollectPresenter mCollectPresenter;
    /**
     * True while MENU has put the adapter into delete mode. BACK or a completed delete turns it
     * off.
     */
    private boolean mIsDeleting = false;
    /**
     * Total count reported by the server. It is shown in the title and compared with
     * mContentlist.size() to decide whether more pages exist. It is lowered locally on delete and
     * reset to 0 on clear.
     */
    private int countTotal;
    /**
     * Stops the same page from being requested twice while a load is running. showCollectBeans
     * sets it back to false.
     */
    private boolean isLoading = false;
    /**
     * Time of the last ACTION_DOWN that dispatchKeyEvent let through, used for the 200 ms limit.
     */
    private long lastMoveFocusTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collect_activity);
        ButterKnife.bind(this, this);
        initView();
        mCollectPresenter = new CollectPresenter(this, this);
        Uri mData = getIntent().getData();
        // Intent data means an external jump opened the screen. The first load then waits for
        // onJumpIntoInit after the SDK check.
        if (null == mData)
            mCollectPresenter.loadCollectBeans(1);
        else {
            is3thJump = true;
            initSDKCheck();
        }
        initLoadMoreListener();
        // Registers for MemoryTooLowEvent. The isRegistered check avoids EventBus's exception on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    private void initView() {
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(CollectActivity.this,R.mipmap.detail_select_box));
        // The six columns here must match the hard-coded 6 in focusControl's last-row handling.
        mGridView.setNumColumns(6);
        // Everything starts hidden until checkIsEmpty decides between the grid and the empty
        // layout.
        mEmptyLayout.setVisibility(View.INVISIBLE);
        mGridView.setVisibility(View.INVISIBLE);
        tv_delete.setVisibility(View.INVISIBLE);
        tv_clear.setVisibility(View.INVISIBLE);
        ibtn_menu.setVisibility(View.INVISIBLE);
        setTrackVisiblity(false);
        ibtn_menu.setTag(R.id.track_view_scale_x,1.06f);
        ibtn_menu.setTag(R.id.track_view_scale_y,1.08f);
        tv_clear.setTag(R.id.track_view_scale_x,1.03f);
        tv_clear.setTag(R.id.track_view_scale_y,1.08f);
    }

    private void initLoadMoreListener() {
        mGridView.setOnChildLaidOutListener(new OnChildLaidOutListener() {
            @Override
            public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
                KLog.d(TAG, "onChildLaidOut: position = " + position);
                // Loads the next page when the last adapter position is laid out, no load is
                // running, and fewer items are loaded than countTotal.
                if (mAdapter != null && position == mAdapter.getItemCount() - 1 && !isLoading) {
                    if (mContentlist.size() < countTotal) {
                        isLoading = true;
                        // The next page comes from the loaded count: 20 items give ceil(20/20)+1 =
                        // 2, and 40 items give 3.
                        int mPage = (int) Math.ceil(mAdapter.getItemCount() / (PAGE_SIZE * 1.0)) + 1;
                        mCollectPresenter.loadCollectBeans(mPage);
                        KLog.d(TAG, "loadCollectBeans: page=" + mPage + "position=" + position);
                    }
                }
            }
        });
    }

    @Override
    public void onJumpIntoInit(boolean getDetailSuccess) {
        super.onJumpIntoInit(getDetailSuccess);
        // The first load starts only after a successful external-jump check. Otherwise the list
        // stays hidden.
        if(getDetailSuccess && is3thJump){
            mCollectPresenter.loadCollectBeans(1);
        } else {
            KLog.e(TAG,"onJumpIntoInit Failed!");
        }
    }

    @Override
    public void showCollectBeans(PlayFilmInfo info) {
        // Film details are requested for this page's items only, before they are merged into the
        // list.
        getFilmInfo(info);
        if (info != null && "0".equals(info.getStatus())) {
            // The new page starts at this index, so only the appended range is announced to the
            // adapter. For example, 20 loaded items plus 20 new ones announce 20 items from
            // position 20.
            int positionStart = mContentlist.size();
            if (info.getContentlist() != null)
                mContentlist.addAll(info.getContentlist());
            if (mAdapter == null) {
                mAdapter = new CollectRecyclerAdapter(this, mContentlist);
                mGridView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyItemRangeInserted(positionStart, mContentlist.size() - positionStart);
            }
            // countTotal is taken from each page, so the server total replaces any local
            // decrements. parseInt throws if counttotal is not numeric.
            countTotal = Integer.parseInt(info.getCounttotal());
        }
        // This runs even for a failed status, so the screen always leaves its all-hidden start
        // state.
        checkIsEmpty();
        isLoading = false;
    }

    /**
     * Picks the grid or the empty layout by the adapter's item count, not by countTotal, and
     * rewrites the title count every time.
     */
    private void checkIsEmpty() {
        tv_title.setText("我的收藏 （" + countTotal + "）");
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mEmptyLayout.setVisibility(View.INVISIBLE);
            mGridView.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            ibtn_menu.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.INVISIBLE);
            setTrackVisiblity(true);
            // Focus is not taken at once: it is posted to run on the main looper 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGridView.bringToFront();
                    mGridView.requestFocus();
                }
            }, 200);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.INVISIBLE);
            tv_delete.setVisibility(View.INVISIBLE);
            tv_clear.setVisibility(View.INVISIBLE);
            ibtn_menu.setVisibility(View.INVISIBLE);
            setTrackVisiblity(false);
            // Deleting the last item also ends delete mode and resets the hint. mAdapter is
            // non-null here, because mIsDeleting is only set to true when an adapter exists.
            if (mIsDeleting) {
                mIsDeleting = false;
                mAdapter.setDeleteMode(mIsDeleting);
                tv_delete.setText("按 [菜单] 键删除");
            }
            // With nothing to show, focus goes to the watch button instead of the grid.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_watch.requestFocus();
                }
            }, 200);

        }
    }


    /**
     * Called for an item chosen in delete mode. Removes the first local item that matches both aid
     * and mstype, then lets the presenter broadcast and send the server delete. The count and
     * widgets update at once, without waiting for the server.
     */
    public void deleteCollectBean(String aid, String atype, String mstype) {
        for (int i = 0; i < mContentlist.size(); i++) {
            if (TextUtils.equals(aid, mContentlist.get(i).getAid()) && TextUtils.equals(mstype, mContentlist.get(i).getMstype())) {
                mContentlist.remove(i);
                break;
            }
        }
        countTotal--;
        mCollectPresenter.deleteCollectBean(aid, atype, mstype);
        mIsDeleting = false;
        // Each delete ends delete mode, so removing another item needs MENU again.
        mAdapter.setDeleteMode(mIsDeleting);
        tv_delete.setText("按 [菜单] 键删除");
        checkIsEmpty();
    }

    /**
     * Empties the list and count before the server call. checkIsEmpty runs only when an adapter
     * exists; otherwise the screen stays as it is.
     */
    private void cleanCollect() {
        mContentlist.clear();
        countTotal = 0;
        mCollectPresenter.cleanCollect();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            checkIsEmpty();
        }
    }

    /*获取片源信息*/
    private void getFilmInfo(PlayFilmInfo info) {
        // Joins the page's aids with commas: aids 12, 34 and 56 give ",12,34,56", and the leading
        // comma is then cut to leave "12,34,56".
        if (info != null && "0".equals(info.getStatus())) {
            List<Content> contents = info.getContentlist();
            if (contents != null && contents.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Content content : contents) {
                    stringBuilder.append(",").append(content.getAid());
                }
                String aidlist = stringBuilder.toString();
                if (aidlist.startsWith(","))
                    aidlist = aidlist.substring(1);
                mCollectPresenter.getFilmInfo(aidlist);
            }
        }
    }

    @Override
    public void onFilmInfo(FilmInfoRet filmInfoRet) {
        // Stores the new film info on the adapter and rebinds every item, not only those of the
        // latest page.
        if (mAdapter != null) {
            mAdapter.setmFilmInfo(filmInfoRet);
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.d(TAG, "keyCode = " + keyCode);
        //处理按键
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Delete mode starts only while the clear button is hidden, so the two states never
            // overlap.
            if (mAdapter != null && !mIsDeleting && tv_clear.getVisibility() != View.VISIBLE) {
                mIsDeleting = true;
                mAdapter.setDeleteMode(mIsDeleting);
                tv_delete.setText("按 [返回] 键取消");
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // BACK first hides a visible clear button and returns focus to the menu button, then
            // ends delete mode. Only when neither applies does it reach the default handling.
            if (tv_clear.getVisibility() == View.VISIBLE) {
                tv_clear.setVisibility(View.INVISIBLE);
                ibtn_menu.requestFocus();
                return true;
            }
            if (mIsDeleting) {
                mIsDeleting = false;
                mAdapter.setDeleteMode(mIsDeleting);
                tv_delete.setText("按 [菜单] 键删除");
                return true;
            }
        }
        //处理焦点
        boolean has = focusControl(keyCode, event);
        // focusControl may consume the key; otherwise the activity's default key handling runs.
        return has || super.onKeyDown(keyCode, event);
    }


    private boolean focusControl(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            View currentFocus = mGridView.findFocus();
            if (currentFocus != null) {
                View nextFocus = currentFocus.focusSearch(View.FOCUS_UP);
                // When the upward search returns the same view, focus is at the top of the grid
                // and moves to the menu button.
                if (currentFocus == nextFocus) {
                    //到达最顶部、焦点移到菜单按钮
                    ibtn_menu.requestFocus();
                }
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            View currentFocus = mGridView.findFocus();
            if (currentFocus != null) {
                View nextFocus = currentFocus.focusSearch(View.FOCUS_DOWN);
                if (currentFocus == nextFocus) {
                    int currentViewPos = mGridView.getSelectedPosition();
                    // Handles a short last row. With 14 items, 14/6*6 = 12. If focus is on
                    // position 8 and cannot move down, it jumps to the last item, position 13.
                    // Position 0 is excluded.
                    if (currentViewPos > 0 && mAdapter != null && ((mAdapter.getItemCount() / 6) * 6) > currentViewPos) { //不规则末尾布局
                        final View child = mGridView.getLayoutManager().findViewByPosition(mAdapter.getItemCount() - 1);
                        if (child != null)
                            child.requestFocus();
                    }
                }
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            View currentFocus = mGridView.findFocus();
            if (currentFocus != null) {
                View nextFocus = currentFocus.focusSearch(View.FOCUS_RIGHT);
                // Moving right from the grid never lands on the menu button; the key is consumed
                // instead.
                if (nextFocus == ibtn_menu) {
                    return true;
                }
            }
        }
        return false;
    }

    @OnClick({R.id.collect_clear, R.id.collect_menu})
    public void onClick(View v) {
        // The menu button only reveals the clear button and focuses it. Clearing needs a click on
        // that button.
        if (v == ibtn_menu)
            if (tv_clear.getVisibility() == View.INVISIBLE) {
                tv_clear.setVisibility(View.VISIBLE);
                tv_clear.bringToFront();
                tv_clear.requestFocus();
            }
        if (v == tv_clear) {
            cleanCollect();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        //上下键按下间隔不足200ms时忽略
        long keyEventMoveTime = (System.currentTimeMillis() - lastMoveFocusTime);
        KLog.d(TAG,"dispatchKeyEvent---->keyCode: "+keyCode + ",time:"+ keyEventMoveTime+",action "+event.getAction());
        // Up/down ACTION_DOWN events within 200 ms of the last accepted ACTION_DOWN are swallowed.
        // An accepted ACTION_DOWN of any key resets the timer, but a skipped one does not: presses
        // at 0, 150 and 210 ms let the first and third through.
        if ((KeyEvent.KEYCODE_DPAD_UP != keyCode && KeyEvent.KEYCODE_DPAD_DOWN != keyCode) || keyEventMoveTime >= 200 || event.getAction() != KeyEvent.ACTION_DOWN){
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                lastMoveFocusTime = System.currentTimeMillis();
            }
            return super.dispatchKeyEvent(event);
        } else {
            KLog.d(TAG,"onKeyDown SKIP");
            return true;
        }
    }

    /*前往详情页*/
    public void toDetail(int aid, int cpid, String template, String pageName) {
        // With no network connection, nothing opens and a toast is shown.
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        KLog.d(TAG, "toDetail: template=" + template);
        KLog.d(TAG, "EXTRA_INT_AID ---> " + aid);
        KLog.d(TAG, "EXTRA_INT_CPID ---> " + cpid);
        KLog.d(TAG, "EXTRA_STR_TEMPLATE ---> " + template);
        Intent intent = new Intent(CollectActivity.this, DetailActivity.class);
        intent.putExtra("EXTRA_AID", aid);
        intent.putExtra("EXTRA_CPID", cpid);
        intent.putExtra("EXTRA_TEMPLATE", template);
        // Stores the jump start time in a static field of JumpLoadingActivity before the detail
        // screen opens.
        JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
        startActivityForResult(intent, REQUEST_CODE_TO_DETAIL);
        // Template "2" sends one extra page-entry report before the one for the detail page.
        if ("2".equals(template)) {
            ReportUtils.sendPageEntryReport("播放", "收藏", pageName);
        }
        ReportUtils.sendPageEntryReport("详情页", "收藏", pageName);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen reports the item as no longer collected, the adapter removes its
        // current item, and the count and empty state follow.
        if (requestCode == REQUEST_CODE_TO_DETAIL && resultCode == RESULT_CODE_COLLECTED_F && mAdapter != null) {
            mAdapter.removeCurrentItem();
            countTotal--;
            checkIsEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view, so request callbacks still running skip their view work.
        mCollectPresenter.onDestory();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page timing uses TAG as the page name and pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemoryTooLowEvent event) {
        finish();
    }
}
