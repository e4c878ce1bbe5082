/*
 * Runs the home screen: a row of tab buttons above a ViewPager of pages, built once the presenter
 * returns the column list. A launch flagged WITHOUT_AD_FLAG shows a spinner until onJumpIntoInit
 * posts GetMironoConfigOkEvent; any other launch first starts the splash screen. That event makes
 * MainPresenter load the columns, and onColumns then builds the titles, the fragments and the
 * pager in that order. focusFirsView then waits on a worker thread for the first page view, moves
 * focus to it, sets isPrepareOk and posts MainPrepareOkEvent; until then every key is swallowed.
 * lastFocusFragmentIndex, isFormContentSwitch and the focus-track drawable are shared by the tab,
 * page and focus callbacks, which keeps the highlighted tab, the visible page and the focused view
 * in step.
 */
package com.selnolix.mirono.video.module.Main.view;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.presenter.UpgradePresenter;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.bean.ExitMainEvent;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.bean.GetMironoConfigOkEvent;
import com.selnolix.mirono.video.module.Main.bean.HomeEvent;
import com.selnolix.mirono.video.module.Main.bean.LoginSuccessEvent;
import com.selnolix.mirono.video.module.Main.bean.MainPrepareOkEvent;
import com.selnolix.mirono.video.module.Main.fragment.Common.CommonFragment;
import com.selnolix.mirono.video.module.Main.fragment.HDR4K.HDR4KHorizontalFragment;
import com.selnolix.mirono.video.module.Main.fragment.Hot.HotFragment;
import com.selnolix.mirono.video.module.Main.fragment.More.MoreFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.CheckGiftCardEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.IsVIPEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.LogouEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.view.CardBoxActivity;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.module.Main.presenter.MainPresenter;
import com.selnolix.mirono.video.module.Order.view.OrderActivity;
import com.selnolix.mirono.video.module.Splash.SplashActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.module.VideoPlayer.bean.CloseDetailEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.MemoryTooLowEvent;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.ImageUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.StringUtils;
import com.selnolix.mirono.video.utils.TimeFormatUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
import com.selnolix.mirono.video.widget.BaseFragement.HomePageFragment;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;
import com.selnolix.mirono.video.widget.MainToast;
import com.selnolix.mirono.video.widget.ViewPagerScroller;
import com.selnolix.mirono.video.widget.baseActivity.AnimateFocusChangeListener;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.selnolix.mirono.video.widget.dialog.CommonDialog;
import com.selnolix.mirono.video.widget.dialog.UpdateDialog;
import com.selnolix.mirono.video.widget.dialog.UpdateTipDialog;
import com.open.androidtvwidget.view.ViewPagerTV;
import com.misavik.vmatch_player.sdk.VMatch_Player;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.VPlay;
import com.vo.sdk.interfaces.SDKListener;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：主页
 */

