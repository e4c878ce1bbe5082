/*
 * Blocking HTTP and TCP helpers. GET, form POST and multipart upload all use open(), which turns
 * second values into connect and read timeouts, and readAll, which buffers a whole body in memory;
 * the retry loops run tryTimes times with at least one attempt, logging each failure through
 * YunLogUtil. doTcp writes a fixed-width big-endian header from a QCModel to a socket and reads
 * the reply field by field into a QCResponse. Nothing here starts its own thread, so on Android
 * the callers must run these methods off the main thread.
 */
package com.vo.yunsdk.sdk0.util;

import com.vo.yunsdk.sdk0.log.YunLogUtil;
import com.vo.yunsdk.sdk0.model.QCModel;
import com.vo.yunsdk.sdk0.model.QCResponse;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

/**
 * HTTP 工具：tryTimes 为尝试次数，超时单位为秒
 */
public class NetUtil {

    /** GET url, 返回内容写入 sb；成功(200)返回 true */
    public static boolean connectServer(String url, StringBuffer sb, int tryTimes, int timeoutSeconds) {
        // One value serves as both the connect and the read timeout.
        return connectServer(url, sb, tryTimes, timeoutSeconds, timeoutSeconds);
    }

    public static boolean connectServer(String url, StringBuffer sb, int tryTimes, int connectSeconds, int readSeconds) {
        // Each attempt calls the stream overload with a single try, so there are tryTimes requests
        // in all; tryTimes 0 still makes one.
        for (int i = 0; i < Math.max(tryTimes, 1); i++) {
            InputStream in = connectServer(url, 1, connectSeconds, readSeconds);
            if (in != null) {
                try {
                    // The body is decoded as UTF-8 whatever charset the server names, and sb is
                    // appended only after the whole body is read, so a failed read leaves sb
                    // unchanged before the next attempt.
                    sb.append(new String(readAll(in), "utf-8"));
                    return true;
                } catch (IOException e) {
                    YunLogUtil.e("NetUtil--->connectServer--->" + e);
                } finally {
                    // The stream is closed on both success and failure before the loop goes on.
                    close(in);
                }
            }
        }
        return false;
    }

