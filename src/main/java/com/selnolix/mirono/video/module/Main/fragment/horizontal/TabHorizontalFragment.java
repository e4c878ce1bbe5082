/*
 * Abstract home-page tab with eight posters and three fixed tiles inside a horizontal scroller.
 * initData sets up focus navigation, tags every tile with the tab index and attaches the shared
 * focus listener, then asks HorizontalPresenter for this tab's film list. The presenter answers
 * through onFilmList, which fills the posters in order and keeps the list, so a click on poster i
 * opens entry i. Depending on the entry's atype, a click opens a subject page or, when the network
 * is up, a detail page. The views come from the binding, which must run before initData or any
 * click.
 */
package com.selnolix.mirono.video.module.Main.fragment.horizontal;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.AType;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.presenter.HorizontalPresenter;
import com.selnolix.mirono.video.module.Main.fragment.horizontal.view.HorizontalView;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.NetUtils;
import com.selnolix.mirono.video.utils.NumberUtils;
import com.selnolix.mirono.video.widget.BaseFragement.HomePageFragment;
import com.selnolix.mirono.video.widget.MainPosterView.MainPosterView;
import com.selnolix.mirono.video.widget.baseActivity.AnimateFocusChangeListener;
import com.open.androidtvwidget.view.SmoothHorizontalScrollView;

import java.util.List;

public abstract class TabHorizontalFragment extends HomePageFragment implements HorizontalView {

    private static String TAG = "SelnolixMirono - " + TabHorizontalFragment.class.getSimpleName();

    @BindView(R.id.horizontal_scroll_view)
    protected SmoothHorizontalScrollView scrollView;

    @BindView(R.id.layout_1)
    protected RelativeLayout search;

    @BindView(R.id.layout_2)
    protected RelativeLayout lastVideo;

    @BindView(R.id.layout_3)
    protected RelativeLayout history;

    /**
     * List order follows the ids poster_1 to poster_8, so index i here shows data entry i; the
     * size rules in onFilmList and getLastView depend on this order.
     */
    @BindViews({R.id.poster_1, R.id.poster_2, R.id.poster_3, R.id.poster_4, R.id.poster_5, R.id.poster_6,R.id.poster_7,R.id.poster_8})
    protected List<MainPosterView> posterList;

    private HorizontalPresenter presenter;

    /**
     * One listener instance is shared by all eleven tiles; cleanFocus and resetFocus detach it and
     * attach it again.
     */
    private AnimateFocusChangeListener focusChangeListener = new AnimateFocusChangeListener();

    public TabHorizontalFragment() {
        KLog.d(TAG, "TabHorizontalFragment()");
    }

    protected void initData() {

        // Runs before tabTitleId and tabIndex are read below.
        initTabId();

        search.setNextFocusUpId(tabTitleId);

        // Only search and posters 0, 1, 4 and 5 move focus up to the tab title; the other tiles
        // use the default focus search.
        posterList.get(0).setNextFocusUpId(tabTitleId);
        posterList.get(1).setNextFocusUpId(tabTitleId);
        posterList.get(4).setNextFocusUpId(tabTitleId);
        posterList.get(5).setNextFocusUpId(tabTitleId);

        // Each tile carries the tab index, boxed as an Integer, as its tag.
        search.setTag(tabIndex);
        lastVideo.setTag(tabIndex);
        history.setTag(tabIndex);
        for (RelativeLayout view : posterList) {
            view.setTag(tabIndex);
        }

        resetFocus();

        presenter = new HorizontalPresenter(this, this);

        // The class id and tab index are sent as strings; the result arrives later in onFilmList.
        presenter.getFilmList(String.valueOf(this.getClassId()), tabIndex + "");
    }


    /**
     * List from the last successful response. It stays null until one arrives, and until then
     * poster clicks do nothing.
     */
    private List<FilmListRet.FilmListBean.FilmListBean1> filmListBean1List;

    @Override
    public void onFilmList(FilmListRet filmListRet) {

        if (filmListRet == null)
            return;

        // A status other than "0" opens an error dialog keyed by that status and leaves both the
        // posters and the stored list unchanged.
        if (!filmListRet.getStatus().equals("0")) {
            ErrorUtils.getInstance().showErrorDialog(getContext(), filmListRet.getStatus());
            return;
        }

        KLog.d(TAG, "onFilmList " + filmListRet.getFilmList().getFilmList().size());

        filmListBean1List = filmListRet.getFilmList().getFilmList();

        // Fills min(entries, posters) slots. For example, 5 entries fill posters 0 to 4 and leave
        // 5 to 7 as they were; 12 entries fill all eight, and all 12 stay stored.
        for ( int i = 0; i < filmListRet.getFilmList().getFilmList().size() && i < posterList.size(); i++) {


            // Uses the thumbnail of the first poster, so every entry must have at least one poster
            // or get(0) throws.
            String posterUrl = filmListRet.getFilmList().getFilmList().get(i).getFilmc().getPosters().getPoster().get(0).getPoster().getThumbnail();

            double epgMark = filmListRet.getFilmList().getFilmList().get(i).getFilmc().getMark();
            String epgName = filmListRet.getFilmList().getFilmList().get(i).getFilmc().getName();
            String epgNote = filmListRet.getFilmList().getFilmList().get(i).getFilmc().getWatchfocus();


            // Posters 0 and 4 load at w_496 by h_724, posters 1 and 5 at w_724 by h_360, and the
            // others at w_360 by h_360.
            if (i == 0 || i == 4){
                posterList.get(i).setPosterImageUrl(posterUrl, R.dimen.w_496, R.dimen.h_724);
            } else if (i == 1 || i == 5){
                posterList.get(i).setPosterImageUrl(posterUrl, R.dimen.w_724, R.dimen.h_360);
            } else {
                posterList.get(i).setPosterImageUrl(posterUrl, R.dimen.w_360, R.dimen.h_360);
            }


            posterList.get(i).setLeftText(epgName, epgNote);

            // The mark is formatted by NumberUtils into the right text, with an empty second line.
            posterList.get(i).setRightText(NumberUtils.format(epgMark), "");

            // Only the first corner's code is used, and AppConfig maps it to an image URL.
            int epgCornerCode = filmListRet.getFilmList().getFilmList().get(i).getFilmc().getCorners().getCorners().getCorner().get(0).getCode();
            String cornerImageUrl = AppConfig.getInstance().getCornerUrl(epgCornerCode);

            KLog.d(TAG, "cornerUrl " + cornerImageUrl);

            // The corner badge is hidden when there is no URL or the code is 0. Otherwise it is
            // shown at w_60 square.
            if (cornerImageUrl == null || cornerImageUrl.isEmpty() || epgCornerCode == 0) {
                posterList.get(i).setSubscriptImageVisibility(View.GONE);
                KLog.d(TAG, "onFileListCorner is null");
            } else {
                posterList.get(i).setSubscriptImageVisibility(View.VISIBLE);
                posterList.get(i).setSubscriptImage(cornerImageUrl, R.dimen.w_60, R.dimen.w_60);
                KLog.d(TAG, "onFileListCorner " + cornerImageUrl);
            }


        }
    }


