/*
 * Serves as an entry screen for deep links. On creation it waits in the background for the upgrade
 * check, then either shows upgrade dialogs or goes straight on to read the launch URI. initData
 * stores the query parameters in fields. onJumpIntoInit, when the base activity reports success,
 * switches on the parsed action to start one target screen and finish this one. Static
 * UpgradePresenter flags and the stored NEW_VERSION_PATH preference choose the upgrade path, and a
 * tip overlay passes its ok and cancel clicks to a MainTipListener.
 */
package com.selnolix.mirono.video.module.JumpLoading;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.logincenter.CallBack;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.presenter.UpgradePresenter;
import com.selnolix.mirono.video.module.Character.view.CharacterActivity;
import com.selnolix.mirono.video.module.Collect.view.CollectActivity;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.Main.fragment.My.view.CardBoxActivity;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.Main.view.MainTipListener;
import com.selnolix.mirono.video.module.Order.view.OrderActivity;
import com.selnolix.mirono.video.module.Order.view.OrderVipActivity;
import com.selnolix.mirono.video.module.Search.view.SearchActivity;
import com.selnolix.mirono.video.module.Series.view.SeriesAllActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;
import com.selnolix.mirono.video.module.WatchRecord.view.WatchRecordActivity;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.LoginUtils;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.selnolix.mirono.video.widget.dialog.UpdateDialog;
import com.selnolix.mirono.video.widget.dialog.UpdateTipDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class JumpLoadingActivity extends Support3thJumpActivity {
    private static final String TAG = "SelnolixMirono - JumpLoadingActivity";

    /**
     * Intent extra key that every launch of MainActivity from this screen sets to true.
     */
    public static final String FROM_JUMP_ACTIVITY  = "FROM_JUMP_ACTIVITY";

    /**
     * Intent extra key that only toMainWithoutAdvertise sets.
     */
    public static final String WITHOUT_AD_FLAG  = "WITHOUT_AD_FLAG";

    /**
     * Holds -1 until it is stamped with the current time, either in onCreate on the second and
     * later creations within the process or in toDetailActivity just before DetailActivity starts.
     */
    public static long statJumpTime = -1;

    /**
     * Process-wide flag that is false only for the first onCreate, so the first launch does not
     * stamp statJumpTime.
     */
    private static boolean hasJump = false;
    /**
     * The overlay views below are assigned by the generated binding in ButterKnife.bind and
     * cleared again on unbind.
     */
    @BindView(R.id.main_tip_layout)
    RelativeLayout mainTipLayout;
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.ok_text)
    TextView okText;
    @BindView(R.id.cancel)
    RelativeLayout cancel;
    @BindView(R.id.ok)
    RelativeLayout ok;
    /**
     * Stays null until showTipDialog runs, which is why both click handlers check it.
     */
    private MainTipListener tipListener;
    /**
     * Keeps -1 when the URI has no action or it fails to parse, and the navigation switch then
     * falls to its default and starts nothing.
     */
    private int action = -1;
    private Intent mIntent;
    private Uri uri;
    /**
     * Set only when the URI carries backToHome=1.
     */
    private boolean isBackToMome = false;
    /**
     * Kept so that onDestroy can stop the upgrade wait from calling back into a destroyed
     * activity.
     */
    private Disposable pollDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jump_loading_activity);
        ButterKnife.bind(this);
        KLog.d(TAG, "JumpLoadingActivity JumpLoadCost onCreate -------------------> ");

        if(hasJump) {
            statJumpTime = System.currentTimeMillis();
        }
        hasJump = true;

        // Both the upgrade wait and the login-center init below are asynchronous, so onCreate
        // returns before either finishes.
        polingCheckUpdate();

        // The init result is only logged, and navigation does not wait for it.
        LoginUtils.getLoginCenter().init("YOUR_APP_ID", "YOUR_APP_SECRET", new CallBack<Boolean>() {
            @Override public void onComplete(Boolean aBoolean) {
                KLog.d(TAG, "loginCenter.init " + aBoolean);
            }

            @Override public void onError(String s) {
                KLog.d(TAG, "loginCenter.init error " + s);
            }
        });

    }

    /**
     * Blocks on a new thread until the upgrade check is done, then on the main thread chooses
     * between the upgrade dialogs and the normal start-up path.
     */
    private void polingCheckUpdate() {
        pollDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> subscriber) {
                int count = 0;
                // If an update path is already stored, the wait is skipped and the value is
                // emitted at once.
                String newVersionPath = (String) SPUtils.get(JumpLoadingActivity.this, "NEW_VERSION_PATH", "");
                if(newVersionPath.isEmpty()) {
                    // Wait up to about 10 seconds for the upgrade check to finish
                    while (!UpgradePresenter.hasCheckNewVersion) {
                        // Allows 100 sleeps of 100 ms each, so at most about 10 s pass before it
                        // gives up and emits anyway.
                        if(count++ < 100) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // An interrupt is only printed, and the loop goes on polling.
                                e.printStackTrace();
                            }
                        }else {
                            break;
                        }
                    }
                }
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // With a forced upgrade, init decides again from isNewVersion whether to
                        // show the dialog.
                        if (UpgradePresenter.isForced) {
                            init();
                        } else {
                            // The path is read again on the main thread because the upgrade check
                            // may have stored it during the wait.
                            String newVersionPath = (String) SPUtils.get(JumpLoadingActivity.this, "NEW_VERSION_PATH", "");
                            KLog.d(TAG, "newVersionPath: " + newVersionPath);
                            if (!newVersionPath.isEmpty()) {
                                init();
                            } else {
                                // initData runs first so the URI fields and is3thJump are set
                                // before the base class's SDK check starts.
                                initData();
                                initSDKCheck();
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so the screen stays open without navigating
                        // anywhere.
                        KLog.d(TAG, "polingCheckUpdate" + throwable.toString());
                    }
                });
    }

    /**
     * Shows a non-cancelable upgrade prompt when a new version exists, otherwise continues like
     * the normal path. Declining a forced upgrade closes the activity, and declining an optional
     * one continues start-up.
     */
    private void init() {
        if (UpgradePresenter.isNewVersion) {
            UpdateTipDialog.Builder builder = new UpdateTipDialog.Builder(this);
            builder.setContent(UpgradePresenter.updateContent);
            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (UpgradePresenter.isForced) {
                        finish();
                    } else {
                        initData();
                        initSDKCheck();
                    }
                }
            });
            builder.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The path is read at click time. A stored path installs the package directly;
                    // otherwise a second UpdateDialog is shown with the same decline rules.
                    String newVersionPath = (String) SPUtils.get(JumpLoadingActivity.this, "NEW_VERSION_PATH", "");
                    if (!newVersionPath.isEmpty()) {
                        UpgradePresenter.install(newVersionPath, JumpLoadingActivity.this);
                    } else {
                        UpdateDialog.Builder builder = new UpdateDialog.Builder(JumpLoadingActivity.this);
                        builder.setContent(UpgradePresenter.updateContent);
                        builder.setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (UpgradePresenter.isForced) {
                                    finish();
                                } else {
                                    initData();
                                    initSDKCheck();
                                }
                            }
                        });
                        UpdateDialog updateDialog = builder.create();
                        // Being non-cancelable, the back key cannot dismiss the dialog without a
                        // choice.
                        updateDialog.setCancelable(false);
                        updateDialog.show();
                    }

                }
            });
            UpdateTipDialog dialog = builder.create();
            // The tip dialog is also non-cancelable, so the user must pick one of the two buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            initData();
            initSDKCheck();
        }

    }


    /**
     * Fills and shows the overlay, gives focus to ok, and binds the focus highlight to it. The
     * listener replaces any previous one, and both buttons' clicks are passed on to it.
     */
    public void showTipDialog(String tip, String okStr, String cancelStr, MainTipListener listener) {
        tipListener = listener;
        okText.setText(okStr);
        cancelText.setText(cancelStr);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(tip);
        // Scale factors of 1.06 wide and 1.11 tall are stored as view tags under the track ids for
        // the focus-highlight code.
        ok.setTag(R.id.track_view_scale_x, 1.06f);
        ok.setTag(R.id.track_view_scale_y, 1.11f);
        cancel.setTag(R.id.track_view_scale_x, 1.06f);
        cancel.setTag(R.id.track_view_scale_y, 1.11f);

        // ok is set to its focused look up front because it takes focus before its focus listener
        // is attached.
        okText.setBackgroundResource(R.drawable.home_exit_button_focused);
        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box_actor));
        refreshTrack();

        mainTipLayout.setVisibility(View.VISIBLE);
        ok.requestFocus();
        bindFocusView(ok);
        // Every focus change swaps the button background and the track drawable, then refreshes
        // the track so the highlight matches.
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

    @OnClick(R.id.cancel)
    public void onTipCancel() {
        // Clicks before showTipDialog has run are ignored.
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

    /**
     * Reads action and backToHome from the launch URI's query parameters. With no URI data, action
     * stays -1 and is3thJump is left untouched.
     */
    private void initData() {

        mIntent = getIntent();
        uri = mIntent.getData();
        KLog.d(TAG, "initData");
        if (uri != null) {
            try {
                String actionStr = uri.getQueryParameter("action");
                KLog.d(TAG, "initData --> " + actionStr);
                String backToHome = uri.getQueryParameter("backToHome");
                if (!TextUtils.isEmpty(actionStr)) {
                    // A value such as "abc" throws NumberFormatException. The catch then shows a
                    // toast, leaves action at -1 and skips the backToHome and is3thJump steps.
                    action = Integer.parseInt(actionStr);
                }

                if (backToHome != null && backToHome.equals("1")) {
                    isBackToMome = true;
                }
                // This is set for any URI that parses without error, even one that has no action.
                is3thJump = true;

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "URI 参数有误 ！", Toast.LENGTH_LONG).show();
            }
        }

    }



    /**
     * Overrides the base activity's hook. Nothing happens unless success is true, and each case
     * starts its screen and finishes this one, except where a guard shows a toast instead.
     */
    @Override
    public void onJumpIntoInit(boolean success) {
        super.onJumpIntoInit(success);

        KLog.d(TAG, "onJumpIntoInit");
        if (success) {

            ReportUtils.sendUserInfoReport(this);

            // For example, action=1&backToHome=1 first starts MainActivity without the ad, then
            // the switch also starts DetailActivity. Actions 0 and 11 are excluded because they
            // already open MainActivity themselves.
            if (action != 0 && action != 11) {
                if (isBackToMome) {
                    toMainWithoutAdvertise();
                }
            }
            // Maps 0 to main, 1 to detail, 2 to search, 3 to subject, 4 to series, 5 to collect, 6
            // to watch record, 7 to character, 8 to player, 9 to card box, 10 to VIP, 11 to main
            // without the ad and 12 to order. Any other value does nothing.
            switch (action) {
                case 0:
                    toMain();
                    break;
                case 1:
                    toDetailActivity();
                    break;
                case 2:
                    toSearch();
                    break;
                case 3:
                    toSubject();
                    break;
                case 4:
                    toSeries();
                    break;
                case 5:
                    toCollect();
                    break;
                case 6:
                    toWatchRecord();
                    break;
                case 7:
                    toCharacter();
                    break;
                case 8:
                    toPlayer();
                    break;
                case 9:
                    toCardBag();
                    break;
                case 10:
                    toVip();
                    break;
                case 11:
                    toMainWithoutAdvertise();
                    break;
                case 12:
                    toOrder();
                    break;
                default:
                    break;
            }
        }
    }

    private void toMain() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, MainActivity.class);
        intent.putExtra(FROM_JUMP_ACTIVITY,true);
        startActivity(intent);
        finish();
    }

    /**
     * If tabnum is missing, Integer.valueOf(null) throws and the error is printed. The finally
     * block still starts MainActivity, just without EXTRA_TAB_NUM.
     */
    private void toMainWithoutAdvertise() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, MainActivity.class);
        intent.putExtra(FROM_JUMP_ACTIVITY, true);
        intent.putExtra(WITHOUT_AD_FLAG, true);
        try {
            int tabNum = Integer.valueOf(uri.getQueryParameter("tabnum"));
            intent.putExtra("EXTRA_TAB_NUM", tabNum);
            KLog.d(TAG, "tabNum --->" + tabNum);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            startActivity(intent);
            finish();
        }
    }
    /**
     * Offline, only a toast is shown and this screen stays. Otherwise aid must parse as an int,
     * EXTRA_CPID is always 0, and template "2" sends an extra play-page report besides the detail
     * one.
     */
    private void toDetailActivity() {
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(JumpLoadingActivity.this, DetailActivity.class);
            try {
                String aidStr = uri.getQueryParameter("aid");
                String template = uri.getQueryParameter("template");
                int aid = Integer.parseInt(aidStr);
                intent.putExtra("EXTRA_AID", aid);
                intent.putExtra("EXTRA_CPID", 0);
                intent.putExtra("EXTRA_TEMPLATE", template);
                // The time is stamped just before the start so a later screen can measure the
                // delay from here.
                statJumpTime = System.currentTimeMillis();
                startActivity(intent);
                if("2".equals(template)){
                    ReportUtils.sendPageEntryReport("播放","第三方","");
                }
                ReportUtils.sendPageEntryReport("详情页","第三方","");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "URI 参数有误 ！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Needs a connection, as toDetailActivity does, but passes no URI parameters.
     */
    private void toSearch() {
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(JumpLoadingActivity.this, SearchActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * aid is passed as a String here, unlike the int that DetailActivity and the player get.
     */
    private void toSubject() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, SubjectActivity.class);
        try {
            String aidStr = uri.getQueryParameter("aid");
            intent.putExtra("EXTRA_AID", aidStr);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "URI 参数有误 ！", Toast.LENGTH_LONG).show();
        }

    }

    private void toCollect() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, CollectActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Both values are passed as raw strings. A missing parameter only adds a null extra, and the
     * catch handles a null uri.
     */
    private void toSeries() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, SeriesAllActivity.class);
        try {
            String classIdStr = uri.getQueryParameter("class_id");
            String className = null;
            className = uri.getQueryParameter("class_name");
            intent.putExtra("EXTRA_CLASS_ID", classIdStr);
            intent.putExtra("EXTRA_CLASS_NAME" ,className);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "URI 参数有误 ！", Toast.LENGTH_LONG).show();
        }
    }

    private void toWatchRecord() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, WatchRecordActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The extra key is "artistid", not an EXTRA_ name, and the value stays a string.
     */
    private void toCharacter() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, CharacterActivity.class);
        try {
            String artistIdStr = uri.getQueryParameter("artist_id");
            intent.putExtra("artistid", artistIdStr);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "URI 参数有误 ！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * aid is required, and a failure shows a toast without starting anything. sid is optional: for
     * example, aid=12 with no sid starts the player with EXTRA_AID=12 and no EXTRA_SID.
     */
    private void toPlayer() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, SelnolixPlayerActivity.class);
        try {
            String aidIdStr = uri.getQueryParameter("aid");
            int aidId = Integer.parseInt(aidIdStr);

            try {
                KLog.d(TAG, "uri.toString " + uri.toString());
                String sidIdStr = uri.getQueryParameter("sid");
                int sid = Integer.parseInt(sidIdStr);
                intent.putExtra("EXTRA_SID", sid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("EXTRA_AID", aidId);
            startActivity(intent);
            ReportUtils.sendPageEntryReport("播放","第三方跳转","");

            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "URI 参数有误 ！", Toast.LENGTH_LONG).show();
        }
    }

    private void toCardBag() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, CardBoxActivity.class);
        startActivity(intent);
        finish();
    }

    private void toVip() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, OrderVipActivity.class);
        startActivity(intent);
        finish();
    }

    private void toOrder() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, OrderActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike toMainWithoutAdvertise, a bad tabnum here shows a toast and starts nothing, and no
     * FROM_JUMP_ACTIVITY or WITHOUT_AD_FLAG extras are set.
     */
    private void toMainMovie() {
        Intent intent = new Intent();
        intent.setClass(JumpLoadingActivity.this, MainActivity.class);
        try {
            int tabNum = Integer.valueOf(uri.getQueryParameter("tabnum"));
            intent.putExtra("EXTRA_TAB_NUM", tabNum);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "URI 参数有误 ！", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Page end is paired with onPageStart in onResume so the analytics can time how long this
        // screen is shown.
        MobclickAgent.onPageEnd("JumpLoadingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("JumpLoadingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps the poll result from reaching init or initData
        // after the activity is gone.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        super.onDestroy();
    }

}