    /** GET url, 返回 200 时的内容流，否则 null */
    public static InputStream connectServer(String url, int tryTimes, int connectSeconds, int readSeconds) {
        for (int i = 0; i < Math.max(tryTimes, 1); i++) {
            try {
                HttpURLConnection conn = open(url, connectSeconds, readSeconds);
                // Any status other than 200, including other 2xx codes, counts as a failed
                // attempt.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The caller owns the returned stream and must close it.
                    return conn.getInputStream();
                }
                // A non-200 connection is disconnected before the next attempt.
                conn.disconnect();
            } catch (IOException e) {
                YunLogUtil.e("NetUtil--->connectServer--->" + url + " " + e);
            }
        }
        return null;
    }

    /** GET url（默认超时），200 时返回内容流；headers 可为 null */
    public static InputStream getInputStream(String url, Map<String, String> headers) throws IOException {
        // Fixed 10 s timeouts; the headers are set before getResponseCode, which sends the
        // request, because request properties can no longer be set after that.
        HttpURLConnection conn = open(url, 10, 10);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            // A non-200 status becomes an IOException carrying the status and the URL.
            throw new IOException("http " + conn.getResponseCode() + " " + url);
        }
        return conn.getInputStream();
    }

    /** POST 表单串 params，返回内容写入 sb；成功(200)返回 true */
    public static boolean doPost(String url, String params, StringBuffer sb, int tryTimes, int connectSeconds, int readSeconds) {
        // Each attempt opens a new connection and sends params again.
        for (int i = 0; i < Math.max(tryTimes, 1); i++) {
            try {
                HttpURLConnection conn = open(url, connectSeconds, readSeconds);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // params is sent as its UTF-8 bytes without encoding, so it must already be
                // form-encoded text such as "a=1&b=2".
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    // Writing the body connects, so the method and the header are set before this
                    // point.
                    out.write(params.getBytes("utf-8"));
                }
                // A non-200 reply moves on to the next attempt without reading the body.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        sb.append(new String(readAll(in), "utf-8"));
                    }
                    return true;
                }
            } catch (IOException e) {
                YunLogUtil.e("NetUtil--->doPost--->" + e);
            }
        }
        return false;
    }

    /** multipart 上传：表单字段 fields，文件字段 files(字段名 -> 路径)；返回应答内容，失败返回 null */
    public static String formUpload(String url, Map<String, String> fields, Map<String, String> files, String contentType) {
        // The boundary is built from the current time in milliseconds, e.g.
        // ----yunsdk1234567890123.
        String boundary = "----yunsdk" + System.currentTimeMillis();
        try {
            // Connecting may take up to 10 s and each read up to 30 s.
            HttpURLConnection conn = open(url, 10, 30);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                for (Map.Entry<String, String> f : fields.entrySet()) {
                    // Each text field becomes one part: a boundary line, Content-Disposition with
                    // the field name, a blank line, the value, then CRLF.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                            + "\"\r\n\r\n" + f.getValue() + "\r\n").getBytes("utf-8"));
                }
                // fields and files must not be null; every file part uses the same contentType,
                // and each file is read wholly into memory before it is written.
                for (Map.Entry<String, String> f : files.entrySet()) {
                    File file = new File(f.getValue());
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("utf-8"));
                    try (InputStream in = new FileInputStream(file)) {
                        out.write(readAll(in));
                    }
                    out.write("\r\n".getBytes("utf-8"));
                }
                // The closing delimiter is the boundary followed by "--"; leaving the try closes
                // the body before the status is read.
                out.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
            }
            // A non-200 reply returns null, the same as an IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(readAll(in), "utf-8");
            }
        } catch (IOException e) {
            YunLogUtil.e("NetUtil--->formUpload--->" + e);
            return null;
        }
    }

    /**
     * 向质量收集服务(QC)发送一条 TCP 消息并读取应答。消息头（大端）：length, header_len, msgtype, module[4],
     * hid[20], oemid, sid[26], compress_mode, compress_type, token_len, acv, count，其后为消息体 bodys。
     * 应答：length, header_len, pb_length, protocol_length, version, code, policy_change, acv, access_switch,
     * no_access_vp, mats, mat, domain_len_vd, new_domain, local_max_num, is_time_out, time_out，其后为 body。
     * 失败返回 null。
     */
    public QCResponse doTcp(String ip, int port, int tryTimes, QCModel model) {
        // Each attempt uses a new socket that try-with-resources closes; connecting waits up to 5
        // s and each read up to 10 s.
        for (int i = 0; i < Math.max(tryTimes, 1); i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), 5000);
                socket.setSoTimeout(10000);
                byte[] bodys = model.getBodys() == null ? new byte[0] : model.getBodys();
                // The header is 69 bytes, matching the writes below field by field, so length is
                // 69 plus the body size: a 100-byte body gives 169.
                int headerLen = 4 + 4 + 1 + 4 + 20 + 4 + 26 + 1 + 1 + 1 + 2 + 1;
                // The model is changed in place, so the caller's QCModel keeps these lengths
                // afterwards.
                model.setHeader_len(headerLen);
                model.setLength(headerLen + bodys.length);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(model.getLength());
                out.writeInt(model.getHeader_len());
                out.writeByte(model.getMsgtype());
                // fixed keeps each field at its exact width on the wire: short or null arrays are
                // padded with zero bytes and long ones are cut.
                out.write(fixed(model.getModule(), 4));
                out.write(fixed(model.getHid(), 20));
                out.writeInt(model.getOemid());
                out.write(fixed(model.getSid(), 26));
                out.writeByte(model.getCompress_mode());
                out.writeByte(model.getCompress_type());
                out.writeByte(model.getToken_len());
                out.writeShort(model.getAcv());
                out.writeByte(model.getCount());
                out.write(bodys);
                out.flush();

                // The reply is read in order and big-endian; the fixed part up to and including
                // domain_len_vd is 29 bytes, then come the domain bytes and 7 more fixed bytes, so
                // header_len from the server should be 36 plus the domain length.
                DataInputStream in = new DataInputStream(socket.getInputStream());
                QCResponse response = new QCResponse();
                response.setLength(in.readInt());
                response.setHeader_len(in.readInt());
                response.setPb_length(in.readShort());
                response.setProtocol_length(in.readShort());
                response.setVersion(in.readByte());
                response.setCode(in.readByte());
                response.setPolicy_change(in.readByte());
                response.setAcv(in.readShort());
                response.setAccess_switch(in.readByte());
                response.setNo_access_vp(in.readInt());
                response.setMats(in.readInt());
                response.setMat(in.readShort());
                response.setDomain_len_vd(in.readByte());
                // The length byte is masked so that, for example, 200 reads as 200 rather than
                // -56, allowing up to 255 domain bytes.
                byte[] domain = new byte[response.getDomain_len_vd() & 0xFF];
                in.readFully(domain);
                response.setNew_domain(domain);
                response.setLocal_max_num(in.readInt());
                response.setIs_time_out(in.readByte());
                response.setTime_out(in.readShort());
                // Body size is the server's length minus its header_len, floored at 0: length 150
                // with header_len 40 gives 110 bytes. readFully blocks until all of them arrive or
                // throws EOFException, which is an IOException.
                byte[] body = new byte[Math.max(response.getLength() - response.getHeader_len(), 0)];
                in.readFully(body);
                response.setBody(body);
                // Returning from inside the try closes the socket.
                return response;
            } catch (IOException e) {
                // Any IOException, timeouts included, moves on to a new socket and sends the whole
                // message again, so the server may receive it more than once; after the last
                // attempt the result is null.
                YunLogUtil.e("NetUtil--->doTcp--->" + ip + ":" + port + " " + e);
            }
        }
        return null;
    }

    /** 日志上报的 QC 消息，协议同 doTcp */
    public QCResponse doLogTcp(String ip, int port, int tryTimes, QCModel model) {
        return doTcp(ip, port, tryTimes, model);
    }

    /**
     * For example, {1, 2} at size 4 gives {1, 2, 0, 0}, and a 6-byte value at size 4 keeps its
     * first 4 bytes.
     */
    private static byte[] fixed(byte[] value, int size) {
        byte[] result = new byte[size];
        if (value != null) {
            System.arraycopy(value, 0, result, 0, Math.min(size, value.length));
        }
        return result;
    }

    private static HttpURLConnection open(String url, int connectSeconds, int readSeconds) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Seconds become milliseconds; a value of 0 gives HttpURLConnection no timeout at all.
        conn.setConnectTimeout(connectSeconds * 1000);
        conn.setReadTimeout(readSeconds * 1000);
        return conn;
    }

    /**
     * Reads until end of stream with no size limit, so the whole body is held in memory at once.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A failure on close is ignored so that it never replaces the result already obtained.
     */
    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