    @Override
    public View getFirstView() {
        return search != null ? posterList.get(0) : null;
    }

    @Override
    public View getLastView() {
        // The last view is index 7, the eighth poster.
        return posterList != null ? posterList.get(7) : null;
    }

    @Override
    public View getFocusView() {
        // Checks the three fixed tiles first, then the posters in order. Returns null when no tile
        // has focus or when the views are unbound.
        if (search != null && search.isFocused()) {
            return search;
        }else if (lastVideo != null && lastVideo.isFocused()) {
            return lastVideo;
        }else if (history != null && history.isFocused()) {
            return history;
        }
        else if (posterList != null) {
            for (MainPosterView posterView : posterList) {
                if (posterView.isFocused()) {
                    return posterView;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // An exception from the superclass is caught so that the presenter is still torn down.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        KLog.d(TAG, "onDestroy()");
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    @Override
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    @OnClick({R.id.poster_1, R.id.poster_2, R.id.poster_3, R.id.poster_4, R.id.poster_5, R.id.poster_6,R.id.poster_7,R.id.poster_8})
    void onClickPoster(View view) {

        if (filmListBean1List == null)
            return;

        FilmListRet.FilmListBean.FilmListBean1 filmListBean1 = null;
        // The clicked view's index in posterList is its data index. A poster past the end of the
        // data leaves the entry null, and the click is ignored.
        for (int i = 0; i < posterList.size(); i++) {

            if (view == posterList.get(i)) {
                if (filmListBean1List.size() > i){
                    filmListBean1 = filmListBean1List.get(i);

                }
                break;
            }


        }
        if (filmListBean1 == null)
            return;


        int atype = filmListBean1.getFilmc().getAtype();
        KLog.d(TAG, "atype " + atype);

        // atype is used as an ordinal of AType, so it must lie between 0 and the number of
        // constants minus 1, or the array access throws. Topics opens SubjectActivity with the aid
        // as a string; every other type goes to the detail page.
        switch (AType.values()[atype]) {
            case Topics:
                Intent intent = new Intent(getContext(), SubjectActivity.class);
                intent.putExtra("EXTRA_AID", String.valueOf(filmListBean1.getFilmc().getAid()));
                startActivity(intent);
                break;

            default:
                gotoDetail(filmListBean1);
                break;
        }

    }

    private void gotoDetail(FilmListRet.FilmListBean.FilmListBean1 filmListBean1){

        // With no connection, a toast is shown and nothing is opened.
        if (!NetUtils.isConnected(getActivity())){
            Toast.makeText(getActivity(),"网络异常",Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getActivity(), DetailActivity.class);

        intent.putExtra("EXTRA_AID", filmListBean1.getFilmc().getAid());
        intent.putExtra("EXTRA_CPID", filmListBean1.getFilmc().getCpid());
        intent.putExtra("EXTRA_TEMPLATE", filmListBean1.getFilmc().getTemplate());

        // The static start time is stamped just before the detail page starts.
        JumpLoadingActivity.statJumpTime = System.currentTimeMillis();//开始时间

        startActivity(intent);

    }

    @Override
    public void cleanFocus() {
        // Unlike resetFocus, this does not check posterList for null, so it must only run while
        // the views are bound.
        cleanFocus(search);
        cleanFocus(lastVideo);
        cleanFocus(history);
        for (RelativeLayout view : posterList) {
            cleanFocus(view);
        }
    }

    @Override
    public void resetFocus() {
        resetFocus(search);
        resetFocus(lastVideo);
        resetFocus(history);
        // resetFocus is also called from initData. When posterList is null, only the fixed tiles
        // get the listener.
        if (posterList != null) {
            for (RelativeLayout view : posterList) {
                resetFocus(view);
            }
        }
    }

    private void cleanFocus(View view) {
        view.setOnFocusChangeListener(null);
    }

    private void resetFocus(View view) {
        view.setOnFocusChangeListener(focusChangeListener);
    }
}
