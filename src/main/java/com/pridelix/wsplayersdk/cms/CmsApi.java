/*
 * Sends the two content-service calls the player makes. Each method turns its request entity into
 * JSON with Gson and puts it under the single form key clientInfo. It builds the endpoint address
 * through VmsClient and hands the call to RequestBuilder, along with the response type to produce.
 * The methods share no state and report results only through the caller's Callback2; CmsController
 * is the public route into this package-private class.
 */
package com.pridelix.wsplayersdk.cms;

import android.content.Context;

import com.pridelix.wsplayersdk.vms.VmsClient;
import com.pridelix.wsplayersdk.volley.Callback2;
import com.pridelix.wsplayersdk.volley.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

class CmsApi {
    /**
     * Passes RequestBuilder's outcome straight through, and a null callback2 simply drops it. The
     * builder gets a retry count of 2 and the caller's tag before send() fires the request.
     */
    public static void requestPlayUrl(Context context, Object tag, PlayUrlReqEntity playUrlReqEntity, final Callback2<PlayUrlResEntity> callback2) {
        String url = VmsClient.buildCmsUrl(context, "/cms/is/video/getPlayUrl");
        String json = new Gson().toJson(playUrlReqEntity);
        Map<String, String> map = new HashMap<>();
        map.put("clientInfo", json);
        new RequestBuilder(context, url, map, new TypeToken<PlayUrlResEntity>() {
        }.getType(), new Callback2<PlayUrlResEntity>() {
            @Override
            public void onError(int code, Exception exc) {
                if (callback2 != null) {
                    callback2.onError(code, exc);
                }
            }

            @Override
            public void onSuccess(PlayUrlResEntity playUrlResEntity) {
                if (callback2 != null) {
                    callback2.onSuccess(playUrlResEntity);
                }
            }
        }).setRetryCount(2).setTag(tag).send();
    }

    /**
     * Same flow as requestPlayUrl, against the getInfo endpoint; the TypeToken carries
     * VideoInfoResEntity so the response is typed to match.
     */
    public static void requestVideoInfo(Context context, Object tag, VideoInfoReqEntity videoInfoReqEntity, final Callback2<VideoInfoResEntity> callback2) {
        String url = VmsClient.buildCmsUrl(context, "/cms/is/video/getInfo");
        String json = new Gson().toJson(videoInfoReqEntity);
        Map<String, String> map = new HashMap<>();
        map.put("clientInfo", json);
        new RequestBuilder(context, url, map, new TypeToken<VideoInfoResEntity>() {
        }.getType(), new Callback2<VideoInfoResEntity>() {
            @Override
            public void onError(int code, Exception exc) {
                if (callback2 != null) {
                    callback2.onError(code, exc);
                }
            }

            @Override
            public void onSuccess(VideoInfoResEntity videoInfoResEntity) {
                if (callback2 != null) {
                    callback2.onSuccess(videoInfoResEntity);
                }
            }
        }).setRetryCount(2).setTag(tag).send();
    }
}
