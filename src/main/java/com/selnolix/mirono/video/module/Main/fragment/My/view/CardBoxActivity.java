/*
 * Shows the signed-in user's gift cards in a three-column grid and lets them use one, acting as
 * the view that CardBoxPresenter reports back to. On creation it reads the login id and goods id
 * from shared preferences. With no login id it shows the empty layout; otherwise it asks the
 * presenter for the newest cards, and that callback then requests the full list that fills the
 * grid. Using a card may first show a dialog whose OK button opens LoginActivity, and the
 * LoginSuccessEvent that comes back over EventBus then uses the card saved in mCard. The base
 * activity's focus track is turned on only once cards exist.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.VerticalGridView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.bean.LoginSuccessEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.Card;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.CheckGiftCardEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.bean.UseCardSuccessEvent;
import com.selnolix.mirono.video.module.Main.fragment.My.presenter.CardBoxPresenter;
import com.selnolix.mirono.video.module.Main.fragment.My.view.adapter.CardBoxAdapter;
import com.selnolix.mirono.video.utils.AppUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.widget.baseActivity.Support3thJumpActivity;
import com.selnolix.mirono.video.widget.baseView.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardBoxActivity extends Support3thJumpActivity implements
        CardBoxView, CardBoxTipListener {


    private static final String TAG = "CardBoxActivity";
    public static final String COME_FROM_HOME_FLAG = "COME_FROM_HOME_FLAG";
    /**
     * Value of the COME_FROM_HOME_FLAG extra that makes btnClick use a card at once, with no login
     * check.
     */
    public static final int COME_FROM_HOME = 1; // 从首页进入

    @BindView(R.id.card_box_gridview)
    VerticalGridView cardGridView;

    @BindView(R.id.no_gift_card)
    RelativeLayout noGiftCardLayout;

    @BindView(R.id.card_dialog_layout)
    RelativeLayout cardDialogLayout;
    @BindView(R.id.card_dialog_ok)
    RelativeLayout cardDialogOk;

    @BindView(R.id.card_tip_text)
    TextView tipText;

    @BindView(R.id.ok_text)
    TextView okText;

    @BindView(R.id.toast_text)
    TextView toastText;
    @BindView(R.id.card_toast_layout)
    LinearLayout cardToast;

    @BindView(R.id.loading_icon)
    AVLoadingIndicatorView mLoading;

    private CardBoxAdapter mAdapter;
    /**
     * Replaced as a whole by onGetCards and handed to the adapter by updateView.
     */
    private List<CardInfo> mCardList;
    private Context mContext;
    /**
     * Set by showDialog. While it is non-null, the dialog's OK button calls its onOk instead of
     * only hiding the dialog.
     */
    private CardBoxTipListener mTipListener;

    /**
     * Empty string when preferences hold no login id, which init and btnClick treat as signed out.
     */
    private String mLoginId;
    /**
     * "-1" when preferences hold no goods id; btnClick compares against that value.
     */
    private String mGoodsId;
    private CardBoxPresenter mCardBoxPresenter;
    /**
     * Card chosen last in btnClick, kept so onLoginSuccessEvent can use it after the login screen
     * returns.
     */
    private CardInfo mCard;
    /**
     * Taken from the intent extra and 0 when the extra is absent, so only an explicit
     * COME_FROM_HOME skips the login check.
     */
    private int comeFromFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_box_activity);
        // The track stays hidden until updateView has cards to show.
        super.setTrackVisiblity(false);
        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.card_box_frame));
        ButterKnife.bind(this);
        mContext = CardBoxActivity.this;
        // The guard avoids registering twice, which EventBus rejects; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(CardBoxActivity.this)){
            EventBus.getDefault().register(CardBoxActivity.this);
        }
        init();
        KLog.d(TAG,"packageName: "+AppUtils.getAppPackageName(mContext));
        comeFromFlag = getIntent().getIntExtra(COME_FROM_HOME_FLAG,0);
    }

    private void init() {
        // The presenter reports back to this activity through the CardBoxView callbacks.
        mCardBoxPresenter = new CardBoxPresenter(mContext, this);

        mCardList = new ArrayList<>();
        initLoginStatus();
        initGridView();

        // Signed-out users get the empty layout with no request. Otherwise onGetNewestCard is the
        // first callback in the fetch chain.
        if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
            setNoGiftCard();
        } else {
            KLog.d(TAG,"getNewestCard");
            mCardBoxPresenter.getNewestCard();
        }
        // If a tip listener is set, OK hands off to it and leaves the dialog open;
        // onLoginSuccessEvent hides it later. Without a listener OK just closes the dialog.
        cardDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTipListener != null) {
                    mTipListener.onOk();
                } else {
                    if (cardDialogLayout.getVisibility() == View.VISIBLE) {
                        cardDialogLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        cardDialogOk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // While OK has focus, the track uses the select-box drawable at scale 1.0 on both
                // axes. On losing focus it returns to the card frame drawable, and refreshTrack
                // redraws it either way.
                if (b) {
                    registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.mipmap.detail_select_box));
                    cardDialogOk.setTag(R.id.track_view_scale_x, 1.0f);
                    cardDialogOk.setTag(R.id.track_view_scale_y, 1.0f);
                } else {
                    registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.card_box_frame));
                }
                refreshTrack();
            }
        });
    }

    private void initLoginStatus() {
        mLoginId = (String) SPUtils.get(CardBoxActivity.this, "SELNOLIX_LOGIN_ID", "");  // 获取登录id
        mGoodsId = (String) SPUtils.get(CardBoxActivity.this, "GOODS_ID", "-1");  // 获取产品id
        KLog.d(TAG, "GOODS_ID ---> " + mGoodsId);
        KLog.d(TAG, "SELNOLIX_LOGIN_ID ---> " + mLoginId);
    }

    private void initCardData() {
        Card card1 = new Card();
        card1.setCreatedesc("一月会员卡");
        card1.setCardno("20180110007");
        card1.setStarttime("2018-01-01 00:00:00");
        card1.setEndtime("2018-01-31 00:00:00");
        VideoApplication.getLiteOrm().save(card1);
    }

    private void deleteAll() {
        VideoApplication.getLiteOrm().deleteAll(Card.class);
    }

    private void initGridView() {
        mAdapter = new CardBoxAdapter(mContext, mCardList);
        // Rows are spaced by R.dimen.h_60, with no gap between columns.
        cardGridView.setNumColumns(3);
        int spacingInPixelsH = 0;
        int spacingInPixelsV = (int) getResources().getDimension(R.dimen.h_60);
        cardGridView.addItemDecoration(new SpaceItemDecoration(spacingInPixelsH,
                spacingInPixelsV));
        cardGridView.setAdapter(mAdapter);
    }

    @Override
    public void onGetNewestCard(List<CardInfo> list) {
        KLog.d(TAG, "onGetNewestCard()");
        if(list!=null && list.size()>0){
            KLog.d(TAG,"has newest card");
            // The toast shows only for a non-null, non-empty list.
            showToast(getResources().getString(R.string.new_activity_toast));
        }
        KLog.d(TAG,"call getCards");
        // The full list is requested whether or not the newest list was empty or null.
        mCardBoxPresenter.getCards(1,1,30);
    }

    @Override
    public void onGetCards(List<CardInfo> cards) {
        KLog.d(TAG, "onGetCards() called");
        mCardList = cards;
        updateView();
    }

    @Override
    public void onGetCardsFail() {
        KLog.d(TAG, "onGetCardsFail() called");
        setNoGiftCard();
    }

    @Override
    public void onUseCardSuccess(String cardno) {
        KLog.d(TAG, "onUseCardSuccess() called");
        if (mAdapter != null) {
            // The adapter updates the card with this number. The list is not fetched again here.
            mAdapter.changeStatus(cardno);
        }
        // Lets other EventBus subscribers know that a card was used.
        sendUseCardSuccessEvent();
    }

    @Override
    public void onUseCardFail(String cardno) {
        KLog.d(TAG, "onUseCard() called");
    }

    @Override
    public void onUseCardError() {
        KLog.d(TAG, "onUseCardError() called");
        // Only errors get a toast, which says the network failed and asks the user to try again
        // later; onUseCardFail only logs.
        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (!mLoading.isShown()) {
            mLoading.smoothToShow();//显示
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading.isShown()) {
            mLoading.smoothToHide();//隐藏
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        KLog.d(TAG, "keyDown "+keyCode);
        // Handles D-pad down when no item sits directly below the focused card, as happens in a
        // short last row, by jumping to the last item.
        if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            View currentFocus = cardGridView.findFocus();
            if (currentFocus != null) {
                View nextFocus = currentFocus.focusSearch(View.FOCUS_DOWN);
                // Getting the same view back is treated as having nowhere to move down.
                if (currentFocus == nextFocus) {
                    int position = cardGridView.getSelectedPosition();
                    if (position > 0) {
                        // itemCount / 3 * 3 is the index where a short last row starts. With 7
                        // cards that is 6, so from position 4 or 5 focus jumps to item 6, while
                        // from position 6 nothing happens. Position 0 is excluded by the check
                        // above.
                        if (mAdapter != null && mAdapter.getItemCount() / 3 * 3 > position) {
                            // findViewByPosition returns null when the last item is not laid out,
                            // so nothing gets focus then.
                            View lastItem = cardGridView.getLayoutManager().findViewByPosition(mAdapter.getItemCount() - 1);
                            if (lastItem != null) {
                                lastItem.requestFocus();
                            }
                        }
                    }
                }
            }
        } else if (KeyEvent.KEYCODE_BACK == keyCode && cardDialogLayout.getVisibility() == View.VISIBLE) {
            // Back closes a visible dialog and consumes the key, so it does not reach super and
            // leave the activity.
            cardDialogLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void updateView() {
        KLog.d(TAG, "updateView() called");
        // An empty result falls back to the no-card layout.
        if (mCardList.size() <= 0) {
            KLog.d(TAG, "cardList.size = " + mCardList.size());
            setNoGiftCard();
        } else {
            KLog.d(TAG, "cardList size > 0");
            // The focus track is shown only when there are cards.
            super.setTrackVisiblity(true);
            // initGridView always creates the adapter first, so the usual path is setData followed
            // by a full refresh.
            if (mAdapter == null) {
                mAdapter = new CardBoxAdapter(mContext, mCardList);
            } else {
                mAdapter.setData(mCardList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setNoGiftCard() {
        // Hides the grid and the track together, so no focus frame is drawn over the empty layout.
        super.setTrackVisiblity(false);
        noGiftCardLayout.setVisibility(View.VISIBLE);
        cardGridView.setVisibility(View.GONE);
    }

    /** 按钮点击 */
    public void btnClick(CardInfo card) {
        KLog.d(TAG, "use card clicked");
        mCard = card;
        // From the home page, a non-null card is used straight away, and the app package name is
        // sent with the card number.
        if (comeFromFlag == COME_FROM_HOME) {
            if (card != null) {
                mCardBoxPresenter.useCard(mCard.getCardno(), AppUtils.getAppPackageName(mContext));
            }
        } else {
            // A signed-out user with the default goods id is asked to register and log in. Every
            // other combination uses the card directly.
            if (TextUtils.isEmpty(mLoginId) && "-1".equals(mGoodsId)) {
                showDialog("注册登录新版本才有机会抢卡，赶快行动吧", this);
            } else if (!TextUtils.isEmpty(mLoginId) && "-1".equals(mGoodsId)) {
                KLog.d(TAG, "use card");
                mCardBoxPresenter.useCard(mCard.getCardno(), AppUtils.getAppPackageName(mContext));
            } else {
                mCardBoxPresenter.useCard(mCard.getCardno(), AppUtils.getAppPackageName(mContext));
            }
        }

    }

    /** 显示对话框 */
    private void showDialog(String tip, CardBoxTipListener cardBoxTip) {
        // The listener is stored even when the tip is empty. Only a non-empty tip shows the dialog
        // and moves focus to OK.
        mTipListener = cardBoxTip;
        if (tip != null && tip.length() > 0) {
            tipText.setText(tip);
            cardDialogLayout.setVisibility(View.VISIBLE);
            cardDialogOk.requestFocus();
        }
    }

    private void sendNoNewCardEvent() {
        CheckGiftCardEvent checkGiftCardEvent = new CheckGiftCardEvent();
        checkGiftCardEvent.setNewCard(false);
        EventBus.getDefault().post(checkGiftCardEvent);
    }

    private void sendUseCardSuccessEvent() {
        UseCardSuccessEvent useCardSuccessEvent = new UseCardSuccessEvent();
        useCardSuccessEvent.setUseSuccess(true);
        EventBus.getDefault().post(useCardSuccessEvent);
    }

    private void showToast(final String text) {
        toastText.setText(text);
        cardToast.setVisibility(View.VISIBLE);
        // The banner slides to y = R.dimen.h_864 over 500 ms. When that ends it fades to alpha 0
        // over 6000 ms.
        float offY = getResources().getDimension(R.dimen.h_864);
        ViewPropertyAnimator animator = cardToast.animate();
        animator.y(offY).withEndAction(new Runnable() {
            @Override
            public void run() {
                cardToast.animate().alpha(0f).setDuration(6000).start();
            }
        }).setDuration(500).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to Umeng analytics by TAG; onPause closes the same pair.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so this activity gets no further events. The presenter is then told to clean
        // up.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (mCardBoxPresenter !=null){
            mCardBoxPresenter.onDestroy();
        }
    }

    @Override
    public void onOk() {
        KLog.d(TAG, " ---> on cardBoxTip ok button callback");
        // source_activity carries the CARD_BOX ordinal so this activity can recognise the
        // LoginSuccessEvent it caused.
        Intent loginIntent = new Intent(CardBoxActivity.this, LoginActivity.class);
        loginIntent.putExtra("source_activity", LoginActivity.WhereToLogin.CARD_BOX.ordinal());
        startActivity(loginIntent);
    }

    /**
     * Runs on the main thread because it changes views. Priority 1 places it ahead of
     * default-priority subscribers for this event.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        KLog.d(TAG, "onLoginSuccessEvent："+"event="+event.isLoginSuccess());
        KLog.d(TAG, "onLoginSuccessEvent："+"event="+event.getComeFrom());
        // Only logins started from the card box count. Those hide any open dialog and use the card
        // saved in mCard by btnClick.
        if (event.getComeFrom() == LoginActivity.WhereToLogin.CARD_BOX.ordinal()) { // 卡包做领取操作
            KLog.d(TAG, "卡包做领取操作");
            if (cardDialogLayout.getVisibility() == View.VISIBLE) {
                cardDialogLayout.setVisibility(View.GONE);
            }
            mCardBoxPresenter.useCard(mCard.getCardno(), AppUtils.getAppPackageName(mContext));
        }
    }
}
