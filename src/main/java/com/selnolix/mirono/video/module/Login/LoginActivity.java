/*
 * Runs a QR-code sign-in screen: it fetches a login URL, renders it as a bitmap off the main
 * thread, shows it, and then registers a login listener whose JSON updates report a scan (code 1)
 * and then a confirmed login (code 2). A confirmed login fetches the user profile, saves it to
 * preferences and exchanges the open ID for a VPlay account through a background thirdLogin call.
 * Success stores an encrypted ID, posts EventBus events and finishes. Fetching the URL and
 * registering the listener each retry twice at one-second intervals on a shared Handler. onDestroy
 * cancels pending retries, the QR subscription and the listener, and frees the bitmap.
 */
package com.selnolix.mirono.video.module.Login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylalor.tv.common.vuser.VUserResult;
import com.google.gson.Gson;
import com.pelvara.SDK.SDKClient;
import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.launch.data.UserInfo;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.module.Login.bean.LoginEvent;
import com.selnolix.mirono.video.module.Login.bean.LoginRet;
import com.selnolix.mirono.video.module.Main.bean.LoginSuccessEvent;
import com.selnolix.mirono.video.module.Main.fragment.Hot.bean.UserLoginEvent;
import com.selnolix.mirono.video.utils.EncrypDES;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.LoginUtils;
import com.selnolix.logincenter.utils.QRCodeUtil;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.UMengReportUtils;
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

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends TrackBaseActivity {

    private static String TAG = "TvVideo - LoginActivity";
    /**
     * Intent extra key whose int value is a WhereToLogin ordinal; onCreate reads it with default
     * 0, so a missing extra counts as COMMON.
     */
    public static final String SOURCE_ACTIVITY = "source_activity";

    /**
     * Target of genQRCode's bitmap; hideUI hides it on the branch where no code is fetched.
     */
    @BindView(R.id.iv_qrcode)
    ImageView mIV_QRCode;


    //toast
    @BindView(R.id.login_activity)
    RelativeLayout loginActivity;
    /**
     * Banner that showToast slides in and then fades out after a scan is reported.
     */
    @BindView(R.id.toast_login)
    RelativeLayout toastLogin;

    //tip
    @BindView(R.id.login_tip_layout)
    RelativeLayout tipLayout;
    @BindView(R.id.ok_text)
    TextView oKText;
    @BindView(R.id.cancel_text)
    TextView cancelText;
    /**
     * The ok and cancel buttons of the confirmation tip that onBackPressed opens after a scan; ok
     * finishes the screen and cancel hides the tip.
     */
    @BindView(R.id.ok)
    RelativeLayout ok;
    @BindView(R.id.cancel)
    RelativeLayout cancel;


    /**
     * Set once the listener reports code 1; from then on Back opens the confirmation tip instead
     * of finishing.
     */
    private boolean hasScan = false;
    private Context mContext;
    /**
     * Source screen ordinal; it decides whether LoginEvent is posted and is forwarded inside
     * LoginSuccessEvent.
     */
    private int comeFrom = 0;
    /**
     * Retries left for getLoginQRCodeUrl; starting at 2, a request that keeps failing is made
     * three times in all (the first call plus two delayed retries) before the error dialog.
     */
    private int getLoginQRCodeUrlRetryCount = 2;
    /**
     * Shared by both failure paths of setUserLoginListener (a null update and onError), so
     * together they allow only two retries.
     */
    private int setUserLoginListenerRetryCount = 2;
    /**
     * Delays every retry by one second; it is created with the activity on the main thread, so its
     * runnables run there, and onDestroy clears them all.
     */
    private Handler mRetryHandler = new Handler();
    /**
     * Kept so onDestroy can dispose the QR rendering subscription and drop its result if the
     * screen closes first.
     */
    private Disposable mQRCodeDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        mContext = this;

        // Defaults to 0, the COMMON ordinal, when the caller passes no extra.
        comeFrom = getIntent().getIntExtra(SOURCE_ACTIVITY, 0);

        KLog.d(TAG, "come from: " + comeFrom);
        // These branches only log; comeFrom is used later in loginMirono and
        // sendLoginSuccessEvent.
        if (comeFrom == WhereToLogin.COMMON.ordinal()) {
            KLog.d(TAG, "come from common activity");
        } else if (comeFrom == WhereToLogin.HOME.ordinal()) {
            KLog.d(TAG, "come from home activity ");
        } else if (comeFrom == WhereToLogin.CARD_BOX.ordinal()) {
            KLog.d(TAG, "come from cardBox activity");
        } else if (comeFrom == WhereToLogin.DETAIL_COLLECT.ordinal()) {
            KLog.d(TAG, "come from detail activity collect button");
        } else if (comeFrom == WhereToLogin.LOGIN_FROM_BUY_SINGLE_FILM.ordinal()) {
            KLog.d(TAG, "come from video buy single file");
        }

        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.home_select));

        // already logged in: only listen for the login result, otherwise fetch the QR code
        if (LoginUtils.getLoginCenter().login(VideoApplication.mContext)) {
            // When login() returns true, no QR code is generated, so the listener is registered
            // directly and the QR views are hidden; on the other branch the listener is registered
            // only after genQRCode has shown a code.
            setUserLoginListener();
            hideUI();
        } else {
            getLoginQRCodeUrl();
        }
    }

    /**
     * Hides both titles and the QR view; it is called only from the branch of onCreate that skips
     * the QR code.
     */
    private void hideUI() {
        findViewById(R.id.title1).setVisibility(View.GONE);
        findViewById(R.id.title2).setVisibility(View.GONE);
        findViewById(R.id.iv_qrcode).setVisibility(View.GONE);
    }

    /**
     * Asks the login center for the URL to encode; success hands it to genQRCode, and failure
     * retries through mRetryHandler while getLoginQRCodeUrlRetryCount is positive.
     */
    private void getLoginQRCodeUrl() {
        LoginUtils.getLoginCenter().getLoginQRCodeUrl(new CallBack<String>() {
            @Override
            public void onComplete(String s) {

                KLog.d(TAG, "loginCenter.getLoginQRCodeUrl " + s);
                genQRCode(s);
            }

            @Override
            public void onError(String s) {
                KLog.d(TAG, "onComplete -> " + Thread.currentThread().getId());
                KLog.d(TAG, "loginCenter.getLoginQRCodeUrl error " + s);

                // The count is checked here but decremented inside the runnable: 2, retry, 1,
                // retry, 0, dialog, for three requests in total.
                if (getLoginQRCodeUrlRetryCount > 0) {
                    mRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getLoginQRCodeUrlRetryCount -= 1;
                            getLoginQRCodeUrl();
                        }
                    }, 1 * 1000);
                } else {
                    // A retry can fail after the user has already left, so the dialog and report
                    // are skipped once the activity is finishing.
                    if (!isFinishing()) {
                        ErrorUtils.getInstance().showErrorDialog(LoginActivity.this, "0194100005");
                        ReportUtils.sendPageClickReport("Login", "Scan"
                                , "", "QRFailed", "enter", "登录页->登录失败（二维码初始化失败）");
                    }
                }
            }
        });
    }

    /**
     * Tears down everything that could call back into the closed activity: pending retries (the
     * null token removes every callback and message), the QR rendering subscription and the login
     * listener, and then it frees the QR bitmap's pixels.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRetryHandler.removeCallbacksAndMessages(null);
        if (mQRCodeDisposable != null) {
            mQRCodeDisposable.dispose();
        }
        LoginUtils.getLoginCenter().cancelUserLoginListener();

        // mBitmap stays null if no code was rendered; the isRecycled check prevents a second
        // recycle after genQRCode's error path has already freed it.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            KLog.d(TAG, "mBitmap.recycle");
            mBitmap.recycle();
        }
    }

    /**
     * Called after the listener reports code 2. A non-null profile is saved and its open ID is
     * passed to loginMirono; a null profile leads to nothing further and leaves the screen open.
     */
    private void getUserInfo() {
        LoginUtils.getLoginCenter().getUserInfo(new CallBack<UserInfo>() {
            @Override
            public void onComplete(UserInfo userInfo) {
                if (userInfo != null) {
                    KLog.d(TAG, "UUCWrapper.getInstance(getContext()).getUserInfo " + userInfo.getNickname());
                    String userID = userInfo.getOpenId();
                    // SDKClient receives the ID only when it is non-null, but OPEN_ID is written
                    // in either case.
                    if (userID != null) {
                        SDKClient.setOpenId(userID);
                    }
                    SPUtils.put(LoginActivity.this, "USER_NAME", userInfo.getNickname());
                    SPUtils.put(LoginActivity.this, "OPEN_ID", userID);

                    KLog.d(TAG, "userID " + userID);
                    loginMirono(userID);
                }

            }

            @Override
            public void onError(String s) {
                KLog.d(TAG, "UUCWrapper.getInstance(getContext()).getUserInfo error " + s);
                sendLoginFailReport();
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Exchanges the open ID for a VPlay account. thirdLogin returns its result directly, so it
     * runs on a new thread and the result is handled on the main thread, where the toast and
     * finish() are called.
     */
    private void loginMirono(final String selnolixId) {
        Observable.create(new ObservableOnSubscribe<com.cylalor.tv.common.vuser.VUserResult>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<com.cylalor.tv.common.vuser.VUserResult> e) throws Exception {
                com.cylalor.tv.common.vuser.VUserResult userResult = VPlay.GetInstance().thirdLogin(selnolixId);
                if (userResult != null && userResult.getUser() != null) {
                    KLog.d(TAG, "mirono id: " + userResult.getUser().getUserid());
                    KLog.d(TAG, "mirono user type: " + userResult.getUser().getUsertype());
                }
                e.onNext(userResult);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<com.cylalor.tv.common.vuser.VUserResult>() {
                                                                                 @Override
                                                                                 public void accept(com.cylalor.tv.common.vuser.VUserResult vUserResult) throws Exception {
                                                                                     if (vUserResult != null) {

                                                                                         // Only a result of "0" counts as success; any other
                                                                                         // value clears the stored IDs through loginFail and
                                                                                         // sends error reports with the request URL.
                                                                                         if ("0".equals(vUserResult.getResult())) {

                                                                                             encodeUserID(selnolixId);
                                                                                             sendLoginSuccessEvent();
                                                                                             sendLoginReport();
                                                                                             // A caller from DETAIL_COLLECT receives only the
                                                                                             // LoginSuccessEvent posted above, which carries
                                                                                             // comeFrom, and not the general LoginEvent.
                                                                                             if (comeFrom != WhereToLogin.DETAIL_COLLECT.ordinal()) {
                                                                                                 EventBus.getDefault().post(new LoginEvent());
                                                                                             }
                                                                                             if (vUserResult.getUser() != null) {
                                                                                                 // The VPlay user ID is saved only when the result
                                                                                                 // carries a user object.
                                                                                                 SPUtils.put(mContext, "MIRONO_USER_ID", vUserResult.getUser().getUserid());
                                                                                             }
                                                                                             // Only this success path closes the screen; on
                                                                                             // failure the activity stays open behind the toast.
                                                                                             finish();
                                                                                         } else {
                                                                                             loginFail(vUserResult.getMessage());
                                                                                             ErrorUtils.getInstance().onlySendErrorReport("0413023412");
                                                                                             ErrorUtils.getInstance().sendErrorToMirono("0413023412", "", vUserResult.getRequestUrl());
                                                                                         }
                                                                                     } else {
                                                                                         ErrorUtils.getInstance().onlySendErrorReport("0413023411");
                                                                                         ErrorUtils.getInstance().sendErrorToMirono("0413023411");
                                                                                     }
                                                                                 }
                                                                             }, new Consumer<Throwable>() {
                                                                                 @Override
                                                                                 public void accept(Throwable throwable) throws Exception {
                                                                                     // Any exception thrown by thirdLogin arrives here
                                                                                     // and is handled like a rejected login with an empty
                                                                                     // message.
                                                                                     KLog.d(TAG, "loginMirono throwable " + throwable.getMessage());
                                                                                     loginFail("");
                                                                                     ErrorUtils.getInstance().onlySendErrorReport("0413023411");
                                                                                     ErrorUtils.getInstance().sendErrorToMirono("0413023411");
                                                                                 }
                                                                             }

        );

    }

    /**
     * Blanks all four stored ID keys and posts a sticky UserLoginEvent(false), so EventBus
     * subscribers that register later still receive the logged-out state.
     */
    private void loginFail(String msg) {
        SPUtils.put(LoginActivity.this, "THRID_ID", "");
        SPUtils.put(LoginActivity.this, "SELNOLIX_LOGIN_ID", "");
        SPUtils.put(LoginActivity.this, "OPEN_ID", "");
        SPUtils.put(LoginActivity.this, "MIRONO_USER_ID", "");
        EventBus.getDefault().postSticky(new UserLoginEvent(false));
        Toast.makeText(LoginActivity.this, "登录失败. " + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike loginFail, it blanks only three keys, leaving MIRONO_USER_ID, and posts no event;
     * getUserInfo's error path calls it before finishing.
     */
    private void sendLoginFailReport() {
        SPUtils.put(LoginActivity.this, "THRID_ID", "");
        SPUtils.put(LoginActivity.this, "SELNOLIX_LOGIN_ID", "");
        SPUtils.put(LoginActivity.this, "OPEN_ID", "");
        ReportUtils.sendPageClickReport("Login", "Scan"
                , "", "LoginSuccess", "enter", "登录页->登录失败（getUserInfo）");

    }

    /**
     * Reports a successful login both as a page-click report and as a Umeng event that counts
     * logins.
     */
    private void sendLoginReport() {
        ReportUtils.sendPageClickReport("Login", "Scan"
                , "", "LoginSuccess", "enter", "登录页->登录成功");
        UMengReportUtils.sendReport("xiaok_login_static", "登录人数", "新增登录");
    }

    /**
     * Encrypts the ID with EncrypDES and stores the ciphertext under both THRID_ID and
     * SELNOLIX_LOGIN_ID, turned into a String with the platform default charset.
     */
    private void encodeUserID(String userID) {

        try {
            EncrypDES de1 = new EncrypDES();
            byte[] encontent = de1.Encrytor(userID); //加密
            SPUtils.put(LoginActivity.this, "THRID_ID", new String(encontent));
            SPUtils.put(LoginActivity.this, "SELNOLIX_LOGIN_ID", new String(encontent));
            // The decrypted value is used only for the log lines below.
            byte[] decontent = de1.Decryptor(encontent);//解密

            KLog.d(TAG, "明文是:" + userID);
            KLog.d(TAG, "加密后:" + new String(encontent));
            KLog.d(TAG, "解密后:" + new String(decontent));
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

    /**
     * Slides the banner to the y position given by dimension h_864 over 500 ms, and only when that
     * ends does withEndAction start a 6-second fade to full transparency.
     */
    private void showToast() {
        toastLogin.setVisibility(View.VISIBLE);
        float offY = getResources().getDimension(R.dimen.h_864);
        toastLogin.animate().y(offY).withEndAction(new Runnable() {
            @Override
            public void run() {
                toastLogin.animate().alpha(0f).setDuration(6000).start();
            }
        }).setDuration(500).start();
    }


    /**
     * Written on the rendering thread and read on the main thread and in onDestroy; it holds the
     * latest QR bitmap so it can be recycled.
     */
    Bitmap mBitmap = null;

    /**
     * Renders the URL into a square bitmap off the main thread and, once the bitmap is shown,
     * registers the login listener, so scanning is watched only after a code is visible.
     */
    private void genQRCode(final String url) {

        mQRCodeDisposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    // A null or empty URL emits nothing, so no image is set and no listener is
                    // registered.
                    if (url != null && !"".equals(url)) {
                        KLog.d(TAG, "");
                        // The side length in pixels comes from dimension h_492.
                        final int qRCodeViewWidthAndHeight = (int) getResources().getDimension(R.dimen.h_492);
                        mBitmap = QRCodeUtil.createQRCode(url, qRCodeViewWidthAndHeight);
                        e.onNext(mBitmap);
                    }

                } catch (OutOfMemoryError e2) {
                    // An OutOfMemoryError is swallowed after a GC request; nothing is emitted, so
                    // no code is shown and no listener is registered.
                    e2.printStackTrace();
                    System.gc();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                // Uses the field rather than the parameter; both refer to the bitmap that was just
                // emitted.
                mIV_QRCode.setImageBitmap(mBitmap);
                setUserLoginListener();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // On any stream error, the bitmap is freed if it was already created.
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    KLog.d(TAG, "mBitmap.recycle");
                    mBitmap.recycle();
                }

            }
        });

    }


    /**
     * Registers for login-center updates, which arrive as JSON strings parsed into LoginRet: code
     * 1 is a scan, code 2 a confirmed login, and any other code a failure that closes the screen.
     */
    private void setUserLoginListener() {
        LoginUtils.getLoginCenter().setUserLoginListener(new CallBack<String>() {
            @Override
            public void onComplete(String s) {
                // A null update counts as a failure and is retried like onError, drawing on the
                // same counter.
                if (s == null) {
                    KLog.d(TAG, "login fail -> " + Thread.currentThread().getId());
                    if (setUserLoginListenerRetryCount > 0) {

                        mRetryHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setUserLoginListenerRetryCount -= 1;
                                setUserLoginListener();
                            }
                        }, 1 * 1000);
                    } else {
                        if (!isFinishing()) {
                            ErrorUtils.getInstance().showErrorDialog(LoginActivity.this, "", "二维码失效,请退出当前页面重试。");
                        }
                    }
                } else {
                    LoginRet loginRet = new Gson().fromJson(s, LoginRet.class);
                    KLog.d(TAG, "UUCWrapper.getInstance(this).setUserLoginListener " + s);
                    // Code 1 only shows the banner, sets hasScan and reports the scan; the login
                    // itself goes on only when code 2 arrives.
                    if (loginRet.getCode() == 1) {
                        KLog.d(TAG, "SCAN_QRCODE");
                        showToast();
                        hasScan = true;
                        ReportUtils.sendPageClickReport("Login", "Scan"
                                , "", "ScanSuccess", "enter", "登录页->扫码成功");
                    } else if (loginRet.getCode() == 2) {
                        KLog.d(TAG, "LOGIN");
                        // Code 2 starts the chain from getUserInfo to loginMirono.
                        getUserInfo();
                    } else {
                        KLog.d(TAG, "unknown");
                        if (!isFinishing()) {
                            ErrorUtils.getInstance().showErrorDialog(LoginActivity.this, "");
                            ReportUtils.sendPageClickReport("Login", "Scan"
                                    , "", "ScanSuccess", "enter", "登录页->登录失败（unknown）");
                            finish();

                        }
                    }
                }

            }


            @Override
            public void onError(String s) {
                KLog.d(TAG, "UUCWrapper.getInstance(this).setUserLoginListener error " + s);
                // Follows the same retry rule as the null-update path above, using the same
                // counter, so the two failure kinds together get only two retries.
                if (setUserLoginListenerRetryCount > 0) {
                    mRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setUserLoginListenerRetryCount -= 1;
                            setUserLoginListener();
                        }
                    }, 1 * 1000);
                } else {
                    if (!isFinishing()) {
                        ErrorUtils.getInstance().showErrorDialog(LoginActivity.this, "0194100005");
                        ReportUtils.sendPageClickReport("Login", "Scan"
                                , "", "ScanSuccess", "enter", "登录页->登录失败（setUserLoginListener）");

                    }
                }
            }
        });
    }


    /**
     * Before a scan, Back sends a report and finishes. After a scan it does not finish but opens
     * the confirmation tip with focus on cancel; ok then finishes the screen and cancel hides the
     * tip again.
     */
    @Override
    public void onBackPressed() {

        if (hasScan) {
            tipLayout.setVisibility(View.VISIBLE);
            setTrackVisiblity(true);
            bindFocusView(cancel);
            cancel.requestFocus();
            // Per-view scale tags for the focus track, 1.06 horizontally and 1.11 vertically, the
            // same for both buttons.
            ok.setTag(R.id.track_view_scale_x, 1.06F);
            ok.setTag(R.id.track_view_scale_y, 1.11F);
            cancel.setTag(R.id.track_view_scale_x, 1.06F);
            cancel.setTag(R.id.track_view_scale_y, 1.11F);

            // Set by hand because cancel already has focus before its listener is attached below,
            // so that listener never sees the first focus change.
            cancelText.setBackgroundResource(R.drawable.home_exit_button_focused);
            // The listeners are set again on every Back press and replace the earlier ones.
            ok.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        oKText.setBackgroundResource(R.drawable.home_exit_button_focused);
                    } else {
                        oKText.setBackgroundResource(R.drawable.home_exit_button_normal);
                    }
                }
            });

            cancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        cancelText.setBackgroundResource(R.drawable.home_exit_button_focused);
                    } else {
                        cancelText.setBackgroundResource(R.drawable.home_exit_button_normal);
                    }
                }
            });

            ReportUtils.sendPageClickReport("Login", "Return"
                    , "", "Scan", "enter", "登录页->登录失败（扫码成功但没有登录）");
        } else {
            ReportUtils.sendPageClickReport("Login", "Return"
                    , "", "NotScan", "enter", "登录页->登录失败（没有扫码返回）");
            finish();
        }
    }

    /**
     * Callers pass ordinal() through SOURCE_ACTIVITY, so reordering the constants changes what
     * already-sent ints mean, and COMMON must stay first because 0 is the default for a missing
     * extra.
     */
    public enum WhereToLogin {
        COMMON,
        HOME,
        CARD_BOX,
        DETAIL_COLLECT,
        LOGIN_FROM_BUY_SINGLE_FILM
    }

    /**
     * Posted on every successful login, including one from DETAIL_COLLECT, with comeFrom attached.
     */
    private void sendLoginSuccessEvent() {
        LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
        loginSuccessEvent.setLoginSuccess(true);
        loginSuccessEvent.setComeFrom(comeFrom);
        EventBus.getDefault().post(loginSuccessEvent);
    }

    /**
     * Closes the screen from the confirmation tip; onDestroy then cancels pending retries and the
     * listener.
     */
    @OnClick(R.id.ok)
    public void onOK() {
        finish();
    }

    /**
     * Returns to the QR screen; hasScan stays true, so the next Back opens the tip again.
     */
    @OnClick(R.id.cancel)
    public void onCancel() {
        tipLayout.setVisibility(View.GONE);
        setTrackVisiblity(false);
    }

    /**
     * Umeng page end and pause, paired with the onPageStart and onResume calls in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The page-entry report is sent on every resume, not only the first time the screen opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ReportUtils.sendPageClickReport("Login", "Scan"
                , "", "ScanSuccess", "enter", "登录页->进入登录页");
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

}
