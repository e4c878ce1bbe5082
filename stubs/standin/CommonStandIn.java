/*
 * Stand-in for the common layer's servers (not the real services):
 * - the error-code server (the ecmc "gene_ecode" code table, /gene_ecode/api/errorcodeoem/all) answering from the code
 *   table stubs/data/error_codes.tsv, and the error report collector (/error-code.do, /errro-code-1.do) storing the
 *   reports it receives and printing each to standard error as one line ("error-report stand-in: PATH {JSON}");
 * - the upgrade server (/interface/appplatform_UpdateCheck_updateCheck.htm and .._IncrementInfo_update.htm) answering
 *   from the version file stubs/data/upgrade.properties, and serving the package stubs/data/upgrade.pkg it names
 *   (/upgrade/download/NAME);
 * - the play-authorization service of the terminal (/playauth/auth, /playauth/portal: user and address lists from
 *   stubs/data/playauth.properties, paths there are on this server), the film play authorization (/playauth/play:
 *   an item's play address, fee and preview from the catalogue stubs/data/catalogue.json; the terminal holds no order,
 *   so a fee film is answered unpaid with its preview; asked as the ad system's play address, with the ad server's
 *   answer for the slots as adinfo) with the film it names (/playauth/media/MID.wav, silent, one
 *   byte a second, as long as the catalogue's duration), and the account login (/vuser/thirdlogin: a plain
 *   sign-in stand-in, the user id made from the account token, kept per token).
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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class CommonStandIn {
    private static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, String> logins = new ConcurrentHashMap<>();

    private CommonStandIn() {
    }

    static void register(StandInServer s) {
        s.handle("/gene_ecode/api/errorcodeoem/all", CommonStandIn::codeTable);
        s.handle("/error-code.do", CommonStandIn::report);
        s.handle("/errro-code-1.do", CommonStandIn::report);
        s.handle("/interface/appplatform_UpdateCheck_updateCheck.htm", CommonStandIn::updateCheck);
        s.handle("/interface/appplatform_IncrementInfo_update.htm", CommonStandIn::updateCheck);
        s.handle("/upgrade/download/", CommonStandIn::download);
        s.handle("/playauth/auth", ex -> reply(ex, 200, "text/xml", auth(base(ex))));
        s.handle("/playauth/portal", ex -> reply(ex, 200, "text/xml", urls(base(ex), "portal.")));
        s.handle("/playauth/play", CommonStandIn::playAuth);
        s.handle("/playauth/media/", CommonStandIn::media);
        s.handle("/vuser/thirdlogin", CommonStandIn::thirdLogin);
    }

    /** The bodies of the error reports received so far, oldest first. */
    public static List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The code table: every code of error_codes.tsv, for the asking oem, all on page 0. */
    private static void codeTable(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        List<Map<String, Object>> pojos = new ArrayList<>();
        for (String line : Files.readAllLines(data("error_codes.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t", 2);
            if (line.startsWith("#") || cols.length < 2) {
                continue;
            }
            Map<String, Object> pojo = new HashMap<>();
            pojo.put("oemInfo", q.get("oem_info"));
            pojo.put("oemType", q.get("oem_type"));
            pojo.put("errorCode", cols[0]);
            pojo.put("message", cols[1]);
            pojo.put("subSys", q.get("system_id"));
            pojo.put("status", 2);
            pojos.add(pojo);
        }
        Map<String, Object> ret = new HashMap<>();
        ret.put("data_content", pojos);
        ret.put("total_num", pojos.size());
        ret.put("page_no", 0);
        ret.put("total_page", 0);
        ret.put("update_id", data("error_codes.tsv").lastModified());
        reply(ex, 200, "application/json", new Gson().toJson(ret));
    }

    /** Stores a report; answers status 0, or -1 for a body that is no report. */
    private static void report(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        int status = -1;
        try {
            JsonObject report = new Gson().fromJson(body, JsonObject.class);
            if (report.getAsJsonObject("error") != null) {
                reports.add(body);
                System.err.println("error-report stand-in: " + ex.getRequestURI().getPath() + " " + report);
                status = 0;
            }
        } catch (RuntimeException e) {
            // not JSON: refused below
        }
        reply(ex, 200, "application/json", "{\"status\":" + status + "}");
    }

    /** resultcode 0 when upgrade.properties holds a newer version than the asking one. */
    private static void updateCheck(HttpExchange ex) throws IOException {
        Properties v = properties("upgrade.properties");
        String asked = query(ex).get("version");
        String current = v.getProperty("currentVersion");
        boolean newer = compareVersions(current, asked) > 0;
        File pkg = data(v.getProperty("file"));
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<UpdateInfo updateAvailabe=\"" + (newer ? 1 : 0) + "\" currentVersion=\"" + current
                + "\" updateStyle=\"" + v.getProperty("updateStyle") + "\" fid=\"" + md5(pkg)
                + "\" appSize=\"" + pkg.length() + "\" appname=\"" + v.getProperty("appname")
                + "\" packagename=\"" + v.getProperty("packagename") + "\" sendtime=\"" + System.currentTimeMillis()
                + "\">\n<DataResult resultcode=\"" + (newer ? 0 : 1) + "\"><ResultText>"
                + (newer ? "upgrade" : "latest") + "</ResultText></DataResult>\n"
                + "<DownloadUrl>" + base(ex) + "/upgrade/download/" + pkg.getName() + "</DownloadUrl>\n"
                + "<Introduction>" + v.getProperty("introduction") + "</Introduction>\n</UpdateInfo>\n";
        reply(ex, 200, "text/xml", xml);
    }

    private static void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/upgrade/download/".length());
        File file = data(name);
        if (name.contains("/") || !name.equals(properties("upgrade.properties").getProperty("file")) || !file.isFile()) {
            reply(ex, 404, "text/plain", "no such package");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static String auth(String base) throws IOException {
        Properties p = properties("playauth.properties");
        StringBuilder xml = new StringBuilder("<auth><user");
        for (String attr : new String[] {"status", "uid", "hid", "oemid", "version", "buildtime"}) {
            xml.append(' ').append(attr).append("=\"").append(p.getProperty("user." + attr, "")).append('"');
        }
        return xml.append("/>").append(urls(base, "url.")).append("</auth>").toString();
    }

    /** The address list of the keys with prefix; a value that is a path ("/..." or "?...") is one on this server. */
    private static String urls(String base, String prefix) throws IOException {
        Properties p = properties("playauth.properties");
        StringBuilder xml = new StringBuilder("<urls status=\"0\">");
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                xml.append("<url key=\"").append(key.substring(prefix.length())).append("\"><![CDATA[")
                        .append(p.getProperty(key).matches("[/?].*") ? base : "").append(p.getProperty(key)).append("]]></url>");
            }
        }
        return xml.append("</urls>").toString();
    }

    /**
     * The play authorization of an item (aid, mid) in the format AdParser reads: statuscode 0 with play_url, ispay,
     * isfree and preview (seconds; fee films of the catalogue have one of 300 s, as the content API gives), or 3 for
     * an item that is not in the catalogue.
     */
    private static void playAuth(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        JsonObject film = null;
        for (com.google.gson.JsonElement e : catalogue().getAsJsonArray("films")) {
            film = e.getAsJsonObject().get("aid").getAsString().equals(q.get("aid")) ? e.getAsJsonObject() : film;
        }
        String mid = q.containsKey("mid") ? q.get("mid") : "";
        if (film == null || !mid.matches("\\d+")) {
            reply(ex, 200, "text/xml", "<result><statuscode>3</statuscode><statusdesc>no such item</statusdesc></result>");
            return;
        }
        boolean fee = film.has("fee") && film.get("fee").getAsInt() > 0;
        reply(ex, 200, "text/xml", "<result><reqno>" + System.nanoTime() + "</reqno><statuscode>0</statuscode>"
                + "<statusdesc>ok</statusdesc><play_url>" + base(ex) + "/playauth/media/" + mid + ".wav?aid="
                + q.get("aid") + "</play_url><ispay>" + (fee ? 0 : 1) + "</ispay><isfree>" + (fee ? 0 : 1)
                + "</isfree><cpid>" + q.get("partnerid") + "</cpid><auth>" + Integer.toHexString((q.get("uid") + mid).hashCode())
                + "</auth><preview>" + (fee ? 300 : 0) + "</preview><stime>0</stime><etime>0</etime>" + adInfo(ex, q)
                + "</result>");
    }

    /** Asked as the ad system's play address (adpos given): the ad server's answer for those slots, as adinfo. */
    private static String adInfo(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!q.containsKey("adpos")) {
            return "";
        }
        java.net.URL ad = new java.net.URL(base(ex) + "/ad/get?adpos=" + java.net.URLEncoder.encode(q.get("adpos"), "UTF-8")
                + "&version=" + java.net.URLEncoder.encode(q.getOrDefault("version", ""), "UTF-8"));
        try (InputStream in = ad.openStream()) {
            return "<adinfo><![CDATA[" + new String(readAll(in), StandardCharsets.UTF_8) + "]]></adinfo>";
        }
    }

    /** The film of an item: a silent WAV of one byte a second, as long as the catalogue's duration of its film. */
    private static void media(HttpExchange ex) throws IOException {
        String aid = query(ex).get("aid");
        int seconds = 0;
        for (com.google.gson.JsonElement e : catalogue().getAsJsonArray("films")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("aid").getAsString().equals(aid)) {
                seconds = f.get("mtype").getAsInt() == 0 ? 5400 : 2700; // the content API's Duration of an episode
            }
        }
        if (seconds == 0 || !ex.getRequestURI().getPath().matches("/playauth/media/\\d+\\.wav")) {
            reply(ex, 404, "text/plain", "no such film");
            return;
        }
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + seconds).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + seconds)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(1).putInt(1).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(seconds);
        java.util.Arrays.fill(wav.array(), 44, wav.capacity(), (byte) 0x80);
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, wav.capacity());
        try (OutputStream out = ex.getResponseBody()) {
            out.write(wav.array());
        }
    }

    private static JsonObject catalogue() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(data("catalogue.json")), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    private static void thirdLogin(HttpExchange ex) throws IOException {
        String token = query(ex).get("token");
        if (token == null || token.isEmpty()) {
            reply(ex, 200, "text/xml", "<response><result>1</result><message>no token</message></response>");
            return;
        }
        String userid = logins.computeIfAbsent(token, t -> "vu" + Integer.toHexString(t.hashCode()));
        reply(ex, 200, "text/xml", "<response><result>0</result><message>ok</message><token>" + token
                + "</token><user><userid>" + userid + "</userid><usertype>2</usertype><nickname>" + userid
                + "</nickname></user></response>");
    }

    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static File data(String name) {
        return new File(StandInServer.dataDir(), name);
    }

    private static Properties properties(String name) throws IOException {
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(data(name)), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        return p;
    }

    private static String base(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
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
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
