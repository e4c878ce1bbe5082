/*
 * Runs the user-center tab of the home page. It shows login state, VIP type and expiry, and sends
 * clicks on seven focusable layouts to other activities along with click reports. On view creation
 * it binds views, sets focus tags, registers with EventBus and calls initUser. initUser first
 * makes VPlay and the stored OPEN_ID agree, then starts the login center and, for a logged-in
 * user, runs getUserInfo, then loginMirono, then order-list parsing, then a UI refresh. State is
 * shared through SPUtils keys (THRID_ID, SELNOLIX_LOGIN_ID, OPEN_ID, MIRONO_USER_ID, USER_NAME,
 * GOODS_ID) and through UserLoginEvent and IsVIPEvent posts. VPlay calls run on new threads
 * through RxJava, and their results are handled on the main thread.
 */
package com.selnolix.mirono.video.module.Main.fragment.My;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylalor.tv.common.vuser.VUserResult;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.launch.data.UserInfo;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Collect.view.CollectActivity;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.bean.LoginSuccessEvent;
import com.selnolix.mirono.video.module.Main.fragment.Hot.bean.UserLoginEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.CheckGiftCardEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.IsVIPEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.LogouEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.UseCardSuccessEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.presenter.MyPresenter;
import com.selnolix.mirono.video.module.Main.fragment.My.view.CardBoxActivity;
import com.selnolix.mirono.video.module.Main.fragment.My.view.FeedBackActivity;
import com.selnolix.mirono.video.module.Main.fragment.My.view.OrderRecordingActivity;
import com.selnolix.mirono.video.module.Main.fragment.My.view.SettingActivity;
import com.selnolix.mirono.video.module.Main.view.MainTipListener;
import com.selnolix.mirono.video.module.Main.view.MainView;
import com.selnolix.mirono.video.module.Order.view.OrderActivity;
import com.selnolix.mirono.video.utils.EncrypDES;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.LoginUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.selnolix.mirono.video.utils.TimeFormatUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
import com.selnolix.mirono.video.widget.BaseFragement.HomePageFragment;
import com.selnolix.mirono.video.widget.baseActivity.AnimateFocusChangeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.VPlay;
import com.mirono.epg.corelib.model.account.bean.OrderInfo;
import com.mirono.epg.corelib.model.account.bean.UserProductInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title: MyFragment
 * <p/>
 * Description: 我的界面
 */
public class MyFragment extends HomePageFragment implements MainTipListener {

    /**
     * Points at the instance whose view was created last. onCreateView sets it, and onDestroy
     * clears it only when it still points at the instance being destroyed, so destroying an older
     * instance leaves a newer one's reference in place.
     */
    private static MyFragment myFragment;
    private static String TAG = "SelnolixMirono - MyFragment";

