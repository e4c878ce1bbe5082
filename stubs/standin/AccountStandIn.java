/*
 * Stand-in for the account (BOSS) server that AccountManager calls (not the real service), under /account/. It
 * answers from stubs/data/account.json (users and the products they own, products, films with the products
 * that grant them, cards) and from what clients stored: favourites, play history, orders, card
 * activations. Replies are in the formats the epg parsers read (JSON for favourites/history/play time, XML for the
 * rest). Orders stay unpaid: only a test's own call to markPaid(orderId) pays one; no endpoint does.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers requests under /account/ from the data file, read on first use, and from per-user state
 * kept in static maps for the life of the process; handle and markPaid are synchronized, and the
 * private helpers are reached only through them, so one request at a time touches that state. Each
 * request's query string is URL-decoded into a map, the caller's Account is built on first sight
 * from the data's owned products, and the rest of the path after /account picks the reply, with
 * any unknown path getting a bodiless 404. A reply beginning with '<' is sent as text/xml, and any
 * other reply is sent as JSON, both in UTF-8. Times are "yyyy-MM-dd HH:mm:ss" strings compared as
 * text to tell whether a product or card is still in force, which holds because that format is
 * fixed-width and runs from year down to second. Granting a product, whether by markPaid, card
 * activation or gift, adds it to the user's owned list and puts its record at the front of the
 * order history.
 */
public final class AccountStandIn {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** What the server keeps per user. */
    private static final class Account {
        final Map<String, Map<String, String>> favourites = new LinkedHashMap<>();
        final Map<String, Map<String, String>> history = new LinkedHashMap<>();
        final List<Map<String, String>> owned = new ArrayList<>();
        final List<Map<String, String>> revenue = new ArrayList<>();
        boolean giftReceived;
    }

    private static JsonObject data;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Map<String, String>> cards = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> orders = new HashMap<>();

    private AccountStandIn() {
    }

    static void register(StandInServer s) {
        s.handle("/account/", AccountStandIn::handle);
    }