public class MainActivity extends Support3thJumpActivity implements MainView,
        ViewPager.OnPageChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener,
        View.OnClickListener, SDKListener {

    /**
     * Static so that the nested static pager adapter can log under the same tag.
     */
    private static String TAG = "SelnolixMirono - MainActivity";

    /**
     * One shared instance serves as the focus listener of all five exit-panel posters.
     */
    private AnimateFocusChangeListener focusChangeListener = new AnimateFocusChangeListener();

    @BindView(R.id.view_pager) ViewPagerTV viewPager;

    /**
     * Index order is page order: 0 is the My tab, 1 to 15 take the kept columns in onColumns
     * order, and the last entry is the More tab, which stands for the last page whatever that
     * page's index. tabButtonOf, onPageButton and the style methods rely on this order.
     */
    @BindViews({
            R.id.tab_my,R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5, R.id.tab_6, R.id.tab_7, R.id.tab_8,
            R.id.tab_9, R.id.tab_10, R.id.tab_11, R.id.tab_12, R.id.tab_13, R.id.tab_14, R.id.tab_15, R.id.tab_all
    }) List<RelativeLayout> titleButtonList;

    /**
     * Parallel to titleButtonList: the text at index i belongs to the button at index i, so the
     * two lists are indexed together everywhere.
     */
    @BindViews({
            R.id.tab_my_text,R.id.tab_1_text, R.id.tab_2_text, R.id.tab_3_text, R.id.tab_4_text, R.id.tab_5_text,
            R.id.tab_6_text, R.id.tab_7_text, R.id.tab_8_text, R.id.tab_9_text, R.id.tab_10_text, R.id.tab_11_text,
            R.id.tab_12_text, R.id.tab_13_text, R.id.tab_14_text, R.id.tab_15_text, R.id.tab_all_text
    }) List<TextView> titleTextList;

    @BindView(R.id.horizontal_scroll_view) HorizontalScrollView scrollView;

    /**
     * The two buttons of the tip dialog inside mainTipLayout. showTipDialog sets their focus
     * looks, and onTipOk and onTipCancel pass their clicks to tipListener.
     */
    @BindView(R.id.ok) RelativeLayout ok;
    @BindView(R.id.cancel) RelativeLayout cancel;

    @BindView(R.id.ok_text) TextView okText;
    @BindView(R.id.cancel_text) TextView cancelText;

    /**
     * Inflated on the first back press by inflateExitLayout. After that exitTip is non-null and
     * the stub is not touched again.
     */
    @BindView(R.id.exit_view_stub) ViewStub exitViewStub;
    @BindView(R.id.tip_text) TextView tipText;
    @BindView(R.id.vip_layout) RelativeLayout vipLayout;
    @BindView(R.id.my_icon_image) ImageView myIconImage;
    @BindView(R.id.main_red_point) ImageView redPoint;

    @BindView(R.id.more_icon_image) ImageView moreIcon;
    @BindView(R.id.loading) AVLoadingIndicatorView loadingIcon;
    /**
     * Inflated by initBackgroundImage on the first background update. In low-memory mode
     * onPageSelected skips updateBackground, so this view is never built.
     */
    @BindView(R.id.main_background_stub) ViewStub mainBackgroundStub;
    /**
     * Holds the tip dialog. While it is visible, onKeyDown consumes back and onKeyUp does not put
     * back the normal track drawable.
     */
    @BindView(R.id.main_tip_layout) RelativeLayout mainTipLayout;

    /**
     * Index of the page treated as current. It starts at 1 to match the default first channel
     * page. onPageSelected and initData set it, and the VIP down-focus target, the exit focus
     * capture and the tab strip scrolling read it.
     */
    private int lastFocusFragmentIndex = 1;
    /**
     * Pages in order: MyFragment, one page per kept column, then MoreFragment. A size above 3
     * counts as proof that the pages are already built.
     */
    private List<HomePageFragment> fragmentList;
    private MainPresenter mainPresenter;
    public static final String EXTRA_TAB_NUM = "EXTRA_TAB_NUM";
    /**
     * Read from EXTRA_TAB_NUM. 0 keeps the default page, -1 asks for the first page, -2 for the
     * last, and any other value is matched against page series ids in getJumpTo.
     */
    private int tabNum = 0;
    /**
     * Picks the plain, soon-to-expire or VIP icon set each time the tab styles are redrawn. Only
     * IsVIPEvent changes it.
     */
    private IsVIPEvent.VIPStatus vipStatus = IsVIPEvent.VIPStatus.NO_VIP;
    private ImageView backgroundImageView;
    /**
     * One entry per kept column, taken from the background of that column's first sub-class.
     */
    private List<String> backgroundImageUrl = new ArrayList<>();
    /**
     * False until focusFirsView has placed the first focus. While false, dispatchKeyEvent and
     * onKeyUp swallow every key.
     */
    private boolean isPrepareOk = false;
    /**
     * Set when focus moves from page content to a page on its left, so that SCROLL_STATE_IDLE puts
     * focus on that page's last view. Tab focus and a rightward move clear it.
     */
    private boolean isFormContentSwitch = false;
    /**
     * Set by showTipDialog. Once it is non-null, focusFirsView leaves focus on the dialog instead
     * of moving it to the first page view.
     */
    private MainTipListener tipListener;
    /**
     * Focus owner captured before the exit panel or the tip dialog takes focus, and given back by
     * closeDialog. When it is null, nothing is restored.
     */
    private View lastFocusView;
    /**
     * Minimum gap in milliseconds between accepted left or right key presses. onPageSelected
     * raises it to 500 after a page change made from content, and the next accepted key press
     * drops it back to 250.
     */
    private long lastMoveFocusTime = 0;
    private long skipTime = 250;

    /**
     * The URL last passed to updateBackground. Comparing against it means the image reloads only
     * when the page's URL differs.
     */
    private String lastFragmentBackgroundUrl = "";

    private MainToast mainToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        // The check below needs an exact match of all three flags. A launch carrying these three
        // plus any other flag is not equal, so it goes on to build the screen.
        int flags = getIntent().getFlags();
        KLog.d(TAG, "MainActivity  onCreate -->   " + flags + " -- " + Integer.toHexString(flags));
        // 从最近任务中重新启动时直接关闭
        if (flags == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) {
            KLog.d(TAG, "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ");
            finish();
            return;
        }
        KLog.d(TAG, "onCreate  -->  ");

        // EventBus throws on a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabNum = getIntent().getIntExtra(EXTRA_TAB_NUM, 0);
        KLog.d(TAG, "tabNum--->" + tabNum);

        // is3thJumpWithoutAd also stores its result in is3thJump, which onJumpIntoInit reads later
        // to decide whether to post the config event.
        if (is3thJumpWithoutAd()) { //第三方跳转不播放广告，直接在此初始化SDK
            initSDKCheck();
            // Hides the tabs, the VIP button and the focus track behind a spinner. initData undoes
            // this through postJumpUpdateUI once the columns arrive.
            preJumpUpdateUI();
        } else {
            // In this path, columns load only once a GetMironoConfigOkEvent arrives. This activity
            // posts that event itself only from onJumpIntoInit.
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        // Created in both startup branches, because the GetMironoConfigOkEvent handler, onColumns
        // and focusFirsView all call into it.
        mainPresenter = new MainPresenter(this, this);
        // The focus track draws whatever drawable is registered under this key. Later code swaps
        // it among home_select for page content, home_empty while a tab has focus, and
        // detail_select_box_actor for dialog buttons.
        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));

        mainToast =MainToast.createToastConfig();

        // Logs the milliseconds since JumpLoadingActivity.statJumpTime, a static timestamp that
        // onRecommendPoster also sets before it opens a detail screen.
        KLog.d(TAG,"JumpLoadCost "+(System.currentTimeMillis()-JumpLoadingActivity.statJumpTime));
    }

    /**
     * Called on the worker thread inside focusFirsView, after the first page focus has been found.
     */
    private void initVMatchSDK(Context context) {
        VMatch_Player.init(context, "YOUR_VMATCH_APP_ID", "YOUR_VMATCH_APP_KEY");
    }

    /**
     * 功能：向后台发送用户信息统计接口
     */
    private void sendUserInfoReport() {
        // Called from focusFirsView's worker thread. The report is skipped when the intent carries
        // FROM_JUMP_ACTIVITY as true; the extra defaults to false.
        KLog.d(TAG, "sendUserInfoReport-->is here");
        boolean isFromJumpActivity = getIntent().getBooleanExtra("FROM_JUMP_ACTIVITY", false);
        if (isFromJumpActivity == false) {
            ReportUtils.sendUserInfoReport(this);
        }
    }

    /**
     * 功能：判断是否是对方渠道跳转打开
     */
    private boolean is3thJumpWithoutAd() {
        // Reads WITHOUT_AD_FLAG, defaulting to false, on every call. initData calls it again to
        // decide whether the hidden UI must be shown again.
        boolean isNoAdvertise = getIntent().getBooleanExtra("WITHOUT_AD_FLAG", false);
        KLog.d(TAG, "is no advertise --->" + isNoAdvertise);
        is3thJump = isNoAdvertise;
        return is3thJump;
    }

    /**
     * The exact reverse of postJumpUpdateUI. Between the two calls the only visible content is the
     * loading indicator.
     */
    private void preJumpUpdateUI() {
        setTrackVisiblity(false);
        scrollView.setVisibility(View.GONE);
        vipLayout.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Columns are requested only when init succeeded on the no-ad path. A failure on that path
     * leaves the spinner up with nothing requested; on the splash path this branch only logs.
     */
    @Override
    public void onJumpIntoInit(boolean isSuccess) {
        super.onJumpIntoInit(isSuccess);
        if (isSuccess && is3thJump) {//第三方跳转时在此通知获取配置
            EventBus.getDefault().post(new GetMironoConfigOkEvent());
        } else {
            KLog.e(TAG, TAG + " onJumpIntoInit Failed!");
        }
    }

    /**
     * super.onDestroy is wrapped so that an exception there cannot stop the unregistering and SDK
     * release below. When VPlay delivers its release callback to this activity, onReleaseCompleted
     * kills the process.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReportUtils.sendPageClickReport("Home", "", "", "", "return", "首页->返回");
        // Both null and registration guards matter for the early finish in onCreate, which leaves
        // the bus unregistered and mainPresenter null.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mainPresenter != null) {
            mainPresenter.onDestroy();
        }
        KLog.d(TAG, "onDestroy  -- > VPlay.GetInstance().release");
        VPlay.GetInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so analytics records each visible period
        // of this screen.
        MobclickAgent.onPause(this);
        KLog.d(TAG, "onPause--->");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        KLog.d(TAG, "onResume--->");
    }

    /**
     * Waits on a new thread for the upgrade check, then reacts on the main thread. When no
     * download path is stored, it polls UpgradePresenter.hasCheckNewVersion every 100 ms. A path
     * already saved in NEW_VERSION_PATH skips the wait. Called once from focusFirsView after the
     * first focus is placed.
     */
    private void polingCheckUpdate() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> subscriber) {
                int i = 0;
                String newVersionPath = (String) SPUtils.get(MainActivity.this, "NEW_VERSION_PATH", "");
                if (newVersionPath.isEmpty()) {
                    while (!UpgradePresenter.hasCheckNewVersion) {
                        //polling check UpgradePresenter HaveNewVersion
                        if (i++ >= 100) {//10s =100
                            break;
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Emits true even after a timeout, so the main-thread step always runs and decides
                // from whatever the UpgradePresenter flags hold by then.
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // A forced upgrade shows the dialog without needing a stored download
                        // path. An optional upgrade shows it only once a path is stored.
                        // checkNewVersion itself still requires isNewVersion.
                        if (UpgradePresenter.isForced) {
                            checkNewVersion();
                        } else {//选升
                            String newVersionPath = (String) SPUtils.get(MainActivity.this, "NEW_VERSION_PATH", "");
                            KLog.d(TAG, "newVersionPath: " + newVersionPath);
                            if (!newVersionPath.isEmpty()) {
                                checkNewVersion();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d(TAG, "polingCheckUpdate" + throwable.toString());
                    }
                });

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN and every higher level mean the UI is no longer visible. Only then
        // is the page limit cut from the fragmentList.size() - 1 set in initData down to 3, and
        // nothing here raises it again.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            if (viewPager.getOffscreenPageLimit() > 3)
                viewPager.setOffscreenPageLimit(3);
        }
    }

    @Override
    public void onInitCompleted(boolean isSuccess, String error) {

    }

    /**
     * Flushes analytics with onKillProcess before killing the process, because neither killProcess
     * nor System.exit leaves any later point to do it.
     */
    @Override
    public void onReleaseCompleted() {
        KLog.d(TAG, "onReleaseCompleted");
        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * A fragmentList with more than 3 pages is taken as already built, and a second columns result
     * is ignored. GetMironoConfigOkEvent uses the same guard. Only columns with treeType "1" become
     * tabs, and each kept column must have at least one sub-class, because its background comes
     * from the first one.
     */
    @Override
    public void onColumns(ColumnsRet columnsRet) {
        // For example, after a build with 3 columns the list holds My, 3 channel pages and More, 5
        // in all, so a second result only logs.
        if (fragmentList != null && fragmentList.size() > 3) {
            KLog.d(TAG, "Error get Columns two times !!!!");
        } else {
            // Status "0" is the only success. Any other value goes to ErrorUtils, which shows an
            // error dialog for that status code.
            if (columnsRet.getStatus().equals("0")) {
                KLog.d(TAG, "columnsRet size " + columnsRet.getFilmClass().size());
                List<ColumnsRet.FilmClassBean> filmClassBeanArrayList = new ArrayList<>();
                for (int i = 0; i < columnsRet.getFilmClass().size(); i++) {
                    if (columnsRet.getFilmClass().get(i).getFilmClass().getTreeType().equals("1")) {
                        filmClassBeanArrayList.add(columnsRet.getFilmClass().get(i));
                        backgroundImageUrl.add(columnsRet.getFilmClass().get(i).getFilmClass().getFilmClassList().get(0).getFilmClass().getBackgroundImg());
                    }
                }

                // Order matters. initTitle labels tab i + 1 for kept column i, matching page i + 1
                // built by initFragment, and initData needs the finished fragmentList for the
                // adapter and the start page.
                initTitle(filmClassBeanArrayList);
                initFragment(filmClassBeanArrayList, columnsRet);
                initData();
            } else {
                // On an error status nothing is built, so isPrepareOk stays false and every key
                // stays swallowed.
                ErrorUtils.getInstance().showErrorDialog(this, columnsRet.getStatus());
            }

        }
    }

    /**
     * Labels tabs 1 onward with the kept column names and sizes each button to its text. The width
     * is the text length from StringUtils.getLength times a per-pixel factor. The base factor is
     * 65 on displays at least 1080 pixels tall and 48 below that. The factor then shrinks as the
     * text gets longer.
     */
    private void initTitle(List<ColumnsRet.FilmClassBean> filmClassBeanArrayList) {
        List<String> titleText = new ArrayList<>();
        for (int i = 0; i < filmClassBeanArrayList.size(); i++) {
            titleText.add(filmClassBeanArrayList.get(i).getFilmClass().getClassName());
        }

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int heightPixels = metric.heightPixels;
        KLog.d(TAG, "heightPixels " + heightPixels);
        float widthHeight = 65;
        if (heightPixels < 1080) {
            widthHeight = 48;
        }
        for (int i = 0; i < titleText.size(); i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    titleButtonList.get(i + 1).getLayoutParams();
            KLog.d(TAG, "StringUtils.width" + StringUtils.getLength(titleText.get(i)));
            float factor = widthHeight;
            // The .001 margins let fractional lengths of exactly 3 or 4 fall into the wider bands:
            // up to 3 uses 85% of the base, up to 4 uses 75%, and anything longer uses 65%.
            if (StringUtils.getLength(titleText.get(i)) < 3.001) {
                factor = (float) (factor * 0.85);
            } else if (StringUtils.getLength(titleText.get(i)) < 4.001) {
                factor = (float) (factor * 0.75);
            } else {
                factor = (float) (factor * 0.65);
            }
            // On a 1080-pixel screen, length 2 gives factor 55.25 and width (int)110.5 = 110.
            // Length 5 gives 42.25 and width 211. On a 720-pixel screen, length 4 gives 48 × 0.75
            // = 36 and width 144.
            layoutParams.width = (int) (StringUtils.getLength(titleText.get(i)) * factor);
            KLog.d(TAG, "layoutParams.width" + layoutParams.width);
            titleButtonList.get(i + 1).setLayoutParams(layoutParams);
            KLog.d(TAG, "titleTextList.setText:" + titleText.get(i));
            // The i + 1 offset skips index 0, the My tab, whose label is not set here.
            titleTextList.get(i + 1).setText(titleText.get(i));
        }
    }

    /**
     * Builds fragmentList from the kept columns. Each page object is taken from a static holder on
     * its fragment class when one exists, and created otherwise. The page type comes from the
     * column template compared with the presenter's hot and 4K template ids. Each page also
     * receives its background, class id, series id and list position.
     */
    private void initFragment(List<ColumnsRet.FilmClassBean> filmClassBeanArrayList, ColumnsRet columnsRet) {
        if (fragmentList == null) {
            KLog.d(TAG, "main_fragmentList --> " + "null");
        } else {
            KLog.d(TAG, "main_fragmentList --> " + fragmentList.size());
        }

        fragmentList = new ArrayList<>(7);
        fragmentList.clear();

        MyFragment myFragment;
        // Reuses the instance held by MyFragment.getMyFragment() when there is one. Hot, 4K and
        // More below follow the same pattern.
        if (MyFragment.getMyFragment() == null) {
            myFragment = new MyFragment();
        } else {
            myFragment = MyFragment.getMyFragment();
        }
        myFragment.setMainView(this);
        myFragment.setBackgroundImageUrl(mainPresenter.getOtherBackground());
        myFragment.setBackgroundColor(mainPresenter.getOtherBackgroundColor());
        fragmentList.add(myFragment);

        String hotId = mainPresenter.getHotId();
        String _4kId = mainPresenter.get4KId();
        KLog.d(TAG, "main_fragmentList _4kId: " + _4kId + "  hotId: " + hotId);
        for (int i = 0; i < filmClassBeanArrayList.size(); i++) {
            KLog.d(TAG, "main_fragmentList filmClassBeanArrayList.get(i).getFilmClass().getTemplate() " + filmClassBeanArrayList.get(i).getFilmClass().getTemplate());
            HomePageFragment homePageFragment;
            // The template decides the type. A column matching hotId becomes a HotFragment, one
            // matching _4kId an HDR4KHorizontalFragment, and every other column a CommonFragment.
            if (filmClassBeanArrayList.get(i).getFilmClass().getTemplate().equals(hotId)) {//热门
                if (HotFragment.getHotFragment() == null) {
                    homePageFragment = new HotFragment();
                } else {
                    homePageFragment = HotFragment.getHotFragment();
                }
                homePageFragment.setBackgroundImageUrl(mainPresenter.getHotBackgroundImage());
                homePageFragment.setBackgroundColor(mainPresenter.getHotBackgroundColor());
            } else if (filmClassBeanArrayList.get(i).getFilmClass().getTemplate().equals(_4kId)) { //HDR 4K频道
                if (HDR4KHorizontalFragment.getHdr4KHorizontalFragment() == null) {
                    homePageFragment = new HDR4KHorizontalFragment();
                    KLog.d(TAG, "main_fragmentList new HDR4KHorizontalFragment");
                } else {
                    homePageFragment = HDR4KHorizontalFragment.getHdr4KHorizontalFragment();
                    KLog.d(TAG, "main_fragmentList HDR4KHorizontalFragment.getHdr4KHorizontalFragment");
                }
                homePageFragment.setBackgroundImageUrl(mainPresenter.get4KBackground());
                homePageFragment.setBackgroundColor(mainPresenter.get4KBackgroundColor());
            } else { //其他普通频道
                CommonFragment commonFragment;
                // poll() removes the head of the pool, so two common channels in one build never
                // receive the same pooled instance. An empty or null pool means a new fragment.
                if (CommonFragment.getCommonFragments() == null || CommonFragment.getCommonFragments().size() == 0) {
                    commonFragment = new CommonFragment();
                    KLog.d(TAG, "main_fragmentList new CommonFragment");
                } else {
                    commonFragment = CommonFragment.getCommonFragments().poll();
                    KLog.d(TAG, "main_fragmentList CommonFragment.getCommonFragments");
                }
                commonFragment.setSeriesName(filmClassBeanArrayList.get(i).getFilmClass().getClassName());
                homePageFragment = commonFragment;
                homePageFragment.setBackgroundImageUrl(mainPresenter.getOtherBackground());
                homePageFragment.setBackgroundColor(mainPresenter.getOtherBackgroundColor());
            }
            // classId comes from the column's first sub-class and seriesId from the column itself.
            // getJumpTo later matches tabNum against seriesId.
            int classId = filmClassBeanArrayList.get(i).getFilmClass().getFilmClassList().get(0).getFilmClass().getClassId();
            int series = filmClassBeanArrayList.get(i).getFilmClass().getClassId();
            String seriesName = filmClassBeanArrayList.get(i).getFilmClass().getClassName();
            homePageFragment.setClassId(classId);
            homePageFragment.setSeriesId(series);
            KLog.d(TAG, "main_fragmentList classId--->" + classId);
            KLog.d(TAG, "main_fragmentList series--->" + series);
            KLog.d(TAG, "main_fragmentList seriesName--->" + seriesName + "  " + homePageFragment.getClassId());
            fragmentList.add(homePageFragment);

        }

        // More is always appended last, which is why the code treats fragmentList.size() - 1 as
        // the More page throughout.
        MoreFragment moreFragment;
        if (MoreFragment.getMoreFragment() == null) {
            moreFragment = new MoreFragment();
        } else {
            moreFragment = MoreFragment.getMoreFragment();
        }
        moreFragment.setColumnsRet(columnsRet);
        moreFragment.setBackgroundImageUrl(mainPresenter.getOtherBackground());
        moreFragment.setBackgroundColor(mainPresenter.getOtherBackgroundColor());
        fragmentList.add(moreFragment);

        // Makes visible only tabs 1 to n for n kept columns. Example: 4 columns show tab_1 to
        // tab_4.
        for (int i = 1; i < filmClassBeanArrayList.size() + 1; i++) {
            titleButtonList.get(i).setVisibility(View.VISIBLE);
        }

        // Each page learns its own list position, so index 0 is My and size - 1 is More.
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).setTabIndex(i);
            KLog.d(TAG, "main_fragmentList.get " + fragmentList.get(i).getClassId() + "  " + fragmentList.get(i).hashCode());
        }
    }

    /**
     * Attaches the pages to the pager, adds the focus and page listeners, then chooses and focuses
     * the start page. The focusing happens after the pager exists because focusFirsView reads
     * fragmentList.get(index).
     */
    private void initData() {
        if (is3thJumpWithoutAd()) {
            postJumpUpdateUI();
        }
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
        // A limit of size - 1 keeps every page alive. For 6 pages the limit is 5, so focus can
        // move into any page's views without that page being recreated. onTrimMemory may later
        // lower this.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

        viewPager.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Swaps the pager's internal scroller so that page changes take 200 ms with a slight
        // overshoot.
        setViewPagerScrollSpeed(viewPager, 200);
        if (tabNum != 0) {//0表示不指定tab：-1 第一个，-2 最后一个，其他为频道ID
            // Example: tabNum -2 with 7 pages gives index 6, and tabButtonOf then returns the More
            // tab rather than titleButtonList.get(6).
            int index = getJumpTo(tabNum);
            KLog.d(TAG, "index--->" + index);
            viewPager.setCurrentItem(index);
            // Added after setCurrentItem, so this listener does not see the opening page selection
            // and does not report it as a channel click.
            setViewPagerReportListener(viewPager);
            RelativeLayout tabButton = tabButtonOf(index);
            tabButton.requestFocus();
            bindFocusView(tabButton);
            lastFocusFragmentIndex = index;

            // The slow part, waiting for the page's first view, happens inside focusFirsView on a
            // worker thread. Tab focus meanwhile sits on this page's tab.
            focusFirsView(index);
        } else {
            // Default start: page 1, the first channel page, with tab_1 focused.
            viewPager.setCurrentItem(1);
            setViewPagerReportListener(viewPager);
            titleButtonList.get(1).requestFocus();
            bindFocusView(titleButtonList.get(1));
            lastFocusFragmentIndex = 1;
            focusFirsView(1);
        }
    }

    private void postJumpUpdateUI() {
        scrollView.setVisibility(View.VISIBLE);
        vipLayout.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
        setTrackVisiblity(true);
    }

    /**
     * Example: with 7 pages, -1 gives 0 and -2 gives 6. A series id of 1005 gives the first page
     * whose getSeriesId() is 1005, and an id that no page carries gives 1.
     */
    private int getJumpTo(int series) {
        if (series == -1) {
            return 0; //第一个
        } else if (series == -2) {
            return fragmentList.size() - 1;
        } else {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i).getSeriesId() == series) {
                    return i;
                }
            }
            //未找到对应频道时跳转到第2个
            return 1;
        }
    }

    /**
     * Waits on a new thread until the page at index offers its first view, falling back to its tab
     * button after about 6 s. Then, on the main thread, it focuses that view, shows the focus
     * track and sets isPrepareOk. It then starts the upgrade check, the exit recommendation
     * request and a delayed low-memory and feedback check. The user report and the SDK init run on
     * the worker thread after the view is emitted.
     */
    private void focusFirsView(final int index) {
        KLog.d(TAG, "focusFirsView " + index);
        //轮询等待fragment的首个view加载完成
        Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<View> subscriber) {
                int i = 0;

                View view = null;
                while (view == null) {
                    // i++ >= 60 first holds on the 61st pass, so at most 60 sleeps of 100 ms. A
                    // page whose first view is ready after 450 ms is found on the fifth check.
                    if (i++ >= 60) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                        KLog.d(TAG, "Thread.sleep(300) ");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        KLog.d(TAG, "Thread.sleep(300); error ");
                    }
                    view = fragmentList.get(index).getFirstView();
                }
                if (view == null) {
                    // When no first view appears in time, focus goes to the page's tab, with More
                    // mapped to the last tab.
                    view = tabButtonOf(index);
                }
                KLog.d(TAG, "index --> " + index);
                // The view is emitted before the report and SDK init, so the main-thread step can
                // run while they are still in progress.
                subscriber.onNext(view);
                sendUserInfoReport();
                initVMatchSDK(MainActivity.this);
                KLog.d(TAG, "初始化探索传媒广告SDK");
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) {
                        // If showTipDialog ran while this thread was waiting, focus stays on the
                        // dialog's OK button.
                        if (tipListener == null) {
                            view.requestFocus();
                            bindFocusView(view);
                        }

                        // Marks the start page's tab in the content-has-focus style, because focus
                        // is now inside the page.
                        setTitleLastFocus(index);
                        setTrackVisiblity(true);

                        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));
                        refreshTrack();

                        // From here on dispatchKeyEvent and onKeyUp pass keys through.
                        isPrepareOk = true;
                        KLog.d(TAG, "MainPrepareOkEvent-------------------> ");

                        EventBus.getDefault().post(new MainPrepareOkEvent());

                        polingCheckUpdate();

                        // Its result arrives in onExitRecommend. The exit panel and poster clicks
                        // read recommendRet, so back presses before then cannot fill the panel.
                        mainPresenter.getExitRecommend();

                            // Created on the main thread inside this consumer, so the runnable
                            // also runs on the main looper, 2 s later.
                            final Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (AppConfig.getInstance().isLowMemory()) {
                                        mainToast.ToastShow(MainActivity.this,(ViewGroup) findViewById(R.id.toast_layout_root)
                                                ,"内存不足,当前为低内存模式。");
                                    }
                                    mainPresenter.checkFeedback();
                                }
                            };
                            //延迟2秒提示低内存并检查反馈信息
                            handler.postDelayed(runnable, 2000);
                        }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        KLog.d(TAG, "MainPrepare error !!" + throwable.toString());
                    }
                });
    }

    /**
     * Shows nothing unless UpgradePresenter.isNewVersion is set. The tip dialog cannot be
     * cancelled with back. Its negative button finishes this screen only for a forced upgrade. Its
     * positive button installs the stored file when NEW_VERSION_PATH is set, and otherwise opens a
     * second, also non-cancellable UpdateDialog with the same content and the same forced-finish
     * rule.
     */
    private void checkNewVersion() {
        if (UpgradePresenter.isNewVersion) {
            UpdateTipDialog dialog;
            UpdateTipDialog.Builder builder = new UpdateTipDialog.Builder(this);
            builder.setContent(UpgradePresenter.updateContent);
            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (UpgradePresenter.isForced) {
                        finish();
                    }
                }
            });
            builder.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String newVersionPath = (String) SPUtils.get(MainActivity.this, "NEW_VERSION_PATH", "");
                    if (!newVersionPath.isEmpty()) {
                        UpgradePresenter.install(newVersionPath, MainActivity.this);
                    } else {
                        UpdateDialog.Builder btnBuilder = new UpdateDialog.Builder(MainActivity.this);
                        btnBuilder.setContent(UpgradePresenter.updateContent);
                        btnBuilder.setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (UpgradePresenter.isForced) {
                                    finish();
                                }
                            }
                        });
                        UpdateDialog btnDialog = btnBuilder.create();
                        btnDialog.setCancelable(false);
                        btnDialog.show();
                    }
                }
            });
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Null until onExitRecommend runs. It is kept even when its status is an error, and
     * initExitTipUI, onRecommendPoster and getPosterName read it.
     */
    private FilmListRet recommendRet;

    @Override
    public void onExitRecommend(FilmListRet filmListRet) {
        recommendRet = filmListRet;
        if (!recommendRet.getStatus().equals("0")) {
            ErrorUtils.getInstance().showErrorDialog(this, recommendRet.getStatus());
        }
    }

    /**
     * Handles the exit panel, whose buttons and posters get this listener in inflateExitLayout.
     * "Keep watching" closes the panel, a poster opens its film and then closes the panel, and the
     * exit button stores LOGOUT_TIME and finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_exit_btn:
                ReportUtils.sendPageClickReport("Logout", "", "", "", "return", "退出->再看一会儿");
                noExitBtn();
                break;
            case R.id.center_post_layout:
            case R.id.exit_poster_2:
            case R.id.exit_poster_4:
            case R.id.exit_poster_1:
            case R.id.exit_poster_5:
                onRecommendPoster(view.getId());
                //延迟关闭退出对话框
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noExitBtn();
                    }
                },300);
                break;
            case R.id.exit_btn://点击退出
                //记录退出时间戳
                SPUtils.put(MainActivity.this, "LOGOUT_TIME", TimeFormatUtils.getTimeStamp());
                ReportUtils.sendPageClickReport("Logout", "", "", "LogoutButton", "enter", "退出->不看了");
                finish();
                break;
        }
    }

    /**
     * Finds the clicked poster's position in exitPosters and takes the film at the same position,
     * if the list is that long. The positions are poster 1, 2, center, 4, 5 mapped to 0 to 4. A
     * topic opens SubjectActivity with no extras. Anything else needs a network connection, sends
     * reports and opens DetailActivity with the film's aid, cpid and template.
     */
    private void onRecommendPoster(int viewId) {
        FilmListRet.FilmListBean.FilmListBean1 finalFilm = null;
        for (int i = 0; i < exitPosters.size(); i++) {
            if (viewId == exitPosters.get(i).getId()) {
                // With only 2 recommended films, clicking center_post_layout at position 2 finds
                // nothing, so nothing opens.
                if (recommendRet.getFilmList().getFilmList().size() > i) {
                    finalFilm = recommendRet.getFilmList().getFilmList().get(i);
                }
                break;
            }
        }
        if (finalFilm != null) {
            int atype = finalFilm.getFilmc().getAtype();
            KLog.d(TAG, "atype " + atype);
            Intent intent;
            // The atype number is used as an ordinal of AType, so its value must lie within
            // AType.values().
            switch (AType.values()[atype]) {
                case Topics:
                    intent = new Intent(MainActivity.this, SubjectActivity.class);
                    startActivity(intent);
                    break;
                default:
                    if (NetUtils.isConnected(MainActivity.this)) {
                        ReportUtils.sendPageClickReport("Logout", "RelatedMovies", "", "" + finalFilm.getFilmc().getName(), "enter", "退出->推荐区");
                        // A template of "2" adds one extra play-entry report before the
                        // detail-page report.
                        if (finalFilm.getFilmc().getTemplate().equals("2"))
                            ReportUtils.sendPageEntryReport("播放", "退出推荐", finalFilm.getFilmc().getName());
                        ReportUtils.sendPageEntryReport("详情页", "退出推荐", finalFilm.getFilmc().getName());
                        recommendReport(viewId);
                        intent = new Intent(MainActivity.this, DetailActivity.class);
                        intent.putExtra("EXTRA_AID", finalFilm.getFilmc().getAid());
                        intent.putExtra("EXTRA_CPID", finalFilm.getFilmc().getCpid());
                        intent.putExtra("EXTRA_TEMPLATE", finalFilm.getFilmc().getTemplate());

                        // Stamps the jump start time that a screen's onCreate logs as load cost,
                        // as onCreate here does.
                        JumpLoadingActivity.statJumpTime = System.currentTimeMillis();
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Maps each poster id to report position 1 to 5 and to the film at list index 0 to 4. The
     * center poster is position 3, index 2.
     */
    private void recommendReport(int id) {
        switch (id) {
            case R.id.exit_poster_1:
                ReportUtils.sendRecommendedReport("退出推荐", "1", getPosterName(0));
                UMengReportUtils.sendReport("xiaok_exit_tab_recommend_item_click",
                        "推荐位","位置1");
                break;
            case R.id.exit_poster_2:
                ReportUtils.sendRecommendedReport("退出推荐", "2", getPosterName(1));
                UMengReportUtils.sendReport("xiaok_exit_tab_recommend_item_click",
                        "推荐位","位置2");
                break;
            case R.id.center_post_layout:
                ReportUtils.sendRecommendedReport("退出推荐", "3", getPosterName(2));
                UMengReportUtils.sendReport("xiaok_exit_tab_recommend_item_click",
                        "推荐位","位置3");
                break;
            case R.id.exit_poster_4:
                ReportUtils.sendRecommendedReport("退出推荐", "4", getPosterName(3));
                UMengReportUtils.sendReport("xiaok_exit_tab_recommend_item_click",
                        "推荐位","位置4");
                break;
            case R.id.exit_poster_5:
                ReportUtils.sendRecommendedReport("退出推荐", "5", getPosterName(4));
                UMengReportUtils.sendReport("xiaok_exit_tab_recommend_item_click",
                        "推荐位","位置5");
                break;
        }
    }

    /**
     * Returns null when no recommendations have arrived. Otherwise index must be within the
     * recommended film list.
     */
    private String getPosterName(int index) {
        String name = null;
        if (recommendRet != null) {
            FilmListRet.FilmListBean.FilmListBean1 filmListBean = recommendRet.getFilmList().getFilmList().get(index);
            name = filmListBean.getFilmc().getName();
        }
        return name;
    }

    /**
     * The first back press builds the exit panel if needed. When the panel is hidden, back
     * remembers the current focus and fills and shows the panel; when it is shown, back closes it.
     */
    @Override
    public void onBackPressed() {
        KLog.d(TAG, "onBackPressed");
        inflateExitLayout();
        if (exitTip.getVisibility() == View.GONE) {
            KLog.d(TAG, "lastFocusFragmentIndex: " + lastFocusFragmentIndex);
            initLastFocusView();
            // Any exception while filling the panel, including recommendRet still being null,
            // makes back close this screen instead.
            try {
                initExitTipUI();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            noExitBtn();
        }
    }

    /**
     * While the tip dialog is visible, returning true without calling super keeps the back press
     * from reaching onBackPressed, so only the dialog's buttons can close it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mainTipLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exit panel views. All of them stay null until inflateExitLayout runs on the first back
     * press.
     */
    private RelativeLayout exitTip;
    List<MainPosterView> exitPosters;
    RelativeLayout exitBtn;
    RelativeLayout noExitBtn;
    TextView noExitText;
    TextView exitText;

    /**
     * Inflates the exit panel once; a ViewStub cannot inflate twice, so the exitTip check must
     * stay first. It also wires click and focus listeners and the scale tags that the focus track
     * reads.
     */
    private void inflateExitLayout() {
        if (exitTip == null) {
            View v = exitViewStub.inflate();
            exitTip = (RelativeLayout) v.findViewById(R.id.exit_tip_root);
            // The order here defines the poster positions that onRecommendPoster, recommendReport
            // and initExitTipUI use: 1, 2, center, 4, 5 become 0 to 4.
            exitPosters = new ArrayList<>(5);
            exitPosters.add((MainPosterView) v.findViewById(R.id.exit_poster_1));
            exitPosters.add((MainPosterView) v.findViewById(R.id.exit_poster_2));
            exitPosters.add((MainPosterView) v.findViewById(R.id.center_post_layout));
            exitPosters.add((MainPosterView) v.findViewById(R.id.exit_poster_4));
            exitPosters.add((MainPosterView) v.findViewById(R.id.exit_poster_5));
            exitBtn = (RelativeLayout) v.findViewById(R.id.exit_btn);
            noExitBtn = (RelativeLayout) v.findViewById(R.id.no_exit_btn);
            noExitText = (TextView) v.findViewById(R.id.no_exit_text);
            exitText = (TextView) v.findViewById(R.id.exit_text);


            exitBtn.setOnClickListener(this);
            noExitBtn.setOnClickListener(this);

            // Read by the focus track as the scale it applies to the focused view: 1.06 by 1.11
            // for these buttons, 1.08 by 1.08 for posters.
            exitBtn.setTag(R.id.track_view_scale_x, 1.06f);
            exitBtn.setTag(R.id.track_view_scale_y, 1.11f);
            noExitBtn.setTag(R.id.track_view_scale_x, 1.06f);
            noExitBtn.setTag(R.id.track_view_scale_y, 1.11f);


            // Focusing an exit button switches to the dialog-style track; losing focus puts back
            // home_select. Each change redraws the track at once with refreshTrack.
            exitBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        exitText.setBackgroundResource(R.drawable.home_exit_button_focused);

                        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
                        refreshTrack();
                    } else {
                        exitText.setBackgroundResource(R.drawable.home_exit_button_normal);

                        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));
                        refreshTrack();
                    }
                }
            });
            noExitBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        noExitText.setBackgroundResource(R.drawable.home_exit_button_focused);

                        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
                        refreshTrack();
                    } else {
                        noExitText.setBackgroundResource(R.drawable.home_exit_button_normal);

                        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));
                        refreshTrack();
                    }
                }
            });

            for (MainPosterView posterView : exitPosters) {
                posterView.setOnFocusChangeListener(focusChangeListener);
                posterView.setOnClickListener(this);
                posterView.setTag(R.id.track_view_scale_x, 1.08f);
                posterView.setTag(R.id.track_view_scale_y, 1.08f);
            }
        }
    }

    /**
     * Prefers the focused view the current page reports. If there is none, it takes the VIP button
     * or whichever tab is focused. If none of these has focus, lastFocusView stays null and
     * closeDialog restores nothing.
     */
    private void initLastFocusView() {
        //遍历以找到焦点出点
        lastFocusView = fragmentList.get(lastFocusFragmentIndex).getFocusView();
        if (lastFocusView == null) {
            if (vipLayout.isFocused()) {
                lastFocusView = vipLayout;
            } else {
                for (RelativeLayout btn : titleButtonList) {
                    if (btn.isFocused()) {
                        lastFocusView = btn;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills the posters from recommendRet and shows the panel. Each poster gets an image, title,
     * watch-focus text and a score, and a corner badge when AppConfig has a URL for the film's
     * first corner code. Focus then goes to the exit button with the dialog-style track.
     */
    private void initExitTipUI() {
        // Fills at most min(films, posters). Example: 3 films fill posters 0 to 2, and posters 3
        // and 4 keep whatever they showed before.
        int count = recommendRet.getFilmList().getFilmList().size() < exitPosters.size() ?
                recommendRet.getFilmList().getFilmList().size() : exitPosters.size();
        for (int i = 0; i < count; i++) {
            String image = getPosterUrl(recommendRet.getFilmList().getFilmList().get(i).getFilmc());
            double score = recommendRet.getFilmList().getFilmList().get(i).getFilmc().getMark();
            String filmName = recommendRet.getFilmList().getFilmList().get(i).getFilmc().getName();
            String numberDescription = recommendRet.getFilmList().getFilmList().get(i).getFilmc().getWatchfocus();
            exitPosters.get(i).setPosterImageUrl(image, R.dimen.w_290, R.dimen.h_400);
            exitPosters.get(i).setLeftText(filmName, numberDescription);
            int atype = recommendRet.getFilmList().getFilmList().get(i).getFilmc().getAtype();
            // Topic items show "0" instead of a formatted score.
            if (AType.Topics == AType.values()[atype]) {
                exitPosters.get(i).setRightText("0", "");
            } else {
                exitPosters.get(i).setRightText(NumberUtils.format(score), "");
            }
        }
        // One try covers the whole corner loop, which runs over all five posters. It stops at the
        // first poster whose film or corner data is missing, and the posters after it keep their
        // previous badge state.
        try {
            for (int i = 0; i < exitPosters.size(); i++) {
                int cornersType = recommendRet.getFilmList().getFilmList().get(i).getFilmc().getCorners()
                        .getCorners().getCorner().get(0).getCode();
                String cornerUrl = AppConfig.getInstance().getCornerUrl(cornersType);
                KLog.d(TAG, "cornerUrl " + cornerUrl);
                // Code 0, or a corner type with no URL, hides the badge.
                if (cornerUrl == null || cornerUrl.isEmpty() || cornersType == 0) {
                    exitPosters.get(i).setSubscriptImageVisibility(View.GONE);
                    KLog.d(TAG, "onFileListCorner is null");
                } else {
                    exitPosters.get(i).setSubscriptImageVisibility(View.VISIBLE);
                    exitPosters.get(i).setSubscriptImage(cornerUrl, R.dimen.w_80, R.dimen.w_80);
                    KLog.d(TAG, "onFileListCorner " + cornerUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        exitTip.setVisibility(View.VISIBLE);

        // Focus starts on the exit button, so pressing OK right away leaves the app.
        exitBtn.requestFocus();
        bindFocusView(exitBtn);

        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
        refreshTrack();
    }

    /**
     * Picks a poster thumbnail for a film. An "oneMovieList" poster wins at once; otherwise the
     * first "oneMovieDetail" thumbnail is used; otherwise the first poster of any code. Example:
     * codes [other, oneMovieDetail, oneMovieList] give the oneMovieList thumbnail. A null film or
     * a null poster list gives "".
     */
    private String getPosterUrl(FilmListRet.FilmListBean.FilmListBean1.FilmcBean filmc) {
        String url = "";
        if (filmc != null) {
            List<FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean> posterList =
                    filmc.getPosters().getPoster();
            if (posterList != null) {
                for (FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean poster : posterList) {
                    FilmListRet.FilmListBean.FilmListBean1.FilmcBean.PostersBean.PosterBean.PosterBean1 posterBean =
                            poster.getPoster();
                    if ("oneMovieList".equals(posterBean.getCode())) {
                        url = posterBean.getThumbnail();
                        break;
                    } else if ("oneMovieDetail".equals(posterBean.getCode()) && TextUtils.isEmpty(url)) {
                        url = posterBean.getThumbnail();

                    }
                }
                //默认从poster中取第一张
                if (TextUtils.isEmpty(url) && posterList.size() > 0) {
                    url = posterList.get(0).getPoster().getThumbnail();
                }
            }
        }
        return url;
    }

    /**
     * Requires the exit panel to be inflated. closeDialog gives back the remembered focus and
     * hides the tip dialog too. When focus has landed on a tab, the empty track drawable lets the
     * tab's own highlight show alone.
     */
    public void noExitBtn() {
        closeDialog();
        exitTip.setVisibility(View.GONE);

        if (isTitleFocus()) {
            registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_empty));
            refreshTrack();
        }
    }

    /**
     * Uses reflection to replace the support ViewPager's private mScroller with a
     * ViewPagerScroller that has an overshoot of 0.6 and the given duration.
     */
    private void setViewPagerScrollSpeed(ViewPager viewPager, int duration) {
        try {
            //反射获取mScroller属性
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            Interpolator smoother = new OvershootInterpolator(0.6f);
            ViewPagerScroller mScroller = new ViewPagerScroller(viewPager.getContext(), smoother);

            // The duration is set on the scroller after it is installed. If the field is missing
            // or inaccessible, the exception is only printed and the pager keeps its default
            // scroller and speed.
            scroller.set(viewPager, mScroller);//将替换后的Scroller放进ViewPager中

            mScroller.setDuration(duration);//设置滑动的时间
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles focus crossing between pages inside content, and ignores changes that leave focus on
     * a tab. Both views must carry an Integer tag, which is read as their page index. Example: old
     * tag 3 and new tag 2 is a move left; 2 then 3 is a move right. Equal tags, or views without
     * tags, do nothing.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (!isTitleFocus()) {
            if (newFocus != null && newFocus.getTag() != null && oldFocus != null && oldFocus.getTag() != null) {
                int newPageIndex = (int) newFocus.getTag();
                int oldPageIndex = (int) oldFocus.getTag();
                //左移
                if (oldPageIndex > newPageIndex) {
                    // Flags a left switch so that SCROLL_STATE_IDLE refocuses the new page's last
                    // view once the pager settles.
                    isFormContentSwitch = true;
                    KLog.d(TAG, "onGlobalFocusChanged oldPageIndex > newPageIndex");
                    // Clears the page's focus state and jumps to its last view, so entering a page
                    // from the right lands on its rightmost item rather than the first.
                    fragmentList.get(newPageIndex).cleanFocus();
                    View lastView = fragmentList.get(newPageIndex).getLastView();
                    if (lastView != null) {
                        lastView.requestFocus();
                    }
                    // The track is hidden while the page moves. onPageSelected shows it again when
                    // focus is in content.
                    setTrackVisiblity(false);
                }
                //右移
                else if (oldPageIndex < newPageIndex) {
                    KLog.d(TAG, "onGlobalFocusChanged oldPageIndex <= newPageIndex");
                    isFormContentSwitch = false;
                    // Guards the index before resetFocus, since the tag value comes from the view,
                    // not from the pager.
                    if (fragmentList.size() > newPageIndex) {
                        fragmentList.get(newPageIndex).resetFocus();
                    }
                    setTrackVisiblity(false);
                }
            }
        }
    }

    /**
     * Tab focus drives the pager. A tab gaining focus smooth-scrolls to its page and draws the
     * selected style. A tab losing focus draws the content-has-focus style. The More tab maps to
     * the last page. The VIP button only sets where the down key goes.
     */
    @OnFocusChange({
            R.id.tab_my,R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5, R.id.tab_6, R.id.tab_7, R.id.tab_8,
            R.id.tab_9, R.id.tab_10, R.id.tab_11, R.id.tab_12, R.id.tab_13, R.id.tab_14, R.id.tab_15, R.id.tab_all,
            R.id.vip_layout
    })
    public void onPageButton(RelativeLayout btn, boolean hasFocus) {
        KLog.d(TAG, "onPageButton: " + btn.getId() + " hasFocus: " + hasFocus);
        // Before onColumns has built the pages, tab focus changes are ignored.
        if (fragmentList != null) {
            // Track drawable becomes home_empty so no frame is drawn over a tab; the tab's own
            // background shows the selection.
            registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_empty));
            refreshTrack();
            switch (btn.getId()) {
                case R.id.tab_my:
                    if (hasFocus) {
                        // This smooth scroll fires onPageSelected. Because a tab has focus there,
                        // it applies setSelectButton and the empty track as well.
                        viewPager.setCurrentItem(0, true);

                        setSelectButton(0);

                    } else {
                        setTitleLastFocus(0);
                    }

                    break;

                case R.id.vip_layout:
                    if (hasFocus) {
                        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
                        refreshTrack();

                        int focusID;
                        // Down from the VIP button goes to the current page's tab, or to the More
                        // tab when the current page is last. Example: with 7 pages and index 6,
                        // focusID is the id of titleButtonList.get(16).
                        if (lastFocusFragmentIndex != fragmentList.size() - 1) {
                            focusID = titleButtonList.get(lastFocusFragmentIndex).getId();
                        } else {
                            focusID = titleButtonList.get(titleTextList.size() - 1).getId();
                        }
                        KLog.d(TAG, "vip_layout " + focusID);
                        vipLayout.setNextFocusDownId(focusID);
                    }
                    break;
                case R.id.tab_1:
                    if (hasFocus) {
                        viewPager.setCurrentItem(1, true);

                        setSelectButton(1);
                    } else {
                        setTitleLastFocus(1);
                    }
                    break;
                case R.id.tab_2:
                    if (hasFocus) {
                        viewPager.setCurrentItem(2, true);
                        setSelectButton(2);
                    } else {
                        setTitleLastFocus(2);
                    }
                    break;
                case R.id.tab_3:
                    if (hasFocus) {
                        viewPager.setCurrentItem(3, true);
                        setSelectButton(3);
                    } else {
                        setTitleLastFocus(3);
                    }
                    break;
                case R.id.tab_4:
                    if (hasFocus) {
                        viewPager.setCurrentItem(4, true);
                        setSelectButton(4);
                    } else {
                        setTitleLastFocus(4);
                    }
                    break;
                case R.id.tab_5:
                    if (hasFocus) {
                        viewPager.setCurrentItem(5, true);
                        setSelectButton(5);
                    } else {
                        setTitleLastFocus(5);
                    }
                    break;
                case R.id.tab_6:
                    if (hasFocus) {
                        viewPager.setCurrentItem(6, true);
                        setSelectButton(6);
                    } else {
                        setTitleLastFocus(6);
                    }
                    break;
                case R.id.tab_7:
                    if (hasFocus) {
                        viewPager.setCurrentItem(7, true);
                        setSelectButton(7);
                    } else {
                        setTitleLastFocus(7);
                    }
                    break;
                case R.id.tab_8:
                    if (hasFocus) {
                        viewPager.setCurrentItem(8, true);
                        setSelectButton(8);
                    } else {
                        setTitleLastFocus(8);
                    }
                    break;
                case R.id.tab_9:
                    if (hasFocus) {
                        viewPager.setCurrentItem(9, true);
                        setSelectButton(9);
                    } else {
                        setTitleLastFocus(9);
                    }
                    break;
                case R.id.tab_10:
                    if (hasFocus) {
                        viewPager.setCurrentItem(10, true);
                        setSelectButton(10);
                    } else {
                        setTitleLastFocus(10);
                    }
                    break;
                case R.id.tab_11:
                    if (hasFocus) {
                        viewPager.setCurrentItem(11, true);
                        setSelectButton(11);
                    } else {
                        setTitleLastFocus(11);
                    }
                    break;
                case R.id.tab_12:
                    if (hasFocus) {
                        viewPager.setCurrentItem(12, true);
                        setSelectButton(12);
                    } else {
                        setTitleLastFocus(12);
                    }
                    break;
                case R.id.tab_13:
                    if (hasFocus) {
                        viewPager.setCurrentItem(13, true);
                        setSelectButton(13);
                    } else {
                        setTitleLastFocus(13);
                    }
                    break;
                case R.id.tab_14:
                    if (hasFocus) {
                        viewPager.setCurrentItem(14, true);
                        setSelectButton(14);
                    } else {
                        setTitleLastFocus(14);
                    }
                    break;
                case R.id.tab_15:
                    if (hasFocus) {
                        viewPager.setCurrentItem(15, true);
                        setSelectButton(15);
                    } else {
                        setTitleLastFocus(15);
                    }
                    break;
                case R.id.tab_all://更多
                    if (hasFocus) {
                        // The More tab always selects the last page, whatever the number of
                        // columns.
                        viewPager.setCurrentItem(fragmentList.size() - 1, true);
                        setSelectButton(fragmentList.size() - 1); //最后一个页面

                    } else {
                        setTitleLastFocus(fragmentList.size() - 1); //最后一个页面
                    }
                    break;
            }
            KLog.d(TAG, "onPageButton");
            // Tab focus ends any pending left switch, so the next scroll-idle does not pull focus
            // back into content.
            isFormContentSwitch = false;
        }
    }

    //快速点击，焦点按键会跳跃，移动到更前出
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before isPrepareOk every key is swallowed. Afterwards, a left or right key-down that
        // comes less than skipTime after the previous accepted key-down is dropped. Key-ups and
        // all other keys pass through.
        boolean ret;
        int keyCode = event.getKeyCode();
        if (isPrepareOk) {
            long skip = System.currentTimeMillis() - lastMoveFocusTime;
            KLog.d(TAG, "dispatchKeyEvent " + keyCode + "   " + skip + "  " + event.getAction());
            // Example with skipTime 250: presses at 0, 100 and 300 ms. The 100 ms press is dropped
            // and leaves the timer unchanged, so the 300 ms press is 300 ms after the last
            // accepted one and passes.
            if ((KeyEvent.KEYCODE_DPAD_LEFT == keyCode
                    || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) &&
                    skip < skipTime
                    && event.getAction() == KeyEvent.ACTION_DOWN) { //如果两次按键的时间差小则跳过这次的按键
                KLog.d(TAG, "onKeyDown SKIP");
                ret = true;
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //恢复默认的跳过间隔，并记录本次按键时间
                    if (skipTime > 250) {
                        skipTime = 250;
                    }
                    // Any accepted key-down restarts the gap, not only left and right.
                    // lastMoveFocusTime starts at 0, so the first press always passes.
                    lastMoveFocusTime = System.currentTimeMillis();
                }
                ret = super.dispatchKeyEvent(event);
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Draws the "tab has focus" style. Every tab is reset to scale 1 with no background and dimmed
     * text, and the icons go back to their normal images. The chosen tab then gets white text, a
     * 1.25 scale and a tab background, with a separate background for My at index 0. An index
     * equal to the last page styles the More tab, the last button, instead.
     */
    private void setSelectButton(int index) {
        if (titleButtonList == null || fragmentList == null) {
            return;
        }
        for (RelativeLayout btn : titleButtonList) {
            btn.animate().scaleX(1.00f).scaleY(1.00f).start();
            btn.setBackground(null);
        }
        moreIcon.setBackgroundResource(R.mipmap.main_ic_more);
        if (vipStatus.equals(IsVIPEvent.VIPStatus.NO_VIP)) {
            myIconImage.setBackgroundResource(R.mipmap.main_ic_my);
        } else if (vipStatus.equals(IsVIPEvent.VIPStatus.SOON_TO_EXPIRE)) {
            myIconImage.setBackgroundResource(R.mipmap.main_my_vip_soon_expire);
        } else {
            myIconImage.setBackgroundResource(R.mipmap.main_my_vip);
        }
        for (TextView title : titleTextList) {
            // #ccffffff is white at about 80% opacity, the resting text colour. The selected tab
            // below uses fully opaque #ffffff.
            title.setTextColor(Color.parseColor("#ccffffff"));
        }

        KLog.d(TAG, "setSelectButton: " + index);
        if (index != fragmentList.size() - 1) {
            titleTextList.get(index).bringToFront();
            titleTextList.get(index).setTextColor(Color.parseColor("#ffffff"));
            titleButtonList.get(index).animate().scaleX(1.25f).scaleY(1.25f).start();

            if (index == 0) {
                titleButtonList.get(index).setBackgroundResource(R.drawable.home_tab_s_2);
            } else {
                titleButtonList.get(index).setBackgroundResource(R.drawable.home_tab_s);
            }
        } else {
            titleTextList.get(index).bringToFront();

            titleTextList.get(titleTextList.size() - 1).setTextColor(Color.parseColor("#ffffff"));
            titleButtonList.get(titleTextList.size() - 1).animate().scaleX(1.25f).scaleY(1.25f).start();

            if (titleTextList.size() - 1 == 0) {
                titleButtonList.get(index).setBackgroundResource(R.drawable.home_tab_s_2);
            } else {
                titleButtonList.get(titleTextList.size() - 1).setBackgroundResource(R.drawable.home_tab_s);
            }
        }
    }

    /**
     * Draws the "content has focus" style for the page at index. It uses the same reset as
     * setSelectButton, then gives the tab blue #1ea1ff text and a 1.25 scale without a background.
     * For the last page, the More tab gets white text, the scale and the main_more_f icon.
     */
    private void setTitleLastFocus(int index) {
        if (titleButtonList == null || fragmentList == null) {
            return;
        }

        for (RelativeLayout btn : titleButtonList) {
            btn.animate().scaleX(1.0f).scaleY(1.0f).start();
            btn.setBackground(null);

        }

        moreIcon.setBackgroundResource(R.mipmap.main_ic_more);
        if (vipStatus.equals(IsVIPEvent.VIPStatus.NO_VIP)) {
            myIconImage.setBackgroundResource(R.mipmap.main_ic_my);
        } else if (vipStatus.equals(IsVIPEvent.VIPStatus.SOON_TO_EXPIRE)) {
            myIconImage.setBackgroundResource(R.mipmap.main_my_vip_soon_expire);
        } else {
            myIconImage.setBackgroundResource(R.mipmap.main_my_vip);
        }
        for (TextView title : titleTextList) {
            title.setTextColor(Color.parseColor("#ccffffff"));
        }

        KLog.d(TAG, "setSelectButton: " + index);
        if (index != fragmentList.size() - 1) {
            titleTextList.get(index).setTextColor(Color.parseColor("#1ea1ff"));
            titleButtonList.get(index).animate().scaleX(1.25f).scaleY(1.25f).start();
        } else {
            titleTextList.get(titleTextList.size() - 1).setTextColor(Color.parseColor("#ffffff"));
            titleButtonList.get(titleTextList.size() - 1).animate().scaleX(1.25f).scaleY(1.25f).start();
            moreIcon.setBackgroundResource(R.mipmap.main_more_f);
        }


        //“我的”页，按登录和会员状态设置图标
        if (index == 0) {
            // For the My page the icon depends on two things. An empty THRID_ID, which is also
            // what onVipLayout treats as logged out, selects the first set. Example: an empty id
            // with NO_VIP gives main_my_f; a stored id with NO_VIP gives main_ic_my_login.
            String id = (String) SPUtils.get(this, "THRID_ID","");
            if (id.isEmpty()) {
                if (vipStatus.equals(IsVIPEvent.VIPStatus.NO_VIP)) {
                    myIconImage.setBackgroundResource(R.mipmap.main_my_f);
                } else if (vipStatus.equals(IsVIPEvent.VIPStatus.SOON_TO_EXPIRE)) {
                    myIconImage.setBackgroundResource(R.mipmap.main_my_vip_soon_expire_s);
                } else {
                    myIconImage.setBackgroundResource(R.mipmap.main_my_vip_s);
                }
            } else {
                if (vipStatus.equals(IsVIPEvent.VIPStatus.NO_VIP)) {
                    myIconImage.setBackgroundResource(R.mipmap.main_ic_my_login);
                } else if (vipStatus.equals(IsVIPEvent.VIPStatus.SOON_TO_EXPIRE)) {
                    myIconImage.setBackgroundResource(R.mipmap.main_my_vip_soon_expire_f);
                } else {
                    myIconImage.setBackgroundResource(R.mipmap.main_my_vip_f);
                }

            }
        }
    }

    /**
     * Checks only the tab buttons. The VIP button is not in titleButtonList, so focus on it counts
     * as not on a tab.
     */
    private boolean isTitleFocus() {
        boolean ret = false;
        for (RelativeLayout btn : titleButtonList) {
            if (btn.isFocused()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Sends the entry reports, then opens LoginActivity when THRID_ID is empty, or OrderActivity
     * tagged with its source otherwise.
     */
    @OnClick(R.id.vip_layout)
    public void onVipLayout() {
        sendOrderReport();
        String thirdId = (String) SPUtils.get(this, "THRID_ID","");
        Intent intent;
        if (thirdId.isEmpty()) {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(this, OrderActivity.class);
            intent.putExtra("extra_string_source", "首页右上角");
            //未登录跳转到登录界面，已登录跳转到会员界面
            startActivity(intent);
        }
    }

    private void sendOrderReport() {
        ReportUtils.sendPageEntryReport("VIP", "首页右上角", "");
        ReportUtils.sendTabClickReport("首页专区", "立即购买", "");
        UMengReportUtils.sendReport("xiaok_user_tab_toolbar_item_click",
                "点击位置", "首页右上角立即购买");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the tab strip, the focus track, the key gap and the background in step with the shown
     * page. The strip scrolls by the width of the previously current tab in the direction of the
     * move. Example: going from page 2, with a tab 110 px wide, to page 3 scrolls 110 px right;
     * going back scrolls 110 px left. A jump of several pages still scrolls only one width.
     */
    @Override
    public void onPageSelected(int position) {
        KLog.d(TAG, "onPageSelected: " + lastFocusFragmentIndex + " ----> " + position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                titleButtonList.get(lastFocusFragmentIndex).getLayoutParams();
        if (lastFocusFragmentIndex > position) {
            scrollView.smoothScrollBy(-layoutParams.width, 0);
            KLog.d(TAG, " scrollView.smoothScrollBy - ");
        } else {
            scrollView.smoothScrollBy(layoutParams.width, 0);
            KLog.d(TAG, " scrollView.smoothScrollBy + ");
        }
        lastFocusFragmentIndex = position;
        // Focus in content: show the normal track, mark the tab as last focused, and raise
        // skipTime to 500 so the next left or right press must wait longer.
        if (!isTitleFocus()) {
            setTrackVisiblity(true);
            registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));
            refreshTrack();

            setTitleLastFocus(position);
            skipTime = 500;
        } else {
            registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_empty));
            refreshTrack();
            setSelectButton(position);
        }

        // Low-memory mode skips background images entirely, so the stub is never inflated.
        if (!AppConfig.getInstance().isLowMemory()) {
            updateBackground(position);
        }
    }

    /**
     * Shows the page's background, or hides the view when the page has no URL. The image reloads
     * only when the URL differs from the last one. Example: page A with X loads it, page B with ""
     * hides the view and stores "", then page A again finds the stored "" and loads X again.
     */
    private void updateBackground(int position) {
        if (backgroundImageView == null) {
            initBackgroundImage();
        }
        String url = fragmentList.get(position).getBackgroundImageUrl();
        if (url == null || url.isEmpty()) {
            backgroundImageView.setVisibility(View.GONE);
        } else {
            //背景url变化时才更换
            if (lastFragmentBackgroundUrl.isEmpty() || !url.equals(lastFragmentBackgroundUrl)) {
                backgroundImageView.setVisibility(View.VISIBLE);
                // Relative URLs are prefixed with imgBaseUrl from the loaded config. URLs that
                // StringUtils.isUrl accepts are used as they are. The image is scaled to the full
                // display size.
                String baseUrl = AppConfig.getInstance().getMironoConfig().getConfig().getImgBaseUrl();
                WindowManager wm = this.getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                if (StringUtils.isUrl(url)) {
                    ImageUtils.centerCrop2(this, backgroundImageView, url, width, height);
                } else {
                    ImageUtils.centerCrop2(this, backgroundImageView, baseUrl + url, width, height);
                }
            }
        }
        lastFragmentBackgroundUrl = url;
    }

    private void initBackgroundImage() {
        View view = mainBackgroundStub.inflate();
        backgroundImageView = (ImageView) view.findViewById(R.id.main_background);
    }

    /**
     * At idle, after a flagged left switch, focus goes to the new page's last view, which is
     * scaled and bound to the track. The track's animation time is set back to 250 ms, 250 ms
     * later. While settling with focus in content, the track duration is 0, so the frame jumps
     * without animating across the sliding page.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            //当滚动停止，包括setCurrentItem滚动完成
            case ViewPager.SCROLL_STATE_IDLE:
                KLog.d(TAG, "SCROLL_STATE_IDLE  isFormContentSwitch " + isFormContentSwitch);
                // isFormContentSwitch is not cleared here. It stays true until a tab gains focus
                // or a rightward content move resets it.
                if (isFormContentSwitch) {
                    fragmentList.get(lastFocusFragmentIndex).resetFocus();
                    View lastView = fragmentList.get(lastFocusFragmentIndex).getLastView();

                    if (lastView != null) {
                        lastView.animate().scaleX(1.05f).scaleY(1.07f).start();
                        lastView.requestLayout();
                        lastView.requestFocus();
                        bindFocusView(lastView);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setTrackDuration(250);
                    }
                }, 250);

                break;
            //正在拖拽中
            case ViewPager.SCROLL_STATE_DRAGGING:
                KLog.d(TAG, "SCROLL_STATE_DRAGGING");
                break;
            //正在自动沉降，相当于松手后，页面经过一段时间的移动才稳定下来
            case ViewPager.SCROLL_STATE_SETTLING:
                if (!isTitleFocus()) {
                    setTrackDuration(0);
                }

                KLog.d(TAG, "SCROLL_STATE_SETTLING");
                break;
        }
    }

    /**
     * Before isPrepareOk, key-ups are swallowed like key-downs. On releasing DPAD_DOWN, by which
     * time focus has already moved, focus outside the tabs and the VIP button restyles the current
     * tab as last focused. With no tip dialog or exit panel showing, the normal track drawable
     * comes back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        if (!isPrepareOk) {
            ret = true;
        } else {
            KLog.d(TAG, "onKeyUp " + keyCode);
            if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                if (!isTitleFocus() && !vipLayout.isFocused()) {
                    setTitleLastFocus(lastFocusFragmentIndex);
                }
                if (!isTitleFocus() && mainTipLayout.getVisibility() == View.GONE && (exitTip == null || exitTip.getVisibility() == View.GONE)) {
                    registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));
                    refreshTrack();
                }
            }
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    /**
     * Shows the shared tip dialog and gives it focus. It first saves the current focus so that
     * closeDialog can return to it. The listener given here receives OK and cancel; the dialog
     * stays open until closeDialog runs.
     */
    @Override
    public void showTipDialog(String tip,String okStr,String cancelStr,MainTipListener listener) {
        tipListener = listener;
        okText.setText(okStr);
        cancelText.setText(cancelStr);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(tip);
        ok.setTag(R.id.track_view_scale_x, 1.06f);
        ok.setTag(R.id.track_view_scale_y, 1.11f);
        cancel.setTag(R.id.track_view_scale_x, 1.06f);
        cancel.setTag(R.id.track_view_scale_y, 1.11f);
        //记录弹框前的焦点，关闭时恢复
        initLastFocusView();

        // Focus reaches OK before the focus listeners below are attached, so the focused look is
        // set here by hand. On the first call no listener exists to do it.
        okText.setBackgroundResource(R.drawable.home_exit_button_focused);

        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
        refreshTrack();
        mainTipLayout.setVisibility(View.VISIBLE);
        ok.requestFocus();
        bindFocusView(ok);
        // Re-attached on every call. Each call replaces the previous listeners, so only one pair
        // is ever active.
        ok.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    okText.setBackgroundResource(R.drawable.home_exit_button_focused);

                    registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
                    refreshTrack();
                } else {
                    okText.setBackgroundResource(R.drawable.home_exit_button_normal);

                    registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));
                    refreshTrack();
                }
            }
        });
        cancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancelText.setBackgroundResource(R.drawable.home_exit_button_focused);

                    registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
                    refreshTrack();
                } else {
                    cancelText.setBackgroundResource(R.drawable.home_exit_button_normal);

                    registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));
                    refreshTrack();
                }
            }
        });
    }

    /**
     * Hides nothing itself. When tipListener is null, the press does nothing.
     */
    @OnClick(R.id.cancel)
    public void onTipCancel() {
        //提示对话框的操作通过回调交给调用方处理
        if (tipListener != null) {
            tipListener.onCancel();
        }
    }

    @OnClick(R.id.ok)
    public void onTipOk() {
        if (tipListener != null) {
            tipListener.onOk();
        }
    }

    //恢复之前的焦点并关闭提示框
    @Override
    public void closeDialog() {
        // The normal track comes back only when a focus was saved. The tip layout is hidden either
        // way, and noExitBtn relies on this to close the exit panel too.
        if (lastFocusView != null) {
            lastFocusView.requestFocus();
            bindFocusView(lastFocusView);

            registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));
            refreshTrack();
        }
        if (mainTipLayout.getVisibility() == View.VISIBLE) {
            mainTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same size guard as onColumns, so a second config event after the pages exist does
     * not reload columns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetMironoConfigOkEvent event) {
        if (fragmentList != null && fragmentList.size() > 3) {
            KLog.d(TAG, "Error tow times GetMironoConfigOkEvent !!!!");
        } else {
            KLog.d(TAG, "GetMironoConfigOkEvent--> ");
            mainPresenter.getColumns();

            // Makes this activity the SDK listener, so the release in onDestroy later reaches
            // onReleaseCompleted.
            VPlay.GetInstance().setSdkListener(this);
        }
    }

    /**
     * Sets the SDK listener before finishing, so that the release in onDestroy ends in
     * onReleaseCompleted and the process is killed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitMainEvent event) {
        VPlay.GetInstance().setSdkListener(this);
        finish();
    }

    /**
     * The red point shows only for a new card, a non-empty SELNOLIX_LOGIN_ID and a GOODS_ID that is
     * still "-1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckGiftCardEvent event) {
        // GOODS_ID defaults to "-1", so a value never stored counts the same as an explicit "-1".
        String goodsId = (String) SPUtils.get(this, "GOODS_ID","-1");
        String loginId = (String) SPUtils.get(this, "SELNOLIX_LOGIN_ID","");
        KLog.d(TAG, "GOODS_ID ---> " + goodsId);
        KLog.d(TAG, "SELNOLIX_LOGIN_ID ---> " + loginId);
        if (event.isNewCard()) {
            if (!TextUtils.isEmpty(loginId) && "-1".equals(goodsId)) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the status for later style redraws. The VIP button shows only for NO_VIP. The icon
     * uses the focused variants when the current page is My, index 0, and the plain ones
     * otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsVIPEvent event) {
        vipStatus = event.isVip();
        if (event.isVip().equals(IsVIPEvent.VIPStatus.NO_VIP)) {
            vipLayout.setVisibility(View.VISIBLE);
        } else {
            vipLayout.setVisibility(View.GONE);
        }

        KLog.d(TAG, "IsVIPEvent --> " + event.isVip());
        if (lastFocusFragmentIndex != 0) {
            if (vipStatus.equals(IsVIPEvent.VIPStatus.NO_VIP)) {
                myIconImage.setBackgroundResource(R.mipmap.main_ic_my);
            } else if (vipStatus.equals(IsVIPEvent.VIPStatus.SOON_TO_EXPIRE)) {
                myIconImage.setBackgroundResource(R.mipmap.main_my_vip_soon_expire);
            } else {
                myIconImage.setBackgroundResource(R.mipmap.main_my_vip);
            }
        } else {
            if (vipStatus.equals(IsVIPEvent.VIPStatus.NO_VIP)) {
                myIconImage.setBackgroundResource(R.mipmap.main_my_f);
            } else if (vipStatus.equals(IsVIPEvent.VIPStatus.SOON_TO_EXPIRE)) {
                myIconImage.setBackgroundResource(R.mipmap.main_my_vip_soon_expire_f);
            } else {
                myIconImage.setBackgroundResource(R.mipmap.main_my_vip_f);
            }
        }
    }

    /**
     * Only shows the VIP button again. vipStatus keeps its old value until the next IsVIPEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogouEvent event) {
        vipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 功能：内存不足事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemoryTooLowEvent event) {
        // Only logs; this screen takes no action on the event.
        KLog.d(TAG, "MemoryTooLowEvent --> ");
    }

    /**
     * Tells detail screens to close, passing this activity's hashCode as the sender, then finishes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeEvent event) {
        KLog.d(TAG, "get HomeEvent ");
        EventBus.getDefault().post(new CloseDetailEvent(hashCode()));
        finish();
    }

    /**
     * Acts only for logins started from the home screen, whose comeFrom equals WhereToLogin.HOME's
     * ordinal. It opens the card box with COME_FROM_HOME_FLAG 1 and closes the tip dialog.
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        KLog.d(TAG, "onLoginSuccessEvent：event="+event.isLoginSuccess());
        KLog.d(TAG,"onLoginSuccessEvent："+"event="+event.getComeFrom());
        if (event.getComeFrom() == LoginActivity.WhereToLogin.HOME.ordinal()) {
            KLog.d(TAG, "首页做跳转卡包操作");
            Intent intent = new Intent(this,CardBoxActivity.class);
            intent.putExtra("COME_FROM_HOME_FLAG", 1);
            startActivity(intent);
            closeDialog();//关闭自身的登录弹窗
        }
    }

    /**
     * The tab of the page at index. The last page, More, has the last tab, whatever the number of
     * pages before it.
     */
    private RelativeLayout tabButtonOf(int index) {
        // Example with 7 pages: index 6 gives titleButtonList.get(16), the More tab; index 3 gives
        // tab_3.
        return titleButtonList.get(index == fragmentList.size() - 1 ? titleButtonList.size() - 1 : index);
    }

    /**
     * Hands the pages to the pager. It holds the same list object MainActivity built, not a copy,
     * so getCount follows that list. destroyItem and notifyDataSetChanged only call the parent
     * versions.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<HomePageFragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<HomePageFragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
            KLog.d(TAG, "MyFragmentPagerAdapter--> ");
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            KLog.d(TAG, "position " + position + "  " + fragmentList.get(position).hashCode());
            return fragmentList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * 功能：设置页面跳转统计上报
     *
     * @param viewPager 需要上报页面切换的ViewPager
     */
    public void setViewPagerReportListener(ViewPagerTV viewPager) {
        // Labels follow position, not page type. 0 is reported as My, 1 as Hot, the last page as
        // More, and the one before it as 4KHDR. Every other page reports the text of its own tab.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {//我的
                        ReportUtils.sendPageClickReport("Home", "ChannelNavi", "", "My", "enter", "首页->频道导航栏->我的");
                    }else if (position == 1) {//热门
                        ReportUtils.sendPageClickReport("Home", "ChannelNavi", "", "Hot", "enter", "首页->频道导航栏->热门");
                    } else if (position == fragmentList.size() - 1) {//更多
                        ReportUtils.sendPageClickReport("Home", "ChannelNavi", "", "More", "enter", "首页->频道导航栏->更多");
                    } else if (position == fragmentList.size() - 2) {//4KHDR
                        ReportUtils.sendPageClickReport("Home", "ChannelNavi", "", "4KHDR", "enter", "首页->频道导航栏->4KHDR");
                    } else {//具体频道的
                        ReportUtils.sendPageClickReport("Home", "ChannelNavi", "", "" + titleTextList.get(position).getText(), "enter", "首页->频道导航栏->频道ID，频道名");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 功能: 展示客户反馈返回的结果
     */
    @Override
    public void showFeedbackReplyDialog(String msg) {
        // An empty message is replaced by a default reply text. Both buttons only log their click.
        String content = msg;
        if (content.isEmpty()) {
            content = "您反馈的问题小K已经处理";
        }
        KLog.d(TAG, "dialog content: " + content);

        CommonDialog.Builder customBuilder = new CommonDialog.Builder(this);
        customBuilder.setTitle("反馈回复");
        customBuilder.setContent(content);

        // set the confirm button
        customBuilder.setPositiveButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                KLog.d(TAG, "dialog positive button click");
            }
        });
        customBuilder.setNegativeButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                KLog.d(TAG, "dialog negative button click");
            }
        });

        CommonDialog commonDialog = customBuilder.create();
        commonDialog.show();
    }
}
