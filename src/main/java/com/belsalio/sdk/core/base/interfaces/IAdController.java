package com.belsalio.sdk.core.base.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.view.AdDisplay;

import java.util.List;

/**
 * Ad drivers interface.
 * <p>
 * this interface defined all method which ad sdk used outside.
 */
public interface IAdController {
    /**
     * play types
     */
    public final static int PLAY_TYPE_EPG = 1;

    /**
     * PLAY_TYPE_EPG and PLAY_TYPE_LIVE are the values expected for the int type argument of
     * getPlayerAdUrl and initPlayerAd. They must stay distinct, so that one type can never be read
     * as the other.
     */
    public final static int PLAY_TYPE_LIVE = 2;

    /**
     * init ad controller
     */
    public boolean register(String context, String userAgent);

    /**
     * get ad register
     */
    public AdRegister getAdRegister();

    /**
     * init ad platform info
     *
     * @param appId
     * @param appPass
     * @param mac
     * @param ip
     */
    public boolean register(String appId,String appPass,String mac,String ip);

    /**
     * open ad
     *
     * @param ad
     */
    public void open(MediaInfo ad,Context context,String mac);

    /**
     * release  not used resources
     */
    public void release();

    /**
     * get ad info of a page
     */
    public List<AdPos> getAdInfos(String page);


    /**
     * get ad info of a page
     */
    public List<AdPos> getAdInfos(String page,String catId,String channelLiveId,String programId,String programLiveId,String seriesId);

    /**
     * get ad sdk version,which use to distinguish different version.
     */
    public String getAdVersion();

    /**
     * get ad infos used on apk exit.
     *
     * @return List of {@link MediaInfo}
     */
    public List<MediaInfo> getApkExitAdInfos(String param);

    /**
     * show ad of a page in the given container
     */
    public void showAd(String pageName,Context context, ViewGroup container, String param1, String param2, String param3, String param4,
                       AdDisplay.AdDisplayListener adListener);

    /**
     * show start page ad
     *
     * @param container
     * @param listener
     * @param isAlwaysShow
     */
    public boolean showApkStartAd(ViewGroup container, IAdStartupListener listener, boolean isAlwaysShow);

    /**
     * get video ad url
     *
     * @return {@link String}
     */
    public String getPlayerAdUrl(int type,String... param);

    /**
     * This overload takes four strings and a boolean. A call with exactly four strings plus a
     * boolean resolves here. A call with strings alone goes to the varargs form, and calling
     * getPlayerAdUrl(type) with no strings passes an empty array.
     */
    public String getPlayerAdUrl(int type,String param1, String param2, String param3, String param4, boolean param5);


    /**
     * return ad platform operation ad use function handler
     */
    public IAdEpgOperationHandler getEpgOperationHandler();


    /**
     * return ad platform operation home use function handler
     */
    public IAdHomeEpgOperationHandler getHomeEpgOperationHandler();


    /**
     * init player ad with player and ui controller
     */
    public void initPlayerAd(int type, Context context, IAdPlayer player, IAdPlayerUIController uiController);

    /**
     * clear ad reference.
     */
    public void releasePlayerAd();

    /**
     * build ad put url
     */
    public String getAdPutUrl(String id, String action, String actionId, String userId, String userIp, String userMac, String promotionId,
                              String contentType, String contentId, String channelId, String attr, String attrContentName, String playlistName,
                              String contentName, String name, String spaceType, String status, String stream, String position, String providerId, String adModel,String keywords,String adTagUrl,String epgTagId,String channelLiveId, String epgLiveChannelUrl,String epgCommonAdUrl);

    /**
     * update the apk start ad
     * @param context
     */
    public void updateApkStartAd(Context context);

}
