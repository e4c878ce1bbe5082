package com.mirono.statistics.report;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends reports to the statistics collector one after another on its own thread: a report with
 * data is POSTed (the data as the body), one without is a GET of its url.
 */
public class ReportSender {

    private static final String TAG = "MironoReport";
    private static final ReportSender instance = new ReportSender();

    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public static ReportSender getInstance() {
        return instance;
    }

    /** Queues the report. */
    public void send(final ReportInfo info) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                sendNow(info);
            }
        });
    }

    /** Sends the report on the calling thread; the collector's reply, or null when it failed. */
    public String sendNow(ReportInfo info) {
        if (info == null || info.getUrl() == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (info.getData() != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(info.getData().getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "ReportSender , code = " + code + " , url = " + info.getUrl());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "ReportSender , " + e + " , url = " + info.getUrl());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
