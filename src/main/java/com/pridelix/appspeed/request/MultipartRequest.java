/*
 * Builds a Volley request whose body is multipart/form-data, assembled in memory from text values
 * and file paths. Callers add parts with addTextParam and addFileParam before the queue asks for
 * the body. getBody then runs writeBody, which emits the text parts, then the file parts, then the
 * closing delimiter. The boundary is fixed once in the constructor and read by getBodyContentType
 * and by each part writer, so the header and the body agree. The raw NetworkResponse goes
 * unchanged to the success listener, with a 5-second timeout, no retries and no caching.
 */
package com.pridelix.appspeed.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MultipartRequest extends Request {

    /**
     * BOUNDARY分隔线时间
     */
    private int boundaryTime;

    /**
     * 请求体的分隔符
     */
    private String boundary;

    /**
     * 成功回调
     */
    private Response.Listener<NetworkResponse> listener;

    /**
     * 文本参数
     */
    private Map<String, TextPart> textParams = null;

    /**
     * 请求头
     */
    private Map<String, String> headers = null;

    /**
     * 文件参数
     */
    private Map<String, String> fileParams = null;


    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // DefaultRetryPolicy(5000, 0, 1.0F) means a 5000 ms timeout, zero retries and a backoff
        // multiplier of 1, so one failed attempt goes straight to the error listener.
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        // Uploads are never served from or stored in the Volley cache.
        setShouldCache(false);
        this.listener = listener;
        textParams = new HashMap<>();
        fileParams = new HashMap<>();
        headers = new HashMap<>();
        // Seconds since the epoch, truncated to int. For example, boundaryTime 12345 gives part
        // lines "--12345", the closing line "--12345--", and boundary=12345 in the Content-Type
        // header.
        boundaryTime = (int) (System.currentTimeMillis() / 1000);
        boundary = "--" + boundaryTime;
    }

    @Override
    protected void deliverResponse(Object response) {
        // Volley hands over the object that parseNetworkResponse produced; the raw Request type
        // makes the cast necessary.
        notifyListener((NetworkResponse) response);
    }

    /**
     * 构建body
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, file contents included, is buffered in a byte array, so memory use grows
        // with the total size of all files.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        byte[] result;
        try {
            writeBody(dos);
            result = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file or a directory makes writeBody throw, and the request fails with an error.
            throw new AuthFailureError(e.getMessage());
        }
        return result;
    }

    /**
     * 写请求Body
     */
    private void writeBody(DataOutputStream dos) throws IOException {
        Map<String, TextPart> textParams = getTextParams();
        Map<String, String> fileParams = getFileParams();
        //write textParams
        for (Map.Entry<String, TextPart> entry : textParams.entrySet()) {
            TextPart part = entry.getValue();
            writeTextPart(dos, entry.getKey(), part);
        }
        //write fileParams
        for (Map.Entry<String, String> entry : fileParams.entrySet()) {
            // Paths are resolved when the body is built, not when they are added, so a file
            // removed after addFileParam is caught here.
            File file = new File(entry.getValue());
            if (!file.exists()) {
                throw new IOException(String.format("File not found: %s", file.getAbsolutePath()));
            }
            if (file.isDirectory()) {
                throw new IOException(String.format("File is a directory: %s", file.getAbsolutePath()));
            }
            writeFilePart(dos, entry.getKey(), file);
        }
        // send multipart form data necessary after file data...
        dos.writeBytes(getBoundary() + "--");
        dos.writeBytes("\r\n");
    }

    /**
     * 写文本参数
     */
    private void writeTextPart(DataOutputStream dos, String paramName, TextPart textParam) throws IOException {
        // Each part is a delimiter line, its headers, a blank line, the value, then a CRLF that
        // ends the part before the next delimiter.
        dos.writeBytes(getBoundary());
        dos.writeBytes("\r\n");
        dos.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"", paramName));
        dos.writeBytes("\r\n");
        // addTextParam always stores text/plain here, and no charset is added per part.
        dos.writeBytes("Content-Type: " + textParam.contentType);
        dos.writeBytes("\r\n");
        dos.writeBytes("\r\n");
        // The value is encoded with the body charset.
        dos.write(textParam.value.getBytes(getCharset()));
        dos.writeBytes("\r\n");
    }

    /**
     * 写文件参数
     */
    private void writeFilePart(DataOutputStream dos, String paramName, File fileFile) throws IOException {
        dos.writeBytes(getBoundary());
        dos.writeBytes("\r\n");
        // Only the file's last path segment is sent as the filename; the form field name comes
        // from the map key.
        dos.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", paramName, fileFile.getName()));
        dos.writeBytes("\r\n");
        dos.writeBytes("Content-Type: application/octet-stream");
        dos.writeBytes("\r\n");
        dos.writeBytes("Content-Transfer-Encoding: binary");
        dos.writeBytes("\r\n");
        dos.writeBytes("\r\n");

        //依次写入文件的内容
        FileInputStream fis = new FileInputStream(fileFile);

        // Chunk size is capped at 1 MiB.
        int bufferSize = 1024 * 1024;
        byte[] bytes = new byte[bufferSize];
        // read returns -1 at end of file, and each pass copies only the len bytes actually read,
        // so a short final read adds no padding.
        int len = fis.read(bytes, 0, bufferSize);
        while (len != -1) {
            dos.write(bytes, 0, len);
            len = fis.read(bytes, 0, bufferSize);
        }
        dos.writeBytes("\r\n");

        fis.close();
    }

    /**
     * 通知监听器
     */
    protected void notifyListener(NetworkResponse response) {
        // With a null listener, successful responses are dropped; errors still reach the error
        // listener given to the superclass.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * 获取body编码
     */
    public String getCharset() {
        return "utf-8";
    }

    /**
     * 获取Boundary
     */
    public String getBoundary() {
        return boundary;
    }

    public int getBoundaryTime() {
        return boundaryTime;
    }

    /**
     * 获取文本参数
     */
    public Map<String, TextPart> getTextParams() {
        return textParams;
    }

    /**
     * 获取文件参数
     */
    public Map<String, String> getFileParams() {
        return fileParams;
    }

    @Override
    public String getBodyContentType() {
        // The boundary parameter is the bare number from getBoundaryTime, while the body lines use
        // the boundary field with its extra "--" prefix, which is how multipart delimiters are
        // formed.
        return String.format("multipart/form-data; charset=%s; boundary=%s", getCharset(), getBoundaryTime());
    }

    /**
     * 获取请求头
     */
    @Override
    public Map<String, String> getHeaders() {
        // The same map is updated in place on every call, so User-Agent is re-read from the
        // http.agent system property each time.
        headers.put("Connection", "close");
        headers.put("X-BAN-REQ", "wspx");
        headers.put("User-Agent", System.getProperty("http.agent"));
        return headers;
    }

    /**
     * 获取重试策略
     */
    @Override
    public RetryPolicy getRetryPolicy() {
        // A new policy object is returned on every call, with the same settings set in the
        // constructor: 5000 ms and no retries.
        return new DefaultRetryPolicy(
                5000,
                0, 1f);
    }

    /**
     * 解析网络请求结果
     */
    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response passes through untouched; cache headers are still parsed for the entry even
        // though caching is off for this request.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * 请求体中的文本参数
     */
    public MultipartRequest addTextParam(String key, String value) {
        // Repeating a key replaces the earlier value, and returning this allows chained calls.
        textParams.put(key, new TextPart("text/plain", value));
        return this;
    }

    /**
     * 请求体中的文件参数
     */
    public MultipartRequest addFileParam(String key, String value) {
        // Only the path is stored; whether it exists and is a regular file is checked later in
        // writeBody.
        fileParams.put(key, value);
        return this;
    }
}
