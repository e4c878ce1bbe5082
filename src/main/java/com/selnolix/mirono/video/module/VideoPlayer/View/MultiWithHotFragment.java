/*
 * Shows up to five hot-drama slots, each a container with a number label and a description label,
 * and marks which one matches the episode now playing. The caller passes the bean list through
 * setArgument and the slot tag through setIndex before the view is created. onCreateView binds the
 * views and applies the first highlight. showDrama fills the slots with text and makes them
 * visible. The playing episode is tracked in currentVideoIndex, set directly or by a
 * DetailSelectIndexEvent from EventBus. Clicking a slot posts a PlayHotDramaEvent carrying that
 * slot's bean, while focus changes switch a slot between its focused, selected and plain looks.
 */
package com.selnolix.mirono.video.module.VideoPlayer.View;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Detail.bean.DetailSelectIndexEvent;
import com.selnolix.mirono.video.module.VideoPlayer.bean.NoHotDramaBean;
import com.selnolix.mirono.video.module.VideoPlayer.bean.PlayHotDramaEvent;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.BaseFragement.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热播剧fragment
 */

public class MultiWithHotFragment extends BaseFragment implements View.OnFocusChangeListener {
    private static String TAG = "SelnolixMirono - MultiWithHotFragment";
    /**
     * The three lists are filled by the binding class in slot order 1 to 5, so position i in
     * noHotDrama, numList and descList always refers to the same slot.
     */
    @BindViews({R.id.hot_drama_btn1, R.id.hot_drama_btn2, R.id.hot_drama_btn3, R.id.hot_drama_btn4, R.id.hot_drama_btn5})
    List<RelativeLayout> noHotDrama;
    @BindViews({R.id.hot_drama_tv_1, R.id.hot_drama_tv_2, R.id.hot_drama_tv_3, R.id.hot_drama_tv_4, R.id.hot_drama_tv_5})
    List<TextView> numList;
    @BindViews({R.id.desc_1, R.id.desc_2, R.id.desc_3, R.id.desc_4, R.id.desc_5})
    List<TextView> descList;
    /**
     * Bean at position i is drawn in slot i, so only the first five beans can be shown; it is null
     * until setArgument is called.
     */
    private List<NoHotDramaBean> dramaBeanList;
    /**
     * Compared with each bean's getIndex(), not with its list position, to choose the selected
     * style.
     */
    private int currentVideoIndex = 0;
    /**
     * Written as the plain tag of every slot in onCreateView, so it must be set before the view is
     * created to take effect.
     */
    private int index;
    /**
     * 将传入的dramaBean列表赋值给dramaBeanList
     *
     * @param hotDramaBeanList
     */
    public void setArgument(List<NoHotDramaBean> hotDramaBeanList) {
        // Only keeps the reference; the slots are not redrawn until showDrama or updateBackColor
        // runs.
        dramaBeanList = hotDramaBeanList;
    }

    public List<NoHotDramaBean> getDramaBeanList() {
        return dramaBeanList;
    }

    /**
     * Before the views are bound the redraw is skipped, and onCreateView applies the stored value
     * instead.
     */
    public void setCurrentVideoIndex(int index) {
        this.currentVideoIndex = index;
        updateBackColor(currentVideoIndex);
    }

