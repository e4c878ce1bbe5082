package com.belsalio.sdk.core.net.http;

import android.text.TextUtils;

import com.belsalio.sdk.core.base.AdBean;
import com.belsalio.sdk.core.base.AdInfo;
import com.belsalio.sdk.core.util2.AdLogger;
import com.cylalor.tv.common.playauth.Ad;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches and parses ad answers. An ad answer is a JSON object {"adPostions":[{"id", "urltype",
 * "allLength", "mediaInfoList":[{MediaInfo fields}]}]}; inside a play answer it stands in an
 * {@code <adinfo>} element.
 */
public class AdApiClient {

    private static final Pattern AD_INFO = Pattern.compile(
            "<adinfo>\\s*(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?\\s*</adinfo>", Pattern.DOTALL);

    /** HTTP GET of the url; the body, or null on any failure. */
    public static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(escape(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AdLogger.error("AdApiClient , get() , code = " + conn.getResponseCode() + " , url = " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            AdLogger.error("AdApiClient , get() , " + e + " , url = " + url);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Percent-encodes the characters a url may not carry raw (the register url holds a JSON text). */
    static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            if (c <= ' ' || c >= 127 || "<>\"{}|\\^`".indexOf(c) >= 0) {
                for (byte b : String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Parses an ad answer; null when it is empty or not an ad answer. */
    public AdInfo parse(String rawData) {
        if (TextUtils.isEmpty(rawData)) {
            return null;
        }
        try {
            AdInfo info = new Gson().fromJson(rawData, AdInfo.class);
            if (info != null) {
                info.init();
            }
            return info;
        } catch (Exception e) {
            AdLogger.error("AdApiClient , parse() , " + e);
            return null;
        }
    }

    /** Fetches and parses the ad answer on the calling thread. */
    public void load(String url, AdApiCallback<AdInfo> callback) {
        callback.onResult(parse(get(url)));
    }

    /** Fetches and parses the ad answer on a new thread; the callback runs on that thread. */
    public void loadAsync(final String url, final AdApiCallback<AdInfo> callback) {
        new Thread("ad-api") {
            @Override
            public void run() {
                load(url, callback);
            }
        }.start();
    }

    /** The ad part of a play answer (its adinfo element, or the whole text when that is an ad answer) with the play answer. */
    public void parseXml(String xml, AdApiCallback<AdBean> callback) {
        AdBean bean = new AdBean();
        bean.setXml(xml);
        if (!TextUtils.isEmpty(xml)) {
            String trimmed = xml.trim();
            if (trimmed.startsWith("{")) {
                bean.setAdInfo(parse(trimmed));
            } else {
                Matcher m = AD_INFO.matcher(xml);
                if (m.find()) {
                    bean.setAdInfo(parse(m.group(1)));
                }
            }
        }
        callback.onResult(bean);
    }

    /** As parseXml, for the play answer of a play authorisation. */
    public void parseAd(Ad ad, AdApiCallback<AdBean> callback) {
        parseXml(TextUtils.isEmpty(ad.getAdxml()) ? ad.getAdXml2() : ad.getAdxml(), callback);
    }
}
