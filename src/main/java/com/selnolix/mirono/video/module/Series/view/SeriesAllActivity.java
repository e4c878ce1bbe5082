/*
 * Shows a TV screen of films for one parent column: a vertical list of sub-column titles, a
 * five-column film grid, and a sliding label filter window. The parent id and name come from a
 * launching URI's query parameters or from intent extras. Two presenters then report sub-columns,
 * labels and film pages back through the SeriesView callbacks. Selecting a title row shows that
 * column's films from a per-tree-id cache, or waits for showFilmList, while row 0 opens the filter
 * window whose results replace the grid. loadMore fetches further pages from whichever source is
 * active, and showFilmListLocal appends every page to the single list the adapter displays.
 */
package com.selnolix.mirono.video.module.Series.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v17.leanback.widget.OnChildViewHolderSelectedListener;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Series.bean.LabelBean;
import com.selnolix.mirono.video.module.Series.bean.SeriesBean;
import com.selnolix.mirono.video.module.Series.presenter.LabelPresenter;
import com.selnolix.mirono.video.module.Series.presenter.SeriesPresenter;
import com.selnolix.mirono.video.module.Series.view.adapter.SeriesRecyclerAdapter;
import com.selnolix.mirono.video.module.Series.view.adapter.TitleAdapter;
import com.selnolix.mirono.video.module.VideoPlayer.bean.MemoryTooLowEvent;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;
import com.selnolix.mirono.video.widget.baseView.SpaceItemDecoration;
import com.selnolix.mirono.video.widget.baseView.WrapGridLayoutManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeriesAllActivity extends Support3thJumpActivity implements SeriesView {

    public static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
    public static final String EXTRA_CLASS_NAME = "EXTRA_CLASS_NAME";
    private static String TAG = "SelnolixMirono - SeriesAllActivity";

    @BindView(R.id.vg_title)//栏目标题
            VerticalGridView mRecTitle;
    @BindView(R.id.rv_series_item)//栏目内容
            RecyclerViewTV mRecItem;
    private SeriesRecyclerAdapter mSerRecAdapter;//专题
    /**
     * The one list the grid adapter is given; it is cleared on each column or label change and
     * grows as pages arrive.
     */
    private List<SeriesBean> mSeriesBeanList = new ArrayList<>();

    @BindView(R.id.floating_window1)
    ChooseFloatingWindow mFloatingWindow;
    private List<LabelBean> mLabelBeanList = new ArrayList<>();
    /**
     * Cache of film pages per sub-column tree id, appended page by page; LinkedHashMap keeps
     * insertion order for the debug log in showFilmList.
     */
    private Map<String, List<SeriesBean>> mSeriesListMap = new LinkedHashMap<>();// treeId -> 影片列表
    /**
     * True while the filter window is open; it decides whether back closes the window or the
     * screen.
     */
    private boolean isShow = false; // 检测筛选窗口是否展示
    /**
     * True once a label filter has been chosen; it routes loadMore to the label presenter and lets
     * label results reach the grid.
     */
    private boolean isShowByLabel = false;
    /**
     * Set only when a non-empty label list has arrived; the filter window refuses to open until
     * then.
     */
    private boolean isGetLabelBean = false;

    @BindView(R.id.series_all_title)
    TextView mTitle;//展示的标题
    private String mParentTitle;//当前展示的栏目名称
    private String mParentTreeID;//当前展示的栏目ID
    private String mTreeID;
    /**
     * Static, so the values are shared by every instance and outlive this screen; FIRST_TITLE is
     * the parent name and SECOND_TITLE is the last selected sub-column name.
     */
    public static String FIRST_TITLE, SECOND_TITLE;

    private List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> mTitleList;
    private SeriesPresenter mSeriesPresenter;
    private LabelPresenter mLabelPresenter;
    //loading动画
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;
    @BindView(R.id.rv_data_loading)
    LinearLayout mLoadingLayout;
    @BindView(R.id.rv_data_error)
    LinearLayout mDataNullLayout;
    @BindView(R.id.rv_data_error_msg)
    TextView mTextError;
    /**
     * Starts at 0, so the first selection of row 0 finds no earlier row to deselect.
     */
    private int lastSelectedItemPos = 0;//存储上个选中item的位置

    /**
     * Defaults to "1", the same label the filter window requests when it opens.
     */
    private String mLabel = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.series_all_activity);
        ButterKnife.bind(this);

        //注册并获取当前RoundConnerRectangle的Drawable
        registerTrackDrawble("RoundConnerRectangle", ContextCompat.getDrawable(this, R.mipmap.order_select_box));
        //jumpIn
        Intent intent = this.getIntent();
        // A launching URI takes priority over extras; when one is present, setup is deferred until
        // the SDK check answers in onJumpIntoInit.
        Uri uri = intent.getData();//外部跳转传值，参数为 class_id 和 class_name
        if (uri != null) {
            try {
                mParentTreeID = uri.getQueryParameter("class_id");
                mParentTitle = uri.getQueryParameter("class_name");
                is3thJump = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
        {
            // These literal keys match EXTRA_CLASS_ID and EXTRA_CLASS_NAME, so callers can use the
            // constants.
            mParentTreeID = getIntent().getStringExtra("EXTRA_CLASS_ID");
            mParentTitle = getIntent().getStringExtra("EXTRA_CLASS_NAME");
        }

        if (is3thJump)
        {
            initSDKCheck();
        }
        else
        {
            // The grid gets its layout manager and decoration here, before the presenters start
            // delivering results.
            setTitleAndRVItem(mParentTitle);// 初始化专题和标题
            mLabelPresenter = new LabelPresenter(this, this);
            mLabelPresenter.getLabels(mParentTreeID);// 调用筛选列表接口
            mSeriesPresenter = new SeriesPresenter(this, this);
            mSeriesPresenter.loadSeriesColumns(mParentTreeID);// 调用三级栏目
            // The guard keeps a second register call from happening when setup runs more than
            // once.
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }
        }
        FIRST_TITLE = mParentTitle;
        KLog.d(TAG, "mParentIdAndName:" + mParentTreeID + "," + mParentTitle);
    }

    @Override
    public void onJumpIntoInit(boolean result)
    {
        super.onJumpIntoInit(result);
        // Runs the same setup as onCreate's plain-launch path, but only when the screen was opened
        // from a URI and the check passed; otherwise nothing is loaded.
        if (result && is3thJump)
        {
            setTitleAndRVItem(mParentTitle);// 初始化专题和标题
            mLabelPresenter = new LabelPresenter(this, this);
            mLabelPresenter.getLabels(mParentTreeID);// 调用筛选列表接口
            mSeriesPresenter = new SeriesPresenter(this, this);
            mSeriesPresenter.loadSeriesColumns(mParentTreeID);// 调用三级栏目
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }
        }
        else
        {
            KLog.e(TAG, TAG + " onJumpIntoInit Failed!");
        }
    }

    /**
     * 设置标题和专题item
     */
    private void setTitleAndRVItem(String title) {

        // Both lists stay hidden until data arrives; showSeriesColumns shows the titles and
        // showFilmListLocal shows the grid.
        mRecTitle.setVisibility(View.INVISIBLE);
        mRecItem.setVisibility(View.INVISIBLE);

        mTitle.setText(title);

        final int bottom = getResources().getDimensionPixelSize(R.dimen.h_60);

        // Each call adds another decoration and scroll listener, so this should run once per
        // screen.
        mRecItem.addItemDecoration(new SpaceItemDecoration(0, 0, 0, bottom));
        mRecItem.setLayoutManager(new WrapGridLayoutManager(this, 5));
        mRecItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Picasso requests tagged "1" are paused during any scroll state other than idle
                // and resumed on idle, so images load only once the grid stops.
                switch (newState) {
                    //控制Picasso在RecyclerView快速滚动时不下载图片
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Picasso.with(getContext()).resumeTag("1");
                        KLog.d(TAG, "MyScroll IDLE");
                        break;
                    default:
                        Picasso.with(getContext()).pauseTag("1");
                        KLog.d(TAG, "MyScroll KEEP");
                        break;
                }
            }
        });

    }

    /**
     * @param filmClassBeans 三级栏目
     */
    @Override
    public void showSeriesColumns(List<ColumnsRet.FilmClassBean.FilmClassBean2.FilmClassListBean.FilmClassBean1> filmClassBeans) {
        mTitleList = filmClassBeans;
        // A null or empty column list leaves the title list hidden and no selection listener
        // attached.
        if (mTitleList != null && mTitleList.size() > 0) {
            KLog.d(TAG, "titleList" + mTitleList.size());
            TitleAdapter titleAdapter = new TitleAdapter(this, mTitleList);
            titleAdapter.setHasStableIds(true);
            mRecTitle.setAdapter(titleAdapter);
            mRecTitle.setVisibility(View.VISIBLE);
            mRecTitle.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    setClickListener((TitleAdapter.ViewHolder) child, position);
                    showRVItem(position);//展示选中栏目的内容
                    mRecItem.scrollToPosition(0);

                    if (child != null) {
                        ((TitleAdapter.ViewHolder) child).ll_item.setSelected(true);
                        KLog.d(TAG, "SECOND_TITLE:" + mTitleList.get(position).getClassName());
                        SECOND_TITLE = mTitleList.get(position).getClassName();
                    }
                    // findViewByPosition returns null when the old row is not laid out, and the
                    // resulting exception is caught, so that row keeps its selected state.
                    try {
                        if (lastSelectedItemPos != position) { // the first selection is of row 0 too
                            mRecTitle.getLayoutManager().findViewByPosition(lastSelectedItemPos).findViewById(R.id.ll_menu).setSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    lastSelectedItemPos = position;

                }
            });
        }
    }

    /**
     * 点击筛选时
     *
     * @param child
     * @param position
     */
    private void setClickListener(TitleAdapter.ViewHolder child, int position) {
        // Holders are recycled, so every non-zero row gets an empty listener; without it a holder
        // that once showed row 0 would still open the filter window.
        if (child == null || position < 0) {
            return;
        }
        if (position == 0) {
            child.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFloatingWindow();
                }
            });
        } else {
            child.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    /**
     * Issues no request of its own: a cached, non-empty list is shown at once, and an uncached
     * tree id only shows the spinner until showFilmList delivers that id.
     */
    private void showRVItem(int pos) {//专题显示

        //判断是不是根据标签获取到的数据
        isShowByLabel = false;
        // Clearing the shared list and notifying the adapter empties the grid before the new
        // column's items are appended.
        mSeriesBeanList.clear();
        if (mSerRecAdapter != null) {
            mSerRecAdapter.notifyDataSetChanged();
        }
        mRecItem.setVisibility(View.INVISIBLE);

        //点击的时候才加载，首次加载不加载，（获取对应的影片集合，本地先判断是否已经取过网络，没有取过才请求网络）
        if (mTitleList != null && pos >= 0) {
            // The class id is turned into a string to match the tree ids that showFilmList
            // receives and the cache keys.
            mTreeID = mTitleList.get(pos).getClassId() + "";
            if (mTreeID == null || "".equals(mTreeID)) {
                return;
            }
            if (mSeriesListMap.keySet().contains(mTreeID)) {
                List<SeriesBean> seriesBeens = mSeriesListMap.get(mTreeID);
                if (seriesBeens != null && seriesBeens.size() > 0) {
                    showFilmListLocal(mSeriesListMap.get(mTreeID));
                }
            } else {
                //没取过网络，取网络
                showLoading();
            }
        }
    }

    /**
     * Label results are shown only while a filter is active, their label equals mLabel and the
     * current column is row 0. Column results are shown only when their tree id is the one now
     * selected, so late replies for other columns are cached but not displayed.
     */
    @Override
    public void showFilmList(String treeId, String labelStr, List<SeriesBean> seriesBeanList) {
        //展示数据、展示在map
        KLog.d(TAG, "showFilmList: ");
        if (treeId == null || seriesBeanList == null) {
            return;
        }

        //展示数据
        KLog.d(TAG, "mTreeID: " + mTreeID + ",treeId:" + treeId + ", beanSize:" + seriesBeanList.size());
        // Results whose tree id is "666" are treated as label results: they go on screen only
        // under these conditions and are kept out of the cache below.
        if (isShowByLabel && treeId.equals("666") && labelStr.equals(mLabel) && mTreeID.equals(mTitleList.get(0).getClassId() + "")) {
            showFilmListLocal(seriesBeanList);
        }
        if (mTreeID.equals(treeId)) {
            showFilmListLocal(seriesBeanList);
        }

        //展示数据在map
        for (String key : mSeriesListMap.keySet()) {
            KLog.d(TAG, "mSeriesListMap--->" + key + ", Value.size:" + mSeriesListMap.get(key).size());
        }
        // A later page for a tree id is appended to the cached list for that id.
        if (!treeId.equals("666")) {//筛选请求到的数据不放在map里
            // Cached page lists for a tree id are joined in arrival order; for example, pages of
            // 20 and 20 leave 40 items cached for that id.
            if (mSeriesListMap.containsKey(treeId)) {
                mSeriesListMap.get(treeId).addAll(seriesBeanList);
            } else {
                mSeriesListMap.put(treeId, seriesBeanList);
            }
        }
    }

    /**
     * Appends rather than replaces; callers clear mSeriesBeanList first when they switch column or
     * label.
     */
    private void showFilmListLocal(List<SeriesBean> seriesBeanList) {
        KLog.d(TAG, "showFilmListLocal: size" + seriesBeanList.size());
        hideLoading();
        mRecItem.setVisibility(View.VISIBLE);
        mDataNullLayout.setVisibility(View.INVISIBLE);

        // Example: 20 items shown and 20 more arriving gives notifyItemRangeInserted(20, 20), so
        // only the new cells are bound.
        int size = mSeriesBeanList.size();// 记录之前的size
        mSeriesBeanList.addAll(seriesBeanList);

        if (mSerRecAdapter == null) {
            mSerRecAdapter = new SeriesRecyclerAdapter(this);
            // The 3D flag is read only when the adapter is first created; later calls never change
            // it.
            if ("3D专区".equals(mParentTitle)) {
                mSerRecAdapter.setIs3DFilm(true);
            }
            mSerRecAdapter.setBeanList(mSeriesBeanList);
            mRecItem.setAdapter(mSerRecAdapter);
        } else {
            //加载更多，通知数据改变
            mSerRecAdapter.setBeanList(mSeriesBeanList);
            mSerRecAdapter.notifyItemRangeInserted(size, seriesBeanList.size());
        }
    }


    @Override
    public void showAllLabels(List<LabelBean> beanList) {
        mLabelBeanList = beanList;
        // An empty list leaves isGetLabelBean false, which keeps the filter window closed.
        if (beanList.size() > 0) {
            isGetLabelBean = true;
        }
    }

    @Override
    public void showLoading() {
        hideNull();
        mLoading.smoothToShow();
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.smoothToHide();
        mLoadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNull(String msg) {
        hideLoading();
        mDataNullLayout.setVisibility(View.VISIBLE);
        mTextError.setText(msg);
    }

    @Override
    public void hideNull() {
        mDataNullLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String errorText) {
        hideLoading();
        Toast.makeText(this, "" + errorText, Toast.LENGTH_SHORT).show();
        // Any presenter error closes the whole screen after the toast.
        finish();
    }

    /**
     * 弹出筛选窗口
     */
    public void showFloatingWindow() {
        // When the window is already open or the labels have not arrived, the same toast is shown;
        // the click report below is sent either way.
        if (!isShow && isGetLabelBean) {
            this.setTrackVisiblity(false);
            isShow = true;
            mRecItem.scrollToPosition(0);
            // Focus is blocked in both lists and allowed in the window, so the D-pad moves only
            // among the filter choices.
            mRecItem.setDescendantFocusability(ChooseFloatingWindow.FOCUS_BLOCK_DESCENDANTS);
            mRecTitle.setDescendantFocusability(ChooseFloatingWindow.FOCUS_BLOCK_DESCENDANTS);

            mFloatingWindow.setDescendantFocusability(ChooseFloatingWindow.FOCUS_AFTER_DESCENDANTS);
            mFloatingWindow.setVisibility(View.VISIBLE);

            mFloatingWindow.setBeanList(mLabelBeanList);
            mFloatingWindow.setView(this);

            // Slides the window up to the h_600 offset over 500 ms; hideFloatingWindow slides it
            // back down.
            mFloatingWindow
                    .animate()
                    .y(getResources().getDimension(R.dimen.h_600))
                    .setDuration(500).start();

            //筛选默认按标签"1"请求
            chooseByLabel("1");


        } else {
            Toast.makeText(this, "请稍等，还没有取到数据", Toast.LENGTH_SHORT).show();
        }

        ReportUtils.sendPageClickReport("Screening","UtilNavi","","ScreeningButton","enter","筛选页->导航栏-筛选");
    }

    /**
     * 隐藏筛选窗口
     */
    public void hideFloatingWindow() {
        isShow = false;
        this.setTrackVisiblity(true);

        // Undoes the focus blocking from showFloatingWindow, so the lists can take focus again.
        mRecItem.setDescendantFocusability(ChooseFloatingWindow.FOCUS_AFTER_DESCENDANTS);
        mRecTitle.setDescendantFocusability(ChooseFloatingWindow.FOCUS_AFTER_DESCENDANTS);
        mFloatingWindow
                .setDescendantFocusability(ChooseFloatingWindow.FOCUS_BLOCK_DESCENDANTS);

        mFloatingWindow
                .animate()
                .y(1080)
                .setDuration(500).start();

        // Focus goes to the film grid when it has items; otherwise the focus track is hidden and
        // focus returns to the title list.
        if (mSerRecAdapter != null && mSerRecAdapter.getBeanList().size() > 0) {
            mRecItem.requestFocus();
        } else {
            this.setTrackVisiblity(false);

            mRecTitle.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // While the filter window is open, back only closes it; a second back leaves the screen.
        if (isShow) {
            hideFloatingWindow();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Needs mLabelPresenter to exist, so it works only after setup in onCreate or onJumpIntoInit.
     * Every new label restarts from page 1 and empties the grid first.
     */
    public void chooseByLabel(String label) {
        isShowByLabel = true;//标记为，即将请求的数据需要展示
        mLabel = label;
        mSeriesBeanList.clear();
        if (mSerRecAdapter != null) {
            mSerRecAdapter.notifyDataSetChanged();
        }
        mLabelPresenter.getFilmListByLables(label, 1, mParentTreeID);
    }

    private long lastMoveFocusTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        long time = System.currentTimeMillis() - lastMoveFocusTime;

        KLog.d(TAG, "dispatchKeyEvent---->keyCode: " + keyCode + ",time:" + time+",action "+event.getAction());

        // 上下键按下间隔小于200ms时丢弃，防止焦点移动过快
        boolean b;
        // Example: an up press at t=0 passes and records the time; a down press at t=150 is
        // dropped without updating it; a press at t=210 passes. Key-up events and all other keys
        // always pass.
        if ((KeyEvent.KEYCODE_DPAD_UP == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode) && (time < 200) && event.getAction() == KeyEvent.ACTION_DOWN) {
            b = true;
            KLog.d(TAG, "onKeyDown SKIP");
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only passing key-down events restart the 200 ms window.
                lastMoveFocusTime = System.currentTimeMillis();
            }
            b = super.dispatchKeyEvent(event);
        }

        return b;
    }

    /**
     * 加载指定页的数据
     *
     * @param page
     */
    public void loadMore(int page) {
        showLoading();
        if (isShowByLabel) {
            mLabelPresenter.getFilmListByLables(mLabel, page, mParentTreeID);
        } else {
            mSeriesPresenter.getFilmList(mTreeID, page);
        }

    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenters are null if URI setup never ran, hence the checks.
        mSeriesListMap.clear();
        if (mSeriesPresenter != null) {
            mSeriesPresenter.onDestory();
        }
        if (mLabelPresenter != null) {
            mLabelPresenter.onDestory();
        }

        ReportUtils.sendPageClickReport("Screening", "", "", "", "return", "筛选页->返回");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is the parent title plus a fixed suffix and must match the one passed to
        // onPageStart in onResume.
        MobclickAgent.onPageEnd(mParentTitle + "筛选界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mParentTitle + "筛选界面");
        MobclickAgent.onResume(this);
    }

    /**
     * A low-memory event, delivered on the main thread, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemoryTooLowEvent event) {
        finish();
    }
}
