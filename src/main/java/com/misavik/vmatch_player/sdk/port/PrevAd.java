/*
 * Requests a pre-roll ad, decrypts and checks the reply, and hands its materials to a PrevHandler
 * that works on the container set through setContainer. load stores the PrevCallBack and starts
 * the request. Results reach the caller through that callback from the network callbacks, and on
 * success the handler also gets the same callback. Unlike PauseAd, this class keeps no static
 * state, and network errors carry the exception's message rather than a fixed text.
 */
package com.misavik.vmatch_player.sdk.port;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.misavik.vmatch_player.sdk.api.ApiUrls;
import com.misavik.vmatch_player.sdk.api.RequestParams;
import com.misavik.vmatch_player.sdk.api.StatusCodes;
import com.misavik.vmatch_player.sdk.bean.PrevBean;
import com.misavik.vmatch_player.sdk.callback.PrevCallBack;
import com.misavik.vmatch_player.sdk.handler.PrevHandler;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description：前贴广告
 */
public class PrevAd {

    private Context context;

    /**
     * Null unless setContainer was given a ViewGroup; it is passed as-is to PrevHandler as its
     * root view.
     */
    private ViewGroup container;
    private PrevCallBack callback;
    /**
     * Holds the last parsed reply, or null after a reply was rejected.
     */
    private PrevBean prevBean;

    public PrevAd(Context context) {
        this.context = context;
    }

    /**
     * set container
     *
     * @param container container
     */
    public PrevAd setContainer(@NonNull View container) {
        // A plain View cannot hold children, so any other view is ignored and the container stored
        // earlier is kept.
        if (container instanceof ViewGroup) {
            this.container = (ViewGroup) container;
        }
        return this;
    }

    /**
     * show prev ad
     *
     * @param callBack call back
     */
    public void load(@NonNull PrevCallBack callBack) {
        // Stored before the request starts, because every network and parsing path reports through
        // it.
        this.callback = callBack;
        requestPrevAd();
    }

    /**
     * Signs the common parameters, logs them and joins them into the query-string body, the same
     * way PauseAd does.
     */
    private String buildRequestParams() {
        Map<String, String> params = RequestParams.buildCommonParams(context);
        Map<String, String> signParams = RequestParams.signParams(context, params);
        CallerLogger.logTagged("BX前贴广告参数", signParams.toString());
        return RequestParams.buildQueryString(signParams);
    }

    /**
     * request prev ad
     */
    private void requestPrevAd() {
        OkHttpUtils.postString()
                .url(ApiUrls.PLAY_PREV_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(buildRequestParams())
                .build()
                .execute(new StringCallback() {
                    // Network errors are reported to the caller through onFailure.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null on.
                        callback.onFailure(StatusCodes.codeRequestError(), String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String decryptedResult = CryptoUtils
                                    .decryptWithAppKey(response, context);
                            // decrypted is a static flag set by the decrypt call above. When it
                            // is false, the text is read as a plain status and message.
                            if (CryptoUtils.decrypted) {
                                CallerLogger.logTagged("BX前贴广告返回值", decryptedResult);
                                prevBean = parsePrevBean(decryptedResult);
                                // A null bean means parsePrevBean has already reported the
                                // failure.
                                if (!CommonUtils.isNull(prevBean)) {
                                    // The handler gets the container, the caller's callback and
                                    // the materials before sendDelayed starts it, and all of this
                                    // happens before onSuccess below.
                                    new PrevHandler(context)
                                            .setRootView(container)
                                            .setCallBack(callback)
                                            .setMaterials(prevBean.getData().getPrev().getMateriel())
                                            .sendDelayed(1, 0);
                                    callback.onSuccess(1, "请求前贴广告成功");
                                }
                            } else {
                                // Text that was not decrypted is read as a plain server status,
                                // and its status and message go to the caller unchanged.
                                CommonUtils.ApiResult apiResult = new CommonUtils.ApiResult(decryptedResult);
                                callback.onFailure(apiResult.getStatus(), apiResult.getMsg());
                                CallerLogger.logTagged("BX前贴广告",
                                        apiResult.getStatus() + apiResult.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception from decrypting, parsing or setting up the handler is
                            // reported as a data error that carries the exception's message.
                            callback.onFailure(StatusCodes.codeDataError(), String.valueOf(e.getMessage()));
                        }
                    }
                });
    }

    /**
     * parse prev bean
     *
     * @param decryptedResult decrypted result
     * @return prev bean
     */
    private PrevBean parsePrevBean(String decryptedResult) {
        // Returns a bean only when the top-level status, the prev status and the materiel all
        // pass; each rejection calls onFailure with its own code and returns null.
        PrevBean prevBean = null;
        if (CommonUtils.isEmptyText(decryptedResult)) {
            callback.onFailure(StatusCodes.codeEmptyResponse(), StatusCodes.emptyResponseMessage());
        } else {
            prevBean = new Gson().fromJson(decryptedResult, PrevBean.class);
            // Only the first failing level is reported; getData and getPrev are called without
            // null checks, so a missing level throws into the caller's catch.
            if (CommonUtils.isNotOne(prevBean.getStatus())) {
                callback.onFailure(StatusCodes.codeRequestError(),
                        StatusCodes.responseErrorMessage(prevBean.getStatus()));
                prevBean = null;
            } else if (CommonUtils.isNotOne(prevBean.getData().getPrev().getStatus())) {
                callback.onFailure(StatusCodes.codeDataError(),
                        StatusCodes.dataErrorMessage(prevBean.getData().getPrev().getStatus()));
                prevBean = null;
            } else if (CommonUtils.isNull((Object) prevBean.getData().getPrev().getMateriel())) {
                callback.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
                prevBean = null;
            }
        }
        return prevBean;
    }
}