    /** A test's stand-in for the user paying an order: the user gets its product. */
    public static synchronized void markPaid(String orderId) {
        Map<String, String> order = orders.get(orderId);
        if (order != null && !"1".equals(order.get("paid"))) {
            order.put("paid", "1");
            grant(account(order.get("userid")), order.get("pid"), order.get("price"), order.get("title"));
        }
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        Account a = account(q.get("userid"));
        String path = ex.getRequestURI().getPath().substring("/account".length());
        String reply;
        switch (path) {
            case "/collect/add":
                a.favourites.remove(q.get("aid"));
                a.favourites.put(q.get("aid"), entry(q, "aid", "atype", "mstype", "mtype", "title", "imgurl", "cpid"));
                reply = result("1", "ok");
                break;
            case "/collect/state":
                reply = result("0", a.favourites.containsKey(q.get("aid")) ? "1" : "0");
                break;
            case "/collect/delete":
                remove(a.favourites, q.get("aid"));
                reply = result("1", "ok");
                break;
            case "/collect/list":
                reply = list(a.favourites, q);
                break;
            case "/history/update":
                a.history.remove(q.get("aid"));
                a.history.put(q.get("aid"), entry(q, "mid", "sid", "aid", "msid", "mstype", "mtype", "title", "imgurl",
                        "totaltime", "playtime", "cpid"));
                reply = result("1", "ok");
                break;
            case "/history/list":
                reply = list(a.history, q);
                break;
            case "/history/delete":
                remove(a.history, q.get("aid"));
                reply = result("1", "ok");
                break;
            case "/history/playtime":
                Map<String, String> h = a.history.get(q.get("aid"));
                boolean same = h != null && h.get("sid").equals(q.get("sid"));
                reply = "{\"result\":\"0\",\"error\":\"\",\"mid\":" + json(same ? h.get("mid") : q.get("mid"))
                        + ",\"playtime\":" + json(same ? h.get("playtime") : "0") + "}";
                break;
            case "/playcheck":
                reply = playCheck(a, q.get("aid"));
                break;
            case "/product/set":
                reply = productSet(q);
                break;
            case "/product/user":
                reply = userProducts(a);
                break;
            case "/order/history":
                reply = orderHistory(a, q);
                break;
            case "/order/product":
            case "/order/film":
                reply = order(ex, q);
                break;
            case "/order/state":
                Map<String, String> o = orders.get(q.get("orderid"));
                reply = o == null ? "{\"errorCode\":\"1\"}" : "{\"errorCode\":\"0\",\"orderId\":" + json(q.get("orderid"))
                        + ",\"paid\":" + json(o.get("paid")) + "}";
                break;
            case "/card/list":
                reply = cardList(q);
                break;
            case "/card/info":
                Map<String, String> c = cards().get(q.get("cardno"));
                reply = c == null ? "<cardinfo><result>1</result><message>no such card</message></cardinfo>"
                        : "<cardinfo><createno>" + esc(c.get("cardno")) + "</createno>" + tags(c, "cardtype", "kqtype",
                        "fee", "starttime", "endtime", "code", "backimg", "createname", "createdesc")
                        + "<result>0</result><message></message></cardinfo>";
                break;
            case "/card/activate":
                reply = activate(a, q);
                break;
            case "/auth":
                Map<String, String> p = null;
                for (Map<String, String> own : a.owned) {
                    p = active(own) ? own : p;
                }
                reply = "<auth><result>0</result><message></message>" + (p == null ? "" : productElement(p)) + "</auth>";
                break;
            case "/gift/check":
                boolean gift = gift(q) != null && !a.giftReceived;
                reply = "<giftcheck><status>0</status><resultstatus>" + (gift ? "1" : "0") + "</resultstatus><resultdesc>"
                        + "</resultdesc><hint>" + (gift ? esc(product(gift(q)).get("name")) : "") + "</hint></giftcheck>";
                break;
            case "/gift/receive":
                if (gift(q) == null || a.giftReceived) {
                    reply = "<gift><status>1</status><resultdesc>no gift</resultdesc></gift>";
                } else {
                    a.giftReceived = true;
                    grant(a, gift(q), "0", "");
                    reply = "<gift><status>0</status><resultdesc>ok</resultdesc></gift>";
                }
                break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply.startsWith("<") ? "text/xml" : "application/json")
                + "; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String playCheck(Account a, String aid) {
        JsonObject film = find("films", "aid", aid);
        List<String> pids = pids(film);
        Map<String, String> owned = null;
        for (Map<String, String> own : a.owned) {
            owned = pids.contains(own.get("pid")) && active(own) ? own : owned;
        }
        Map<String, String> p = pids.isEmpty() ? new HashMap<String, String>() : product(pids.get(0));
        String fee = pids.isEmpty() ? "0" : p.get("fee");
        return "<playcheck><reqno>" + esc(aid) + "</reqno><status>0</status><resultdesc></resultdesc><productInfo>"
                + tags(p, "pid", "name", "usefullife", "note", "ptype", "costfee") + "<fee>" + fee + "</fee><order>"
                + (owned == null ? "0" : "1") + "</order><stime>" + (owned == null ? "" : owned.get("starttime"))
                + "</stime><etime>" + (owned == null ? "" : owned.get("stoptime")) + "</etime></productInfo></playcheck>";
    }

    /** The products of a film (fid), a single product with no children, or a group's children ("0": the top). */
    private static String productSet(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        JsonObject film = find("films", "aid", q.get("fid"));
        String pid = q.get("pid");
        for (JsonElement e : data().getAsJsonArray("products")) {
            Map<String, String> p = map(e.getAsJsonObject());
            if (film != null ? pids(film).contains(p.get("pid")) : p.get("parent").equals(pid)) {
                list.add(p);
            }
        }
        if (list.isEmpty() && product(pid) != null) {
            list.add(product(pid));
        }
        StringBuilder sb = new StringBuilder("<productsetinfo><reqno>" + esc(pid) + "</reqno><status>"
                + (list.isEmpty() ? "1</status><resultdesc>no such product" : "0</status><resultdesc>")
                + "</resultdesc><productset count=\"" + list.size() + "\" time=\"" + now() + "\">");
        for (Map<String, String> p : list) {
            sb.append("<filmproduct");
            for (String k : new String[]{"pid", "name", "usefullife", "ptype", "fee", "costfee", "note"}) {
                sb.append(' ').append(k).append("=\"").append(esc(p.get(k))).append('"');
            }
            sb.append(" product_picture=\"\"/>");
        }
        return sb.append("</productset></productsetinfo>").toString();
    }

