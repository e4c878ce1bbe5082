/*
 * Requests a pause-screen ad, decrypts and checks the reply, downloads its image and lays it over
 * a container supplied by the caller. The flow runs show, then requestPauseAd, then
 * parsePauseBean, then showPauseImage, with each later step running inside an OkHttpUtils
 * callback. Progress and failures go to the PauseCallBack given to show, and the code is also
 * written to the static state field that all instances share. setContainer must have stored a
 * ViewGroup before the image arrives; close detaches the overlay and reports code 4.
 */
package com.misavik.vmatch_player.sdk.port;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.misavik.vmatch_player.sdk.api.ApiUrls;
import com.misavik.vmatch_player.sdk.api.RequestParams;
import com.misavik.vmatch_player.sdk.api.StatusCodes;
import com.misavik.vmatch_player.sdk.bean.PauseBean;
import com.misavik.vmatch_player.sdk.callback.PauseCallBack;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.CryptoUtils;
import com.misavik.vmatch_player.sdk.common.DeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Description：暂停广告
 */
public class PauseAd {
    /**
     * Static, so it holds the last code written by any PauseAd instance; 1 and 3 go with
     * onSuccess, 2, 5 and 6 with onFailure, and 4 comes from close. Failures found while parsing,
     * or plain status replies, use other codes and leave this field unchanged.
     */
    public static int state; // 暂停广告状态 1,请求成功; 2,请求失败; 3,显示暂停; 4,关闭暂停; 5,图片请求失败; 6,图片为空

    private Context context;

    /**
     * Set only by setContainer, and only when the view passed is a ViewGroup; showPauseImage adds
     * to it and removeAdView removes from it.
     */
    private ViewGroup container;
    /**
     * A full-size wrapper built fresh for each image that downloads; it is kept so that
     * removeAdView can detach it later.
     */
    private RelativeLayout adLayout;

    /**
     * Stored by show before the request starts, because every network callback and removeAdView
     * reports through it.
     */
    private PauseCallBack callback;
    private com.misavik.vmatch_player.sdk.bean.PauseBean pauseBean;

    public PauseAd(Context context) {
        this.context = context;
    }

    /**
     * set container
     *
     * @param container container
     */
    public PauseAd setContainer(@NonNull View container) {
        // A plain View cannot hold children, so any other view is ignored and the container stored
        // earlier, if any, is kept.
        if (container instanceof ViewGroup) {
            this.container = (ViewGroup) container;
        }
        return this;
    }

    /**
     * show pause ad
     */
    public PauseAd show(@NonNull PauseCallBack callback) {
        this.callback = callback;
        requestPauseAd();
        return this;
    }

    /**
     * remove pause ad
     */
    public PauseAd close() {
        // removeAdView reports through the stored callback, so show must have been called before
        // close.
        removeAdView();
        return this;
    }

    /**
     * Builds the common parameters, has RequestParams sign them, logs the signed map and joins it
     * into the query string that becomes the POST body.
     */
    private String buildRequestParams() {
        Map<String, String> params = RequestParams.buildCommonParams(context);
        Map<String, String> signParams = RequestParams.signParams(context, params);
        CallerLogger.logTagged("BX暂停广告参数", signParams.toString());
        return RequestParams.buildQueryString(signParams);
    }

