// Stands in for the app's book server: its data set (stubs/server/data/books.json) and what clients sent
// (users, shelves, messages, counters), held in memory. BookServer routes the app's URLs here.
package stub.bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class BookData {
    static final String API = "https://api.bookreader.example/";
    /**
     * Index i of PERIODS goes with PERIOD_DAYS[i] and with element i of each book's "hot",
     * "collections" and "recommend" arrays; count() and rank() take that index as the period.
     */
    static final String[] PERIODS = {"week_topped", "month_topped", "all_topped"};
    static final long[] PERIOD_DAYS = {7, 30, 100000};

    final File dir;
    final JsonObject root;
    /**
     * Books keyed by id, in books.json order and then series volumes. select() sorts a stable
     * ordered stream, so books with equal counts keep this order.
     */
    final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    // Book times follow the real clock; client events and messages follow the caller's clock (Robolectric's under tests).
    final long start = java.time.Instant.now().getEpochSecond();
    /**
     * The key is "kind:bookId". The value is the epoch second of each client report, added by
     * event() and counted by count() when it falls within a period.
     */
    final Map<String, List<Long>> events = new HashMap<>();
    /**
     * Keyed by login name, so registering a name again replaces the earlier User.
     */
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> pushTokens = new HashMap<>();
    /** Shelf id lists received per push token (AddUserToken calls); read back at /api/push/token. */
    final Map<String, Integer> pushSends = new HashMap<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    byte[] apk;

    /**
     * shelf maps a book id to {read_chapter_id, read_page, sync_time}, as shelf() reads it.
     * msgTimes holds {epoch second, sender id} and runs parallel to msgTexts by index. img is the
     * v= query of the head image URL, so changing it changes the URL.
     */
    static class User {
        int id;
        String name, pass, token = UUID.randomUUID().toString().replace("-", ""), nickname, sex = "0", img = "";
        byte[] head;
        /**
         * The newest create_time of any message that messages() returned. unread() counts only
         * service messages newer than this.
         */
        long lastRead;
        final Map<Integer, String[]> shelf = new LinkedHashMap<>();
        final List<long[]> msgTimes = new ArrayList<>();
        final List<String> msgTexts = new ArrayList<>();
    }

    BookData(File dir) throws Exception {
        this.dir = dir;
        // Reads books.json as UTF-8 and throws if it is missing or malformed. Plain books come
        // first, then series volumes, which replace any plain book with the same id. chapter_count
        // expansion runs last, so it also applies to volumes.
        root = new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "books.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("books")) books.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        // A series ("series" in books.json): count volumes made from one entry, numbered from its id, older and less read by volume.
        for (JsonElement e : root.getAsJsonArray("series"))
            for (int k = 1; k <= e.getAsJsonObject().get("count").getAsInt(); k++) {
                // Example: a series with id 500 and count 3 gives ids 500, 501 and 502. Volume 2
                // has added and updated raised by 20 days, score lowered by 2, and hot [10,20,30]
                // turned into [8,18,28].
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.remove("count");
                b.addProperty("id", i(b, "id") + k - 1);
                b.addProperty("title", String.format(s(b, "title"), k));
                b.addProperty("added", i(b, "added") + 10 * k);
                b.addProperty("updated", i(b, "updated") + 10 * k);
                b.addProperty("score", i(b, "score") - k);
                for (String kind : new String[]{"hot", "collections", "recommend"}) {
                    JsonArray a = new JsonArray();
                    for (JsonElement v : b.getAsJsonArray(kind)) a.add(Math.max(0, v.getAsInt() - k));
                    b.add(kind, a);
                }
                JsonArray ch = new JsonArray();
                for (JsonElement c : b.getAsJsonArray("chapters")) {
                    JsonArray x = new JsonArray();
                    x.add(c.getAsJsonArray().get(0));
                    // A chapter is [name, text]. The name is kept, and the text is a format string
                    // that gets the volume number.
                    x.add(String.format(c.getAsJsonArray().get(1).getAsString(), k));
                    ch.add(x);
                }
                b.add("chapters", ch);
                books.put(i(b, "id"), b);
            }
        for (JsonObject b : books.values())
            if (b.has("chapter_count")) {
                // The first chapter serves as the template. Its name and text are formatted with
                // 1..chapter_count, and the result replaces the whole list, so chapter_count 3
                // gives three chapters. A book with chapter_count needs at least one chapter, or
                // get(0) throws.
                JsonArray t = chapters(b).get(0).getAsJsonArray(), ch = new JsonArray();
                for (int k = 1; k <= i(b, "chapter_count"); k++) {
                    JsonArray x = new JsonArray();
                    x.add(String.format(t.get(0).getAsString(), k));
                    x.add(String.format(t.get(1).getAsString(), k));
                    ch.add(x);
                }
                b.add("chapters", ch);
            }
    }

    // ---- books ----
    JsonObject book(String id) {
        // A null or non-numeric id throws NumberFormatException inside the try, so it gives null,
        // as an unknown id does.
        try {
            return books.get(Integer.parseInt(id));
        } catch (Exception e) {
            return null;
        }
    }

    static int id(JsonObject b) { return b.get("id").getAsInt(); }
    static String s(JsonObject b, String k) { return b.get(k).getAsString(); }
    static int i(JsonObject b, String k) { return b.get(k).getAsInt(); }
    /**
     * A book is on the CDN unless it has "cdn" set to false.
     */
    static boolean onCdn(JsonObject b) { return !b.has("cdn") || b.get("cdn").getAsBoolean(); }
    JsonArray chapters(JsonObject b) { return b.getAsJsonArray("chapters"); }
    /**
     * "added" and "updated" are days before server start. Example: added 3 gives start − 259200
     * epoch seconds.
     */
    long addTime(JsonObject b) { return start - i(b, "added") * 86400L; }
    long newTime(JsonObject b) { return start - i(b, "updated") * 86400L; }

    String newChapter(JsonObject b) {
        JsonArray c = chapters(b);
        // The name of the last chapter, or "" for a book with no chapters.
        return c.size() == 0 ? "" : c.get(c.size() - 1).getAsJsonArray().get(0).getAsString();
    }

    JsonObject category(int id) {
        // Linear scan of the categories; null when no category has this id.
        for (JsonElement e : root.getAsJsonArray("categories")) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    /** Base count of the period from the data plus what clients reported within it. */
    int count(JsonObject b, String kind, int period) {
        // "search" has one base number for every period. The other kinds take the element at the
        // period index. Example: period 0 with base 12 and report times 2, 5 and 10 days ago gives
        // 14, because the 10-day report is older than 7 days.
        int n = kind.equals("search") ? i(b, "search") : b.getAsJsonArray(kind).get(period).getAsInt();
        List<Long> ev = events.get(kind + ":" + id(b));
        long since = System.currentTimeMillis() / 1000 - PERIOD_DAYS[period] * 86400;
        if (ev != null) for (long t : ev) if (t >= since) n++;
        return n;
    }

    void event(String kind, JsonObject b) {
        events.computeIfAbsent(kind + ":" + id(b), k -> new ArrayList<>()).add(System.currentTimeMillis() / 1000);
    }

    List<JsonObject> select(Predicate<JsonObject> p, Comparator<JsonObject> order) {
        // Stream.sorted on an ordered stream is stable, so ties keep the books order.
        return books.values().stream().filter(p).sorted(order).collect(Collectors.toList());
    }

    Comparator<JsonObject> by(String kind, int period) {
        // Counts are recomputed inside each comparison, so reports that arrive during a sort are
        // not a concern for callers; the order is highest count first.
        return Comparator.comparingInt((JsonObject b) -> count(b, kind, period)).reversed();
    }

    /** One list item with every book field the app's list beans read. */
    JsonObject item(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("book_id", id(b));
        o.addProperty("book_title", s(b, "title"));
        // Image paths are relative; only openApp and userInfo put the API host in front.
        o.addProperty("book_img", "img/cover/" + id(b) + ".png");
        o.addProperty("book_author", s(b, "author"));
        o.addProperty("book_desc", s(b, "desc"));
        // The book's "type" must match a category id, because category() returns null otherwise
        // and the s() call on it fails.
        o.addProperty("book_type", s(category(i(b, "type")), "name"));
        o.addProperty("type_id", i(b, "type"));
        o.addProperty("book_status", i(b, "status"));
        o.addProperty("book_score", String.valueOf(i(b, "score")));
        o.addProperty("book_retained", s(b, "retained"));
        // userBook_num is the all-time (period 2) hot count, including client reports.
        o.addProperty("userBook_num", String.valueOf(count(b, "hot", 2)));
        if (b.has("banner")) o.addProperty("book_banner", "img/banner/" + id(b) + ".png");
        o.addProperty("new_chapter", newChapter(b));
        o.addProperty("new_time", newTime(b));
        // The same update time goes out twice: as a number in new_time and as a string in
        // update_time.
        o.addProperty("update_time", String.valueOf(newTime(b)));
        return o;
    }

    JsonArray items(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject b : list) a.add(item(b));
        return a;
    }

    /** Page n (1-based) of the list, or null past its end (page 1 always exists). */
    static <T> List<T> page(List<T> list, int n, int size) {
        // Example with 25 items and size 10: page 1 is 0..10, page 3 is 20..25, and page 4 gives
        // null because 30 ≥ 25. An empty list still has an empty page 1, and n < 1 gives null.
        if (n < 1 || (n > 1 && (n - 1) * size >= list.size())) return null;
        // The result is a subList view of the caller's list, not a copy.
        return list.subList(Math.min((n - 1) * size, list.size()), Math.min(n * size, list.size()));
    }

    // ---- answers ----
    JsonObject openApp() {
        // Each entry in "channels" adds one book room, one classify group and one pair of store ad
        // slots. A classify group gets the categories whose "sex" equals the channel id.
        JsonObject o = ok(1, null), data = new JsonObject(), v = root.getAsJsonObject("version");
        data.addProperty("api_host", API);
        data.addProperty("file_host", API);
        data.addProperty("text_host", "https://api.reader.example/");
        data.addProperty("versionName", s(v, "versionName"));
        data.addProperty("versionCode", s(v, "versionCode"));
        data.addProperty("app_url", API + s(v, "app_url"));
        data.addProperty("app_desc", s(v, "app_desc"));
        o.add("data", data);
        o.addProperty("notice", s(root, "notice"));
        JsonArray rooms = new JsonArray(), classify = new JsonArray(), storeAds = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject(), room = new JsonObject(), type = new JsonObject(), cl = new JsonObject(), ad = new JsonObject();
            room.addProperty("id", i(ch, "id"));
            room.addProperty("data_type_name", s(ch, "name"));
            rooms.add(room);
            type.addProperty("id", i(ch, "id"));
            type.addProperty("name", s(ch, "name"));
            cl.add("type", type);
            JsonArray cats = new JsonArray();
            for (JsonElement c : root.getAsJsonArray("categories"))
                if (i(c.getAsJsonObject(), "sex") == i(ch, "id")) {
                    JsonObject cat = new JsonObject();
                    cat.addProperty("id", i(c.getAsJsonObject(), "id"));
                    cat.addProperty("name", s(c.getAsJsonObject(), "name"));
                    cats.add(cat);
                }
            cl.add("data", cats);
            classify.add(cl);
            ad.addProperty("id", i(ch, "id"));
            // Store slot numbers are 20 + channel id and 30 + channel id. The slots made below
            // from "ads" are numbered 1, 2, 3, … in JSON order, so slot numbers stay apart while
            // channel ids and the ads count stay small.
            ad.add("book_Store_codeId_banner_top", adSlot(0, 20 + i(ch, "id")));
            ad.add("book_Store_codeId_banner_Center", adSlot(1, 30 + i(ch, "id")));
            storeAds.add(ad);
        }
        o.add("app_book_room", rooms);
        o.add("classify", classify);
        // The "tts" element from books.json goes out unchanged as bdyuyin.
        o.add("bdyuyin", root.get("tts"));
        JsonObject ads = new JsonObject();
        int n = 0;
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("ads").entrySet()) ads.add(e.getKey(), adSlot(e.getValue().getAsInt(), ++n));
        ads.add("book_Store_codeIds", storeAds);
        o.add("advertising", ads);
        return o;
    }

    static JsonObject adSlot(int type, int n) {
        JsonObject o = new JsonObject();
        o.addProperty("type_id", type);
        // Both ids are a fixed base plus n, so each slot number gives its own pair of id strings.
        o.addProperty("chuangjia", String.valueOf(900000000 + n));
        o.addProperty("tengxun", String.valueOf(1000000000L + n));
        return o;
    }

    JsonObject store(int sex) {
        Predicate<JsonObject> ch = b -> i(b, "sex") == sex;
        JsonObject o = new JsonObject();
        // Unlike ok(), which gives a numeric code, this answer sends code as the string "1".
        o.addProperty("code", "1");
        JsonArray banner = new JsonArray(), data = new JsonArray();
        // Banner books of the channel with the highest all-time recommend count first. The
        // "banner" module below sorts the same way but is cut to n books.
        for (JsonObject b : select(ch.and(b -> b.has("banner")), by("recommend", 2))) {
            JsonObject x = new JsonObject();
            x.addProperty("banner_url", "img/banner/" + id(b) + ".png");
            x.addProperty("book_id", id(b));
            banner.add(x);
        }
        // The channel's modules as books.json "store" lays them out: [module_id, title, order, count].
        for (JsonElement e : root.getAsJsonObject("store").getAsJsonArray(String.valueOf(sex))) {
            JsonArray m = e.getAsJsonArray();
            // The order value picks the list. "latest" gives page 1 of latest(), which is
            // STORE_PAGE books and ignores n. "categories" gives empty books plus one child per
            // category. "banner" and "added" are handled as named. Any other value is used as a
            // count kind over period 2.
            String order = m.get(2).getAsString();
            int n = m.get(3).getAsInt();
            JsonObject mod;
            if (order.equals("latest")) mod = module(m.get(0).getAsInt(), m.get(1).getAsString(), page(latest(sex), 1, STORE_PAGE));
            else if (order.equals("categories")) {
                mod = module(m.get(0).getAsInt(), m.get(1).getAsString(), new ArrayList<>());
                JsonArray children = new JsonArray();
                for (JsonElement c : root.getAsJsonArray("categories"))
                    if (i(c.getAsJsonObject(), "sex") == sex) {
                        int type = i(c.getAsJsonObject(), "id");
                        JsonObject child = new JsonObject();
                        child.addProperty("title", s(c.getAsJsonObject(), "name"));
                        // Each child holds the top n books of that category by all-time hot count.
                        // It filters on type alone, not on the channel.
                        child.add("list", items(top(select(b -> i(b, "type") == type, by("hot", 2)), n)));
                        children.add(child);
                    }
                mod.add("child_module", children);
            } else if (order.equals("banner")) mod = module(m.get(0).getAsInt(), m.get(1).getAsString(), top(select(ch.and(b -> b.has("banner")), by("recommend", 2)), n));
            else if (order.equals("added")) mod = module(m.get(0).getAsInt(), m.get(1).getAsString(), top(select(ch, Comparator.comparingLong(this::addTime).reversed()), n));
            else mod = module(m.get(0).getAsInt(), m.get(1).getAsString(), top(select(ch, by(order, 2)), n));
            data.add(mod);
        }
        o.add("banner", banner);
        o.add("data", data);
        return o;
    }

    /**
     * Number of books in the "latest" store module.
     */
    static final int STORE_PAGE = 3;

    int count(Predicate<JsonObject> p) { return (int) books.values().stream().filter(p).count(); }

    List<JsonObject> latest(int sex) {
        // Most recently updated first; books updated at the same time go in ascending id order.
        return select(b -> i(b, "sex") == sex, Comparator.comparingLong(this::newTime).reversed().thenComparing(BookData::id));
    }

    JsonObject module(int id, String title, List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.addProperty("module_id", id);
        o.addProperty("title", title);
        o.add("list", items(list));
        return o;
    }

    JsonObject detail(JsonObject b) {
        // Builds on the list item and adds all-time counts. same_book_author excludes this book by
        // identity and sorts the others by hot count.
        JsonObject d = item(b);
        d.addProperty("data_type", i(b, "sex"));
        d.addProperty("chapter_count", String.valueOf(chapters(b).size()));
        d.addProperty("collections", count(b, "collections", 2));
        d.addProperty("host", count(b, "hot", 2));
        d.addProperty("search_num", count(b, "search", 2));
        d.add("same_book_author", items(select(x -> s(x, "author").equals(s(b, "author")) && x != b, by("hot", 2))));
        JsonObject o = ok(1, null);
        o.add("data", d);
        return o;
    }

    JsonObject chapterList(JsonObject b) {
        JsonArray list = new JsonArray();
        JsonArray c = chapters(b);
        for (int n = 0; n < c.size(); n++) {
            JsonObject x = new JsonObject();
            x.addProperty("chapter_id", String.valueOf(n + 1));
            x.addProperty("chapter_name", c.get(n).getAsJsonArray().get(0).getAsString());
            list.add(x);
        }
        // A book with no chapters gets code 400 with a message, but still carries an empty data
        // array. chapter_id is the 1-based position as a string.
        JsonObject o = c.size() == 0 ? err(400, "本书暂无章节") : ok(1, null);
        o.add("data", list);
        return o;
    }

    /** Chapter n (1-based) with its text encrypted, or null when the book has no such chapter. */
    JsonObject chapter(JsonObject b, String n, int code) throws Exception {
        int k;
        try {
            k = Integer.parseInt(n);
        } catch (NumberFormatException e) {
            return null;
        }
        if (k < 1 || k > chapters(b).size()) return null;
        JsonArray c = chapters(b).get(k - 1).getAsJsonArray();
        JsonObject o = ok(code, null);
        o.addProperty("id", k);
        o.addProperty("chapter_name", c.get(0).getAsString());
        o.addProperty("data", BookServer.encrypt(c.get(1).getAsString()));
        return o;
    }

    JsonObject list(List<JsonObject> page) {
        JsonObject o = ok(1, null);
        o.add("data", items(page));
        return o;
    }

    /** Rank of a channel: popular = hot|collections|recommend|book_status|add_time, over period 0..2. */
    List<JsonObject> rank(int sex, String popular, int period) {
        Predicate<JsonObject> ch = b -> i(b, "sex") == sex;
        switch (popular) {
            case "hot": case "collections": case "recommend":
                return select(ch, by(popular, period));
            case "book_status":
                // Only books with status 2, ranked by hot count over the period.
                return select(ch.and(b -> i(b, "status") == 2), by("hot", period));
            case "add_time":
                return select(ch.and(b -> addTime(b) >= start - PERIOD_DAYS[period] * 86400), Comparator.comparingLong(this::addTime).reversed());
        }
        return null;
    }

    /** Books of a category: status = host|add_time|score|status. */
    List<JsonObject> classify(int type, String status) {
        Predicate<JsonObject> t = b -> i(b, "type") == type;
        switch (status) {
            case "host": return select(t, by("hot", 2));
            case "add_time": return select(t, Comparator.comparingLong(this::addTime).reversed());
            case "score": return select(t, Comparator.comparingInt((JsonObject b) -> i(b, "score")).reversed());
            case "status": return select(t.and(b -> i(b, "status") == 2), by("hot", 2));
        }
        return null;
    }

    JsonObject hotSearch() {
        JsonObject d = new JsonObject();
        // The top 8 of channel 1 and channel 2 by search count, plus the top 12 of all books by
        // collections. "gir" is the key the response uses.
        d.add("boy", items(top(select(b -> i(b, "sex") == 1, by("search", 2)), 8)));
        d.add("gir", items(top(select(b -> i(b, "sex") == 2, by("search", 2)), 8)));
        d.add("collections", items(top(select(b -> true, by("collections", 2)), 12)));
        JsonObject o = ok(1, null);
        o.add("data", d);
        return o;
    }

    /**
     * A view of the first n items, or of the whole list if it is shorter.
     */
    static <T> List<T> top(List<T> l, int n) { return l.subList(0, Math.min(n, l.size())); }

    JsonObject search(String key, int page) {
        String k = key.trim().toLowerCase();
        // Case-insensitive substring match on the title or the author, after the key is trimmed.
        // An empty key matches every book.
        List<JsonObject> hits = select(b -> s(b, "title").toLowerCase().contains(k) || s(b, "author").toLowerCase().contains(k), by("hot", 2));
        List<JsonObject> p = page(hits, page, 10);
        JsonObject o = ok(1, null);
        // count is the total number of hits. A page past the end sends empty data instead of null.
        o.addProperty("count", hits.size());
        o.add("data", items(p == null ? new ArrayList<>() : p));
        return o;
    }

    // ---- users ----
    User userById(String id) {
        // Compares the id's string form, so "010001" does not match user 10001.
        for (User u : users.values()) if (String.valueOf(u.id).equals(id)) return u;
        return null;
    }

    User userByToken(String token) {
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    User register(String name, String pass) {
        User u = new User();
        // The id is 10001 plus the number of users before this one, so the first user gets 10001.
        u.id = 10001 + users.size();
        u.name = name;
        u.pass = pass;
        u.nickname = name;
        users.put(name, u);
        return u;
    }

    JsonObject userInfo(User u, String msg) {
        JsonObject o = ok(200, msg), d = new JsonObject();
        d.addProperty("user_id", u.id);
        d.addProperty("token", u.token);
        d.addProperty("nickname", u.nickname);
        // With no head image the URL is the shared default. Otherwise it is a per-id path whose v=
        // query changes when img changes.
        d.addProperty("user_img", u.head == null ? API + "img/head.png" : API + "img/head/" + u.id + ".png?v=" + u.img);
        d.addProperty("user_name", u.name);
        d.addProperty("sex", u.sex);
        o.add("data", d);
        return o;
    }

    JsonObject shelf(User u) {
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, String[]> e : u.shelf.entrySet()) {
            // Each shelf key must be a book in books, or s() fails on null.
            JsonObject b = books.get(e.getKey()), x = new JsonObject();
            x.addProperty("book_id", String.valueOf(e.getKey()));
            x.addProperty("book_title", s(b, "title"));
            x.addProperty("book_img", "img/cover/" + e.getKey() + ".png");
            x.addProperty("new_chapter", newChapter(b));
            x.addProperty("new_time", String.valueOf(newTime(b)));
            x.addProperty("read_chapter_id", e.getValue()[0]);
            x.addProperty("read_page", e.getValue()[1]);
            x.addProperty("sync_time", e.getValue()[2]);
            a.add(x);
        }
        // User answers use code 200; book answers use 1.
        JsonObject o = ok(200, null);
        o.add("data", a);
        return o;
    }

    static long num(String s) {
        try {
            // Null or unparsable input gives 0.
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- feedback messages (send_user_id 0 = customer service) ----
    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static long time(String s) {
        try {
            // Seconds since the epoch; an unparsable or null string gives -1.
            return TIME.parse(s).getTime() / 1000;
        } catch (Exception e) {
            return -1;
        }
    }

    JsonObject message(User u, int n) {
        JsonObject o = new JsonObject();
        long t = u.msgTimes.get(n)[0];
        o.addProperty("content", u.msgTexts.get(n));
        o.addProperty("create_time", TIME.format(new Date(t * 1000)));
        o.addProperty("create_time_int", t);
        // The sender is stored in the long[] and cast back to int here; 0 is customer service.
        o.addProperty("send_user_id", (int) u.msgTimes.get(n)[1]);
        return o;
    }

    int addMessage(User u, long t, int from, String text) {
        u.msgTimes.add(new long[]{t, from});
        u.msgTexts.add(text);
        // The index of the new message in both parallel lists.
        return u.msgTimes.size() - 1;
    }

    int unread(User u) {
        int n = 0;
        // Counts only messages from sender 0 sent after lastRead, so the user's own messages never
        // count.
        for (long[] m : u.msgTimes) if (m[1] == 0 && m[0] > u.lastRead) n++;
        return n;
    }

    /** Messages before the cursor (newest first) or after it (oldest first), at most size of them. */
    JsonObject messages(User u, long cursor, boolean older, boolean inclusive, int size) {
        JsonArray a = new JsonArray();
        // An older-than query walks back from the newest stored message; a newer query walks
        // forward from the first. The loop skips entries that don't match and stops at size
        // results or the list's end.
        int n = older ? u.msgTimes.size() - 1 : 0;
        for (; n >= 0 && n < u.msgTimes.size() && a.size() < size; n += older ? -1 : 1) {
            long t = u.msgTimes.get(n)[0];
            // Example with times 100, 200, 300 and cursor 250: older gives [200, 100] and newer
            // gives [300]. With inclusive set, an older query also returns a message exactly at
            // 250.
            if (older ? (t < cursor || inclusive && t == cursor) : t > cursor) a.add(message(u, n));
        }
        // Returning messages marks them read, own messages included. Size 0 returns none and
        // leaves lastRead unchanged.
        for (JsonElement e : a) u.lastRead = Math.max(u.lastRead, e.getAsJsonObject().get("create_time_int").getAsLong());
        JsonObject o = ok(1, null);
        o.add("data", a);
        return o;
    }

    static JsonObject ok(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        // A null msg becomes "ok".
        o.addProperty("msg", msg == null ? "ok" : msg);
        return o;
    }

    /**
     * Error answers have the same shape as ok() and differ only in the code and message the caller
     * passes.
     */
    static JsonObject err(int code, String msg) { return ok(code, msg); }
}
