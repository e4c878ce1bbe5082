package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.cylalor.tv.common.vuser.VUserResult;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.utils.AppUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.VPlay;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Settings screen for playback resolution, aspect scale and skipping the opening and ending
 * titles. Each choice is saved through SPUtils and read back on the next open. The screen also
 * shows the app version and the ids.
 */
public class SettingActivity extends TrackBaseActivity {

    private static String TAG = "Acme-SettingActivity";
    @BindView(R.id.super_definition)
    TextView superDefinition;
    @BindView(R.id.high_definition)
    TextView highDefinition;
    @BindView(R.id.standard_definition)
    TextView standardDefinition;
    @BindView(R.id.self_adaption)
    TextView selfAdaption;
    @BindView(R.id.sixteen_nine)
    TextView sixteenNine;
    @BindView(R.id.four_three)
    TextView fourThree;
    @BindView(R.id.skip_head)
    TextView skipTitle;
    @BindView(R.id.not_skip_title)
    TextView notSkipTitle;
    @BindView(R.id.version_name)
    TextView appVersion;
    @BindView(R.id.app_setting_ids)
    TextView appIds;

    private Context mContext;
    private Disposable mUserIdDisposable;

    /**
     * Ordinals only track the selection inside this screen. The stored RESOLUTION codes are
     * separate: 1 = 540, 2 = 720, 3 = 1080.
     */
    private enum Resolution {
        _1080,
        _720,
        _540
    }

    private enum Scales {
        AUTO,
        _16X9,
        _4X3
    }

