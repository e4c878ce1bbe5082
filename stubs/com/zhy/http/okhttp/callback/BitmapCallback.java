/*
 * Stand-in for okhttputils' BitmapCallback (com.zhy.http.okhttp, not served): the body decoded as a Bitmap
 * (null when it is no image).
 */
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }

    public abstract void onResponse(Bitmap response, int id);

    @Override
    public void deliver(Object result, int id) {
        onResponse((Bitmap) result, id);
    }
}
