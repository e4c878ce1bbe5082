/*
 * Stand-in for the content (EPG film list) server behind the app's filmlist4_* keys (not the real service): the SDK
 * config's content_url points each key at /content/<key>?, to which the app appends its k=v arguments. It answers
 * in the JSON the app's beans read (Status "0", or "200600404" for an unknown id or an empty search), computed from
 * the catalogue stubs/data/catalogue.json (templates, sort options, corners, columns with their sub-columns, labels,
 * artists, films with their episodes, packages, recommendations), and serves the placeholder images of the poster
 * paths from stubs/data/content/ under /content/img/ (the config's ImgBaseUrl).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ContentStandIn {
    static final String NOT_FOUND = "200600404";
    private static final String IMG = "/content/img/";

    private ContentStandIn() {
    }

    static void register(StandInServer s) {
        s.handle("/content/", ex -> {
            try {
                handle(ex);
            } catch (IOException | RuntimeException e) {
                reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(IMG)) {
            image(ex, path.substring(IMG.length()));
            return;
        }
        String key = path.substring("/content/".length());
        Map<String, String> q = query(ex);
        JsonObject c = new JsonParser().parse(new String(Files.readAllBytes(
                new File(StandInServer.dataDir(), "catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject ret;
        switch (key) {
            case "filmlist4_getconfig":
                ret = config(c, "http://" + ex.getRequestHeaders().getFirst("Host") + IMG);
                break;
            case "filmlist4_getcolumnlist":
                ret = columns(c, q.get("treeid"));
                break;
            case "filmlist4_getfilmlist":
                ret = filmListOfColumn(c, q);
                break;
            case "filmlist4_getmovielist":
                ret = movieList(c, q.get("aid"));
                break;
            case "filmlist4_getfilminfo":
                ret = filmInfo(c, q.get("aidlist"));
                break;
            case "filmlist4_getfilmlist_corner":
                ret = filmCorners(c, q.get("aidlist"));
                break;
            case "filmlist4_getpfilmlist":
                ret = c.getAsJsonObject("packages").has(q.get("pid"))
                        ? films(c, aids(c, c.getAsJsonObject("packages").getAsJsonArray(q.get("pid"))), q) : status(NOT_FOUND);
                break;
            case "filmlist4_getcolumn_labels":
                ret = labels(c);
                break;
            case "filmlist4_key_search_type":
                ret = searchByLabels(c, q);
                break;
            case "filmlist4_key_search_text":
                ret = searchText(c, q);
                break;
            case "filmlist4_getartist":
                ret = artist(c, q.get("artistid"));
                break;
            case "filmlist4_key_search_artist":
                ret = artist(c, q.get("artistid")).has("ArtistDetail") ? films(c, withArtist(c, q.get("artistid")), q) : status(NOT_FOUND);
                break;
            case "filmlist4_recommend_relate":
                ret = related(c, q);
                break;
            case "filmlist4_recommend_search":
                ret = films(c, aids(c, c.getAsJsonObject("recommend").getAsJsonArray("search")), q);
                break;
            case "filmlist4_recommend_exit_watch":
                ret = films(c, aids(c, c.getAsJsonObject("recommend").getAsJsonArray("exit")), q);
                break;
            case "filmlist4_recommend_personal":
            case "filmlist4_hotlist":
                List<JsonObject> hot = playable(c);
                hot.sort(Comparator.comparingInt((JsonObject f) -> f.get("plays").getAsInt()).reversed());
                ret = films(c, hot, q);
                break;
            default:
                reply(ex, 404, "text/plain", ("no content key " + key).getBytes(StandardCharsets.UTF_8));
                return;
        }
        reply(ex, 200, "application/json;charset=utf-8", ret.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject config(JsonObject c, String imgBaseUrl) {
        JsonObject config = new JsonObject();
        config.addProperty("ImgBaseUrl", imgBaseUrl);
        config.addProperty("EpgId", 1);
        config.add("SortOptions", wrap("Item", c.getAsJsonArray("sortOptions")));
        config.add("Corners", wrap("Corner", c.getAsJsonArray("corners")));
        config.add("TreeTemplates", wrap("Tempate", c.getAsJsonArray("templates")));
        JsonObject ret = status("0");
        ret.add("Config", config);
        return ret;
    }

    /**
     * treeid 0: the top columns, each with its sub-columns; else that column alone with its sub-columns. A top column
     * is a tab (TreeType 1) unless the catalogue gives its "treeType" (2: listed under More only).
     */
    private static JsonObject columns(JsonObject c, String treeId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("columns")) {
            JsonObject column = e.getAsJsonObject();
            if ("0".equals(treeId) || column.get("id").getAsString().equals(treeId)) {
                JsonObject top = filmClass(c, column, true);
                JsonArray children = new JsonArray();
                for (JsonElement child : column.getAsJsonArray("children")) {
                    children.add(wrap("FilmClass", filmClass(c, child.getAsJsonObject(), false)));
                }
                top.add("filmClassList", children);
                list.add(wrap("FilmClass", top));
            }
        }
        if (list.size() == 0) {
            return status(NOT_FOUND);
        }
        JsonObject ret = status("0");
        ret.add("filmClass", list);
        return ret;
    }

    private static JsonObject filmClass(JsonObject c, JsonObject column, boolean top) {
        JsonObject parent = top ? column : parentOf(c, column.get("id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("ClassId", column.get("id").getAsInt());
        o.addProperty("ClassName", column.get("name").getAsString());
        o.addProperty("FilmCount", inColumn(c, column.get("id").getAsInt()).size());
        o.addProperty("ChildCount", top ? column.getAsJsonArray("children").size() : 0);
        o.addProperty("IsLeaf", top ? "0" : "1");
        o.addProperty("TreeType", top ? (column.has("treeType") ? column.get("treeType").getAsString() : "1") : "4");
        o.addProperty("Template", parent.get("template").getAsString());
        o.addProperty("Intro", "");
        o.addProperty("Icon", "");
        o.addProperty("BackgroundImg", template(c, parent.get("template").getAsInt()).get("BackgroundImg").getAsString());
        return o;
    }

    private static JsonObject filmListOfColumn(JsonObject c, Map<String, String> q) {
        JsonObject column = column(c, q.get("treeid"));
        if (column == null) {
            return status(NOT_FOUND);
        }
        JsonObject ret = films(c, inColumn(c, column.get("id").getAsInt()), q);
        JsonObject top = parentOf(c, column.get("id").getAsInt());
        JsonObject filmClass = filmClass(c, column, top == column);
        ret.add("FilmClass", filmClass);
        return ret;
    }

    private static JsonObject movieList(JsonObject c, String aid) {
        JsonObject f = film(c, aid);
        if (f == null) {
            return status(NOT_FOUND);
        }
        JsonObject film = filmc(c, f);
        film.add("FilmPosters", film.remove("Posters"));
        film.addProperty("Area", str(f, "area"));
        film.addProperty("Language", "");
        film.addProperty("Duration", duration(f));
        film.addProperty("Plays", f.get("plays").getAsInt());
        film.addProperty("Label", labelNames(c, f));
        film.addProperty("MaxSid", sets(f));
        // One Artist entry per type, its people's ids and names each joined with "|", as the detail reads them.
        JsonArray artists = new JsonArray();
        Map<Integer, JsonObject> byType = new HashMap<>();
        for (JsonElement e : f.getAsJsonArray("artists")) {
            JsonObject a = artistOf(c, e.getAsJsonArray().get(0).getAsString());
            int type = e.getAsJsonArray().get(1).getAsInt();
            JsonObject artist = byType.get(type);
            if (artist != null) {
                artist.addProperty("Id", artist.get("Id").getAsString() + "|" + a.get("id").getAsString());
                artist.addProperty("Name", artist.get("Name").getAsString() + "|" + a.get("name").getAsString());
                continue;
            }
            artist = new JsonObject();
            artist.addProperty("Id", a.get("id").getAsString());
            artist.addProperty("Name", a.get("name").getAsString());
            artist.addProperty("TypeId", type);
            artist.addProperty("Type", type == 2 ? "导演" : "演员");
            byType.put(type, artist);
            artists.add(wrap("Artist", artist));
        }
        film.add("Artists", wrap("artists", artists));
        JsonArray sets = new JsonArray();
        if (f.has("items")) {
            for (JsonObject item : aids(c, f.getAsJsonArray("items"))) {
                sets.add(wrap("FilmSet", filmSet(c, item, 1, item)));
            }
        } else {
            for (int sid = 1; sid <= sets(f); sid++) {
                sets.add(wrap("FilmSet", filmSet(c, f, sid, f)));
            }
            // A film's extra sets (a trailer...) follow its episodes, each with its name and class.
            int sid = sets(f);
            for (JsonElement extra : f.has("extras") ? f.getAsJsonArray("extras") : new JsonArray()) {
                sets.add(wrap("FilmSet", filmSet(c, f, ++sid, extra.getAsJsonObject())));
            }
        }
        JsonObject setList = new JsonObject();
        setList.addProperty("LostSid", "");
        setList.addProperty("HasZp", 0);
        setList.add("filmSets", sets);
        JsonObject ret = status("0");
        ret.add("Film", film);
        ret.add("FilmSetList", setList);
        return ret;
    }

    /**
     * One set of f (an episode, or an extra set of the catalogue): msid = aid * 100 + sid, its media mid = msid * 10 + de
     * for the definitions 1..3; its media class (Cl) is the catalogue's "cl", else 500 (正片). An episode is named as its
     * film, as the app appends 第N集 itself; only provider 80000002's names carry it, which the app cuts.
     */
    private static JsonObject filmSet(JsonObject c, JsonObject f, int sid, JsonObject set) {
        int msid = f.get("aid").getAsInt() * 100 + sid;
        JsonObject o = new JsonObject();
        o.addProperty("Aid", f.get("aid").getAsInt());
        o.addProperty("Sid", sid);
        o.addProperty("Msid", msid);
        o.addProperty("Stype", 0);
        o.addProperty("Name", set != f ? set.get("name").getAsString()
                : sets(f) > 1 && cpid(f) == 80000002 ? f.get("name").getAsString() + " 第" + sid + "集"
                : f.get("name").getAsString());
        o.addProperty("Duration", duration(f));
        o.addProperty("Mtype", f.get("mtype").getAsInt());
        o.addProperty("Cl", set.has("cl") ? set.get("cl").getAsInt() : 500);
        o.addProperty("CurrentCl", o.get("Cl").getAsInt());
        o.addProperty("StartTime", "");
        o.addProperty("StopTime", "");
        o.addProperty("Cpid", cpid(f));
        o.addProperty("Preview", f.has("fee") ? 300 : 0);
        o.addProperty("Cdntype", 0);
        o.addProperty("Aid3", str(f, "aid3"));
        o.addProperty("Msid3", str(f, "msid3"));
        o.addProperty("Mark", f.get("mark").getAsDouble());
        o.addProperty("Watchfocus", "");
        o.add("Posters", posters(f));
        o.add("corners", corners(c, f));
        JsonArray movies = new JsonArray();
        for (int de = 1; de <= 3; de++) {
            JsonObject movie = new JsonObject();
            movie.addProperty("De", de);
            movie.addProperty("Mid", msid * 10 + de);
            movies.add(wrap("Movie", movie));
        }
        o.add("Movies", wrap("movie", movies));
        return o;
    }

    private static JsonObject filmInfo(JsonObject c, String aidList) {
        JsonArray list = new JsonArray();
        for (JsonObject f : listed(c, aidList)) {
            JsonObject info = filmc(c, f);
            list.add(wrap("FilmInfo", info));
        }
        if (list.size() == 0) {
            return status(NOT_FOUND);
        }
        JsonObject filmList = new JsonObject();
        filmList.addProperty("Total", list.size());
        filmList.add("filmList", list);
        JsonObject ret = status("0");
        ret.add("FilmList", filmList);
        return ret;
    }

    private static JsonObject filmCorners(JsonObject c, String aidList) {
        JsonArray list = new JsonArray();
        for (JsonObject f : listed(c, aidList)) {
            JsonObject film = new JsonObject();
            film.addProperty("Aid", f.get("aid").getAsInt());
            film.addProperty("Mtype", f.get("mtype").getAsInt());
            film.add("corners", corners(c, f));
            list.add(wrap("Film", film));
        }
        if (list.size() == 0) {
            return status(NOT_FOUND);
        }
        JsonObject filmList = new JsonObject();
        filmList.addProperty("Total", list.size());
        filmList.add("v3AFilms", list);
        JsonObject ret = status("0");
        ret.add("FilmList", filmList);
        return ret;
    }

    private static JsonObject labels(JsonObject c) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("labels").entrySet()) {
            JsonObject tree = e.getValue().getAsJsonObject();
            JsonObject parent = new JsonObject();
            parent.addProperty("LabelId", tree.get("parent").getAsString());
            JsonArray child = new JsonArray();
            for (JsonElement g : tree.getAsJsonArray("groups")) {
                JsonArray items = new JsonArray();
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("LabelId", i.getAsJsonObject().get("id").getAsString());
                    item.addProperty("LabelName", i.getAsJsonObject().get("name").getAsString());
                    items.add(wrap("Item", item));
                }
                JsonObject group = new JsonObject();
                group.addProperty("TypeName", g.getAsJsonObject().get("type").getAsString());
                group.add("items", items);
                child.add(group);
            }
            JsonObject labels = new JsonObject();
            labels.add("Parent", parent);
            labels.add("child", child);
            JsonObject filmClass = new JsonObject();
            filmClass.addProperty("ClassId", Integer.parseInt(e.getKey()));
            filmClass.add("Labels", labels);
            list.add(wrap("FilmClass", filmClass));
        }
        JsonObject ret = status("0");
        ret.add("filmClass", list);
        return ret;
    }

    /** The column's films having every given label (a column's parent label stands for all), sort 1 newest, 2 most played. */
    private static JsonObject searchByLabels(JsonObject c, Map<String, String> q) {
        JsonObject column = column(c, q.get("treeid"));
        if (column == null) {
            return status(NOT_FOUND);
        }
        JsonObject tree = c.getAsJsonObject("labels").getAsJsonObject(column.get("id").getAsString());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : inColumn(c, column.get("id").getAsInt())) {
            boolean all = true;
            for (String label : q.getOrDefault("labelid", "").split(",")) {
                all &= label.isEmpty() || (tree != null && label.equals(tree.get("parent").getAsString()))
                        || f.getAsJsonArray("labels").contains(new JsonPrimitive(label));
            }
            if (all) {
                found.add(f);
            }
        }
        found.sort("2".equals(q.get("sort"))
                ? Comparator.comparingInt((JsonObject f) -> f.get("plays").getAsInt()).reversed()
                : Comparator.comparing((JsonObject f) -> f.get("year").getAsString()).reversed());
        return films(c, found, q);
    }

    /** Films whose title holds kw, or whose initials (as typed on the letter keyboard) start with it. */
    private static JsonObject searchText(JsonObject c, Map<String, String> q) {
        String kw = q.getOrDefault("kw", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : all(c)) {
            if (!kw.isEmpty() && (f.get("name").getAsString().toLowerCase(Locale.ROOT).contains(kw)
                    || str(f, "py").startsWith(kw))) {
                found.add(f);
            }
        }
        JsonObject ret = films(c, found, q);
        if (found.isEmpty()) {
            ret.addProperty("Status", NOT_FOUND);
        }
        return ret;
    }

    private static JsonObject artist(JsonObject c, String artistId) {
        JsonObject a = artistOf(c, artistId);
        if (a == null) {
            return status(NOT_FOUND);
        }
        JsonObject artist = new JsonObject();
        for (String[] k : new String[][]{{"Name", "name"}, {"Ename", "ename"}, {"Sex", "sex"}, {"Hometown", "hometown"},
                {"Birthday", "birthday"}, {"Constellation", "constellation"}, {"Awards", "awards"}, {"Summary", "summary"}}) {
            artist.addProperty(k[0], str(a, k[1]));
        }
        JsonArray poster = new JsonArray();
        if (!str(a, "poster").isEmpty()) {
            poster.add(posterOf("oneArtistDetail", str(a, "poster")));
        }
        artist.add("Posters", wrap("Posters", wrap("poster", poster)));
        JsonObject ret = status("0");
        ret.add("ArtistDetail", wrap("Artist", artist));
        return ret;
    }

    private static List<JsonObject> withArtist(JsonObject c, String artistId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : all(c)) {
            for (JsonElement e : f.getAsJsonArray("artists")) {
                if (e.getAsJsonArray().get(0).getAsString().equals(artistId) && !found.contains(f)) {
                    found.add(f);
                }
            }
        }
        return found;
    }

    /** The films sharing a column with aid, most played first. */
    private static JsonObject related(JsonObject c, Map<String, String> q) {
        JsonObject f = film(c, q.get("aid"));
        if (f == null) {
            return status(NOT_FOUND);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : playable(c)) {
            for (JsonElement id : f.getAsJsonArray("classes")) {
                if (other != f && other.getAsJsonArray("classes").contains(id) && !found.contains(other)) {
                    found.add(other);
                }
            }
        }
        found.sort(Comparator.comparingInt((JsonObject o) -> o.get("plays").getAsInt()).reversed());
        return films(c, found, q);
    }

    /** Page "page" (from 1) of "pagesize" (default all) films, Total = all of them. */
    private static JsonObject films(JsonObject c, List<JsonObject> all, Map<String, String> q) {
        int page = Math.max(1, number(q.get("page"), 1));
        int size = number(q.get("pagesize"), 0);
        if (size <= 0) {
            size = Math.max(1, all.size());
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(wrap("Filmc", filmc(c, all.get(i))));
        }
        JsonObject filmList = new JsonObject();
        filmList.addProperty("Page", page);
        filmList.addProperty("Total", all.size());
        filmList.add("filmList", list);
        JsonObject ret = status("0");
        ret.add("FilmList", filmList);
        return ret;
    }

    private static JsonObject filmc(JsonObject c, JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("Aid", f.get("aid").getAsInt());
        o.addProperty("Name", f.get("name").getAsString());
        o.addProperty("Atype", f.has("atype") ? f.get("atype").getAsInt() : 3);
        o.addProperty("Mtype", f.get("mtype").getAsInt());
        o.addProperty("Template", "1");
        o.addProperty("Sets", sets(f));
        o.addProperty("LastSid", sets(f));
        o.addProperty("Mark", f.get("mark").getAsDouble());
        o.addProperty("Series", 0);
        o.addProperty("Cpid", cpid(f));
        o.addProperty("LinkId", "");
        o.addProperty("Year", str(f, "year"));
        o.addProperty("VShowDate", str(f, "year"));
        o.addProperty("Intro", str(f, "intro"));
        o.addProperty("Watchfocus", sets(f) > 1 ? "全" + sets(f) + "集" : "");
        o.addProperty("Algori", "");
        o.add("Posters", posters(f));
        o.add("corners", corners(c, f));
        return o;
    }

    private static JsonObject posters(JsonObject f) {
        JsonArray list = new JsonArray();
        list.add(posterOf("oneMovieList", f.get("poster").getAsString()));
        return wrap("poster", list);
    }

    private static JsonObject posterOf(String code, String path) {
        JsonObject poster = new JsonObject();
        poster.addProperty("Code", code);
        poster.addProperty("Image", path);
        poster.addProperty("Thumbnail", path);
        return wrap("Poster", poster);
    }

    private static JsonObject corners(JsonObject c, JsonObject f) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("corners")) {
            if (f.has("corner") && e.getAsJsonObject().get("Code").getAsInt() == f.get("corner").getAsInt()) {
                JsonObject corner = e.getAsJsonObject().deepCopy();
                corner.addProperty("Position", "1");
                list.add(corner);
            }
        }
        return wrap("Corners", wrap("Corner", list));
    }

    private static String labelNames(JsonObject c, JsonObject f) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonElement> tree : c.getAsJsonObject("labels").entrySet()) {
            for (JsonElement g : tree.getValue().getAsJsonObject().getAsJsonArray("groups")) {
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                    if (f.getAsJsonArray("labels").contains(i.getAsJsonObject().get("id"))) {
                        names.add(i.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
        }
        return String.join(" ", names);
    }

    private static String duration(JsonObject f) {
        return f.get("mtype").getAsInt() == 0 ? "5400" : "2700";
    }

    /** The film's provider: the catalogue's "cpid" (80000006/7: the Wangsu player SDK's, by "aid3"/"msid3"), else 1. */
    private static int cpid(JsonObject f) {
        return f.has("cpid") ? f.get("cpid").getAsInt() : 1;
    }

    private static int sets(JsonObject f) {
        return f.has("items") ? f.getAsJsonArray("items").size() : f.get("sets").getAsInt();
    }

    private static List<JsonObject> all(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("films")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The films that are no subject (topic) pages. */
    private static List<JsonObject> playable(JsonObject c) {
        List<JsonObject> list = all(c);
        list.removeIf(f -> f.has("items"));
        return list;
    }

    private static JsonObject film(JsonObject c, String aid) {
        for (JsonObject f : all(c)) {
            if (f.get("aid").getAsString().equals(aid)) {
                return f;
            }
        }
        return null;
    }

    private static List<JsonObject> aids(JsonObject c, JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject f = film(c, id.getAsString());
            if (f != null) {
                list.add(f);
            }
        }
        return list;
    }

    private static List<JsonObject> listed(JsonObject c, String aidList) {
        JsonArray ids = new JsonArray();
        for (String id : (aidList == null ? "" : aidList).split(",")) {
            ids.add(id.trim());
        }
        return aids(c, ids);
    }

    /** The films of a column: of a sub-column, those naming it; of a top column, those of its sub-columns. */
    private static List<JsonObject> inColumn(JsonObject c, int columnId) {
        List<Integer> ids = new ArrayList<>(Arrays.asList(columnId));
        for (JsonElement e : c.getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("id").getAsInt() == columnId) {
                for (JsonElement child : e.getAsJsonObject().getAsJsonArray("children")) {
                    ids.add(child.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : all(c)) {
            for (JsonElement id : f.getAsJsonArray("classes")) {
                if (ids.contains(id.getAsInt()) && !list.contains(f)) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static JsonObject column(JsonObject c, String id) {
        for (JsonElement e : c.getAsJsonArray("columns")) {
            JsonObject top = e.getAsJsonObject();
            if (top.get("id").getAsString().equals(id)) {
                return top;
            }
            for (JsonElement child : top.getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject parentOf(JsonObject c, int id) {
        for (JsonElement e : c.getAsJsonArray("columns")) {
            JsonObject top = e.getAsJsonObject();
            if (top.get("id").getAsInt() == id) {
                return top;
            }
            for (JsonElement child : top.getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("id").getAsInt() == id) {
                    return top;
                }
            }
        }
        return null;
    }

    private static JsonObject template(JsonObject c, int id) {
        for (JsonElement e : c.getAsJsonArray("templates")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject artistOf(JsonObject c, String id) {
        for (JsonElement e : c.getAsJsonArray("artists")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Msg", NOT_FOUND.equals(status) ? "not found" : "ok");
        o.addProperty("Time", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A placeholder image of stubs/data/content/PATH. */
    private static void image(HttpExchange ex, String path) throws IOException {
        File file = new File(new File(StandInServer.dataDir(), "content"), path);
        if (path.contains("..") || !file.isFile()) {
            reply(ex, 404, "text/plain", ("no image " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            reply(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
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

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
