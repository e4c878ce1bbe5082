/*
 * Stand-in for the player SDK's servers (not the project's product): VMS (SDK and player configuration, version,
 * log upload), BMS (account login, check, logout), CMS (video info, play URL with its authorisation), the media
 * server behind the signed play URLs, the DSP play-statistics collector, and the acceleration SDK's config, IDS
 * center, node (heartbeat/authorisation), log and action-report endpoints. It answers in the formats the SDKs
 * parse (VMS/CMS/BMS: {returnCode, returnMsg, type, content}; acceleration: {code, type, data, message}; type 1 =
 * AES-encrypted content) and checks their MD5 request tokens, from the catalogue stubs/data/media.json (apps,
 * accounts, films with their media files stubs/data/media.*) and from what clients stored (logins, uploads). Each
 * line the DSP collector receives is printed to standard error ("player SDK stand-in: dsp LINE").
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PlayerSdkStandIn {
    // the SDKs' own token salts and AES keys (their placeholders in this tree)
    private static final String VMS_TOKEN_SALT = "YOUR_TOKEN_SALT";
    private static final String VMS_AES_KEY = "YOUR_AES_KEY";
    private static final String APPSPEED_TOKEN_SECRET = "YOUR_TOKEN_SECRET";
    private static final String APPSPEED_AES_KEY = "YOUR_DECRYPTION_KEY";

    private static JsonObject catalogue;
    private static final Map<String, String> loginTokens = new ConcurrentHashMap<>();
    private static final List<String> dspRecords = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private static final String authTime = String.valueOf(System.currentTimeMillis() / 1000);

    private PlayerSdkStandIn() {
    }

    static void register(StandInServer s) {
        try (FileReader reader = new FileReader(new File(StandInServer.dataDir(), "media.json"))) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/data/media.json not readable", e);
        }
        String base = s.baseUrl();
        s.handle("/vms/is/", ex -> vms(ex, base));
        s.handle("/bms/is/", PlayerSdkStandIn::bms);
        s.handle("/cms/is/", ex -> cms(ex, base));
        s.handle("/dsp/file", ex -> collect(ex, dspRecords));
        s.handle("/appspeed/", ex -> appSpeed(ex, base));
        s.handle("/", PlayerSdkStandIn::media);
    }

    /** The lines of the play statistics uploaded so far (gzip files of the DSP collector and action reports). */
    public static List<String> dspRecords() {
        return new ArrayList<>(dspRecords);
    }

    // ---- VMS ----
    private static void vms(HttpExchange ex, String base) throws IOException {
        Map<String, String> form = form(ex);
        if (!md5(VMS_TOKEN_SALT + form.get("t")).equals(form.get("token"))) {
            vmsReply(ex, -100, "ILLEGALITY", 0, "bad token");
            return;
        }
        String path = ex.getRequestURI().getPath();
        JsonObject client = form.containsKey("clientInfo") ? new JsonParser().parse(form.get("clientInfo")).getAsJsonObject() : new JsonObject();
        if (path.endsWith("/config/getConfigList")) {
            if ("com.pridelix.wsplayer".equals(str(client, "packageName"))) {
                vmsReply(ex, 1, null, 0, catalogue.get("player").toString());
            } else if (!catalogue.getAsJsonObject("apps").has(str(client, "appKey"))) {
                vmsReply(ex, -10001, "PARAM_ERROR", 0, null);
            } else {
                JsonObject config = catalogue.getAsJsonObject("vms").deepCopy();
                config.addProperty("cms_url", base);
                config.addProperty("bms_url", base);
                config.addProperty("dsp_report_url", base + "/dsp/file");
                vmsReply(ex, 1, null, 1, aes(config.toString(), VMS_AES_KEY));
            }
        } else if (path.endsWith("/version/checkVersion")) {
            vmsReply(ex, 1, null, 0, catalogue.get("version").toString());
        } else if (path.endsWith("/log/upload")) {
            logs.add(form.get("logInfos"));
            vmsReply(ex, 1, null, 0, "ok");
        } else {
            reply(ex, 404, "");
        }
    }

    // ---- BMS ----
    private static void bms(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String path = ex.getRequestURI().getPath();
        if (!md5(VMS_TOKEN_SALT + form.get("t")).equals(form.get("token"))) {
            vmsReply(ex, -100, "ILLEGALITY", 0, "bad token");
        } else if (!catalogue.getAsJsonObject("apps").has(String.valueOf(form.get("appKey")))) {
            vmsReply(ex, -10, "ACCOUNT_FAIL", 0, null);
        } else if (path.endsWith("/login")) {
            JsonObject account = account("thirdAccountId", form.get("thirdAccountId"));
            if (account == null) {
                vmsReply(ex, -10, "ACCOUNT_FAIL", 0, null);
                return;
            }
            String token = UUID.randomUUID().toString();
            loginTokens.put(str(account, "wsId"), token);
            JsonObject answer = new JsonObject();
            answer.addProperty("wsId", str(account, "wsId"));
            answer.addProperty("accountName", str(account, "accountName"));
            answer.addProperty("headImg", str(account, "headImg"));
            answer.addProperty("loginToken", token);
            vmsReply(ex, 1, null, 0, answer.toString());
        } else if (path.endsWith("/checkLogin")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("isValid", validLogin(form.get("wsId"), form.get("loginToken")));
            vmsReply(ex, 1, null, 0, answer.toString());
        } else if (path.endsWith("/logout")) {
            if (validLogin(form.get("wsId"), form.get("loginToken"))) {
                loginTokens.remove(form.get("wsId"));
            }
            vmsReply(ex, 1, null, 0, "ok");
        } else {
            reply(ex, 404, "");
        }
    }

    // ---- CMS ----
    private static void cms(HttpExchange ex, String base) throws IOException {
        Map<String, String> form = form(ex);
        if (!md5(VMS_TOKEN_SALT + form.get("t")).equals(form.get("token"))) {
            vmsReply(ex, -100, "ILLEGALITY", 0, "bad token");
            return;
        }
        JsonObject request = new JsonParser().parse(form.get("clientInfo")).getAsJsonObject();
        JsonObject film = null;
        for (JsonElement e : catalogue.getAsJsonArray("films")) {
            if (e.getAsJsonObject().get("videoId").getAsLong() == request.get("videoId").getAsLong()) {
                film = e.getAsJsonObject();
            }
        }
        if (film == null) {
            vmsReply(ex, -201, "VIDEO_NO_EXIST", 0, null);
        } else if (ex.getRequestURI().getPath().endsWith("/video/getInfo")) {
            JsonObject info = film.deepCopy();
            info.remove("preview");
            for (JsonElement r : info.getAsJsonArray("resolutionList")) {
                r.getAsJsonObject().remove("file");
            }
            vmsReply(ex, 1, null, 0, info.toString());
        } else if (ex.getRequestURI().getPath().endsWith("/video/getPlayUrl")) {
            JsonObject resolution = null;
            for (JsonElement r : film.getAsJsonArray("resolutionList")) {
                JsonObject candidate = r.getAsJsonObject();
                if (str(candidate, "resolution").equals(str(request, "resolution"))
                        && str(candidate, "encoder").equals(str(request, "encoder"))) {
                    resolution = candidate;
                }
            }
            JsonObject answer = new JsonObject();
            JsonObject account = account("wsId", str(request, "wsId"));
            boolean entitled = resolution != null && (resolution.get("charge").getAsInt() == 0
                    || (account != null && account.get("vip").getAsBoolean()
                    && validLogin(str(request, "wsId"), str(request, "loginToken"))));
            String url = resolution == null ? null : base + "/media/" + str(resolution, "file");
            if (entitled) {
                answer.addProperty("authStatus", 1);
                answer.addProperty("url", url);
            } else if (resolution != null && film.get("preview").getAsBoolean()) {
                answer.addProperty("authStatus", 0);
                answer.addProperty("lookType", "SIX");
                answer.addProperty("url", url);
            } else {
                answer.addProperty("authStatus", 0);
            }
            if (resolution != null) {
                answer.addProperty("resolution", str(resolution, "resolution"));
            }
            vmsReply(ex, 1, null, 0, answer.toString());
        } else {
            reply(ex, 404, "");
        }
    }

    /** Signed media URLs: /{md5(expiry + stream + "/media" + encrypt_key)}/{expiry[-360]}/media/{file}. */
    private static void media(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        if (parts.length != 5 || !parts[3].equals("media") || !parts[4].startsWith("media.")) {
            reply(ex, 404, "");
            return;
        }
        String[] expiry = parts[2].split("-");
        String stream = expiry.length > 1 ? expiry[1] : "";
        String key = str(catalogue.getAsJsonObject("vms"), "encrypt_key");
        File file = new File(StandInServer.dataDir(), parts[4]);
        if (!md5(expiry[0] + stream + "/media" + key).equals(parts[1])) {
            reply(ex, 403, "");
        } else if (!file.isFile()) {
            reply(ex, 404, "");
        } else {
            byte[] bytes = Files.readAllBytes(file.toPath());
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- acceleration SDK ----
    private static void appSpeed(HttpExchange ex, String base) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/dsp")) {
            collect(ex, dspRecords);
            return;
        }
        Map<String, String> form = form(ex);
        JsonObject answer = new JsonObject();
        JsonObject speed = catalogue.getAsJsonObject("appspeed");
        JsonObject client = form.containsKey("clientInfo") ? new JsonParser().parse(form.get("clientInfo")).getAsJsonObject() : new JsonObject();
        JsonObject app = catalogue.getAsJsonObject("apps").getAsJsonObject(str(client, "appKey"));
        if (!md5(APPSPEED_TOKEN_SECRET + form.get("t")).equals(form.get("token"))) {
            answer.addProperty("code", -100);
        } else if (path.endsWith("/config")) {
            JsonObject config = speed.getAsJsonObject("channels").getAsJsonObject(str(client, "channelId"));
            if (config == null) {
                answer.addProperty("code", -1);
                answer.addProperty("message", "unknown channel");
            } else {
                config = config.deepCopy();
                config.addProperty("idsUrl", base + "/appspeed/ids");
                config.addProperty("logReportUrl", base + "/appspeed/log");
                config.addProperty("actionReportUrl", base + "/appspeed/dsp");
                answer.addProperty("code", 1);
                answer.addProperty("type", 1);
                answer.addProperty("data", aes(config.toString(), APPSPEED_AES_KEY));
            }
        } else if (path.endsWith("/log")) {
            logs.add(form.get("logInfos"));
            answer.addProperty("code", 1);
        } else if (app == null) {
            answer.addProperty("code", -1);
            answer.addProperty("message", "unknown app");
        } else if (path.endsWith("/ids")) {
            JsonObject center = new JsonObject();
            center.addProperty("nodeUrl", base + "/appspeed/node");
            center.add("domainId", speed.get("domainId"));
            center.add("ttl", speed.get("ttl"));
            center.addProperty("nodes", app.get("appspeed").getAsBoolean() ? "node-1" : "");
            answer.addProperty("code", 1);
            answer.addProperty("data", center.toString());
        } else if (path.endsWith("/node")) {
            JsonObject auth = new JsonObject();
            auth.addProperty("authResult", app.get("appspeed").getAsBoolean() ? 1 : 0);
            auth.addProperty("authTime", authTime);
            for (String key : new String[]{"rules", "ttl", "httpProxyList", "stateInfo"}) {
                auth.add(key, speed.get(key));
            }
            answer.addProperty("code", 1);
            answer.addProperty("data", auth.toString());
        } else {
            reply(ex, 404, "");
            return;
        }
        reply(ex, 200, answer.toString());
    }

    /** Multipart upload of a gzip file; its lines are kept. The answer is "OK". */
    private static void collect(HttpExchange ex, List<String> store) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? null : type.substring(type.indexOf("boundary=") + 9);
        if (boundary == null) {
            reply(ex, 400, "");
            return;
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename=")) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.lastIndexOf("\r\n"));
            byte[] gz = content.getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(gz))), StandardCharsets.UTF_8);
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    store.add(line);
                    System.err.println("player SDK stand-in: dsp " + line);
                }
            }
        }
        reply(ex, 200, "OK");
    }

    // ---- helpers ----
    private static JsonObject account(String field, String value) {
        for (JsonElement e : catalogue.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean validLogin(String wsId, String token) {
        return wsId != null && token != null && token.equals(loginTokens.get(wsId));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void vmsReply(HttpExchange ex, int code, String msg, int type, String content) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", code);
        answer.addProperty("returnMsg", msg);
        answer.addProperty("type", type);
        answer.addProperty("content", content);
        reply(ex, 200, new Gson().toJson(answer));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5 with the key's first 16 bytes (zero padded) and the SDKs' fixed IV, Base64 without wraps. */
    private static String aes(String text, String password) {
        try {
            byte[] key = new byte[16];
            byte[] raw = password.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(raw, 0, key, 0, Math.min(16, raw.length));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec("12345678abcdefgh".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