    /**
     * request pause ad
     */
    private void requestPauseAd() {
        // Posts the query string with RequestParams.JSON_MEDIA_TYPE as the media type; the reply
        // arrives later in one of the two callbacks below.
        OkHttpUtils.postString()
                .url(ApiUrls.PLAY_PAUSE_URL)
                .mediaType(RequestParams.JSON_MEDIA_TYPE)
                .content(buildRequestParams())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure: sets state 2 and sends the generic request-error
                        // message from StatusCodes.
                        state = 2;
                        callback.onFailure(state, StatusCodes.requestErrorMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String decryptedResult = CryptoUtils
                                    .decryptWithAppKey(response, context);
                            // decrypted is a static flag set by the decrypt call just above, so
                            // it must be read right after that call. When it is false, the text is
                            // read as a plain status and message.
                            if (CryptoUtils.decrypted) {
                                CallerLogger.logTagged("BX暂停广告返回值", decryptedResult);
                                pauseBean = parsePauseBean(decryptedResult);
                                // A null bean means parsePauseBean has already called onFailure,
                                // so nothing more is reported here.
                                if (!CommonUtils.isNull(pauseBean)) {
                                    // success
                                    state = 1;
                                    // Success is reported before the image is fetched, so an
                                    // onFailure with 5 or 6 can still follow this onSuccess with
                                    // 1.
                                    callback.onSuccess(state, "请求暂停广告成功");

                                    // show pause image
                                    showPauseImage();
                                }
                            } else {
                                // Text that was not decrypted is read as a plain server status;
                                // its status and message pass to the caller unchanged, and state
                                // is not touched.
                                CommonUtils.ApiResult apiResult = new CommonUtils.ApiResult(decryptedResult);
                                CallerLogger.logTagged("暂停广告",
                                        apiResult.getStatus() + apiResult.getMsg());
                                callback.onFailure(apiResult.getStatus(), apiResult.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception thrown in the block above, such as a Gson syntax error
                            // or a missing level in the data chain, ends here as state 2.
                            state = 2;
                            callback.onFailure(state, StatusCodes.requestErrorMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * parse pause bean
     *
     * @param decryptedResult decrypted result
     * @return pause ad bean
     */
    private com.misavik.vmatch_player.sdk.bean.PauseBean parsePauseBean(String decryptedResult) {
        // Returns a bean only when the top-level status, the pause status and the materiel all
        // pass; each rejection calls onFailure with its own StatusCodes code and returns null.
        com.misavik.vmatch_player.sdk.bean.PauseBean pauseBean = null;
        if (CommonUtils.isEmptyText(decryptedResult)) {
            callback.onFailure(StatusCodes.codeEmptyResponse(), StatusCodes.emptyResponseMessage());
        } else {
            pauseBean = new Gson().fromJson(decryptedResult,
                    com.misavik.vmatch_player.sdk.bean.PauseBean.class);
            // Checks run from the outermost level inward, so only the first failing level is
            // reported; getData and getPause are called without null checks, and any exception
            // they throw lands in the caller's catch.
            if (CommonUtils.isNotOne(pauseBean.getStatus())) {
                callback.onFailure(StatusCodes.codeRequestError(),
                        StatusCodes.responseErrorMessage(pauseBean.getStatus()));
                pauseBean = null;
            } else if (CommonUtils.isNotOne(pauseBean.getData().getPause().getStatus())) {
                callback.onFailure(StatusCodes.codeDataError(),
                        StatusCodes.dataErrorMessage(pauseBean.getData().getPause().getStatus()));
                pauseBean = null;
            } else if (CommonUtils.isNull(pauseBean.getData().getPause().getMateriel())) {
                callback.onFailure(StatusCodes.codeDataEmpty(), StatusCodes.dataEmptyMessage());
                pauseBean = null;
            }
        }
        return pauseBean;
    }

    /**
     * show pause image
     */
    private void showPauseImage() {
        // Reads the materiel that parsePauseBean has already checked for null.
        final PauseBean.DataBean.Pause.MaterielBean materielBean = pauseBean.getData().getPause()
                .getMateriel();
        String url = materielBean.getUrl();
        // BitmapCallback decodes the response body into the Bitmap that onResponse receives.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        state = 5;
                        callback.onFailure(state, "图片请求失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        // A body that decodes to no bitmap is reported as state 6, and nothing is
                        // added to the container.
                        if (CommonUtils.isNull(response)) {
                            state = 6;
                            callback.onFailure(state, "图片为空");
                            return;
                        }

                        // ad layout
                        adLayout = new RelativeLayout(context);

                        RelativeLayout imageLayout = new RelativeLayout(context);
                        DeviceInfo.ScreenSize screenSize = new DeviceInfo.ScreenSize((Activity) context);
                        // Integer division gives the whole number of times the image fits across
                        // and down the screen; a 1920x1080 screen and a 400x300 image give 4 and
                        // 3.
                        int widthScale = screenSize.width / response.getWidth();
                        int heightScale = screenSize.height / response.getHeight();
                        // enlarge by the smaller whole-number screen/image ratio, at most 10
                        int ratio = 1;
                        // Only when both scales exceed 1. For 4 and 3, delta is 1 and the loop
                        // matches i = 3, giving a 1200x900 image. If the smaller scale is above
                        // 10, no i matches and ratio stays 1.
                        if (widthScale > 1 && heightScale > 1) {
                            int delta = Math.abs(widthScale - heightScale);
                            for (int i = 10; i > 0; i--) {
                                if (widthScale > heightScale ? widthScale
                                        - delta == i && heightScale == i
                                        : widthScale == i
                                                && heightScale - delta == i) {
                                    ratio = i;
                                    break;
                                }
                            }
                        }


                        ImageView imageView = new ImageView(context);
                        // FIT_XY stretches the bitmap to fill the layout size below, which is
                        // ratio times the image's own size.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                response.getWidth() * ratio, response.getHeight() * ratio);
                        // The margins are in pixels, and they keep the image 20 px away from the
                        // edges it is aligned to.
                        params.setMargins(20, 20, 20, 20);
                        imageView.setImageBitmap(response);

                        // Each known location pins the image to one edge and centres it on the
                        // other axis. Any other value adds no rules, which leaves the image at
                        // imageLayout's top-left. A null location makes the string switch throw a
                        // NullPointerException.
                        switch (materielBean.getLocation()) {
                            case "left":
                                // -1 equals RelativeLayout.TRUE, the value these parent-relative
                                // rules expect.
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                                break;
                            case "right":
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                                break;
                            case "middle":
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                                params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                                break;
                            case "down":
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                                break;
                            case "up":
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                                break;
                        }

                        imageLayout.addView(imageView, params);
                        adLayout.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // adLayout is added as the container's last child and fills it, so the
                        // image sits over what the container already shows.
                        container.addView(adLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // State 3 is set only once the view is attached to the container.
                        state = 3;
                        callback.onSuccess(state, "打开暂停广告");
                    }
                });
    }

    /**
     * remove ad view
     */
    private void removeAdView() {
        // This removes only adLayout from its parent.
        if (!CommonUtils.isNull(adLayout)) {
            // Detaches adLayout from whatever parent it currently has, using a cast that requires
            // that parent to be a ViewGroup.
            ViewGroup parentView = (ViewGroup) adLayout.getParent();
            if (!CommonUtils.isNull(parentView)) {
                parentView.removeView(adLayout);
            }
        }
        // Runs even when adLayout is null or already detached, so the container must be set before
        // close is called.
        container.removeView(adLayout);
        // Reports 4 whether or not an ad was showing; adLayout is not cleared, so a second close
        // reports again.
        state = 4;
        callback.onSuccess(state, "关闭暂停广告");
    }
}
