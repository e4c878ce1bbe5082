/*
 * Shows the QR-code login page and its alternatives. On first load it shows a spinner and asks
 * QrLoginPresenter for a code, and the result comes back through showTwoDimenCode. A valid bitmap
 * is displayed and the presenter starts listening with a timeout callback. A failed load or a
 * timeout swaps in the error panel, and clicking that panel reloads the code. Clicking the code
 * slides it and a guide image sideways by an offset computed in count(), while the input button
 * stops listening and navigates to LoginInputView. Going back with no earlier page reports a
 * cancel result to every registered access token callback and finishes the activity.
 */
package com.selnolix.logincenter.launch.login;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnolix.logincenter.R;
import com.selnolix.logincenter.event.AccessTokenCallback;
import com.selnolix.logincenter.event.ListenerRegistry;
import com.selnolix.logincenter.c.TimeoutCallback;
import com.selnolix.logincenter.dataloader.utils.LogUtil;
import com.selnolix.logincenter.launch.BaseView;
import com.selnolix.logincenter.launch.UiUtil;
import com.selnolix.logincenter.launch.ViewNavigator;
import com.selnolix.logincenter.wrapperImp.data.AccessTokenResp;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.Set;

public class ChooseLoginWayView extends BaseView implements LoginViewCallbacks.TwoDimenCodeListener {

    private LinearLayout twodimen_code_layout;
    private LinearLayout notwodimen_code_layout;
    private TextView notwodimen_code_text;
    private Button input_choose;
    private LinearLayout mLinearLayout;
    private FrameLayout alltwodimen_code_layout;
    private ImageView notwodimen_code;
    private ImageView twodimencode;
    private ImageView mobilephone;
    /**
     * Horizontal slide offset in pixels, set once by count() in init; show() translates both views
     * by its negative and hide() returns them to 0.
     */
    private int distance = 0;
    /**
     * Cleared after the first beforeLoadPerform, so later loads of this page do not request a new
     * code automatically; reloads then come only from the error panel click.
     */
    private boolean isFirst = true;
    /**
     * Set on the first show() call so the guide image is requested from the network only once per
     * instance.
     */
    private boolean mGuildPicLoaded = false;

    private ProgressBar mLoadingBar;

    protected ChooseLoginWayView(Activity a, ViewGroup rootView) {
        super(a, rootView);

    }

    @Override
    public Boolean doBackSelf() {
        return true;
    }

    @Override
    public void doBack() {

        //关闭二维码刷新runnable
        QrLoginPresenter.getInstance(mActivity).stopListening();
        // Listening is stopped first so its timeout cannot re-show this page after leaving it.
        // goBack returns false when there is no earlier page, and only in that case is the cancel
        // result sent and the activity finished.
        if (!ViewNavigator.getInstance().goBack()) {
            // 没有可以返回的页面，就关闭界面.
            AccessTokenResp userInfo = new AccessTokenResp();
            // user cancelled the login
            userInfo.mCode = -2;
            userInfo.mMsg = mActivity.getResources().getString(R.string.action_user_cancel_login);
            // callbacks registered for access token results
            Set<AccessTokenCallback> callbackSet = ListenerRegistry.getInstance().getCallbacks(1);
            if (null != callbackSet && !callbackSet.isEmpty()) {
                for (AccessTokenCallback callback : callbackSet) {
                    callback.onAccessToken(userInfo);

                }
            }
            mActivity.finish();
        }
    }

