/*
 * Fetches the list of follow times from the server and passes it to a caller-supplied callback.
 * load() stores the callback and posts a signed body built only from the shared common parameters.
 * The response is decrypted with the app key and then checked in stages: decryption, empty text,
 * the top-level status, the nested follow status and the times list. Each failed stage calls
 * onFailure with its own code and returns at once. Only a list that passes every check reaches
 * onSuccess, and an exception during parsing also ends in onFailure.
 */
package com.misavik.vmatch_player.sdk.port;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.misavik.vmatch_player.sdk.api.ApiUrls;
import com.misavik.vmatch_player.sdk.api.RequestParams;
import com.misavik.vmatch_player.sdk.api.StatusCodes;
import com.misavik.vmatch_player.sdk.bean.FollowTimesBean;
import com.misavik.vmatch_player.sdk.callback.FollowTimeCallBack;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 说明：拉取伴随时间列表。
 */

public class FollowTimeLoader {
    private Context context;
    /**
     * Replaced on each load(); the response handler reads this field when the answer arrives, so a
     * second load() before the first reply sends both results to the newer callback.
     */
    private FollowTimeCallBack callback;

    public FollowTimeLoader(Context context) {
        this.context = context;
    }

    public void load(@NonNull FollowTimeCallBack callBack) {
        this.callback = callBack;
        post();
    }

    /**
     * This request carries only the common parameters, with no fields specific to follow times.
     */
    private String buildRequestBody() {
        Map<String, String> map = RequestParams.buildCommonParams(context);
        Map<String, String> signedMap = RequestParams.signParams(context, map);
        CallerLogger.log("BX伴随时间列表参数", signedMap.toString());
        return RequestParams.buildQueryString(signedMap);
    }

    private void post() {
        OkHttpUtils
                .postString()
                .url(ApiUrls.PLAY_FOLLOWTIMES_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(buildRequestBody())
                .build()
                .execute(new StringCallback() {
                    // A transport failure is reported as a request error; the callback runs before
                    // the stack trace is printed.
                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        callback.onFailure(StatusCodes.codeRequestError(), StatusCodes.requestErrorMessage());
                        exception.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        try {
                            // CryptoUtils.decrypted is a static flag set by this call, so it must
                            // be read right after it; when it is false the returned text is parsed
                            // as a plain API result and its status and message go to onFailure.
                            String decrypt = CryptoUtils.decryptWithAppKey(response, context);
                            //解密失败时按接口错误结果处理
                            if (!CryptoUtils.decrypted) {
                                CommonUtils.ApiResult apiResult = new CommonUtils.ApiResult(decrypt);
                                CallerLogger.log("BX伴随时间列表", apiResult.getStatus() + apiResult.getMsg());
                                callback.onFailure(apiResult.getStatus(), apiResult.getMsg());
                                return;
                            }
                            CallerLogger.log("BX伴随时间列表返回值", decrypt);
                            // An empty decrypted text is reported as an empty response before Gson
                            // is asked to parse it.
                            if (CommonUtils.isEmptyText(decrypt)) {
                                callback.onFailure(StatusCodes.codeEmptyResponse(), StatusCodes.emptyResponseMessage());
                                return;
                            }
                            FollowTimesBean followTimesBean = new Gson().fromJson(decrypt, FollowTimesBean.class);
                            // Any top-level status other than one counts as a server-side failure
                            // and is reported with the request-error code and a message built from
                            // that status.
                            if (CommonUtils.isNotOne(followTimesBean.getStatus())) {
                                callback.onFailure(StatusCodes.codeRequestError(), StatusCodes.responseErrorMessage(followTimesBean.getStatus()));
                                return;
                            }
                            // The follow object has its own status, checked after the top-level
                            // one and reported as a data error; a missing data or follow object
                            // throws here and is handled by the catch block.
                            if (CommonUtils.isNotOne(followTimesBean.getData().getFollow().getStatus())) {
                                callback.onFailure(StatusCodes.codeDataError(), StatusCodes.dataErrorMessage(followTimesBean.getData().getFollow().getStatus()));
                                return;
                            }
                            List<String> times = followTimesBean.getData().getFollow().getTimes();
                            // A null or empty list is reported as data-empty rather than passed to
                            // onSuccess, so onSuccess always receives at least one entry.
                            if (CommonUtils.isEmptyList(times)) {
                                callback.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
                                return;
                            }
                            callback.onSuccess(times);
                        } catch (Exception e) {
                            // Any exception thrown here, such as from a missing data or follow
                            // object, is printed and reported through onFailure.
                            e.printStackTrace();
                            callback.onFailure(StatusCodes.codeDataError(), StatusCodes.requestErrorMessage());
                        }
                    }
                });
    }

}