    /**
     * 根据正在播放的剧集 更新剧集选中状态背景
     *
     * @param currentSelectIndex
     */
    public void updateBackColor(int currentSelectIndex) {
        // Does nothing before ButterKnife has bound the views or before a list was set.
        if (noHotDrama != null && dramaBeanList != null) {
            for (int i = 0; i < noHotDrama.size(); ++i) {
                if (dramaBeanList.size() > i) {
                    // Match is by episode index: with beans whose indexes are 3, 4, 5 and
                    // currentSelectIndex 4, only slot 1 gets the selected background and text
                    // color.
                    if (dramaBeanList.get(i).getIndex() != currentSelectIndex) {
                        noHotDrama.get(i).setBackgroundResource(R.drawable.video_no_focus);
                        numList.get(i).setTextColor(Color.parseColor("#8cffffff"));
                        descList.get(i).setTextColor(Color.parseColor("#8cffffff"));
                    } else {
                        noHotDrama.get(i).setBackgroundResource(R.drawable.video_choose_drama_focus);
                        numList.get(i).setTextColor(Color.parseColor("#0087eb"));
                        descList.get(i).setTextColor(Color.parseColor("#0087eb"));
                    }
                    // Chains D-pad right from each filled slot to the next one; i < 4 keeps i+1
                    // inside the five slots.
                    if(i<4){
                        noHotDrama.get(i).setNextFocusRightId(noHotDrama.get(i+1).getId());
                    }
                }
            }
            // With three beans the loop points slot 2 right at slot 3, which is empty, so this
            // points slot 2 at itself and right-presses stop on the last filled slot.
            if(dramaBeanList.size()>0 && dramaBeanList.size()<5){
                View lastLayout=noHotDrama.get(dramaBeanList.size()-1);
                lastLayout.setNextFocusRightId(lastLayout.getId());
            }
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params come from the layout's own root rather than
        // the container.
        View view = inflater.inflate(R.layout.video_multi_with_hot_fragment, null);
        ButterKnife.bind(this, view);
        for (int i = 0; i < noHotDrama.size(); ++i) {
            // The plain tag and the two keyed tags are separate View tag slots, so the scale
            // values set next do not overwrite the index.
            noHotDrama.get(i).setTag(index);
            noHotDrama.get(i).setOnFocusChangeListener(this);
            noHotDrama.get(i).setTag(R.id.track_view_scale_x, 1.02f);
            noHotDrama.get(i).setTag(R.id.track_view_scale_y, 1.03f);
            // Same highlight rule as updateBackColor, but compares against the stored
            // currentVideoIndex and leaves slots without a bean unstyled.
            if (dramaBeanList != null && dramaBeanList.size() > i) {
                if (dramaBeanList.get(i).getIndex() != currentVideoIndex) {
                    noHotDrama.get(i).setBackgroundResource(R.drawable.video_no_focus);
                    numList.get(i).setTextColor(Color.parseColor("#8cffffff"));
                    descList.get(i).setTextColor(Color.parseColor("#8cffffff"));
                } else {
                    noHotDrama.get(i).setBackgroundResource(R.drawable.video_choose_drama_focus);
                    numList.get(i).setTextColor(Color.parseColor("#0087eb"));
                    descList.get(i).setTextColor(Color.parseColor("#0087eb"));
                }
            }
        }

        // The guard avoids registering twice when the view is created again for the same fragment
        // instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Delivered on the main thread because setCurrentVideoIndex changes view backgrounds and text
     * colors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectInDetail(DetailSelectIndexEvent event) {
        KLog.d(TAG, "onSelectInDetail--> " + event.getSelectIndex());
        setCurrentVideoIndex(event.getSelectIndex());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the bus no longer calls a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void showDrama() {
        if (dramaBeanList != null && noHotDrama != null) {
            for (int i = 0; i < dramaBeanList.size(); ++i) {
                // Stops at the first slot that is already visible, so once slot 0 has been shown,
                // later calls change nothing.
                if (noHotDrama.get(i).getVisibility() == View.VISIBLE) break;
                String focus = dramaBeanList.get(i).getFilmSetsBean().getFilmSet().getWatchfocus();
                String sid = String.valueOf(dramaBeanList.get(i).getFilmSetsBean().getFilmSet().getSid());
                numList.get(i).setText(sid);
                // The description shows watchfocus unless it equals the sid shown in the number
                // label, in which case it is blanked; a null watchfocus leaves the old text.
                if (focus != null) {
                    if (!(sid.equals(focus))) {
                        descList.get(i).setText(focus);
                    } else {
                        descList.get(i).setText("");
                    }
                }
                noHotDrama.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Falls back to 0 when v is not one of the slots, so an unknown view is styled as slot 0.
     */
    private int getFocusIndex(View v) {
        int ret = 0;
        for (int i = 0; i < noHotDrama.size(); ++i) {
            if (v.getId() == noHotDrama.get(i).getId()) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This local index is the slot position and hides the field of the same name.
        int index = getFocusIndex(v);
        if (hasFocus) {
            // A focused slot gets the focus drawable with the plain text color, whether or not it
            // is the playing episode.
            v.setBackgroundResource(R.drawable.video_drama_select);
            numList.get(index).setTextColor(Color.parseColor("#8cffffff"));
            descList.get(index).setTextColor(Color.parseColor("#8cffffff"));
        } else {
            // On focus loss the slot goes back to the selected or plain look by the same
            // episode-index rule as updateBackColor.
            if (dramaBeanList.size() > index) {
                    if (dramaBeanList.get(index).getIndex() != currentVideoIndex) {
                        v.setBackgroundResource(R.drawable.video_no_focus);
                        numList.get(index).setTextColor(Color.parseColor("#8cffffff"));
                        descList.get(index).setTextColor(Color.parseColor("#8cffffff"));
                    } else {
                        v.setBackgroundResource(R.drawable.video_choose_drama_focus);
                        numList.get(index).setTextColor(Color.parseColor("#0087eb"));
                        descList.get(index).setTextColor(Color.parseColor("#0087eb"));
                    }

            }
        }
    }

    @OnClick({R.id.hot_drama_btn1, R.id.hot_drama_btn2, R.id.hot_drama_btn3, R.id.hot_drama_btn4, R.id.hot_drama_btn5})
    public void onDramaClick(RelativeLayout relativeLayout) {
        // Clears the look of every slot that has a bean before marking the clicked one.
        for (int i = 0; i < dramaBeanList.size(); ++i) {
            numList.get(i).setTextColor(Color.parseColor("#8cffffff"));
            descList.get(i).setTextColor(Color.parseColor("#8cffffff"));
            noHotDrama.get(i).setBackgroundResource(R.drawable.video_no_focus);
        }
        // Only the background is marked; the clicked slot's labels keep the plain color set by the
        // loop.
        relativeLayout.setBackgroundResource(R.drawable.video_choose_drama_focus);
        KLog.d(TAG, "onDramaClick " + relativeLayout.getId());
        // Maps the clicked container's id to its list position; currentVideoIndex is not changed
        // here and only follows a later DetailSelectIndexEvent or setCurrentVideoIndex.
        switch (relativeLayout.getId()) {
            case R.id.hot_drama_btn1:
                PlayHotDramaEvent playHotDramaEvent1 = new PlayHotDramaEvent(dramaBeanList.get(0));
                EventBus.getDefault().post(playHotDramaEvent1);
                break;
            case R.id.hot_drama_btn2:
                PlayHotDramaEvent playHotDramaEvent2 = new PlayHotDramaEvent(dramaBeanList.get(1));
                EventBus.getDefault().post(playHotDramaEvent2);
                break;
            case R.id.hot_drama_btn3:
                PlayHotDramaEvent playHotDramaEvent3 = new PlayHotDramaEvent(dramaBeanList.get(2));
                EventBus.getDefault().post(playHotDramaEvent3);
                break;
            case R.id.hot_drama_btn4:
                PlayHotDramaEvent playHotDramaEvent4 = new PlayHotDramaEvent(dramaBeanList.get(3));
                EventBus.getDefault().post(playHotDramaEvent4);
                break;
            case R.id.hot_drama_btn5:
                PlayHotDramaEvent playHotDramaEvent5 = new PlayHotDramaEvent(dramaBeanList.get(4));
                EventBus.getDefault().post(playHotDramaEvent5);
                break;
        }
    }

    /**
     * Always the fifth slot, whether or not a bean fills it.
     */
    public View getLastView() {
        return noHotDrama.get(4);
    }

    public boolean isFocus(){
        boolean ret=false;
        // Returns false before the views are bound.
        if(noHotDrama!=null) {
            for (int i = 0; i < noHotDrama.size(); ++i) {
                if (noHotDrama.get(i).isFocused()) {
                    ret = true;
                    break;
                }
            }
            return ret;
        }
        return false;
    }

    public View getView(int index){
        View view=null;
        // Returns null before binding or when index is not below the slot count.
        if(noHotDrama!=null&&index<noHotDrama.size()){
            view=noHotDrama.get(index);
        }
        return view;
    }

    public void setLastViewFocus() {
        // Only paints the focused look; it does not move focus. setFirstViewFocus does the same
        // for slot 0.
        noHotDrama.get(4).setBackgroundResource(R.drawable.video_drama_select);
        numList.get(4).setTextColor(Color.parseColor("#8cffffff"));
        descList.get(4).setTextColor(Color.parseColor("#8cffffff"));
    }

    public void setFirstViewFocus() {
        noHotDrama.get(0).setBackgroundResource(R.drawable.video_drama_select);
        numList.get(0).setTextColor(Color.parseColor("#8cffffff"));
        descList.get(0).setTextColor(Color.parseColor("#8cffffff"));
    }

    public void setFocusable(boolean focusable){
        // Applies the same flag to all slots, so either every slot can take D-pad focus or none
        // can.
        if (noHotDrama!=null){
            for (int i = 0; i < noHotDrama.size(); ++i) {
                noHotDrama.get(i).setFocusable(focusable);
            }
        }

    }
}