    @Override
    public void init() {
        // Views are inflated and wired only while mLinearLayout is null; destroy() clears it, so
        // the next init builds fresh views and listeners.
        if (null == mLinearLayout) {
            mLinearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.login_two_dimensional_code, mRootView, false);
            twodimen_code_layout = (LinearLayout) mLinearLayout.findViewById(R.id.twodimen_code_layout);
            notwodimen_code_layout = (LinearLayout) mLinearLayout.findViewById(R.id.notwodimen_code_layout);
            alltwodimen_code_layout = (FrameLayout) mLinearLayout.findViewById(R.id.alltwodimen_code_layout);
            input_choose = (Button) mLinearLayout.findViewById(R.id.input_choose);
            notwodimen_code = (ImageView) mLinearLayout.findViewById(R.id.notwodimen_code);
            twodimencode = (ImageView) mLinearLayout.findViewById(R.id.twodimen_code);
            mobilephone = (ImageView) mLinearLayout.findViewById(R.id.mobile_phone);
            notwodimen_code_text = (TextView) mLinearLayout.findViewById(R.id.notwodimen_code_text);
            mLoadingBar = (ProgressBar) mLinearLayout.findViewById(R.id.pb_launch_loading);
            // One shared listener dispatches on view id for all three clickable views.
            ChooseClickListener listener = new ChooseClickListener();
            twodimen_code_layout.setOnClickListener(listener);
            input_choose.setOnClickListener(listener);
            notwodimen_code_layout.setOnClickListener(listener);
            input_choose.setTag(R.id.track_view_type, "round");
            // The offset is computed here, before any click can reach show() and read it.
            count();
            input_choose.setSelected(true);
        }
    }

    @Override
    public View getView() {
        // once init(), we've created view, reuse it until view destroyed
        return mLinearLayout;
    }

    @Override
    public View getEnterFocusView() {
        return null;
    }

    @Override
    public View getBackFocusView() {
        return input_choose;
    }

    @Override
    public Boolean isAllowBack() {
        // qr login page support back :)
        return true;
    }

    @Override
    public void beforeLoadPerform() {
        super.beforeLoadPerform();
        // The spinner is shown on the UI thread and the load is posted through UiUtil; the result
        // arrives in showTwoDimenCode, which hides the spinner again.
        if (isFirst) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingBar.setVisibility(View.VISIBLE);
                }
            });
            UiUtil.post(new Runnable() {
                @Override
                public void run() {
                    QrLoginPresenter.getInstance(mActivity).loadQRCode(ChooseLoginWayView.this);

                }
            });

            isFirst = false;
        }
    }

    @Override
    public void backPerform() {
        super.backPerform();
        // When returning to this page, listening restarts with the same timeout handling that
        // showTwoDimenCode installs.
        QrLoginPresenter.getInstance(mActivity).startListening(new TimeoutCallback() {
            @Override
            public void onTimeout(int secondsRunned) {
                showQrCodeTimeout();
            }
        });
    }

    @Override
    public void destroy() {
        mLinearLayout = null;
    }

    public void count() {
        WindowManager wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Example: a 1920-pixel-wide display gives 960 - 221 - 530 = 209, so show() moves the
        // views 209 pixels left; a 1280-pixel display gives -111, so they move right instead.
        distance = point.x / 2 - 221 - 530;
    }

    @Override
    public void showTwoDimenCode(final Bitmap bitmap, final boolean isTrue) {
        LogUtil.i(bitmap == null ? "bitmap=null" : bitmap.hashCode() + "isTrue" + isTrue);
        // All view changes are posted through UiUtil instead of being applied on the caller's
        // thread.
        UiUtil.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingBar != null) {
                    mLoadingBar.setVisibility(View.GONE);
                }
                // isTrue selects the branch. On success the code is displayed and listening
                // starts; otherwise the choose_error text is shown and focus moves to the error
                // panel so a click can retry.
                if (isTrue) {

                    twodimencode.setImageBitmap(bitmap);
                    notwodimen_code_layout.setVisibility(View.INVISIBLE);
                    notwodimen_code_text.setVisibility(View.INVISIBLE);
                    twodimen_code_layout.setVisibility(View.VISIBLE);
                    twodimen_code_layout.requestFocus();
                    QrLoginPresenter.getInstance(mActivity).startListening(new TimeoutCallback() {
                        @Override
                        public void onTimeout(int secondsRunned) {
                            showQrCodeTimeout();
                        }
                    });
                } else {
                    notwodimen_code_layout.setVisibility(View.VISIBLE);
                    notwodimen_code_text.setText(mActivity.getString(R.string.choose_error));
                    notwodimen_code_text.setVisibility(View.VISIBLE);
                    twodimen_code_layout.setVisibility(View.INVISIBLE);
                    notwodimen_code_layout.requestFocus();
                }
            }
        });
    }

    /**
     * Runs from the timeout callback. It first re-shows this page through the navigator, then
     * replaces the code with the timeout message and focuses the error panel so a click reloads.
     */
    private void showQrCodeTimeout() {
        //reshow current window
        ViewNavigator.getInstance().show(ChooseLoginWayView.class);
        notwodimen_code_layout.setVisibility(View.VISIBLE);
        notwodimen_code_text.setText(mActivity.getString(R.string.err_qr_code_timeout));
        notwodimen_code_text.setVisibility(View.VISIBLE);
        twodimen_code_layout.setVisibility(View.INVISIBLE);
        notwodimen_code_layout.requestFocus();
    }

    @Override
    public boolean isRoot() {
        return true;
    }


    private class ChooseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.input_choose) {
                //关闭二维码刷新runnable
                QrLoginPresenter.getInstance(mActivity).stopListening();
                ViewNavigator.getInstance().show(LoginInputView.class);
            } else if (vid == R.id.twodimen_code_layout) {
                // The guide image's visibility is the toggle state: invisible means slide in,
                // anything else means slide back.
                if (mobilephone.getVisibility() == View.INVISIBLE) {
                    show(300);
                } else {

                    hide(300);
                }
            } else if (vid == R.id.notwodimen_code_layout) {
                // Reload after an error: the spinner shows at once, and the load runs on the sub
                // handler instead of the UiUtil.post path used in beforeLoadPerform.
                mLoadingBar.setVisibility(View.VISIBLE);
                UiUtil.getSubHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        QrLoginPresenter.getInstance(mActivity).loadQRCode(ChooseLoginWayView.this);

                    }
                });
            }

        }
    }

    /**
     * Slides both views back to translation 0 over time milliseconds and hides the guide image
     * only when its animation ends, so it stays visible while sliding back.
     */
    public void hide(int time) {
        mobilephone.animate().translationX(0).setDuration(time).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mobilephone.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        alltwodimen_code_layout.animate().translationX(0).setDuration(time).start();
    }

    public void show(int time) {
        // The image is loaded on the first call only, with Picasso told neither to read from nor
        // write to its memory cache; the image becomes visible as its animation starts.
        if (!mGuildPicLoaded) {
            mGuildPicLoaded = true;    // load only once
            Picasso.with(mActivity).load("https://account.tvlogin.example/api/files/operation_guide.png")
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fit().centerCrop().into(mobilephone);
        }
        mobilephone.animate().translationX(-distance).setDuration(time)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mobilephone.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
        // The code frame moves in step with the guide image, using the same offset and duration.
        alltwodimen_code_layout.animate().translationX(-distance).setDuration(time).start();
    }


}
