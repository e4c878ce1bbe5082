/*
 * Loads an artist's profile and their film list for a CharacterView through ICharacter
 * observables. Each request runs on a new thread and its result is delivered on the Android main
 * thread. getArtist and getArtistFilm follow the same steps: build an endpoint URL and argument
 * string, subscribe, pass a reply with status "0" to the view, and otherwise show an error dialog
 * with a fixed code. The view and the data source are held until onDestory clears them; after
 * that, late replies are dropped and failures are only reported.
 */
package com.selnolix.mirono.video.module.Character.presenter;

import android.content.Context;

import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.module.Character.bean.ArtistFilmRet;
import com.selnolix.mirono.video.module.Character.bean.ArtistRet;
import com.selnolix.mirono.video.module.Character.bean.CharacterImpl;
import com.selnolix.mirono.video.module.Character.bean.ICharacter;
import com.selnolix.mirono.video.module.Character.view.CharacterView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.MironoNetRequestUtils;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CharacterPresenter extends BaseActivityPresenter {
    private static String TAG = "SelnolixMirono - CharacterPresenter";
    /**
     * Cleared by onDestory; every callback checks it for null before touching the view or showing
     * a dialog.
     */
    private CharacterView characterView;
    /**
     * Data source for both requests, created once in the constructor.
     */
    private ICharacter mICharacter;

    public CharacterPresenter(Context context, CharacterView characterView) {
        super(context);
        this.characterView = characterView;
        mICharacter = new CharacterImpl();
    }

    /**
     * Called from the activity's onDestroy, so results that arrive after the screen is gone find
     * characterView null and are ignored. No request may follow this call, since mICharacter is
     * null from then on.
     */
    public void onDestory() {
        characterView = null;
        mICharacter = null;
    }

    public void getArtist(final String artistid) {
        // These strings are not sent from here; the request itself comes from mICharacter. The URL
        // and arguments only go into the error dialog, to show which call failed.
        final String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_getartist");
        final String arg = MironoNetRequestUtils.getArgs(
                "artistid", artistid,
                "po", "oneArtistDetail"
        );
        Observable<ArtistRet> retObservable = mICharacter.getArtist(artistid);
        retObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArtistRet>() {
                    @Override
                    public void accept(ArtistRet artistRet) {
                        if (characterView != null) {
                            if (artistRet == null) {
                                // A null reply counts as a failure and uses the same code as the
                                // error callback below.
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600529", "", url + arg);
                                return;
                            }
                            KLog.d(TAG, "call ok " + artistRet.getStatus() + " " + artistRet.getTime());
                            // Only status "0" reaches the view; any other status, for example "1",
                            // is passed to the dialog as its detail text.
                            if("0".equals(artistRet.getStatus())){
                                characterView.onArtistRet(artistRet);
                            }else{
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600528", artistRet.getStatus(), url + arg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        // With the view already released there is no screen to show a dialog on,
                        // so the error is only reported.
                        if (characterView == null) {
                            ErrorUtils.getInstance().onlySendErrorReport("200600529");
                        } else {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "200600529", "", url + arg);
                        }
                    }
                });
    }

    public void getArtistFilm(final String artistid, final String name) {
        final String url = AppConfig.getInstance().getMironoDynamicURL("filmlist4_key_search_artist");
        final String arg = MironoNetRequestUtils.getArgs(
                "artistid", artistid,
                "po", "oneMovieList",
                "opc", "1"
        );
        // name goes to the data source only; the error arguments carry artistid alone.
        Observable<ArtistFilmRet> retObservable = mICharacter.getArtistFilm(artistid, name);
        retObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArtistFilmRet>() {
                    @Override
                    public void accept(ArtistFilmRet artistFilmRet) {
                        if (characterView != null) {
                            if (artistFilmRet == null) {
                                // A null film reply shares its code with the error callback, as in
                                // getArtist.
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600505", "", url + arg);
                                return;
                            }
                            KLog.d(TAG, "call ok " + artistFilmRet.getStatus() + " " + artistFilmRet.getTime());
                            if("0".equals(artistFilmRet.getStatus())){
                                characterView.onArtistFilm(artistFilmRet);
                            }else{
                                ErrorUtils.getInstance().showErrorDialog(mContext, "200600504", artistFilmRet.getStatus(), url + arg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.d(TAG, "error");
                        throwable.printStackTrace();
                        if (characterView == null) {
                            ErrorUtils.getInstance().onlySendErrorReport("200600505");
                        } else {
                            ErrorUtils.getInstance().showErrorDialog(mContext, "200600505", "", url + arg);
                        }
                    }
                });
    }
}
