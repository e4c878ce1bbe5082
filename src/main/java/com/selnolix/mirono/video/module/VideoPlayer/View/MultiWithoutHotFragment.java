/*
 * A TV-style fragment shows up to ten episode buttons for a list of NoHotDramaBean entries, where
 * button i displays entry i. The button whose entry index equals currentVideoIndex gets the chosen
 * background, the highlight text colour and a visible play icon; every other filled button gets
 * the plain look. Focus changes swap in a focus background and restore the chosen or plain look on
 * blur. A click posts a PlayNoHotDramaEvent on the default EventBus, and an incoming
 * DetailSelectIndexEvent moves the chosen mark. setArgument and setCurrentVideoIndex must run
 * before onCreateView for the first styling to apply, and showDrama after it so the buttons exist.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Detail.bean.DetailSelectIndexEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.NoHotDramaBean;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayNoHotDramaEvent;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.BaseFragement.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiWithoutHotFragment extends BaseFragment implements View.OnFocusChangeListener {
    private static String TAG = "SelnolixMirono - " + MultiWithoutHotFragment.class.getSimpleName();
    /**
     * Ten buttons in layout order; position i in noHotDrama, numList and imageViews all belong to
     * the same button and to dramaBeanList entry i.
     */
    @BindViews({R.id.no_hot_drama_btn1, R.id.no_hot_drama_btn2, R.id.no_hot_drama_btn3, R.id.no_hot_drama_btn4,
            R.id.no_hot_drama_btn5, R.id.no_hot_drama_btn6, R.id.no_hot_drama_btn7, R.id.no_hot_drama_btn8,
            R.id.no_hot_drama_btn9, R.id.no_hot_drama_btn10
    })
    List<RelativeLayout> noHotDrama;
    @BindViews({R.id.no_hot_drama_tv_1, R.id.no_hot_drama_tv_2, R.id.no_hot_drama_tv_3, R.id.no_hot_drama_tv_4,
            R.id.no_hot_drama_tv_5, R.id.no_hot_drama_tv_6, R.id.no_hot_drama_tv_7, R.id.no_hot_drama_tv_8,
            R.id.no_hot_drama_tv_9, R.id.no_hot_drama_tv_10
    })
    List<TextView> numList;
    @BindViews({R.id.no_hot_drama_play_1, R.id.no_hot_drama_play_2, R.id.no_hot_drama_play_3, R.id.no_hot_drama_play_4,
            R.id.no_hot_drama_play_5, R.id.no_hot_drama_play_6, R.id.no_hot_drama_play_7, R.id.no_hot_drama_play_8,
            R.id.no_hot_drama_play_9, R.id.no_hot_drama_play_10,
    })
    List<ImageView> imageViews;
    /**
     * Written as the plain tag of every button in onCreateView, so it must be set before the view
     * is created to reach the buttons.
     */
    private int index;
    private List<NoHotDramaBean> dramaBeanList;
    /**
     * Compared with each bean's getIndex(), not with list positions, so it stays meaningful when
     * the list holds a slice of a longer series.
     */
    private int currentVideoIndex = 0;

    public MultiWithoutHotFragment() {

    }

    /**
     * Keeps the caller's list as is; only its first ten entries can map to buttons.
     */
    public void setArgument(List<NoHotDramaBean> hotDramaBeanList) {
        this.dramaBeanList = hotDramaBeanList;
    }

    public List<NoHotDramaBean> getDramaBeanList() {
        return dramaBeanList;
    }

    public void setCurrentVideoIndex(int index) {
        currentVideoIndex = index;
    }

    /**
     * Restyles every filled button against currentSelectIndex and rewires right-focus; with 3
     * beans and currentSelectIndex matching bean 1's index, button 1 is chosen, buttons 0 and 2
     * are plain, and buttons 3–9 are left untouched.
     */
    public void updateBackColor(int currentSelectIndex) {
        KLog.d(TAG, "updateBackColor >");
        if (noHotDrama != null && dramaBeanList != null) {
            for (int i = 0; i < noHotDrama.size(); i++) {
                if (dramaBeanList.size() > i) {
                    if (dramaBeanList.get(i).getIndex() != currentSelectIndex) {
                        noHotDrama.get(i).setBackgroundResource(R.drawable.video_no_focus);
                        numList.get(i).setTextColor(Color.parseColor("#8cffffff"));
                        imageViews.get(i).setVisibility(View.INVISIBLE);
                    } else {
                        noHotDrama.get(i).setBackgroundResource(R.drawable.video_choose_drama_focus);
                        numList.get(i).setTextColor(Color.parseColor("#0087eb"));
                        imageViews.get(i).setVisibility(View.VISIBLE);
                    }
                    // Button 9 has no right neighbour in the list, so get(i + 1) is only reached
                    // for positions 0–8.
                    if (i < 9) {
                        noHotDrama.get(i).setNextFocusRightId(noHotDrama.get(i + 1).getId());
                    }
                }
            }
            // Keep focus on the last filled button when moving right
            if (dramaBeanList.size() > 0 && dramaBeanList.size() < 10) {
                // With 4 beans, button 3 becomes its own right neighbour; with exactly 10 beans,
                // no override is set and button 9 keeps its layout focus order.
                RelativeLayout lastLayout = noHotDrama.get(dramaBeanList.size() - 1);
                lastLayout.setNextFocusRightId(lastLayout.getId());
            }
            KLog.d(TAG, "updateBackColor <");
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KLog.d(TAG, "onFocusChange >");
        int index = getFocusIndex(v);
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.video_drama_select);
            numList.get(index).setTextColor(Color.parseColor("#8cffffff"));
        } else {
            // Positions beyond the list are not restyled on blur.
            if (dramaBeanList.size() > index) {
                if (dramaBeanList.get(index).getIndex() != currentVideoIndex) {
                    v.setBackgroundResource(R.drawable.video_no_focus);
                    numList.get(index).setTextColor(Color.parseColor("#8cffffff"));
                    imageViews.get(index).setVisibility(View.INVISIBLE);
                } else {
                    v.setBackgroundResource(R.drawable.video_choose_drama_focus);
                    numList.get(index).setTextColor(Color.parseColor("#0087eb"));
                    imageViews.get(index).setVisibility(View.VISIBLE);
                }
            }
        }

        KLog.d(TAG, "onFocusChange <");
    }

    /**
     * Matches by view id; a view that is not one of the ten buttons maps to position 0.
     */
    private int getFocusIndex(View view) {
        int ret = 0;
        for (int i = 0; i < noHotDrama.size(); i++) {
            if (view.getId() == noHotDrama.get(i).getId()) {
                ret = i;
                break;
            }
        }

        return ret;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding fills the three lists and attaches the click listeners; those lists must exist
        // before the loop below reads them.
        View view = inflater.inflate(R.layout.video_multi_without_hot_fragment, null);
        ButterKnife.bind(this, view);
        KLog.d(TAG, "onCreateView--> ");
        for (int i = 0; i < noHotDrama.size(); i++) {
            // The plain tag is separate from the keyed tags set below, so neither overwrites the
            // other.
            noHotDrama.get(i).setTag(index);
            noHotDrama.get(i).setOnFocusChangeListener(this);
            noHotDrama.get(i).setTag(R.id.track_view_scale_x, Float.valueOf(1.02f));
            noHotDrama.get(i).setTag(R.id.track_view_scale_y, Float.valueOf(1.03f));
            // With no list yet, the buttons keep their layout styling until updateBackColor or a
            // focus change restyles them.
            if (dramaBeanList != null && dramaBeanList.size() > i) {
                if (dramaBeanList.get(i).getIndex() != currentVideoIndex) {
                    noHotDrama.get(i).setBackgroundResource(R.drawable.video_no_focus);
                    numList.get(i).setTextColor(Color.parseColor("#8cffffff"));
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                } else {
                    noHotDrama.get(i).setBackgroundResource(R.drawable.video_choose_drama_focus);
                    numList.get(i).setTextColor(Color.parseColor("#0087eb"));
                    imageViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
        KLog.d(TAG, " onCreateView end ");

        // The check prevents a second registration when onCreateView runs again for the same
        // instance, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the view changes in updateBackColor happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectInDetail(DetailSelectIndexEvent event) {
        KLog.d(TAG, "onSelectInDetail--> " + event.getSelectIndex());
        setCurrentVideoIndex(event.getSelectIndex());
        updateBackColor(event.getSelectIndex());
    }

    /**
     * Fills the number text from the film set's sid and shows each button in order, stopping at
     * the first button already visible; once button 0 is visible, later calls change nothing.
     */
    public void showDrama() {

        if (dramaBeanList != null && noHotDrama != null) {
            for (int index = 0; index < dramaBeanList.size(); index++) {
                if (noHotDrama.get(index).getVisibility() == View.VISIBLE) {
                    break;
                }

                numList.get(index).setText(String.valueOf(dramaBeanList.get(index).getFilmSetsBean().getFilmSet().getSid()));
                noHotDrama.get(index).setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.no_hot_drama_btn1, R.id.no_hot_drama_btn2, R.id.no_hot_drama_btn3, R.id.no_hot_drama_btn4,
            R.id.no_hot_drama_btn5, R.id.no_hot_drama_btn6, R.id.no_hot_drama_btn7, R.id.no_hot_drama_btn8,
            R.id.no_hot_drama_btn9, R.id.no_hot_drama_btn10})
    public void onDramaClick(RelativeLayout relativeLayout) {

        // Clears the chosen look on every filled button first, so only the clicked one ends up
        // with the chosen background; this reads dramaBeanList, so setArgument must have run.
        for (int i = 0; i < dramaBeanList.size(); i++) {
            noHotDrama.get(i).setBackgroundResource(R.drawable.video_no_focus);
            numList.get(i).setTextColor(Color.parseColor("#8cffffff"));
            imageViews.get(i).setVisibility(View.INVISIBLE);
        }

        relativeLayout.setBackgroundResource(R.drawable.video_choose_drama_focus);
        KLog.d(TAG, "onDramaClick " + relativeLayout.getId());
        PlayNoHotDramaEvent playHotDramaEvent = null;
        // Button id maps to list position 0–9, and the list must hold that position. The click
        // itself leaves currentVideoIndex unchanged; only a later DetailSelectIndexEvent moves it.
        switch (relativeLayout.getId()) {
            case R.id.no_hot_drama_btn1:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(0));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn2:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(1));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn3:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(2));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn4:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(3));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn5:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(4));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn6:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(5));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn7:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(6));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn8:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(7));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn9:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(8));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            case R.id.no_hot_drama_btn10:
                playHotDramaEvent = new PlayNoHotDramaEvent(dramaBeanList.get(9));
                EventBus.getDefault().post(playHotDramaEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Always returns the tenth button, whatever the list size.
     */
    public View getLastView() {
        return noHotDrama.get(9);
    }

    /**
     * Only paints the focus look; focus itself is not requested.
     */
    public void setLastViewFocus() {
        noHotDrama.get(9).setBackgroundResource(R.drawable.video_drama_select);
        numList.get(9).setTextColor(Color.parseColor("#8cffffff"));
    }

    public void setFirstViewFocus() {
        noHotDrama.get(0).setBackgroundResource(R.drawable.video_drama_select);
        numList.get(0).setTextColor(Color.parseColor("#8cffffff"));
    }

    /**
     * True when any of the ten buttons holds focus; false before the views are bound.
     */
    public boolean isFocus() {
        boolean ret = false;

        if (noHotDrama != null) {
            for (int i = 0; i < noHotDrama.size(); i++) {
                if (noHotDrama.get(i).isFocused()) {
                    ret = true;
                    break;
                }
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Returns null for a position past the list of buttons or before binding; index must not be
     * negative.
     */
    public View getView(int index) {
        View view = null;
        if (null != noHotDrama && noHotDrama.size() > index) {
            view = noHotDrama.get(index);
        }

        return view;
    }

    /**
     * Applies the same focusable flag to all ten buttons, filled or not.
     */
    public void setFocusable(boolean focusable) {
        if (noHotDrama != null) {
            for (int i = 0; i < noHotDrama.size(); i++) {
                noHotDrama.get(i).setFocusable(focusable);
            }
        }
    }
}
