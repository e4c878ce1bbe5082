package com.belsalio.sdk.core.controller;

import android.text.TextUtils;

import com.belsalio.sdk.core.util2.AdLogger;
import com.cylalor.tv.common.playauth.Ad;

import java.util.Map;

/**
 * Player controller of the extended (live) play type: the play goes straight to the player, with
 * no pre-roll, pause or exit ads.
 */
class ExtendedPlayerAdController extends BasePlayerController {

    @Override
    public void onPrepare(Ad ad, Map<String, String> params) {
        AdLogger.debug("ExtendedPlayerAdController , onPrepare()");
        onPrepare(TextUtils.isEmpty(ad.getAdxml()) ? ad.getAdXml2() : ad.getAdxml(), params);
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void fullScreen() {
    }

    @Override
    public void smallScreen() {
    }

    @Override
    public boolean onKeyBack() {
        return false;
    }

    @Override
    public void releaseAdResource() {
    }
}
