/*
 * Sends a multipart/form-data POST over HttpURLConnection: headers first, then one part per form
 * field, then one part per file streamed from disk, then the closing boundary. It returns the
 * response body decoded as UTF-8. Every failure comes back as null after its stack trace is
 * printed, including a missing file, a connection error or a non-200 status.
 */
package com.pridelix.wsplayersdk.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {
    /**
     * Each part opens with "--" + BOUNDARY, and the body ends with "--" + BOUNDARY + "--".
     */
    private static final String BOUNDARY = "----WsPlayerSdkBoundary";

    /**
     * Posts the form fields and files (field name to file path) as multipart/form-data.
     *
     * @return the answer's body, or null when the post fails or the server answers other than 200
     */
    public static String upload(String urlStr, Map<String, String> formMap, Map<String, String> fileMap,
                                Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            // Ten-second connect and read timeouts; hitting either ends in the catch block and
            // returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (formMap != null) {
                for (Map.Entry<String, String> field : formMap.entrySet()) {
                    // writeBytes keeps only the low eight bits of each char, so field names must
                    // be ASCII to arrive intact; the values are encoded separately as UTF-8.
                    out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n");
                    // String.valueOf sends a null value as the text "null".
                    out.write(String.valueOf(field.getValue()).getBytes("UTF-8"));
                    out.writeBytes("\r\n");
                }
            }
            if (fileMap != null) {
                for (Map.Entry<String, String> part : fileMap.entrySet()) {
                    File file = new File(part.getValue());
                    out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    // A missing path throws here and aborts the whole upload; the finally block
                    // closes the file even when copy fails.
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    out.writeBytes("\r\n");
                }
            }
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            // Closing the stream finishes the request body before getResponseCode sends it and
            // waits for the answer.
            out.close();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            copy(in, body);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null returns.
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