    private static String userProducts(Account a) {
        StringBuilder sb = new StringBuilder("<userproduct><status>0</status><resultdesc></resultdesc><orderlist count=\""
                + a.owned.size() + "\">");
        for (Map<String, String> own : a.owned) {
            sb.append("<orderinfo>").append(tags(own, "pid", "name", "note", "fee", "usefullife", "starttime", "stoptime"))
                    .append("<servicestatus>").append(active(own) ? "2" : "3").append("</servicestatus></orderinfo>");
        }
        return sb.append("</orderlist></userproduct>").toString();
    }

    private static String orderHistory(Account a, Map<String, String> q) {
        List<Map<String, String>> page = page(a.revenue, q);
        StringBuilder sb = new StringBuilder("<orderhistory><status>0</status><resultdesc></resultdesc><revenueinfoList count=\""
                + page.size() + "\">");
        for (Map<String, String> r : page) {
            sb.append("<revenueinfo>").append(tags(r, "pid", "usefullife", "ptype", "fee", "starttime", "endtime", "name",
                    "title", "pname")).append("</revenueinfo>");
        }
        return sb.append("</revenueinfoList></orderhistory>").toString();
    }

    /** Places an unpaid order of a known product at its data fee. */
    private static String order(HttpExchange ex, Map<String, String> q) {
        Map<String, String> p = product(q.get("pid"));
        if (p == null) {
            return "{\"errorCode\":\"1\",\"errorMsg\":\"no such product\"}";
        }
        String id = "O" + (orders.size() + 1) + "-" + System.currentTimeMillis();
        Map<String, String> order = new HashMap<>();
        order.put("userid", q.get("userid"));
        order.put("pid", p.get("pid"));
        order.put("price", p.get("fee"));
        order.put("title", q.containsKey("title") ? q.get("title") : "");
        order.put("paid", "0");
        orders.put(id, order);
        String state = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/account/order/state?orderid=" + id;
        return "{\"errorCode\":\"0\",\"orderId\":" + json(id) + ",\"notifyUrl\":" + json(state) + "}";
    }

    private static String cardList(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        String kqtype = q.get("kqtype");
        for (Map<String, String> c : cards().values()) {
            boolean kind = kqtype == null || kqtype.isEmpty() || "0".equals(kqtype) || kqtype.equals(c.get("kqtype"));
            boolean valid = !"1".equals(q.get("valid")) || "0".equals(c.get("status")) && c.get("endtime").compareTo(now()) > 0;
            if (String.valueOf(q.get("userid")).equals(c.get("userid")) && kind && valid) {
                list.add(c);
            }
        }
        List<Map<String, String>> page = page(list, q);
        StringBuilder sb = new StringBuilder("<cardlist><result>0</result><totalpage>1</totalpage><totalcount>" + list.size()
                + "</totalcount><cards>");
        for (Map<String, String> c : page) {
            sb.append("<cardinfo>").append(tags(c, "cardno", "cardtype", "kqtype", "fee", "starttime", "endtime", "code",
                    "backimg", "createname", "createdesc", "status")).append("</cardinfo>");
        }
        return sb.append("</cards></cardlist>").toString();
    }

    /** Activates an unused, unexpired card: the user gets its product. */
    private static String activate(Account a, Map<String, String> q) {
        Map<String, String> c = cards().get(q.get("cardno"));
        String refused = c == null ? "1</result><message>no such card" : "1".equals(c.get("status"))
                ? "2</result><message>card already used" : c.get("endtime").compareTo(now()) < 0
                ? "3</result><message>card expired" : null;
        if (refused != null) {
            return "<auth><result>" + refused + "</message></auth>";
        }
        c.put("status", "1");
        c.put("userid", q.get("userid"));
        Map<String, String> own = grant(a, c.get("pid"), "0", c.get("createname"));
        return "<auth><result>0</result><message>ok</message>" + productElement(own) + "</auth>";
    }

