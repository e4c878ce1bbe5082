/*
 * Stand-in for the local P2P streaming proxy (a native engine the yunsdk VolManager starts and drives on 127.0.0.1;
 * not rebuilt here). It answers on the stand-in server's port and publishes that port as the setting
 * "yunsdk.proxy.port" (and "yunsdk.p2p.port"), which the SDK's VStandardProxy reads:
 * /info (version and oemid from stubs/data/proxy.properties), /play and /play.ts (hands the media of url='...'
 * through: streams the bytes of that http or file address), /vlive, /apkpredown, /geturl, /logon, /logoff and
 * /Service.do?Action=... (exit, netstate, finishplay, ...). Every request is stored and can be read back with
 * received(path).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class ProxyStandIn {
    private static final Map<String, List<String>> received = new ConcurrentHashMap<>();

    private ProxyStandIn() {
    }

    static void register(StandInServer s) {
        System.setProperty("yunsdk.proxy.port", String.valueOf(s.port()));
        System.setProperty("yunsdk.p2p.port", String.valueOf(s.port()));
        s.handle("/info", ProxyStandIn::info);
        s.handle("/play", ProxyStandIn::play);
        s.handle("/vlive", ProxyStandIn::play);
        s.handle("/apkpredown", ex -> ok(ex, ""));
        s.handle("/geturl", ex -> ok(ex, param(ex.getRequestURI().getRawQuery(), "url")));
        s.handle("/logon", ex -> ok(ex, "ok"));
        s.handle("/logoff", ex -> ok(ex, "ok"));
        s.handle("/Service.do", ex -> ok(ex, "<result><status>0</status></result>"));
    }

    /** The raw queries of the requests on a path ("/play", "/Service.do", ...), oldest first. */
    public static List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    private static void store(HttpExchange ex) {
        String query = ex.getRequestURI().getRawQuery();
        received.computeIfAbsent(ex.getHttpContext().getPath(), k -> Collections.synchronizedList(new ArrayList<>()))
                .add(query == null ? "" : query);
    }

    private static void info(HttpExchange ex) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(StandInServer.dataDir(), "proxy.properties"))) {
            p.load(in);
        }
        ok(ex, "<?xml version=\"1.0\" encoding=\"utf-8\"?><info><version>" + p.getProperty("version", "")
                + "</version><oemid>" + p.getProperty("oemid", "") + "</oemid></info>");
    }

    /** url='...' of the query: the media the player asked for, streamed through. */
    private static void play(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.equals(ex.getHttpContext().getPath()) && !path.equals(ex.getHttpContext().getPath() + ".ts")) {
            reply(ex, 404, new byte[0]);
            return;
        }
        String media = param(ex.getRequestURI().getRawQuery(), "url");
        store(ex);
        if (media.isEmpty()) {
            reply(ex, 404, new byte[0]);
            return;
        }
        byte[] bytes;
        try (InputStream in = new URL(media).openStream()) {
            bytes = readAll(in);
        } catch (IOException e) {
            reply(ex, 404, new byte[0]);
            return;
        }
        reply(ex, 200, bytes);
    }

    private static String param(String query, String name) {
        if (query == null) {
            return "";
        }
        int start = query.startsWith(name + "=") ? 0 : query.indexOf("&" + name + "=") + 1;
        if (start == 0 && !query.startsWith(name + "=")) {
            return "";
        }
        start += name.length() + 1;
        if (query.startsWith("'", start) || query.startsWith("%27", start)) {
            int skip = query.startsWith("'", start) ? 1 : 3;
            int end = query.indexOf(skip == 1 ? "'" : "%27", start + skip);
            return query.substring(start + skip, end < 0 ? query.length() : end);
        }
        int end = query.indexOf('&', start);
        return query.substring(start, end < 0 ? query.length() : end);
    }

    private static void ok(HttpExchange ex, String body) throws IOException {
        store(ex);
        reply(ex, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
