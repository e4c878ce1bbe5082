/*
 * Stand-in for the pay (billing) server of the tvpay pay screen (not the real service). It takes the orders the pay
 * screen places (POST /tvpay/order, JSON), checks their merchant and signature against stubs/data/pay.properties,
 * serves each order's pay page (/tvpay/page) and answers order queries (/tvpay/query). Orders stay unpaid: only a
 * test's own call to markPaid(cpOrderId) marks one paid; no endpoint does.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class PayStandIn {
    static final String PAID = "0";
    static final String UNPAID = "265014";
    static final String NO_ORDER = "265002";
    static final String REFUSED = "265003";
    /** Fields the client adds after signing, left out of the signature. */
    private static final List<String> UNSIGNED = Arrays.asList("sign", "device_id", "android_id", "wifi_mac");

    private static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> paid = new ConcurrentHashMap<>();
    private static Properties merchant;

    private PayStandIn() {
    }

    static void register(StandInServer s) {
        s.handle("/tvpay/order", PayStandIn::order);
        s.handle("/tvpay/query", ex -> reply(ex, "application/json", status(query(ex).get("cp_order_id"))));
        s.handle("/tvpay/page", PayStandIn::page);
    }

    /** A test's stand-in for the user paying the order on the pay page. */
    public static void markPaid(String cpOrderId) {
        if (orders.containsKey(cpOrderId)) {
            paid.put(cpOrderId, true);
        }
    }

    private static void order(HttpExchange ex) throws IOException {
        Map<String, String> fields = new TreeMap<>();
        try {
            JsonObject json = new Gson().fromJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            reply(ex, "application/json", ret(REFUSED, "bad order"));
            return;
        }
        Properties m = merchant();
        String id = fields.get("cp_order_id");
        if (id == null || !m.getProperty("cp_id").equals(fields.get("cp_id")) || !m.getProperty("app_id").equals(fields.get("app_id"))) {
            reply(ex, "application/json", ret(REFUSED, "unknown merchant or order"));
        } else if (!expectedSign(fields, m.getProperty("comm_key")).equals(fields.get("sign"))) {
            reply(ex, "application/json", ret(REFUSED, "sign error"));
        } else {
            orders.putIfAbsent(id, fields);
            String page = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/tvpay/page?cp_order_id="
                    + URLEncoder.encode(id, "UTF-8");
            reply(ex, "application/json", status(id).replace("}}", "},\"pay_page\":" + new Gson().toJson(page) + "}"));
        }
    }

    private static String status(String id) {
        if (id == null || !orders.containsKey(id)) {
            return ret(NO_ORDER, "no such order");
        }
        return paid.containsKey(id) ? ret(PAID, "paid") : ret(UNPAID, "unpaid");
    }

    /** The order's pay page: what is bought, and a poll that closes the pay screen (TvPay.close) once it is paid. */
    private static void page(HttpExchange ex) throws IOException {
        Map<String, String> order = orders.get(String.valueOf(query(ex).get("cp_order_id")));
        if (order == null) {
            reply(ex, "text/html; charset=UTF-8", "<html><body>no such order</body></html>");
            return;
        }
        Gson gson = new Gson();
        String html = "<html><body style='background:#1E1E2A;color:#FFFFFF'><h2 id='n'></h2><p id='p'></p>"
                + "<p>Pay order " + "<span id='o'></span> on your phone.</p><script>"
                + "document.getElementById('n').textContent=" + gson.toJson(order.get("goods_name")) + ";"
                + "document.getElementById('p').textContent=" + gson.toJson(order.get("price")) + ";"
                + "document.getElementById('o').textContent=" + gson.toJson(order.get("cp_order_id")) + ";"
                + "setInterval(function(){var x=new XMLHttpRequest();x.open('GET','query?cp_order_id='+"
                + "encodeURIComponent(" + gson.toJson(order.get("cp_order_id")) + "));x.onload=function(){"
                + "if(JSON.parse(x.responseText).ret.ret_code=='0')TvPay.close(x.responseText);};x.send();},3000);"
                + "</script></body></html>";
        reply(ex, "text/html; charset=UTF-8", html);
    }

    /** The signature the client must have sent: sorted non-empty signed fields, "&key=" + MD5(comm key), MD5, upper-cased. */
    static String expectedSign(Map<String, String> fields, String commKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!UNSIGNED.contains(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(md5(commKey).toUpperCase());
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Properties merchant() throws IOException {
        if (merchant == null) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(new File(StandInServer.dataDir(), "pay.properties"))) {
                p.load(in);
            }
            merchant = p;
        }
        return merchant;
    }

    private static String ret(String code, String msg) {
        return "{\"ret\":{\"ret_code\":\"" + code + "\",\"ret_msg\":\"" + msg + "\"}}";
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new TreeMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