    /** Gives the user a product from now for its useful life (hours), and records it in the order history. */
    private static Map<String, String> grant(Account a, String pid, String fee, String title) {
        Map<String, String> p = product(pid);
        long hours = Long.parseLong(p.get("usefullife"));
        Map<String, String> own = new HashMap<>(p);
        own.put("starttime", now());
        own.put("stoptime", new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() + hours * 3600000L)));
        own.put("fee", fee);
        a.owned.add(own);
        Map<String, String> r = new HashMap<>(own);
        r.put("endtime", own.get("stoptime"));
        r.put("title", title);
        r.put("pname", p.get("name"));
        a.revenue.add(0, r);
        return own;
    }

    private static String productElement(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("<product");
        for (String k : new String[]{"pid", "name", "usefullife", "ptype", "fee", "costfee", "starttime"}) {
            sb.append(' ').append(k).append("=\"").append(esc(p.get(k))).append('"');
        }
        return sb.append(" endtime=\"").append(esc(p.get("stoptime"))).append("\"/>").toString();
    }

    private static String list(Map<String, Map<String, String>> entries, Map<String, String> q) {
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> e : entries.values()) {
            if (!q.containsKey("aid") || q.get("aid").isEmpty() || q.get("aid").equals(e.get("aid"))) {
                all.add(0, e);
            }
        }
        return "{\"result\":\"0\",\"error\":\"\",\"counttotal\":\"" + all.size() + "\",\"contentlist\":"
                + new Gson().toJson(page(all, q)) + "}";
    }

    private static List<Map<String, String>> page(List<Map<String, String>> all, Map<String, String> q) {
        int size = q.containsKey("pagesize") ? Integer.parseInt(q.get("pagesize")) : all.size();
        int from = q.containsKey("page") ? (Integer.parseInt(q.get("page")) - 1) * size : 0;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static Map<String, String> entry(Map<String, String> q, String... keys) {
        Map<String, String> e = new LinkedHashMap<>();
        for (String k : keys) {
            e.put(k, q.containsKey(k) ? q.get(k) : "");
        }
        e.put("createTime", now());
        return e;
    }

    /** Removes the entry of aid, or all of them when no aid is given. */
    private static void remove(Map<String, Map<String, String>> entries, String aid) {
        if (aid == null || aid.isEmpty() || "null".equals(aid)) {
            entries.clear();
        } else {
            entries.remove(aid);
        }
    }

    private static String result(String result, String error) {
        return "{\"result\":" + json(result) + ",\"error\":" + json(error) + "}";
    }

    private static boolean active(Map<String, String> own) {
        return own.get("stoptime").compareTo(now()) > 0;
    }

    private static String gift(Map<String, String> q) {
        JsonObject user = find("users", "userid", q.get("userid"));
        return user == null || !user.has("gift") ? null : user.get("gift").getAsString();
    }

    private static Account account(String userid) {
        Account a = accounts.get(userid);
        if (a == null) {
            a = new Account();
            accounts.put(userid, a);
            JsonObject user = find("users", "userid", userid);
            for (JsonElement e : user == null ? new JsonArray() : user.getAsJsonArray("owned")) {
                Map<String, String> own = new HashMap<>(product(e.getAsJsonObject().get("pid").getAsString()));
                own.putAll(map(e.getAsJsonObject()));
                a.owned.add(own);
                Map<String, String> r = new HashMap<>(own);
                r.put("endtime", own.get("stoptime"));
                r.put("pname", own.get("name"));
                a.revenue.add(r);
            }
        }
        return a;
    }

    /** The products that grant a film. */
    private static List<String> pids(JsonObject film) {
        List<String> pids = new ArrayList<>();
        for (JsonElement e : film == null ? new JsonArray() : film.getAsJsonArray("pids")) {
            pids.add(e.getAsString());
        }
        return pids;
    }

    private static Map<String, String> product(String pid) {
        JsonObject p = find("products", "pid", pid);
        return p == null ? null : map(p);
    }

    private static Map<String, Map<String, String>> cards() {
        if (cards.isEmpty()) {
            for (JsonElement e : data().getAsJsonArray("cards")) {
                Map<String, String> c = map(e.getAsJsonObject());
                c.put("status", "0");
                cards.put(c.get("cardno"), c);
            }
        }
        return cards;
    }

    private static JsonObject find(String array, String key, String value) {
        for (JsonElement e : data().getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> map(JsonObject o) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                m.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return m;
    }

    private static JsonObject data() {
        if (data == null) {
            try (Reader in = new InputStreamReader(new FileInputStream(new File(StandInServer.dataDir(), "account.json")),
                    StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, JsonObject.class);
            } catch (IOException e) {
                throw new IllegalStateException("stubs/data/account.json not readable", e);
            }
        }
        return data;
    }

    private static String tags(Map<String, String> m, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append('<').append(k).append('>').append(esc(m.get(k))).append("</").append(k).append('>');
        }
        return sb.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String json(String s) {
        return new Gson().toJson(s == null ? "" : s);
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
