/*
 * Requests a companion ad for the current programme time, checks and stores the reply, and then
 * passes player events to a FollowHandler as numeric message codes. execute checks the time and
 * posts the signed request. On a decrypted, valid reply it builds an AdFileManager and a
 * FollowHandler and starts downloading every material URL. Until such a reply arrives, getFollow,
 * toggleH5, closeH5 and the interaction methods do nothing, because examineData needs the handler,
 * the bean and the callback. Public static flags and status fields, shared by all instances,
 * decide which codes toggleH5, closeH5 and the interaction methods send; setTvTime and attachTo
 * belong before execute.
 */
package com.misavik.vmatch_player.sdk.port;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.misavik.vmatch_player.sdk.DontObfuscateInterface;
import com.misavik.vmatch_player.sdk.api.ApiUrls;
import com.misavik.vmatch_player.sdk.api.RequestParams;
import com.misavik.vmatch_player.sdk.api.StatusCodes;
import com.misavik.vmatch_player.sdk.bean.FollowBean;
import com.misavik.vmatch_player.sdk.callback.FollowCallBack;
import com.misavik.vmatch_player.sdk.callback.InteractionCallBack;
import com.misavik.vmatch_player.sdk.common.AdFileManager;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.CryptoUtils;
import com.misavik.vmatch_player.sdk.handler.FollowHandler;
import com.misavik.vmatch_player.sdk.widget.ijkplayer.IjkVideoView;
import com.yunos.tvbuyview.TVDialogManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class Follow implements DontObfuscateInterface {

    private Context mContext;
    /**
     * Position of the material at the last getFollow call; it decides whether 106 is sent before
     * 101.
     */
    private String mLocationTag;

    //业务对象：领域对象、工具类、处理类、数据
    private ViewGroup mRootView;
    /**
     * Recreated for every valid reply; request deletes the files of the previous one first.
     */
    private AdFileManager mFileUtil;
    private FollowHandler mFollowHandler;
    private FollowBean mBean;
    private InteractionCallBack mInteractionCallBack;
    private FollowCallBack mFollowCallBack;

    /**
     * Null when the one-argument constructor is used, in which case the FollowHandler is built
     * without it.
     */
    private TVDialogManager tvDialogManager;
    IjkVideoView videoPlayer;

    private String mTvTime;
    /**
     * The validated material from the last good reply; its comma-separated URL field lists the
     * files to download.
     */
    private FollowBean.Data.Follow.Materiel materiel;

    //isH5Follow H5伴随标识,伴随广告：默认不存在,不可见
    public static boolean isH5Follow = false, isTBFollow = false, isVisible = false, isH5Interaction = false;

    //伴随广告H5状态：默认不存在
    public static final int FOLLOW_H5_NOT = 0, FOLLOW_H5_OPEN = 1, FOLLOW_H5_CLOSE = 2;
    /**
     * Static, so one status is shared by every Follow instance; toggleH5 and closeH5 act only on
     * OPEN or CLOSE, and NOT leaves them idle.
     */
    public static int mH5Status = FOLLOW_H5_NOT;
    public static final int FOLLOW_TB_CLOSE = 0, FOLLOW_TB_OPEN = 1;
    public static int mTBStatus = FOLLOW_TB_CLOSE;

    /**
     * The dialog manager is kept until request builds the FollowHandler, which then receives it.
     */
    public Follow(Context context, TVDialogManager dialogManager) {
        mContext = context;
        tvDialogManager = dialogManager;
    }

    public Follow(Context context) {
        mContext = context;
    }

    /**
     * Sent as tv_time in the request; execute refuses an empty value.
     */
    public Follow setTvTime(@NonNull String time) {
        mTvTime = time;
        return this;
    }

    /**
     * Only a ViewGroup is kept. Any other view is ignored, and the earlier root view, null by
     * default, is the one FollowHandler receives.
     */
    public Follow attachTo(@NonNull View view) {
        if (view instanceof ViewGroup) {
            mRootView = (ViewGroup) view;
        }
        return this;
    }

    /**
     * The time check and the request share one try, so an empty time only prints a stack trace: no
     * request is sent and the callback is not called. The request is asynchronous, so this returns
     * before any reply.
     */
    public Follow execute(@NonNull FollowCallBack followCallBack) {
        mFollowCallBack = followCallBack;
        try {
            this.examineTime();
            this.request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The first call stores the material position and sends only 101; a later call with the same
     * position sends 106, then 101. For example, positions A then A give 101, then 106 and 101.
     * Positions A then B give 101 both times, and the tag becomes B.
     */
    public void getFollow(@NonNull String time) {
        if (this.examineData() && !CommonUtils.isEmptyText(time)) {
            if (!CommonUtils.isEmptyText(mLocationTag) && mLocationTag.equals(mBean.getData().getFollow().getMateriel().getPosition())) {
                mFollowHandler.sendFollowBegin(106, 0);
            } else {
                mLocationTag = mBean.getData().getFollow().getMateriel().getPosition();
            }
            mFollowHandler.setShowTime(time).sendFollowBegin(101, 0);
        }
    }

    /**
     * There are three paths. An H5 follow in OPEN sets isVisible and sends 105, then 102, with
     * clear on. An H5 follow in CLOSE sends 106 with clear off. Otherwise, a TB follow in OPEN
     * sends 105, then 109, with clear on. Any other combination, including status NOT, sends
     * nothing.
     */
    public void toggleH5(@NonNull String time) {
        if (this.examineData() && !CommonUtils.isEmptyText(time)) {
            if (isH5Follow) {
                if (mH5Status == FOLLOW_H5_OPEN) {
                    switch (mH5Status) {
                        case FOLLOW_H5_OPEN:
                            isVisible = true;
                            mFollowHandler.setShowTime(time).isClear(true).sendFollowBegin(105, 0)
                                    .sendFollowBegin(102, 0);
                            break;
                    }
                } else if (mH5Status == FOLLOW_H5_CLOSE) {
                    switch (mH5Status) {
                        case FOLLOW_H5_CLOSE:
                            mFollowHandler.isClear(false).sendFollowBegin(106, 0);
                            break;
                    }
                }
            } else if (isTBFollow && mH5Status == FOLLOW_H5_OPEN) {
                switch (mH5Status) {
                    case FOLLOW_H5_OPEN:
                        mFollowHandler.setShowTime(time).isClear(true).sendFollowBegin(105, 0)
                                .sendFollowBegin(109, 0);
                        break;
                }
            }
        }
    }

    /**
     * Acts only for an H5 follow in CLOSE, sending the same 106 with clear off as the close path
     * of toggleH5; OPEN and NOT are ignored.
     */
    public void closeH5(@NonNull String time) {
        if (this.examineData() && !CommonUtils.isEmptyText(time) && isH5Follow) {
            switch (mH5Status) {
                case FOLLOW_H5_CLOSE:
                    mFollowHandler.isClear(false).sendFollowBegin(106, 0);
                    break;
            }
        }
    }

    /**
     * The callback is stored before the data check, so cancelInteraction can reach it later, but
     * it is only called once the data is valid. With H5 interaction on, clear is set and
     * removeFollowHandler is called with 106 before true is reported; otherwise false is reported.
     */
    public void isInteraction(InteractionCallBack interactionCallBack) {
        mInteractionCallBack = interactionCallBack;
        if (this.examineData()) {
            if (isH5Interaction) {
                mFollowHandler.isClear(true).removeFollowHandler(106);
                if (!CommonUtils.isNull(mInteractionCallBack)) {
                    mInteractionCallBack.isInteraction(true);
                }
            } else {
                if (!CommonUtils.isNull(mInteractionCallBack)) {
                    mInteractionCallBack.isInteraction(false);
                }
            }
        }
    }

    /**
     * With H5 interaction on, 106 is sent again with clear off; in every valid case the stored
     * callback, if any, then receives false.
     */
    public void cancelInteraction() {
        if (this.examineData()) {
            if (isH5Interaction) {
                mFollowHandler.isClear(false).sendFollowBegin(106, 0);
            }
            if (!CommonUtils.isNull(mInteractionCallBack)) {
                mInteractionCallBack.isInteraction(false);
            }
        }
    }

    //校验时间
    private void examineTime() {
        // Throws rather than returning false, so the catch in execute skips the request.
        if (CommonUtils.isEmptyText(mTvTime)) {
            throw new NullPointerException("节目时间不能为空");
        }
    }

    //校验数据
    private boolean examineData() {
        // Checks in a fixed order and logs only the first missing piece. Because request clears
        // mFollowHandler, this returns false from a new execute until a valid reply builds the
        // next handler.
        boolean isValid = false;
        if (CommonUtils.isNull(mFollowHandler)) {
            CallerLogger.log("伴随广告：FollowHandler为空");
        } else if (CommonUtils.isNull(mBean)) {
            CallerLogger.log("伴随广告：FollowBean为空");
        } else if (CommonUtils.isNull(mFollowCallBack)) {
            CallerLogger.log("伴随广告：FollowCallBack为空");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 构建请求参数
     */
    private String content() {
        /*
         * 构建请求内容并签名
         */
        Map<String, String> params = RequestParams.buildCommonParams(mContext);
        // tv_time is added before signing, so it is part of the map signParams receives.
        params.put("tv_time", mTvTime);

        Map<String, String> signedParams = RequestParams.signParams(mContext, params);
        CallerLogger.log("BX伴随广告参数", signedParams.toString());

        // The signed map is turned into a query string, and that string becomes the request body.
        return RequestParams.buildQueryString(signedParams);
    }

    /**
     * 请求数据
     */
    private void request() {
        //文件管理对象、处理类对象初始化
        if (!CommonUtils.isNull(mFileUtil)) {
            // Deleting the old files and dropping the handler first means a new execute leaves the
            // instance inactive until the reply arrives; mBean keeps its old value until then, but
            // examineData still fails.
            mFileUtil.resetAndDelete(mFileUtil.getFilePaths());
            CallerLogger.log("伴随广告：清理数据、文件");
        }
        mFileUtil = null;
        mFollowHandler = null;

        OkHttpUtils.postString()
                .url(ApiUrls.PLAY_FOLLOW_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(content())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only reaches onFailure; the handler and file manager
                        // stay cleared.
                        mFollowCallBack.onFailure(StatusCodes.codeRequestError(), StatusCodes.requestErrorMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String responseStr, int id) {
                        try {
                            //解密
                            String response = CryptoUtils.decryptWithAppKey(responseStr, mContext);
                            // Success is read from CryptoUtils.decrypted, a static field set by
                            // the decrypt call just made, not from the returned text.
                            if (CryptoUtils.decrypted) {
                                CallerLogger.log("BX伴随广告返回值", response);
                                //successful
                                FollowBean bean = onExamineData(response);
                                // Assigned even when validation returned null, which clears the
                                // earlier bean; onExamineData has already reported that failure.
                                mBean = bean;
                                if (!CommonUtils.isNull(mBean)) {
                                    materiel = mBean.getData().getFollow().getMateriel();

                                    //初始化文件
                                    mFileUtil = new AdFileManager();
                                    //初始化 + 赋值 控制类
                                    if (tvDialogManager != null) {
                                        // Both branches configure the handler the same way; only
                                        // the constructor differs.
                                        mFollowHandler = new FollowHandler(mContext, tvDialogManager)
                                                .setRootView(mRootView)
                                                .setData(mBean.getData().getFollow().getMateriel())
                                                .setCallBack(mFollowCallBack)
                                                .setFileUtil(mFileUtil);
                                    } else {
                                        mFollowHandler = new FollowHandler(mContext)
                                                .setRootView(mRootView)
                                                .setData(mBean.getData().getFollow().getMateriel())
                                                .setCallBack(mFollowCallBack)
                                                .setFileUtil(mFileUtil);
                                    }
                                    //初始化期望值、下载文件
                                    String[] strings = CommonUtils.splitByComma(materiel.getUrl());
                                    // The last URL is downloaded first, the expected count is then
                                    // set to the full count, and the loop fetches the rest in
                                    // order. For "a,b,c" the order is c, then a and b, with 3
                                    // expected.
                                    int length = strings.length;
                                    // mContext must be an Activity. Otherwise the cast throws, and
                                    // the exception is reported by the catch below.
                                    mFileUtil.downloadAd((Activity) mContext, strings[length - 1]);
                                    mFileUtil.setExpectedCount(length);

                                    for (int i = 0; i < length; i++) {
                                        if (i != length - 1) {
                                            mFileUtil.downloadAd((Activity) mContext, strings[i]);
                                        }
                                    }
                                }
                            } else {
                                //failure
                                CommonUtils.ApiResult result = new CommonUtils.ApiResult(response);
                                // When decryption fails, the returned text is parsed as an API
                                // status and message and passed to onFailure.
                                CallerLogger.log("BX伴随广告", result.getStatus() + result.getMsg());
                                mFollowCallBack.onFailure(result.getStatus(), result.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception in this block, including a failed Activity cast or a
                            // failed download call, is reported as a generic request error.
                            e.printStackTrace();
                            mFollowCallBack.onFailure(StatusCodes.codeRequestError(), StatusCodes.requestErrorMessage());
                        }
                    }
                });
    }

    /**
     * 校验伴随广告参数
     */
    private FollowBean onExamineData(String response) {
        // Reports the first failed check through the callback and returns null. A material needs
        // non-empty size, type, position and url. Parse errors or missing data objects are caught,
        // reported through the callback, and return null.
        FollowBean bean;
        try {
            if (CommonUtils.isEmptyText(response)) {
                mFollowCallBack.onFailure(StatusCodes.codeEmptyResponse(), StatusCodes.emptyResponseMessage());
                bean = null;
            } else {
                bean = new Gson().fromJson(response, FollowBean.class);
                // The top-level status is checked before the follow's own status, and each reports
                // a different code: request error first, then data error.
                if (CommonUtils.isNotOne(bean.getStatus())) {
                    mFollowCallBack.onFailure(StatusCodes.codeRequestError(), StatusCodes.responseErrorMessage(bean.getStatus()));
                    bean = null;
                } else if (CommonUtils.isNotOne(bean.getData().getFollow().getStatus())) {
                    mFollowCallBack.onFailure(StatusCodes.codeDataError(), StatusCodes.dataErrorMessage(bean.getData().getFollow().getStatus()));
                    bean = null;
                } else {
                    FollowBean.Data.Follow.Materiel materiel = bean.getData().getFollow().getMateriel();
                    if (CommonUtils.isNull(materiel)) {
                        mFollowCallBack.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
                        bean = null;
                    } else if (CommonUtils.isEmptyText(materiel.getSize())) {
                        mFollowCallBack.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
                        bean = null;
                    } else if (CommonUtils.isEmptyText(materiel.getType())) {
                        mFollowCallBack.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
                        bean = null;
                    } else if (CommonUtils.isEmptyText(materiel.getPosition())) {
                        mFollowCallBack.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
                        bean = null;
                    } else if (CommonUtils.isEmptyText(materiel.getUrl())) {
                        mFollowCallBack.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
                        bean = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mFollowCallBack.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
            bean = null;
        }
        return bean;
    }

    /**
     * 格式化时间
     */
    public static String formatTime(Long milliSecond) {
        // Static, so it needs no instance or reply; it only delegates to CommonUtils.formatHms.
        return CommonUtils.formatHms(milliSecond);
    }
}
