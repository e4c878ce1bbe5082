/*
 * Stand-in for the account (sign-in) service of the login centre, account.service.example and
 * account.vendor.example (not the real service). It issues a login QR code per device (its uri is this server's
 * /api/qrcode/scan?ticket=...), and takes the phone's part as plain HTTP calls, callable with curl:
 *   GET /api/qrcode/scan?ticket=T         the code was scanned
 *   GET /api/qrcode/confirm?user=NAME     the user confirmed the login (the latest open code, or &ticket=T)
 * The device polls /api/qrcode/login/state and gets the token once the login is confirmed. Tokens, user info,
 * logout, the token check (expire), refresh, password login, registration and password reset (the SMS code is
 * printed on stdout) answer from what was issued and stored here; lifetimes and the first accounts come from
 * stubs/data/login.properties.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginStandIn {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** QR codes by device serial number; confirmed codes carry the user name. */
    private static final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    private static final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Step keys of registration/reset (key -> phone) and authorization codes (code -> user). */
    private static final Map<String, String> stepKeys = new ConcurrentHashMap<>();
    private static final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> confidenceKeys = new ConcurrentHashMap<>();
    private static Properties settings;

    private LoginStandIn() {
    }

    static void register(StandInServer s) {
        s.handle("/api/qrcode/", LoginStandIn::qrcode);
        s.handle("/oauth2/access_token", LoginStandIn::accessToken);
        s.handle("/api/info", ex -> {
            Token t = bearer(ex);
            if (t == null) {
                reply(ex, 401, msg(401, "invalid access token"));
            } else {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("open_id", openId(t.user));
                info.put("nickname", t.user);
                reply(ex, 200, GSON.toJson(info));
            }
        });
        s.handle("/api/logout", ex -> {
            Token t = bearer(ex);
            if (t == null) {
                reply(ex, 401, msg(401, "invalid access token"));
            } else {
                tokens.remove(t.access);
                refreshTokens.remove(t.refresh);
                reply(ex, 200, msg(0, "logged out"));
            }
        });
        s.handle("/api/expire", ex -> {
            Token t = bearer(ex);
            reply(ex, 200, t == null ? msg(401, "token expired") : msg(0, "token valid"));
        });
        s.handle("/api/confidence_key", ex -> {
            JsonObject body = body(ex);
            String appId = str(body, "app_id");
            String sn = str(body, "sn");
            if (appId == null || sn == null) {
                reply(ex, 400, msg(207, "app_id and sn required"));
                return;
            }
            Map<String, String> key = new LinkedHashMap<>();
            key.put("app_id", appId);
            key.put("sn", sn);
            key.put("key", confidenceKeys.computeIfAbsent(appId + "/" + sn, k -> random()));
            key.put("expireIn", settings().getProperty("expires_in"));
            reply(ex, 200, GSON.toJson(key));
        });
        s.handle("/api/sms_code/", ex -> {
            settings();
            String phone = str(body(ex), "phone");
            boolean forget = ex.getRequestURI().getPath().contains("/forget");
            if (phone == null) {
                reply(ex, 400, msg(207, "phone required"));
            } else if (forget != passwords.containsKey(phone)) {
                reply(ex, 200, msg(forget ? 404 : 409, forget ? "phone not registered" : "phone registered"));
            } else {
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[login stand-in] SMS code for " + phone + ": " + code);
                reply(ex, 200, msg(0, "sms code sent"));
            }
        });
        s.handle("/api/reg", LoginStandIn::setPassword);
        s.handle("/api/reset", LoginStandIn::setPassword);
    }

    private static void qrcode(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/qrcode/login")) {
            String sn = q.get("sn");
            if (q.get("app_id") == null || sn == null) {
                reply(ex, 400, msg(207, "app_id and sn required"));
                return;
            }
            Ticket ticket = new Ticket(random(), sn);
            tickets.put(sn, ticket);
            String uri = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort()
                    + "/api/qrcode/scan?ticket=" + ticket.id;
            reply(ex, 200, "{\"uri\":" + GSON.toJson(uri) + "}");
        } else if (path.equals("/api/qrcode/scan")) {
            Ticket ticket = find(q.get("ticket"));
            if (ticket == null) {
                reply(ex, 404, msg(404, "no such qr code"));
            } else {
                ticket.scanned = true;
                reply(ex, 200, msg(0, "scanned; confirm with /api/qrcode/confirm?user=NAME&ticket=" + ticket.id));
            }
        } else if (path.equals("/api/qrcode/confirm")) {
            Ticket ticket = find(q.get("ticket"));
            String user = q.get("user");
            if (ticket == null || user == null || user.isEmpty()) {
                reply(ex, 404, msg(404, "no open qr code, or no user"));
            } else {
                ticket.scanned = true;
                ticket.token = issue(user);
                reply(ex, 200, msg(0, "login confirmed for " + user));
            }
        } else if (path.equals("/api/qrcode/login/state")) {
            Ticket ticket = q.get("sn") == null ? null : tickets.get(q.get("sn"));
            if (ticket == null || expired(ticket)) {
                reply(ex, 400, msg(404, "qr code expired"));
            } else if (ticket.token != null) {
                tickets.remove(ticket.sn);
                reply(ex, 200, "{\"type\":\"LOGIN\",\"data\":" + GSON.toJson(ticket.token.json()) + "}");
            } else {
                reply(ex, 200, ticket.scanned ? "{\"type\":\"SCAN_QRCODE\"}" : "{\"type\":\"WAIT\"}");
            }
        } else {
            reply(ex, 404, msg(404, "unknown qr code call"));
        }
    }

    private static void accessToken(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        String grant = String.valueOf(str(body, "grant_type"));
        Token token = null;
        if (grant.equals("refresh_token")) {
            Token old = refreshTokens.remove(String.valueOf(str(body, "refresh_token")));
            if (old != null) {
                tokens.remove(old.access);
                token = issue(old.user);
            }
        } else if (grant.equals("password")) {
            settings();
            String user = str(body, "username");
            String password = str(body, "password");
            if (user != null && password != null && password.equals(passwords.get(user))) {
                token = issue(user);
            }
        } else if (grant.equals("authorization_code")) {
            String user = authCodes.remove(String.valueOf(str(body, "code")));
            token = user == null ? null : issue(user);
        } else if (grant.equals("apply_token")) {
            Token userToken = tokens.get(String.valueOf(str(body, "access_token")));
            token = userToken == null || !userToken.valid() ? null : issue(userToken.user);
        }
        if (token == null) {
            reply(ex, 400, msg(401, "grant refused: " + grant));
        } else {
            reply(ex, 200, GSON.toJson(token.json()));
        }
    }

    /**
     * Registration and reset, two calls each: phone + vcode give a step key; password + key set the password and
     * give an authorization code that the client swaps for a token.
     */
    private static void setPassword(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        String phone = str(body, "phone");
        String key = str(body, "key");
        Map<String, Object> data = new HashMap<>();
        if (phone != null) {
            String vcode = str(body, "vcode");
            if (vcode == null || !vcode.equals(smsCodes.get(phone))) {
                reply(ex, 200, msg(403, "wrong verification code"));
                return;
            }
            smsCodes.remove(phone);
            String stepKey = random();
            stepKeys.put(stepKey, phone);
            data.put("key", stepKey);
        } else {
            String password = str(body, "password");
            String user = key == null ? null : stepKeys.remove(key);
            if (user == null || password == null) {
                reply(ex, 200, msg(403, "unknown key"));
                return;
            }
            passwords.put(user, password);
            String code = random();
            authCodes.put(code, user);
            data.put("code", code);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("data", data);
        reply(ex, 200, GSON.toJson(answer));
    }

    private static Token issue(String user) {
        Token t = new Token();
        t.user = user;
        t.access = random();
        t.refresh = random();
        t.start = System.currentTimeMillis() / 1000;
        t.expiresIn = Long.parseLong(settings().getProperty("expires_in"));
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return t;
    }

    private static Token bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Token t = auth == null ? null : tokens.get(auth.substring(auth.indexOf(' ') + 1));
        return t != null && t.valid() ? t : null;
    }

    /** The ticket with this id, or without one the newest that is still open. */
    private static Ticket find(String id) {
        Ticket found = null;
        for (Ticket t : tickets.values()) {
            if (!expired(t) && t.token == null && (id == null ? found == null || t.created > found.created : t.id.equals(id))) {
                found = t;
            }
        }
        return found;
    }

    private static boolean expired(Ticket t) {
        return System.currentTimeMillis() - t.created > Long.parseLong(settings().getProperty("qrcode_ttl")) * 1000;
    }

    private static String openId(String user) {
        return UUID.nameUUIDFromBytes(("login:" + user).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = new FileInputStream(new File(StandInServer.dataDir(), "login.properties"))) {
                settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("stubs/data/login.properties missing", e);
            }
            for (String name : settings.stringPropertyNames()) {
                if (name.startsWith("user.")) {
                    passwords.put(name.substring(5), settings.getProperty(name));
                }
            }
        }
        return settings;
    }

    private static String msg(int code, String message) {
        return "{\"code\":" + code + ",\"message\":" + GSON.toJson(message) + "}";
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        try {
            JsonObject json = GSON.fromJson(out.toString("UTF-8"), JsonObject.class);
            return json == null ? new JsonObject() : json;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Ticket {
        final String id;
        final String sn;
        final long created = System.currentTimeMillis();
        volatile boolean scanned;
        volatile Token token;

        Ticket(String id, String sn) {
            this.id = id;
            this.sn = sn;
        }
    }

    private static final class Token {
        String user;
        String access;
        String refresh;
        long start;
        long expiresIn;

        boolean valid() {
            return System.currentTimeMillis() / 1000 < start + expiresIn;
        }

        Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", access);
            m.put("refresh_token", refresh);
            m.put("expires_in", expiresIn);
            m.put("token_type", settings().getProperty("token_type"));
            m.put("start_time", start);
            return m;
        }
    }
}
