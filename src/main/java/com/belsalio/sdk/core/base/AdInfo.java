package com.belsalio.sdk.core.base;

import com.belsalio.sdk.core.AdSlotIds;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad answer: the positions with their media. For the pre-roll position it also keeps the play
 * urls of its ads (multi-url mode) and their play state, and the play flags the player controller
 * sets.
 */
public class AdInfo {

    public List<AdPos> adPostions = new ArrayList<>();
    public transient List<AdUrl> adUrls;
    public transient boolean positivePlayed;
    public transient boolean continuePlayAd;
    public transient int continueAdPos;
    private transient List<AdMedia> tvcMedias;

    public static class AdUrl {
        public String url;

        public AdUrl(String url) {
            this.url = url;
        }
    }

    /** Builds the pre-roll urls and media from the pre-roll position; called once after parsing. */
    public void init() {
        adUrls = new ArrayList<>();
        tvcMedias = new ArrayList<>();
        if (adPostions == null) {
            return;
        }
        for (AdPos pos : adPostions) {
            if (pos.id == null || !pos.id.equals(AdSlotIds.tvcPosId) || pos.mediaInfoList == null) {
                continue;
            }
            long allLength = toLong(pos.allLength);
            for (MediaInfo media : pos.mediaInfoList) {
                adUrls.add(new AdUrl(media.getUrl()));
                AdMedia adMedia = new AdMedia();
                adMedia.setIndex(tvcMedias.size());
                adMedia.setUrl(media.getUrl());
                adMedia.setAmid(media.getAmid());
                adMedia.setLenth(toLong(media.getLength()));
                adMedia.setAllLength(allLength);
                adMedia.setStartTime(toLong(media.getStarttime()));
                adMedia.setReportValues(media.getReportValues());
                adMedia.setCurrentState(AdMedia.PlayState.PLAYNONE);
                tvcMedias.add(adMedia);
            }
        }
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when there are pre-roll urls and none is empty. */
    public boolean isValidMutilPlayUrl() {
        if (adUrls == null || adUrls.isEmpty()) {
            return false;
        }
        for (AdUrl adUrl : adUrls) {
            if (adUrl.url == null || adUrl.url.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public int getAdPosTVCSize() {
        return adUrls == null ? 0 : adUrls.size();
    }

    public List<AdMedia> getPosTVCMedias() {
        return tvcMedias;
    }

    /** Whether the content (not an ad) has started playing. */
    public boolean playPositive() {
        return positivePlayed;
    }
}