    /**
     * First focus target (getFirstView). A click on it starts login or logout, depending on
     * whether THRID_ID is empty.
     */
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.collect_layout)
    RelativeLayout collectLayout;
    @BindView(R.id.setting_layout)
    RelativeLayout settingLayout;
    @BindView(R.id.feed_back_layout)
    RelativeLayout feedBackLayout;
    @BindView(R.id.record_layout)
    RelativeLayout recordLayout;
    @BindView(R.id.carbox_layout)
    RelativeLayout carboxLayout;
    /**
     * Last focus target (getLastView). It opens the order page without any login check.
     */
    @BindView(R.id.order_layout)
    RelativeLayout orderLayout;
    /**
     * Login prompt. It is visible only in the logged-out layout of updateUserInfoUI and is hidden
     * again by showOffDate.
     */
    @BindView(R.id.my_user_login)
    TextView myUserLogin;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_type)
    TextView userType;
    /**
     * Expiry text. showOffDate fills it, and showNoVip empties it.
     */
    @BindView(R.id.outtime_date)
    TextView outTimeDate;
    @BindView(R.id.my_user_icon_img)
    RoundedImageView headImageView;
    /**
     * Badge toggled only by onCheckNewGiftEvent.
     */
    @BindView(R.id.my_red_point)
    ImageView redPoint;
    /**
     * One listener instance shared by all seven layouts. cleanFocus detaches it and resetFocus
     * reattaches it.
     */
    private AnimateFocusChangeListener listener = new AnimateFocusChangeListener();

    /**
     * Host view that shows and closes the logout confirmation dialog. It is set from outside
     * through setMainView, and onUser skips the dialog while it is null.
     */
    private MainView mainView;

    /**
     * Returns null before any onCreateView has run and after the current instance is destroyed.
     */
    public static MyFragment getMyFragment() {
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.home_my_fragment, null);
        // Binding must come before initData, which reads the bound layouts.
        ButterKnife.bind(this, view);
        myFragment = this;
        KLog.d(TAG, "onCreateView----> ");
        initData();

        // EventBus throws if a subscriber registers twice. onCreateView can run again after
        // onDestroyView, while unregistering waits until onDestroy, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last because its callbacks write to views that were bound above.
        initUser();
        return view;
    }

    private void noLogin() {
        if (AppConfig.getInstance().getUid() != null) {
            SPUtils.put(getContext(), "THRID_ID", AppConfig.getInstance().getUid());
            SPUtils.put(getContext(), "USER_NAME", AppConfig.getInstance().getUid());
        }
    }

    /**
     * Keeps the EventBus registration and the static reference, which are released only in
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.d(TAG, "onDestroyView----> ");
    }

    /**
     * The order matters: the VPlay/OPEN_ID consistency check runs before the login center starts,
     * so a stale VPlay session is already being logged out when the login chain begins.
     */
    private void initUser() {
        KLog.d(TAG, "initUser() called");
        // 优先检测VOOLE和当前用户是否有错乱
        checkMironoAndSelnolixLoginStatus();
        // Starts the login center with the app id and secret strings. Both callbacks decide the
        // first login state the rest of the app sees.
        LoginUtils.getLoginCenter().init("YOUR_APP_ID", "YOUR_APP_SECRET", new CallBack<Boolean>() {

            @Override
            public void onComplete(Boolean aBoolean) {
                KLog.d(TAG, "loginCenter.init " + aBoolean);
                // A false result stops here. No UserLoginEvent is posted and the UI is not
                // refreshed.
                if (aBoolean){
                    checkUserLogin();
                }
            }

            @Override
            public void onError(String s) {
                KLog.d(TAG, "loginCenter.init error " + s);
                // 出现错误，则发送未登录事件
                EventBus.getDefault().postSticky(new UserLoginEvent(false));
            }
        });
    }

    /**
     * Treats a non-empty OPEN_ID as logged in. If VPlay reports a login but no OPEN_ID is stored,
     * VPlay is logged out on a pool thread and the result is ignored. The opposite case, with
     * OPEN_ID set and VPlay logged out, is left to loginMirono.
     */
    private void checkMironoAndSelnolixLoginStatus() {
        KLog.d(TAG, "checkMironoAndSelnolixLoginStatus() called");
        boolean isLoginSelnolix = false;
        // Defaults to "" so the cast holds when the key has never been written.
        final String openId = (String) SPUtils.get(getContext(), "OPEN_ID", "");
        if (!TextUtils.isEmpty(openId)) {
            isLoginSelnolix = true;
        }
        KLog.d(TAG, "isLoginSelnolix: " + isLoginSelnolix);

        boolean isLoginMirono = VPlay.GetInstance().isLogin();
        KLog.d(TAG, "isLoginMirono: " + isLoginMirono);

        if (isLoginMirono && !isLoginSelnolix) {
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    VPlay.GetInstance().thirdLogout(getContext());
                }
            });
        }
    }

    /**
     * A logged-in user goes on to getUserInfo. Otherwise the four login keys are cleared, so
     * updateUserInfoUI then shows the logged-out layout. USER_NAME and USER_HEAD_IMG are left as
     * they were.
     */
    private void checkUserLogin() {
        if (LoginUtils.getLoginCenter().isUserLogin()) {
            getUserInfo();
        } else {
            SPUtils.put(getContext(), "THRID_ID", "");
            SPUtils.put(getContext(), "SELNOLIX_LOGIN_ID", "");
            SPUtils.put(getContext(), "OPEN_ID", "");
            SPUtils.put(getContext(), "MIRONO_USER_ID", "");
            // Must follow the clearing above, because updateUserInfoUI decides logged-out only
            // from THRID_ID.
            updateUserInfoUI();
            // Fills MIRONO_USER_ID again from VPlay's current user result, right after it was
            // cleared.
            getMironoUserId();
            EventBus.getDefault().postSticky(new UserLoginEvent(false));
        }
    }

    /** 获取用户信息 */
    private void getUserInfo() {
        // A null userInfo ends the chain silently, with no event and no UI change. A null nickname
        // keeps the previous USER_NAME.
        LoginUtils.getLoginCenter().getUserInfo(new CallBack<UserInfo>() {
            @Override
            public void onComplete(UserInfo userInfo) {
                if (userInfo != null) {
                    KLog.d(TAG, "loginCenter.getUserInfo " + userInfo.getNickname());
                    String userID = userInfo.getOpenId();
                    if(userInfo.getNickname() != null){
                        SPUtils.put(getContext(), "USER_NAME", userInfo.getNickname());
                    }
                    // OPEN_ID is stored before loginMirono, so the next
                    // checkMironoAndSelnolixLoginStatus treats this user as logged in even if the
                    // VPlay login below fails.
                    SPUtils.put(getContext(), "OPEN_ID", userID);

                    loginMirono(userID);
                }

            }

            @Override
            public void onError(String s) {
                KLog.d(TAG, "loginCenter.getUserInfo error " + s);
                loginFail(s);
            }
        });
    }

    /**
     * The subscribe body runs on a new thread, and thirdLogin is called with the login center's
     * open id. A null result sends two error reports, schedules loginFail on the main thread and
     * completes without emitting, so the success consumer never runs for it. A result of "0"
     * fetches product info and emits it, and any other result reports errors and emits null.
     */
    private void loginMirono(final String selnolixId) {
        Observable.create(new ObservableOnSubscribe<UserProductInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserProductInfo> subscriber) {
                VUserResult userResult = VPlay.GetInstance().thirdLogin(selnolixId);
                if (userResult == null) {
                    ErrorUtils.getInstance().onlySendErrorReport("0413023411");
                    ErrorUtils.getInstance().sendErrorToMirono("0413023411");
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            loginFail("用户订购记录出错");
                            ErrorUtils.getInstance().onlySendErrorReport("0101400029");
                            ErrorUtils.getInstance().sendErrorToMirono("0101400029");
                        }
                    });
                    subscriber.onComplete();
                    return;
                }
                if ("0".equals(userResult.getResult())) {
                    UserProductInfo info;
                    // Called with the same arguments, 1 and 200, as in getOrderStatus.
                    info = VPlay.GetInstance().getUserProductInfo(1, 200);
                    // When the result is "0", getUser() is expected to be non-null here.
                    String mironoUserId = userResult.getUser().getUserid();
                    KLog.d(TAG, "mirono id: " + mironoUserId);
                    KLog.d(TAG, "mirono user type: " + userResult.getUser().getUsertype());
                    // Stored from the background thread, before the product info reaches the main
                    // thread.
                    SPUtils.put(getContext(), "MIRONO_USER_ID", mironoUserId);
                    subscriber.onNext(info);
                } else {
                    ErrorUtils.getInstance().onlySendErrorReport("0413023412");
                    ErrorUtils.getInstance().sendErrorToMirono("0413023412");
                    subscriber.onNext(null);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserProductInfo>() {
            @Override
            public void accept(UserProductInfo userProductInfo) throws Exception {
                // Runs on the main thread, because of observeOn.
                if (userProductInfo != null) {
                    //还没有订购记录
                    if (userProductInfo.getOrderlist() == null || userProductInfo.getOrderlist().getOrderlist() == null) {
                        showNoVip();
                        return;
                    }
                    if (userProductInfo.getOrderlist().getOrderlist().size() > 0) {
                        // The label comes from the first order's name. With more than one order it
                        // is replaced by a fixed combined label, whatever the orders' statuses
                        // are.
                        String typName = userProductInfo.getOrderlist().getOrderlist().get(0).getName();
                        if (userProductInfo.getOrderlist().getOrderlist().size() > 1) {
                            typName = "叠加VIP";
                        }
                        // offDate ends as the latest stop time among orders whose servicestatus is
                        // "2". Example: two such orders stopping at A and later B give B. An order
                        // with another status still counts toward the label above but not toward
                        // the date.
                        Date offDate = null;
                        for (int i = 0; i < userProductInfo.getOrderlist().getOrderlist().size(); i++) {
                            KLog.d(TAG, " i " + i + userProductInfo.getOrderlist().getOrderlist().get(i).getStarttime() + " --> " + userProductInfo.getOrderlist().getOrderlist().get(i).getStoptime() + "  " + userProductInfo.getOrderlist().getOrderlist().get(i).getUsefullife());
                            String status = userProductInfo.getOrderlist().getOrderlist().get(i).getServicestatus();
                            if ("2".equals(status)) {
                                // stringToDate returns null for a stop time it cannot parse. A
                                // null here is replaced by the next parseable date, and it never
                                // replaces a date already found.
                                Date tmp = stringToDate(userProductInfo.getOrderlist().getOrderlist().get(i).getStoptime());
                                if (offDate == null) {
                                    offDate = tmp;
                                } else {
                                    if (tmp != null && tmp.getTime() > offDate.getTime())
                                        offDate = tmp;
                                }
                            }
                        }
                        // Orders exist but none has status "2" with a parseable stop time, so the
                        // user is shown as no VIP.
                        if (offDate != null) {
                            showOffDate(userProductInfo, typName, offDate);
                        } else {
                            showNoVip();
                        }
                    } else {
                        KLog.d(TAG, " ger user product fail ");
                        showNoVip();
                    }
                    // encodeUserID writes THRID_ID before updateUserInfoUI runs, because the
                    // refresh reads that key to pick the logged-in layout.
                    encodeUserID(selnolixId);
                    updateUserInfoUI();
                    // Posted sticky, so subscribers that register later still receive the latest
                    // login state.
                    EventBus.getDefault().postSticky(new UserLoginEvent(true));
                } else {
                    loginFail("用户订购记录出错");
                    ErrorUtils.getInstance().onlySendErrorReport("0101400029");
                    ErrorUtils.getInstance().sendErrorToMirono("0101400029");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception in the subscribe body or the consumer ends here and is treated as
                // a failed login.
                KLog.d(TAG, "loginMirono throwable " + throwable.getMessage());
                loginFail("");
                ErrorUtils.getInstance().onlySendErrorReport("0101400011");
                ErrorUtils.getInstance().sendErrorToMirono("0101400011");
            }
        });
    }

    /**
     * Re-reads the orders with the same parsing as loginMirono's consumer, but it does not log in,
     * does not encode the id, does not refresh the name or avatar, and posts no UserLoginEvent. It
     * runs after a LoginSuccessEvent and after a successful card use.
     */
    private void getOrderStatus() {
        Observable.create(new ObservableOnSubscribe<UserProductInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserProductInfo> subscriber) {
                UserProductInfo info = VPlay.GetInstance().getUserProductInfo(1, 200);
                // info is dereferenced here, before the null check in the consumer.
                KLog.d(TAG, "getUserProductInfo status: " + info.getStatus());
                KLog.d(TAG, "resultDesc: " + info.getResultDesc());
                subscriber.onNext(info);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserProductInfo>() {
            @Override
            public void accept(UserProductInfo userProductInfo) throws Exception {
                if (userProductInfo != null) {
                    if (userProductInfo.getOrderlist() == null || userProductInfo.getOrderlist().getOrderlist() == null) {
                        KLog.d(TAG, "orderList == null");
                        showNoVip();
                        return;
                    }
                    if (userProductInfo.getOrderlist().getOrderlist().size() > 0) {
                        String typName = userProductInfo.getOrderlist().getOrderlist().get(0).getName();
                        if (userProductInfo.getOrderlist().getOrderlist().size() > 1) {
                            typName = "叠加VIP";
                        }
                        Date offDate = null;
                        for (int i = 0; i < userProductInfo.getOrderlist().getOrderlist().size(); i++) {
                            KLog.d(TAG, " i [ " + i + " ] " + userProductInfo.getOrderlist().getOrderlist().get(i).getStarttime() + " --> " + userProductInfo.getOrderlist().getOrderlist().get(i).getStoptime() + "  " + userProductInfo.getOrderlist().getOrderlist().get(i).getUsefullife());
                            String status = userProductInfo.getOrderlist().getOrderlist().get(i).getServicestatus();
                            if ("2".equals(status)) {
                                Date tmp = stringToDate(userProductInfo.getOrderlist().getOrderlist().get(i).getStoptime());
                                if (offDate == null) {
                                    offDate = tmp;
                                } else {
                                    if (tmp != null && tmp.getTime() > offDate.getTime())
                                        offDate = tmp;
                                }
                                KLog.d(TAG, "offDate: " + offDate);
                            }
                        }
                        if (offDate != null) {
                            showOffDate(userProductInfo, typName, offDate);
                        } else {
                            showNoVip();
                        }
                    } else {
                        KLog.d(TAG, " ger user product fail ");
                        showNoVip();
                    }
                } else {
                    loginFail("用户订购记录出错");
                    ErrorUtils.getInstance().onlySendErrorReport("0101400029");
                    ErrorUtils.getInstance().sendErrorToMirono("0101400029");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Unlike loginMirono, an error here only sends reports. Stored login keys are not
                // cleared.
                KLog.d(TAG, "getProduceList throwable " + throwable.getMessage());
                ErrorUtils.getInstance().onlySendErrorReport("0101400029");
                ErrorUtils.getInstance().sendErrorToMirono("0101400029");
            }
        });
    }

    /**
     * Copies the user id from VPlay's current user result into MIRONO_USER_ID. This is used when
     * the login center has no user.
     */
    private void getMironoUserId() {
        Observable.create(new ObservableOnSubscribe<VUserResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<VUserResult> subscriber) {
                // Only a result of "0" passes the user result on. A null or any other result emits
                // null.
                VUserResult userResult = VPlay.GetInstance().getVUserResult();
                if(userResult == null) {
                    subscriber.onNext(null);
                } else if ("0".equals(userResult.getResult())) {
                    subscriber.onNext(userResult);
                } else {
                    subscriber.onNext(null);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VUserResult>() {
            @Override
            public void accept(VUserResult vuserResult) throws Exception {
                String mironoUserId = vuserResult.getUser().getUserid();
                KLog.d(TAG, "mirono id: " + mironoUserId);
                SPUtils.put(getContext(), "MIRONO_USER_ID", mironoUserId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.d(TAG, "getMironoUserId throwable " + throwable.getMessage());
            }
        });
    }

    /**
     * GOODS_ID comes from the first order's pid, which is not necessarily the order whose stop
     * time became offDate. A value other than "-1" marks the user as having an order for
     * onCheckNewGiftEvent.
     */
    private void showOffDate(UserProductInfo userProductInfo, String typName, Date offDate) {
        SPUtils.put(getContext(), "GOODS_ID", userProductInfo.getOrderlist().getOrderlist().get(0).getPid());
        userType.setText(typName);
        // Uses the same pattern as stringToDate, so the shown text matches the format the stop
        // times were parsed from.
        String offline = dateToStr(offDate);
        SPUtils.put(getContext(), "VIP_OFFLINE", TimeFormatUtils.getTimeStamp(offDate));
        outTimeDate.setText(offline + "到期");
        long currentTime = System.currentTimeMillis();
        // Whole days left, truncated by integer division. Example: 342,000,000 ms (3 days 23
        // hours) / 86,400,000 = 3, so the result is SOON_TO_EXPIRE. 345,600,000 ms gives 4, so
        // VIP. An expiry in the past gives zero or a negative number, so also SOON_TO_EXPIRE.
        long lastDay = (offDate.getTime() - currentTime) / 1000 / 60 / 60 / 24;
        KLog.d(TAG, "VipTime   lastDay  " + offDate.getTime() + "   " + lastDay);
        if (lastDay > 3) {
            // Not sticky, so only subscribers registered at this moment receive it.
            EventBus.getDefault().post(new IsVIPEvent(IsVIPEvent.VIPStatus.VIP));
        } else {
            EventBus.getDefault().post(new IsVIPEvent(IsVIPEvent.VIPStatus.SOON_TO_EXPIRE));
        }
        // Swaps the login prompt for the VIP type and expiry lines.
        myUserLogin.setVisibility(View.GONE);
        userType.setVisibility(View.VISIBLE);
        outTimeDate.setVisibility(View.VISIBLE);
    }

    private void showEndServeDate(UserProductInfo userProductInfo, String typName, String endTime) {

    }

    /**
     * Clears the four login keys and posts the sticky logged-out event. The views are not
     * refreshed here; updateUserInfoUI runs again on the next onResume. msg is appended to the
     * toast text and may be empty.
     */
    private void loginFail(String msg) {
        SPUtils.put(getContext(), "THRID_ID", "");
        SPUtils.put(getContext(), "SELNOLIX_LOGIN_ID", "");
        SPUtils.put(getContext(), "OPEN_ID", "");
        SPUtils.put(getContext(), "MIRONO_USER_ID", "");
        EventBus.getDefault().postSticky(new UserLoginEvent(false));
        Toast.makeText(getContext(), "登录失败. " + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Encrypts the user id with EncrypDES and stores the bytes, decoded as UTF-8, under both
     * THRID_ID and SELNOLIX_LOGIN_ID. A non-empty THRID_ID is what the rest of the fragment reads
     * as logged in.
     */
    private void encodeUserID(String userID) {
        try {
            EncrypDES de1 = new EncrypDES();
            byte[] encontent = de1.Encrytor(userID);
            try {
                SPUtils.put(getContext(), "THRID_ID", new String(encontent, "UTF-8"));
                SPUtils.put(getContext(), "SELNOLIX_LOGIN_ID", new String(encontent, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy is wrapped so that an exception from it cannot skip the unregistering
        // and clean-up below.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the static reference only if it still points here, so a newer instance created
        // meanwhile keeps its reference.
        if (myFragment == this) {
            myFragment = null;
        }
        try {
            // Exceptions from the login center's clean are printed and swallowed so destroy can
            // finish.
            LoginUtils.getLoginCenter().clean();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setMainView(MainView mainView) {
        this.mainView = mainView;
    }


    /**
     * Gives all seven layouts a tag of 0 and per-view scale factors, 1.05 for x and 1.07 for y,
     * under the R.id.track_view_scale_x/y keys. Then it attaches the shared focus listener, so the
     * tags are set before the listener can react to focus.
     */
    private void initData() {
        userLayout.setTag(0);
        collectLayout.setTag(0);
        settingLayout.setTag(0);
        feedBackLayout.setTag(0);
        recordLayout.setTag(0);
        carboxLayout.setTag(0);
        orderLayout.setTag(0);

        userLayout.setTag(R.id.track_view_scale_x, 1.05f);
        userLayout.setTag(R.id.track_view_scale_y, 1.07f);
        orderLayout.setTag(R.id.track_view_scale_x, 1.05f);
        orderLayout.setTag(R.id.track_view_scale_y, 1.07f);
        settingLayout.setTag(R.id.track_view_scale_x, 1.05f);
        settingLayout.setTag(R.id.track_view_scale_y, 1.07f);
        feedBackLayout.setTag(R.id.track_view_scale_x, 1.05f);
        feedBackLayout.setTag(R.id.track_view_scale_y, 1.07f);
        recordLayout.setTag(R.id.track_view_scale_x, 1.05f);
        recordLayout.setTag(R.id.track_view_scale_y, 1.07f);
        carboxLayout.setTag(R.id.track_view_scale_x, 1.05f);
        carboxLayout.setTag(R.id.track_view_scale_y, 1.07f);
        collectLayout.setTag(R.id.track_view_scale_x, 1.05f);
        collectLayout.setTag(R.id.track_view_scale_y, 1.07f);

        userLayout.setOnFocusChangeListener(listener);
        collectLayout.setOnFocusChangeListener(listener);
        settingLayout.setOnFocusChangeListener(listener);
        feedBackLayout.setOnFocusChangeListener(listener);
        recordLayout.setOnFocusChangeListener(listener);
        carboxLayout.setOnFocusChangeListener(listener);
        orderLayout.setOnFocusChangeListener(listener);
    }

    private void checkNewGiftCard() {
        MyPresenter myPresenter = new MyPresenter(MyFragment.this);
        myPresenter.checkNewestCard();
    }

    /**
     * Reads login state only from THRID_ID, not from the login center. When logged in, it shows
     * USER_NAME and USER_HEAD_IMG and makes the type and expiry lines visible. Their text comes
     * from showOffDate or showNoVip, so it may be stale until an order query finishes.
     */
    private void updateUserInfoUI() {

        // Defaults to "" when the key is absent. The null check also covers a key that was stored
        // as null.
        String thridId = (String) SPUtils.get(getContext(), "THRID_ID", "");
        //如果没有登录
        if (thridId == null || thridId.isEmpty()) {
            userName.setText("马上登录，享有更多特权");
            setHeadImg(null);
            myUserLogin.setVisibility(View.VISIBLE);
            userType.setVisibility(View.GONE);
            outTimeDate.setVisibility(View.GONE);
        } else {
            String userName = (String) SPUtils.get(getContext(), "USER_NAME", "");
            String headImgUrl = (String) SPUtils.get(getContext(), "USER_HEAD_IMG", "");
            this.userName.setText("账号:  " + userName);
            setHeadImg(headImgUrl);
            myUserLogin.setVisibility(View.GONE);

            userType.setVisibility(View.VISIBLE);
            outTimeDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty URL falls back to the bundled icon, and both branches load into the same
     * square size taken from the h_200 dimension. RGB_565 uses 2 bytes per pixel instead of
     * ARGB_8888's 4, with no alpha channel.
     */
    private void setHeadImg(String headImgUrl) {
        int widthAndHeight = (int) getResources().getDimension(R.dimen.h_200);
        if (TextUtils.isEmpty(headImgUrl)) {
            int resourceId = R.drawable.my_user_icon;
            Picasso.with(getContext())
                    .load(resourceId)
                    .config(Bitmap.Config.RGB_565)
                    .resize(widthAndHeight, widthAndHeight)
                    .centerInside()
                    .into(headImageView);
        } else {
            Picasso.with(getContext())
                    .load(headImgUrl)
                    .config(Bitmap.Config.RGB_565)
                    .resize(widthAndHeight, widthAndHeight)
                    .centerInside()
                    .into(headImageView);
        }
    }

    /**
     * GOODS_ID "-1" is the marker onCheckNewGiftEvent checks for before showing the gift-card
     * badge. View visibility is left untouched here.
     */
    private void showNoVip() {
        SPUtils.put(getContext(), "GOODS_ID", "-1");
        userType.setText("您还未开通VIP");
        outTimeDate.setText("");
        // Not sticky; only subscribers registered now receive the no-VIP status.
        EventBus.getDefault().post(new IsVIPEvent(IsVIPEvent.VIPStatus.NO_VIP));
    }

    private Date strToDate(String str) {
        SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

        Date date = null;
        try {
            date = sb.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将时间字符串转为时间对象
     *
     * @param str 时间字符串
     */
    private Date stringToDate(String str) {
        // Builds a new SimpleDateFormat on each call, which also keeps it off shared state, since
        // these calls run on different threads. It returns null when the text does not match, so
        // callers must check.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将 Date 转为字符串
     */
    private String dateToStr(Date date) {
        // Uses the same pattern as stringToDate, so a Date parsed there formats back to the same
        // text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
    @Override
    public View getFirstView() {
        return userLayout;
    }

    @Override
    public View getLastView() {
        return orderLayout;
    }

    /**
     * Checks the layouts in a fixed order and returns the first one that holds focus, or null when
     * none does. The null checks cover calls made before the views are bound.
     */
    @Override
    public View getFocusView() {
        if (userLayout != null && userLayout.isFocused()) {
            return userLayout;
        } else if (collectLayout != null && collectLayout.isFocused()) {
            return collectLayout;
        } else if (settingLayout != null && settingLayout.isFocused()) {
            return settingLayout;
        } else if (feedBackLayout != null && feedBackLayout.isFocused()) {
            return feedBackLayout;
        } else if (recordLayout != null && recordLayout.isFocused()) {
            return recordLayout;
        } else if (carboxLayout != null && carboxLayout.isFocused()) {
            return carboxLayout;
        } else if (orderLayout != null && orderLayout.isFocused()) {
            return orderLayout;
        }
        return null;
    }

    @Override
    public void setTabIndex(int index) {
        // tabIndex is a field inherited from HomePageFragment.
        this.tabIndex = index;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * An empty THRID_ID opens the login page and sends the login report. Otherwise the logout
     * confirmation is shown with this fragment as the listener, which then receives onOk or
     * onCancel.
     */
    @OnClick(R.id.user_layout)
    public void onUser() {
        KLog.d(TAG, "onUser");
        // The cast and isEmpty() rely on the "" default, because this key is never absent.
        String thirdId = (String) SPUtils.get(getContext(), "THRID_ID", "");
        if (thirdId.isEmpty()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);

            sendLoginReport();
        } else {
            if (mainView != null) {
                mainView.showTipDialog("确认退出登录吗？", "确认", "取消", this);
            }
        }
    }
    /**
     * 进入登录页上报
     */
    private void sendLoginReport() {
        ReportUtils.sendPageClickReport("My", "User", "", "Login", "enter", "我的->用户页->登录页");
        ReportUtils.sendTabClickReport("用户中心", "登录", "");
        UMengReportUtils.sendReport("xiaok_user_tab_toolbar_item_click", "点击位置", "登录");
    }
    /**
     * Clears five keys locally, including USER_HEAD_IMG but not USER_NAME, and refreshes the UI
     * before either remote logout finishes. The three events tell other screens about the logout
     * right away.
     */
    @Override
    public void onOk() {
        KLog.d(TAG, "onOk() called");
        SPUtils.put(getContext(), "THRID_ID", "");
        SPUtils.put(getContext(), "SELNOLIX_LOGIN_ID", "");
        SPUtils.put(getContext(), "OPEN_ID", "");
        SPUtils.put(getContext(), "USER_HEAD_IMG", "");
        SPUtils.put(getContext(), "MIRONO_USER_ID", "");
        updateUserInfoUI();
        EventBus.getDefault().post(new LogouEvent());
        EventBus.getDefault().postSticky(new UserLoginEvent(false));
        EventBus.getDefault().post(new IsVIPEvent(IsVIPEvent.VIPStatus.NO_VIP));
        // The login center's logout result is only logged, and local state has already been
        // cleared whatever it reports.
        LoginUtils.getLoginCenter().logout(new CallBack<String>() {
            @Override
            public void onComplete(String s) {
                KLog.d(TAG, "loginCenter.logout " + s);
            }

            @Override
            public void onError(String s) {
                KLog.d(TAG, "loginCenter.logout error " + s);
            }
        });
        // Passes the Activity as context, because thirdLogout runs on a background thread.
        logoutMirono(getActivity());
        mainView.closeDialog();
        //退出登录上报
        ReportUtils.sendPageClickReport("My", "User", "", "Logout", "enter", "我的->用户页->退出登录");
        ReportUtils.sendTabClickReport("用户中心", "退出登录", "");
    }

    @Override
    public void onCancel() {
        mainView.closeDialog();
    }

    /**
     * Gated on AppConfig's login flag rather than THRID_ID, unlike onUser and onVersion. The
     * report is sent on both branches.
     */
    @OnClick(R.id.collect_layout)
    public void onCollect() {
        KLog.d(TAG, "onCollect");
        if (AppConfig.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), CollectActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
        sendCollectReport();
    }

    /** 上报我的收藏按钮点击 */
    private void sendCollectReport() {
        ReportUtils.sendPageClickReport("My", "Collect", "", "", "enter", "我的->收藏页");
        ReportUtils.sendTabClickReport("用户中心", "我的收藏", "");
        UMengReportUtils.sendReport("xiaok_user_tab_toolbar_item_click", "点击位置", "我的收藏");
    }

    @OnClick(R.id.setting_layout)
    public void onSetting() {
        KLog.d(TAG, "onSetting");
        startActivity(new Intent(getActivity(), SettingActivity.class));
        sendSettingReport();
    }
    /** 上报我的设置按钮点击 */
    private void sendSettingReport() {
        ReportUtils.sendPageClickReport("My", "Setting", "", "", "enter", "我的->设置页");
        ReportUtils.sendTabClickReport("用户中心", "设置", "");
        UMengReportUtils.sendReport("xiaok_user_tab_toolbar_item_click", "点击位置", "设置");
    }

    @OnClick(R.id.feed_back_layout)
    public void onFeedBack() {
        KLog.d(TAG, "onFeedBack");
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
        sendFeedbackReport();
    }
    /** 上报客服按钮点击 */
    private void sendFeedbackReport() {
        ReportUtils.sendPageClickReport("My", "Feedback", "", "", "enter", "我的->反馈页");
        ReportUtils.sendTabClickReport("用户中心", "客服", "");
        UMengReportUtils.sendReport("xiaok_user_tab_toolbar_item_click", "点击位置", "客服");
    }

    /**
     * Opens the order records only when THRID_ID is non-empty, and the login page otherwise. The
     * report is sent on both branches.
     */
    @OnClick(R.id.record_layout)
    public void onVersion() {
        KLog.d(TAG, "onVersion");
        String thirdId = (String) SPUtils.get(getContext(), "THRID_ID", "");
        if (thirdId.isEmpty()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), OrderRecordingActivity.class);
            startActivity(intent);
        }
        sendOrderRecordReport();
    }
    /** 上报订购记录按钮点击 */
    private void sendOrderRecordReport() {
        ReportUtils.sendPageClickReport("My", "OrderRecord", "", "", "enter", "我的->订购记录页");
        ReportUtils.sendTabClickReport("用户中心", "订购记录", "");
        UMengReportUtils.sendReport("xiaok_user_tab_toolbar_item_click", "点击位置", "订购记录");
    }

    /**
     * No login check. The extra tells OrderActivity the click came from the user center.
     */
    @OnClick(R.id.order_layout)
    public void onBugRecording() {
        KLog.d(TAG, "onBugRecording");
        Intent intent = new Intent(getContext(), OrderActivity.class);
        intent.putExtra("extra_string_source", "用户中心");  // 来源于用户中心的订购点击
        startActivity(intent);
        sendOrderReport();
    }

    /** 上报用户中心订购按钮点击 */
    private void sendOrderReport() {
        ReportUtils.sendPageEntryReport("VIP", "订购页", "");
        ReportUtils.sendPageClickReport("My", "Order", "", "", "enter", "我的->订购页");
        ReportUtils.sendTabClickReport("用户中心", "订购", "");
        UMengReportUtils.sendReport("xiaok_user_tab_toolbar_item_click", "点击位置", "订购");
    }

    /**
     * Opens the card box with no login check.
     */
    @OnClick(R.id.carbox_layout)
    public void onClick() {
        KLog.d(TAG, "carbox_layout");
        startActivity(new Intent(getActivity(), CardBoxActivity.class));
        sendCardBoxReport();
    }
    /** 上报卡包按钮点击 */
    private void sendCardBoxReport() {
        ReportUtils.sendPageClickReport("My", "Card", "", "", "enter", "我的->卡包页");
        ReportUtils.sendTabClickReport("用户中心", "卡包", "");
        UMengReportUtils.sendReport("xiaok_user_tab_toolbar_item_click", "点击位置", "卡包");
    }

    /**
     * Detaches the shared focus listener from each bound layout. resetFocus puts it back.
     */
    @Override
    public void cleanFocus() {
        if (userLayout != null) {
            userLayout.setOnFocusChangeListener(null);
        }
        if (collectLayout != null) {
            collectLayout.setOnFocusChangeListener(null);
        }
        if (settingLayout != null) {
            settingLayout.setOnFocusChangeListener(null);
        }
        if (feedBackLayout != null) {
            feedBackLayout.setOnFocusChangeListener(null);
        }
        if (recordLayout != null) {
            recordLayout.setOnFocusChangeListener(null);
        }
        if (carboxLayout != null) {
            carboxLayout.setOnFocusChangeListener(null);
        }
        if (orderLayout != null) {
            orderLayout.setOnFocusChangeListener(null);
        }
    }

    @Override
    public void resetFocus() {
        if (userLayout != null) {
            userLayout.setOnFocusChangeListener(listener);
        }
        if (collectLayout != null) {
            collectLayout.setOnFocusChangeListener(listener);
        }
        if (settingLayout != null) {
            settingLayout.setOnFocusChangeListener(listener);
        }
        if (feedBackLayout != null) {
            feedBackLayout.setOnFocusChangeListener(listener);
        }
        if (recordLayout != null) {
            recordLayout.setOnFocusChangeListener(listener);
        }
        if (carboxLayout != null) {
            carboxLayout.setOnFocusChangeListener(listener);
        }
        if (orderLayout != null) {
            orderLayout.setOnFocusChangeListener(listener);
        }
    }

    /**
     * thirdLogout runs on a new thread. Only a result of "0" clears MIRONO_USER_ID. Any other
     * result, or a thrown exception, only sends error reports, because local keys were already
     * cleared by onOk.
     */
    private void logoutMirono(final Context context) {
        Observable.create(new ObservableOnSubscribe<VUserResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<VUserResult> subscriber) {
                VUserResult vuserResult = VPlay.GetInstance().thirdLogout(context);
                KLog.d(TAG, "mirono result: " + vuserResult.getUser().getUserid());
                KLog.d(TAG, "mirono user type: " + vuserResult.getUser().getUsertype());
                subscriber.onNext(vuserResult);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VUserResult>() {
            @Override
            public void accept(VUserResult vUserResult) throws Exception {
                if (vUserResult != null) {
                    if ("0".equals(vUserResult.getResult())) {
                        KLog.d(TAG, "logout mirono success");
                        SPUtils.put(getContext(), "MIRONO_USER_ID", "");
                    } else {
                        KLog.d(TAG, "logout mirono fail");
                        ErrorUtils.getInstance().onlySendErrorReport("0413023412");
                        ErrorUtils.getInstance().sendErrorToMirono("0413023412");
                    }
                } else {
                    ErrorUtils.getInstance().onlySendErrorReport("0413023411");
                    ErrorUtils.getInstance().sendErrorToMirono("0413023411");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.d(TAG, "logoutMirono throwable " + throwable.getMessage());
                KLog.d(TAG, "logout mirono fail");
                ErrorUtils.getInstance().onlySendErrorReport("0413023411");
                ErrorUtils.getInstance().sendErrorToMirono("0413023411");
            }
        });
    }

    /**
     * Priority 1 means EventBus delivers this before default-priority subscribers on the same
     * posting thread. Only the order status is refreshed here; the name and avatar update in
     * onResume.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        KLog.d(TAG, "onLoginSuccessEvent：event=" + event.isLoginSuccess());
        if (event.isLoginSuccess()) {
            KLog.d(TAG, "登录成功");
            getOrderStatus();
        }
    }

    /**
     * The badge shows only when a new card exists, SELNOLIX_LOGIN_ID is non-empty and GOODS_ID is
     * still "-1". Example: logged in with no VIP order from showNoVip gives a badge, while the
     * same user after showOffDate stored a pid gets none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckNewGiftEvent(CheckGiftCardEvent event) {
        String goodsId = (String) SPUtils.get(getActivity(), "GOODS_ID", "-1");
        String loginId = (String) SPUtils.get(getActivity(), "SELNOLIX_LOGIN_ID", "");
        KLog.d(TAG, "GOODS_ID ---> " + goodsId + "");
        KLog.d(TAG, "SELNOLIX_LOGIN_ID ---> " + loginId + "");
        if (event.isNewCard()) {
            KLog.d("MyFragment", "Has New Card");
            if (!TextUtils.isEmpty(loginId) && "-1".equals(goodsId)) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        } else {
            KLog.d("MyFragment", "No New Card");
            redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Re-queries orders only after a successful card use by a user whose SELNOLIX_LOGIN_ID is set,
     * so the VIP type and expiry pick up the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseCardSuccessEvent(UseCardSuccessEvent event) {
        KLog.d(TAG, "onUseCardSuccessEvent() called with: event = [" + event + "]");
        String loginId = (String) SPUtils.get(getActivity(), "SELNOLIX_LOGIN_ID", "");
        KLog.d(TAG, "is use card success: [" + event.isUseSuccess() + "]");
        KLog.d(TAG, "SELNOLIX_LOGIN_ID ---> " + loginId + "");
        if(!event.isUseSuccess()){
            return;
        }
        if(loginId == null || TextUtils.isEmpty(loginId)) {
            return;
        }
        getOrderStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-view timing that onResume opened with the same page name.
        MobclickAgent.onPageEnd("MyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from SPUtils each time the page is shown again, so a login finished in
        // LoginActivity shows up on return.
        updateUserInfoUI();
        MobclickAgent.onPageStart("MyFragment");

    }
}
