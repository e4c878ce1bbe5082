/*
 * Stand-in for the ad platform (not the real service) of the ad SDK com.belsalio.sdk.core. It registers a client
 * (/query?reqinfo=<req><data>{"action":"adregister","apkpid":..}</data></req>, the terminal's local service path, or
 * /ad/register?apkpid=..; refused without an apkpid; its player play address is the play authorization of
 * CommonStandIn), answers ad requests (/ad/get?adpos=ID[,ID..]) from the ads of stubs/data/ads.json, serves
 * their media files (/ad/media/ad_*), and stores the showing/click reports it receives (/ad/report) and the app's
 * ad-count reports (/MacUpdateServer/testThirdReportAdver.do), printing each to standard error as one line
 * ("ad stand-in: report|ad count {field=value, ...}").
 * A position id is the slot's prefix, the client's apkpid and the slot's suffix: slot "11-1010", apkpid "05" ->
 * "11051010". Positions without ads in the file are left out of the answer.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdStandIn {

    private static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private static JsonObject data;

    private AdStandIn() {
    }

    static void register(StandInServer s) {
        s.handle("/query", ex -> {
            String reqinfo = query(ex).getOrDefault("reqinfo", "");
            int start = reqinfo.indexOf("<data>");
            int end = reqinfo.indexOf("</data>");
            JsonObject req = start < 0 || end < start ? new JsonObject()
                    : new Gson().fromJson(reqinfo.substring(start + 6, end), JsonObject.class);
            if (req.has("action") && "adregister".equals(req.get("action").getAsString())) {
                reply(ex, 200, "application/json", registerAnswer(ex, req.get("apkpid").getAsString()));
            } else {
                reply(ex, 404, "text/plain", "unknown action");
            }
        });
        s.handle("/ad/register", ex -> reply(ex, 200, "application/json",
                registerAnswer(ex, query(ex).getOrDefault("apkpid", ""))));
        s.handle("/ad/get", ex -> reply(ex, 200, "application/json", adAnswer(ex, query(ex).getOrDefault("adpos", ""))));
        s.handle("/ad/media/", AdStandIn::media);
        s.handle("/ad/report", ex -> received(ex, "report"));
        s.handle("/MacUpdateServer/testThirdReportAdver.do", ex -> received(ex, "ad count"));
    }

    private static void received(HttpExchange ex, String kind) throws IOException {
        Map<String, String> report = query(ex);
        reports.add(report);
        System.err.println("ad stand-in: " + kind + " " + report);
        reply(ex, 200, "text/plain", "ok");
    }

    /** The reports received so far (showings, clicks and ad counts), each as its query parameters. */
    public static List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private static synchronized JsonObject data() throws IOException {
        if (data == null) {
            data = new Gson().fromJson(new String(Files.readAllBytes(
                    new File(StandInServer.dataDir(), "ads.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        }
        return data;
    }

    private static String base(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static String registerAnswer(HttpExchange ex, String apkpid) throws IOException {
        String base = base(ex);
        JsonObject answer = new JsonObject();
        if (apkpid.isEmpty()) {
            answer.addProperty("status", "1");
            return answer.toString();
        }
        answer.addProperty("status", "0");
        answer.addProperty("defaultadinf", base + "/ad/get?adpos=<adpos>&mid=<mid>&fid=<fid>&catcode=<catcode>"
                + "&mtype=<mtype>&oemid=<oemid>&hid=<hid>&uid=<uid>&version=<version>&isv4=<isv4>");
        answer.addProperty("adparams", base + "/playauth/play?adpos=<adpos>&version=<version>");
        JsonArray adposs = new JsonArray();
        for (Map.Entry<String, JsonElement> slot : data().getAsJsonObject("slots").entrySet()) {
            JsonObject adpos = new JsonObject();
            adpos.addProperty("pos", slot.getKey().replace("-", apkpid));
            adpos.addProperty("gtype", slot.getValue().getAsJsonObject().get("gtype").getAsString());
            adposs.add(adpos);
        }
        answer.add("adposs", adposs);
        answer.add("reports", data().get("reports"));
        return answer.toString();
    }

    private static String adAnswer(HttpExchange ex, String adpos) throws IOException {
        String base = base(ex);
        JsonArray positions = new JsonArray();
        for (String id : adpos.split(",")) {
            if (id.length() < 7) {
                continue;
            }
            JsonObject slot = data().getAsJsonObject("slots")
                    .getAsJsonObject(id.substring(0, 2) + "-" + id.substring(id.length() - 4));
            if (slot == null) {
                continue;
            }
            JsonObject pos = new JsonObject();
            pos.addProperty("id", id);
            pos.addProperty("urltype", slot.has("urltype") ? slot.get("urltype").getAsString() : "0");
            JsonArray medias = new JsonArray();
            int allLength = 0;
            for (JsonElement m : slot.getAsJsonArray("media")) {
                JsonObject media = m.getAsJsonObject().deepCopy();
                for (String field : new String[]{"source", "innersource", "url"}) {
                    if (media.has(field) && !media.get(field).getAsString().contains("://")) {
                        media.addProperty(field, base + "/ad/media/" + media.get(field).getAsString());
                    }
                }
                JsonArray reportValues = new JsonArray();
                reportValues.add(base + "/ad/report?adpos=<ADPOS>&uv=<UV>&type=<TYPE>&gtype=<BIGTYPE>&hid=<HID>"
                        + "&oemid=<OEMID>&uid=<UID>&time=<OCCURTIME>&amid=" + media.get("amid").getAsString());
                media.add("reportValues", reportValues);
                allLength += media.has("length") ? Integer.parseInt(media.get("length").getAsString()) : 0;
                medias.add(media);
            }
            pos.addProperty("allLength", String.valueOf(allLength));
            pos.add("mediaInfoList", medias);
            positions.add(pos);
        }
        JsonObject answer = new JsonObject();
        answer.add("adPostions", positions);
        return answer.toString();
    }

    private static void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/ad/media/".length());
        File file = new File(StandInServer.dataDir(), name);
        if (!name.startsWith("ad_") || name.contains("/") || !file.isFile()) {
            reply(ex, 404, "text/plain", "no such media");
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
