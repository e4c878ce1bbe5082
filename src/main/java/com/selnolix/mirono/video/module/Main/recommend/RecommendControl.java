/*
 * Picks films for a template of mTemplateLength slots from a FilmListRet, preferring films the
 * user has not played. doRecommend stores the film list and the length, then asks a RecordRet to
 * load play records. The loader calls onRecordSuccess or onRecordFailure, each of which builds the
 * list and hands it to the IRecommend. Both callbacks read mFilmListRet, so doRecommend must run
 * before any callback arrives.
 */
package com.selnolix.mirono.video.module.Main.recommend;

import com.selnolix.mirono.video.module.Main.bean.FilmListRet;
import com.selnolix.mirono.video.utils.KLog;

import java.util.ArrayList;
import java.util.List;

public class RecommendControl implements IControl {
    private static final String TAG = "RecommendControl";

    private IRecommend mRecommend;
    private IRecord mRecord;

    /**
     * Defaults to the hot template size of 12 until doRecommend sets the real length.
     */
    private int mTemplateLength = TemplateConst.Hot_TEMPLATE_SIZE;

    public RecommendControl(IRecommend recommend) {
        this.mRecommend = recommend;
        this.mRecord = new RecordRet(this);
    }

    private FilmListRet mFilmListRet;

    @Override
    public void doRecommend(FilmListRet filmListRet, int templateLength) {
        mFilmListRet = filmListRet;
        mTemplateLength = templateLength;
        // Both fields must be set before loading starts, since the callbacks read them when the
        // records arrive.
        mRecord.getRecord();
    }


    @Override
    public void onRecordSuccess(List<PlayRecord> playRecords) {
        KLog.d(TAG, "--->onRecordSuccess");
        for (PlayRecord playRecord :
                playRecords) {
            KLog.d(TAG, "playRecord aid : " + playRecord.getAid());
        }

        List<FilmListRet.FilmListBean.FilmListBean1> mFilmList = new ArrayList<>();
        List<FilmListRet.FilmListBean.FilmListBean1> playedList = new ArrayList<>();
        int filmAmount = mFilmListRet.getFilmList().getFilmList().size();
        KLog.d(TAG, "filmAmount--->" + filmAmount);
        // With records, films are scanned in order: unplayed films fill the result and played ones
        // are kept as a fallback. Example: with a template of 8, 20 films and films 1–3 played,
        // the scan stops at film 11 with 8 unplayed films.
        if (playRecords.size() > 0) {
            KLog.d(TAG, "--->playRecords.size() == " + playRecords.size());
            for (int i = 0; i < filmAmount; i++) {
                FilmListRet.FilmListBean.FilmListBean1 filmBean =
                        mFilmListRet.getFilmList().getFilmList().get(i);
                if (isPlayed(playRecords, filmBean)) {
                    KLog.d(TAG, "已播完 --->" + filmBean.getFilmc().getName() +
                            "Aid: " + filmBean.getFilmc().getAid());
                    playedList.add(filmBean);
                } else {
                    KLog.d(TAG, "未播完 --->" + filmBean.getFilmc().getName() +
                            "Aid: " + filmBean.getFilmc().getAid());
                    mFilmList.add(filmBean);
                }

                if (isFilmEnough(mFilmList.size())) {
                    break;
                }
            }
        } else {
            KLog.d(TAG, "--->playRecords.size() == 0");
            if (filmAmount > mTemplateLength) {
                for (int i = 0; i < mTemplateLength; i++) {
                    mFilmList.add(mFilmListRet.getFilmList().getFilmList().get(i));
                }
            } else {
                // When the films fit the template, the list from mFilmListRet is used directly
                // rather than copied.
                mFilmList = mFilmListRet.getFilmList().getFilmList();
            }
        }

        // If the unplayed films fall short of the template, played films are used to fill the gap.
        if (!isFilmEnough(mFilmList.size())) {
            addFilm(mFilmList, playedList);
        }
        KLog.d(TAG, "--->mFilmList.size() == " + mFilmList.size());
        mRecommend.onRecommend(mFilmList);
    }

    private boolean isPlayed(List<PlayRecord> playRecords, FilmListRet.FilmListBean.FilmListBean1 filmBean) {
        for (PlayRecord playRecord :
                playRecords) {
            // The film's aid is turned into its decimal text, so it matches the stored String aid.
            if (playRecord.getAid().equals(String.valueOf(filmBean.getFilmc().getAid()))) {
                return true;
            }
        }

        return false;
    }

    private boolean isFilmEnough(int size) {
        if (size >= mTemplateLength) {
            KLog.d(TAG, "list is enough size = " + size);
            return true;
        }
        return false;
    }


    private List<FilmListRet.FilmListBean.FilmListBean1> addFilm
            (List<FilmListRet.FilmListBean.FilmListBean1> filmList,
             List<FilmListRet.FilmListBean.FilmListBean1> playedList) {
        int addAmount = mTemplateLength - filmList.size();
        KLog.d(TAG, "list not enough, need add size: " + addAmount);
        // Played films are added only if they can cover the whole gap. Example: with a template of
        // 12, 9 unplayed films and 2 played ones, the gap is 3, so nothing is added and 9 films
        // are returned.
        if (playedList.size() >= addAmount) {
            for (int i = 0; i < addAmount; i++) {
                filmList.add(playedList.get(i));
            }
        }

        return filmList;
    }

    @Override
    public void onRecordFailure() {
        KLog.d(TAG, "--->onRecordFailure");
        List<FilmListRet.FilmListBean.FilmListBean1> mFilmList = new ArrayList<>();
        List<FilmListRet.FilmListBean.FilmListBean1> allFilms = mFilmListRet.getFilmList().getFilmList();
        // Without records, the first min(template, size) films are used as they are, with no
        // played filtering.
        int count = Math.min(mTemplateLength, allFilms.size());
        for (int i = 0; i < count; i++) {
            mFilmList.add(allFilms.get(i));
        }
        mRecommend.onRecommend(mFilmList);
    }
}