    /**
     * These defaults are overwritten by initData before the first repaint.
     */
    private int qualitySelected = Resolution._1080.ordinal();
    private int proportionSelected = Scales.AUTO.ordinal();
    /**
     * 1 = 默认跳片头片尾 ; 2 = 不跳片头片尾
     */
    private int skipTitleSelected = 1;
    private static final int SKIP_HEAD = 1;
    private static final int NO_SKIP_HEAD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);
        // Binding must come before initData, because initData may write to appVersion and appIds
        // straight away.
        ButterKnife.bind(this);
        super.setTrackVisiblity(false);
        mContext = this;

        // initData fills the selection fields first, and setPreSettings then paints them.
        initData();
        setPreSettings();
    }

    private void initData() {
        // Any stored value other than SKIP_HEAD (1) selects NO_SKIP_HEAD. When nothing is stored,
        // the default keeps skipping on.
        Integer skipHead = (Integer) SPUtils.get(this, "SKIP_HEAD", SKIP_HEAD);
        if (skipHead != SKIP_HEAD) {
            skipTitleSelected = NO_SKIP_HEAD;
        }
        // stored resolution: 1 = 540, 2 = 720, otherwise 1080
        Integer resolution = (Integer) SPUtils.get(this, "RESOLUTION", 2);
        switch (resolution) {
            case 1:
                qualitySelected = Resolution._540.ordinal();
                break;
            case 2:
                qualitySelected = Resolution._720.ordinal();
                break;
            default:
                qualitySelected = Resolution._1080.ordinal();
                break;
        }
        // stored scale: 1 = 16:9, 2 = 4:3, otherwise auto
        Integer scale = (Integer) SPUtils.get(this, "SCALE", 1);
        switch (scale) {
            case 1:
                proportionSelected = Scales._16X9.ordinal();
                break;
            case 2:
                proportionSelected = Scales._4X3.ordinal();
                break;
            default:
                proportionSelected = Scales.AUTO.ordinal();
                break;
        }

        String versionName = AppUtils.getVersionName(this);
        String oemid = AppConfig.getInstance().getOemid();
        // Every '0' character is removed, not only leading ones, so "A0B0" becomes "AB".
        String hid = AppConfig.getInstance().getHid().replaceAll("0", "");
        String nativeUserId = AppConfig.getInstance().getUid();
        String mironoUserId = (String) SPUtils.get(this, "MIRONO_USER_ID", "");
        // With no cached id, the fetch is asynchronous and both text views stay blank until it
        // answers. Otherwise they are filled immediately from the cache.
        if (TextUtils.isEmpty(mironoUserId)) {
            getMironoUserId(versionName, nativeUserId);
        } else {
            appVersion.setText(String.format(getResources().getString(R.string.app_version), versionName));
            // Argument order must match the placeholders in R.string.app_setting_ids: oemid, hid,
            // mirono user id, native user id.
            appIds.setText(String.format(getResources().getString(R.string.app_setting_ids), oemid, hid, mironoUserId, nativeUserId));
        }
    }


    /**
     * A focused item gets the focused drawable and grows to 1.1x. On focus loss it shrinks back,
     * and refreshSelectStatus replaces the focused drawable with the selected or unselected one.
     */
    @OnFocusChange({R.id.super_definition, R.id.high_definition,
            R.id.standard_definition, R.id.self_adaption,
            R.id.sixteen_nine, R.id.four_three,
            R.id.skip_head, R.id.not_skip_title})
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.setting_item_focused);
            v.animate().scaleX(1.1f).scaleY(1.1f).start();
            v.requestLayout();
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).start();
            refreshSelectStatus();
        }
    }

    @OnClick({R.id.super_definition, R.id.high_definition,
            R.id.standard_definition, R.id.self_adaption,
            R.id.sixteen_nine, R.id.four_three,
            R.id.skip_head, R.id.not_skip_title})
    public void onClick(View view) {
        // Each case writes to storage only when the choice actually changes. The repaint always
        // runs, so the clicked item shows the selected drawable even while it still has focus.
        switch (view.getId()) {
            case R.id.super_definition:
                if (qualitySelected != Resolution._1080.ordinal()) {
                    qualitySelected = Resolution._1080.ordinal();
                    // 1080 is stored as 3. initData maps every value other than 1 and 2 to 1080.
                    SPUtils.put(this, "RESOLUTION", 3);
                }
                refreshSelectStatus();
                break;
            case R.id.high_definition:
                if (qualitySelected != Resolution._720.ordinal()) {
                    qualitySelected = Resolution._720.ordinal();
                    SPUtils.put(this, "RESOLUTION", 2);

                }
                refreshSelectStatus();
                break;
            case R.id.standard_definition:
                if (qualitySelected != Resolution._540.ordinal()) {
                    qualitySelected = Resolution._540.ordinal();
                    SPUtils.put(this, "RESOLUTION", 1);
                }
                refreshSelectStatus();
                break;
            case R.id.self_adaption:
                if (proportionSelected != Scales.AUTO.ordinal()) {
                    proportionSelected = Scales.AUTO.ordinal();
                    // Auto is stored as 0, which initData reads through its default branch.
                    SPUtils.put(this, "SCALE", 0);
                }
                refreshSelectStatus();
                break;
            case R.id.sixteen_nine:
                if (proportionSelected != Scales._16X9.ordinal()) {
                    proportionSelected = Scales._16X9.ordinal();
                    SPUtils.put(this, "SCALE", 1);
                }
                refreshSelectStatus();
                break;
            case R.id.four_three:
                if (proportionSelected != Scales._4X3.ordinal()) {
                    proportionSelected = Scales._4X3.ordinal();
                    SPUtils.put(this, "SCALE", 2);
                }
                refreshSelectStatus();
                break;
            case R.id.skip_head:
                if (skipTitleSelected != SKIP_HEAD) {
                    skipTitleSelected = SKIP_HEAD;
                    SPUtils.put(this, "SKIP_HEAD", SKIP_HEAD);
                }
                refreshSelectStatus();
                break;
            case R.id.not_skip_title:
                if (skipTitleSelected != NO_SKIP_HEAD) {
                    skipTitleSelected = NO_SKIP_HEAD;
                    SPUtils.put(this, "SKIP_HEAD", NO_SKIP_HEAD);
                }
                refreshSelectStatus();
                break;
            default:
                break;
        }

    }

    private void setPreSettings() {
        refreshSelectStatus();
    }


    /**
     * Exactly one item per group gets the selected drawable. A value matching no branch leaves
     * that group's backgrounds unchanged.
     */
    private void refreshSelectStatus() {
        if (Resolution._1080.ordinal() == qualitySelected) {
            superDefinition.setBackgroundResource(R.drawable.setting_item_selected);
            highDefinition.setBackgroundResource(R.drawable.setting_item_unselected);
            standardDefinition.setBackgroundResource(R.drawable.setting_item_unselected);
        } else if (Resolution._720.ordinal() == qualitySelected) {
            superDefinition.setBackgroundResource(R.drawable.setting_item_unselected);
            highDefinition.setBackgroundResource(R.drawable.setting_item_selected);
            standardDefinition.setBackgroundResource(R.drawable.setting_item_unselected);
        } else if (Resolution._540.ordinal() == qualitySelected) {
            superDefinition.setBackgroundResource(R.drawable.setting_item_unselected);
            highDefinition.setBackgroundResource(R.drawable.setting_item_unselected);
            standardDefinition.setBackgroundResource(R.drawable.setting_item_selected);
        }

        if (Scales.AUTO.ordinal() == proportionSelected) {
            selfAdaption.setBackgroundResource(R.drawable.setting_item_selected);
            sixteenNine.setBackgroundResource(R.drawable.setting_item_unselected);
            fourThree.setBackgroundResource(R.drawable.setting_item_unselected);
        } else if (Scales._16X9.ordinal() == proportionSelected) {
            selfAdaption.setBackgroundResource(R.drawable.setting_item_unselected);
            sixteenNine.setBackgroundResource(R.drawable.setting_item_selected);
            fourThree.setBackgroundResource(R.drawable.setting_item_unselected);
        } else if (Scales._4X3.ordinal() == proportionSelected) {
            selfAdaption.setBackgroundResource(R.drawable.setting_item_unselected);
            sixteenNine.setBackgroundResource(R.drawable.setting_item_unselected);
            fourThree.setBackgroundResource(R.drawable.setting_item_selected);
        }

        if (SKIP_HEAD == skipTitleSelected) {
            skipTitle.setBackgroundResource(R.drawable.setting_item_selected);
            notSkipTitle.setBackgroundResource(R.drawable.setting_item_unselected);
        } else if (NO_SKIP_HEAD == skipTitleSelected) {
            skipTitle.setBackgroundResource(R.drawable.setting_item_unselected);
            notSkipTitle.setBackgroundResource(R.drawable.setting_item_selected);
        }

    }

    /**
     * The SDK lookup runs on a new thread and the result is handled on the main thread. RxJava 2
     * turns onNext(null) into onError with a NullPointerException. So a missing result, or a
     * result code other than "0", ends in the error consumer.
     */
    private void getMironoUserId(final String versionName, final String nativeUserId) {
        mUserIdDisposable = Observable.create(new ObservableOnSubscribe<VUserResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<VUserResult> subscriber) {
                VUserResult vUserResult = VPlay.GetInstance().getVUserResult();
                if (null == vUserResult) {
                    subscriber.onNext(null);
                } else if ("0".equals(vUserResult.getResult())) {
                    subscriber.onNext(vUserResult);
                } else {
                    subscriber.onNext(null);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VUserResult>() {
                               @Override
                               public void accept(VUserResult vUserResult) {
                                   String mironoUserId = vUserResult.getUser().getUserid();
                                   KLog.d(TAG, "mirono id: " + mironoUserId);
                                   // The id is cached here, so later opens take the synchronous
                                   // branch in initData.
                                   SPUtils.put(mContext, "MIRONO_USER_ID", mironoUserId);
                                   appVersion.setText(String.format(getResources().getString(R.string.app_version), versionName));
                                   appIds.setText(String.format(getResources().getString(R.string.app_setting_ids)
                                           , AppConfig.getInstance().getOemid(),
                                           AppConfig.getInstance().getHid().replaceAll("0", ""), mironoUserId, nativeUserId));
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Nothing is cached on failure, so the next open fetches again.
                                // Only the native user id is shown.
                                KLog.d(TAG, "getMironoUserId throwable " + throwable.getMessage());
                                appVersion.setText(String.format(getResources().getString(R.string.app_version), versionName));
                                appIds.setText(String.format(getResources().getString(R.string.app_setting_ids)
                                        , "", "","", nativeUserId));
                            }
                        });
    }

    /**
     * onPageEnd and onPause must pair with onPageStart and onResume under the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        if (mUserIdDisposable != null) {
            mUserIdDisposable.dispose();
        }
        super.onDestroy();
    }
}
