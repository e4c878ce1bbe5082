/*
 * Sends HTTP requests through HttpURLConnection. postJson POSTs a JSON body and reads back a
 * response of declared length. sendGet appends a query string to a URL and reads the whole body as
 * text. Both take their connect and read timeouts from the shared BaseConfig.ERRORCODE constant
 * and log through BaseLog.LOG, so a Logger must be set there first or the first debug call throws
 * NullPointerException. Failures are logged rather than thrown, and the caller gets an empty
 * string or whatever was read before the failure.
 */
package com.cylalor.tv.common.error.a;

import com.cylalor.tv.common.error.container.BaseConfig;
import com.cylalor.tv.common.error.container.BaseLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpRequest implements HttpSender {


    /**
     * Returns the response body decoded as UTF-8. It returns an empty string when the response has
     * no Content-Length header (getContentLength gives -1) or when an IOException occurs before
     * the body is read.
     */
    public String postJson(String sUrl, String postContent) {
        BaseLog.LOG.getLog().debug("HttpRequest->postJson, url: " + sUrl + ", json: " + postContent);
        String ret = "";
        HttpURLConnection conn = null;
        OutputStreamWriter out = null;
        InputStream is = null;
        try {
            URL url = new URL(sUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(BaseConfig.ERRORCODE.getConnectTimeout());
            conn.setReadTimeout(BaseConfig.ERRORCODE.getReadTimeout());
            // Output has to be enabled before the connection opens, or the request body cannot be
            // written.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();
            // The body is written, flushed and closed before getInputStream is called, because
            // that call completes the request and reads the response status.
            out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            out.append(postContent);
            out.flush();
            out.close();

            // A value of -1 means the server declared no length; that case skips reading the body
            // and leaves the result empty.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            if (length != -1) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] temp = new byte[512];
                int readLen = 0;
                // Reads in 512-byte chunks and never asks for more than the declared length still
                // needs, e.g. a length of 1300 gives reads of 512, 512 and 276. It stops early at
                // end of stream and keeps whatever arrived.
                while (data.size() < length
                        && (readLen = is.read(temp, 0, Math.min(temp.length, length - data.size()))) > 0) {
                    data.write(temp, 0, readLen);
                }
                // Decoding happens only after all bytes are collected, so a multi-byte UTF-8
                // character split across two chunks is still decoded correctly.
                String result = new String(data.toByteArray(), "UTF-8");
                ret = result;
                BaseLog.LOG.getLog().debug("HttpRequest->postJson, result: " + result);
            } else {
                ret = "";
            }
            is.close();
        } catch (IOException e) {
            // Closes whichever streams were opened before the failure; ret keeps its empty default
            // unless the body had already been read.
            try {
                if (out != null) {
                    out.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                BaseLog.LOG.getLog().error(" POST conn closed ERROR", ex);
            }
            BaseLog.LOG.getLog().error(" POSTJSON conn closed ERROR", e);
        }
        return ret;
    }

    /**
     * Performs the GET and returns the body with its line breaks removed, since readLine drops
     * line terminators and the lines are joined directly.
     */
    @Override
    public String sendGet(String url, String param) {
        BaseLog.LOG.getLog().debug("HttpRequest->sendPost, url: " + url + ", param: " + param);
        String result = "";
        BufferedReader in = null;
        try {
            // The parameter string is appended as given with no encoding, so it must already be
            // URL-encoded; an empty param still leaves a trailing question mark.
            String urlNameString = url + "?" + param;
            URL realUrl = new URL(urlNameString);
            URLConnection connection = realUrl.openConnection();
            connection.setConnectTimeout(BaseConfig.ERRORCODE.getConnectTimeout());
            connection.setReadTimeout(BaseConfig.ERRORCODE.getReadTimeout());
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.setRequestProperty("charsert", "UTF-8");
            connection.connect();
            Map<String, List<String>> map = connection.getHeaderFields();
            for (String key : map.keySet()) {
            }
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            BaseLog.LOG.getLog().error("Send a GET request is ERROR", e);
        } finally {
            // Runs on both the normal and the failure path, so the reader is closed whenever it
            // was opened.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                BaseLog.LOG.getLog().error(" GET conn closed ERROR", e2);
            }
        }
        return result;
    }


}
