package com.selnolix.mirono.video.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The content requests: query strings from key/value pairs, GETs parsed by Gson into the screen's bean.
 */
public class MironoNetRequestUtils {
    private static final String TAG = "MironoNetRequestUtils";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /** "&k1=v1&k2=v2...", the values URL-encoded (null as empty): the text continues the query string of a URL. */
    public static String getArgs(Object... keysAndValues) {
        StringBuilder args = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            args.append('&');
            Object value = keysAndValues[i + 1];
            try {
                args.append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return args.toString();
    }

    /** GETs the url and emits its JSON as a beanClass; an HTTP error or a reply that is no such JSON is an error. */
    public static <T> Observable<T> getHttp(final String url, final Class<T> beanClass) {
        return Observable.fromCallable(() -> {
            KLog.d(TAG, "getHttp " + url);
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                T bean = new Gson().fromJson(response.body().string(), beanClass);
                if (bean == null) {
                    throw new JsonParseException("empty reply from " + url);
                }
                return bean;
            }
        });
    }

    /** Fire-and-forget GET (third-party counters). */
    public static void getHttpThird(String url) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.w(TAG, "getHttpThird " + url + " " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
