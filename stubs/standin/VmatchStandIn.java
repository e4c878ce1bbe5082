/*
 * Stand-in for the vmatch in-video ad server (the api.*-server.example/API/smarttv/ ad service; not the real service).
 * It serves the ads of stubs/data/vmatch.json: follow times, the follow ad of a tv_time, the pause and pre-roll ads
 * and their material files (stubs/data/vmatch.<name>). Requests are query strings signed as the SDK signs them
 * (md5 of the sorted key+value pairs and the app key); answers are DES-encrypted with the app key as the SDK's
 * protocol needs; a bad app or signature gets the plain {"status","msg"} error. Every request (reports, monitor
 * hits included) is stored and can be read back with received(name).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class VmatchStandIn {
    private static final String ROOT = "/API/smarttv/";
    private static final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private static String base;

    private VmatchStandIn() {
    }

    static void register(StandInServer s) {
        base = s.baseUrl();
        s.handle(ROOT, VmatchStandIn::serve);
    }

    /** The requests stored under a name: the php endpoint without ".php" (play_follow, ad_info, ...) or monitor/show, monitor/click. */
    public static List<Map<String, String>> received(String name) {
        List<Map<String, String>> list = received.get(name);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        if (path.startsWith("material/")) {
            File file = new File(StandInServer.dataDir(), "vmatch." + path.substring("material/".length()));
            if (!file.isFile()) {
                reply(ex, 404, "text/plain", "no such material".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = file.getName().endsWith(".html") ? "text/html" : "image/png";
                reply(ex, 200, type, Files.readAllBytes(file.toPath()));
            }
            return;
        }
        Map<String, String> params = parse(path.startsWith("monitor/") ? ex.getRequestURI().getRawQuery() : body(ex));
        String name = path.endsWith(".php") ? path.substring(0, path.length() - 4) : path;
        received.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(params);
        if (path.startsWith("monitor/")) {
            reply(ex, 200, "text/plain", new byte[0]);
            return;
        }
        JsonObject ads = load();
        JsonObject apps = ads.getAsJsonObject("apps");
        String appKey = params.get("app_id") == null || !apps.has(params.get("app_id")) ? null
                : apps.get(params.get("app_id")).getAsString();
        if (appKey == null) {
            replyError(ex, 1001, "unknown app_id");
            return;
        }
        if (!sign(params, appKey).equals(params.get("sign"))) {
            replyError(ex, 1002, "sign error");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "ok");
        JsonObject data = new JsonObject();
        switch (name) {
            case "play_followtimes":
                data.add("follow", slot(ads.getAsJsonObject("follow").get("times"), "times"));
                break;
            case "play_follow":
                boolean listed = ads.getAsJsonObject("follow").getAsJsonArray("times").toString()
                        .contains("\"" + params.get("tv_time") + "\"");
                data.add("follow", listed ? slot(ads.getAsJsonObject("follow").get("materiel"), "materiel") : slot(null, null));
                break;
            case "play_pause":
                data.add("pause", slot(ads.get("pause"), "materiel"));
                break;
            case "play_prev":
                data.add("prev", slot(ads.get("prev"), "materiel"));
                break;
            default:
                // play_init and the reports: stored above, acknowledged here
                break;
        }
        answer.add("data", data);
        reply(ex, 200, "text/plain", encrypt(answer.toString(), appKey).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject slot(com.google.gson.JsonElement value, String key) {
        JsonObject slot = new JsonObject();
        slot.addProperty("status", value == null ? 0 : 1);
        if (value != null) {
            slot.add(key, value);
        }
        return slot;
    }

    private static JsonObject load() throws IOException {
        File file = new File(StandInServer.dataDir(), "vmatch.json");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
        return new Gson().fromJson(text, JsonObject.class);
    }

    /** The SDK's query string is not URL-encoded: split on & and the first =. */
    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static String sign(Map<String, String> params, String appKey) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("sign")) {
                pairs.add(e.getKey() + e.getValue());
            }
        }
        Collections.sort(pairs);
        StringBuilder sb = new StringBuilder();
        for (String p : pairs) {
            sb.append(p);
        }
        sb.append(appKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** DES/CBC/PKCS5 with the first and last 4 characters of the app key as key and IV, url-safe Base64. */
    private static String encrypt(String text, String appKey) {
        try {
            byte[] key = (appKey.substring(0, 4) + appKey.substring(appKey.length() - 4)).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return Base64.getUrlEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void replyError(HttpExchange ex, int status, String msg) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("msg", msg);
        reply(ex, 200, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
