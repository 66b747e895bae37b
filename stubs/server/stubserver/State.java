// Stand-in for the app's backend (used in runs and tests), not the real server.
// In-memory state of the stub server. Every field is public so Java/Kotlin test code can inspect
// it (and, for orders and VIP, change it by hand: no endpoint marks an order paid or grants VIP).
// The server serialises all API calls on this object; tests that race with requests can
// synchronize on it too.
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

public final class State {

    // ---------- entities ----------
    public static final class User {
        public int id;
        public String phone = "";          // "" for guests and seeded creators
        public String username;
        public String headicon;            // a name from headIcons
        public boolean guest;
        public String anonymousAccount;    // guest OAID
        public String passwordHash;        // "salt:hash" (PBKDF2), null = no password set
        public int vipId, vipType;         // 0 = none; tests may set these by hand
        public Long vipExpireAt;           // unix seconds, -1 = lifetime, null = none
        public int coins;                  // activity_coins
        public int balance;                // cents
        public String inviteCode, promoterCode, jiguangId;
        public long createdAt;
        public boolean creator;            // seeded short-video author
        public String taskDay;             // day of the watch-time ladder progress
        public int taskIndex;              // index into taskLadder for taskDay
        public String loginRewardDay;      // last day the login reward was claimed
        public int income;                 // short_video/addIncome counter for creators
    }

    public static final class Category { public int id, cid; public String name; }

    public static final class BannerTab { public int id, bannerType; public String tabName, keyName; }

    /** Films (type 2), series (type 1) and short dramas (type 3, cid -1) share one vid space with shorts. */
    public static final class Movie {
        public int vid, type, cid, year, episodes, needVip, showDownload;
        public List<Integer> cats = new ArrayList<>();
        public String name, country, desc, author, tags;
        public float score;
        public long playCount;
        public int baseLikes;
    }

    public static final class Heji { public int id, userId; public String name; }

    public static final class ShortVideo {
        public int id, userId, duration, daysAgo, baseLikes;
        public Integer hejiId, linkVid;
        public String title, detail;
        public long views, createdAt;
    }

    public static final class VipCard { public int cardId, vipType, price, goodId; public String cardName, desc; }

    public static final class Task { public int seconds, reward; }

    public static final class Comment {
        public int id, vid, uid, status = 1;   // 1 ok, 2 reported, 3 deleted
        public String content;
        public long createdAt;
        public final Set<Integer> likes = new LinkedHashSet<>();
    }

    public static final class Reply {
        public int id, vid, commentId, targetId, targetType, uid, status = 1;
        public String content;
        public long createdAt;
        public final Set<Integer> likes = new LinkedHashSet<>();
    }

    public static final class Progress {
        public int id, uid, vid, episode, position, duration, watchCount;
        public long updatedAt;
    }

    public static final class Order {
        public String orderId;
        public int uid, cardId, payType, total;
        public String cardName;
        public int status = 1;   // 1 waiting; the server never changes it, tests may
        public long createdAt;
        public Long payTime;
    }

    public static final class Withdrawal {
        public String orderId, alipayAccount, realName;
        public int uid, amount, status = 1;  // 1 pending (balance held), 2 paid out, 3 failed
        public long createdAt;
    }

    public static final class SmsCode { public String phone, code; public long sentAt, expiresAt; public boolean used; }

    public static final class TelemetryEvent { public String path, body; public Integer userId; public long at; }

    public static final class RedPacket { public int userId, amount; public long at; }

    /** update/checkVersion answers with this; version_id > 1 means "update available". */
    public static final class VersionInfo {
        public int versionId = 1;
        public String versionName = "1.0.0", updateMsg = "当前已是最新版本", updateContent = "";
        public boolean forceUpdate;
        public String packageLink;         // null = <base>/media/app.apk
        public long versionTime = 1_735_689_600L;
        public VersionInfo() { }
        public VersionInfo(int versionId, String versionName, String updateMsg, boolean forceUpdate) {
            this.versionId = versionId; this.versionName = versionName;
            this.updateMsg = updateMsg; this.updateContent = updateMsg; this.forceUpdate = forceUpdate;
            this.versionTime = now();
        }
    }

    // ---------- catalogue (from seed) ----------
    public final List<BannerTab> bannerTabs = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public final Map<Integer, Movie> movies = new LinkedHashMap<>();
    public final Map<Integer, ShortVideo> shorts = new LinkedHashMap<>();
    public final Map<Integer, Heji> hejis = new LinkedHashMap<>();
    public JsonArray filterConfig = new JsonArray();
    public JsonArray homeTabs = new JsonArray();        // home/tab reply; tests may add a short_drama tab
    public final List<String> hotKeys = new ArrayList<>();
    public final List<VipCard> vipCards = new ArrayList<>();
    public final List<String> headIcons = new ArrayList<>();
    public final List<Task> taskLadder = new ArrayList<>();
    public int loginReward = 50;
    public int redPacketCost = 100;                      // coins per draw_red_packet

    // ---------- switches a test may flip ----------
    public VersionInfo latestVersion = new VersionInfo();
    public int adSwitch = 0;                             // home/getAdvData "switch"; 0 = ads off
    public boolean guessLikeSwitch = true;
    public boolean newListIncludesDramas = false;        // type-3 items in short_video/new_list (they need FileIDs to play)
    public int newListSliceSize = 5;
    public long smsCodeTtlSeconds = 300;

    // ---------- users and sessions ----------
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();          // token -> user id
    public final Set<String> revokedTokens = new HashSet<>();             // tokens of unregistered users
    public final Map<String, Integer> guestByAnonymousAccount = new HashMap<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();         // phone -> latest code
    public final List<SmsCode> smsLog = new ArrayList<>();

    // ---------- relations and activity ----------
    public final Map<Integer, LinkedHashMap<Integer, Long>> favourites = new HashMap<>(); // uid -> vid -> time
    public final Map<Integer, Set<Integer>> likes = new HashMap<>();                      // vid -> uids
    public final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>();          // uid -> followed uids
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final Map<Integer, Reply> replies = new LinkedHashMap<>();
    public final Map<Integer, LinkedHashMap<String, Progress>> progress = new HashMap<>(); // uid -> "vid:ep"
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<RedPacket> redPackets = new ArrayList<>();
    public final Map<String, Integer> feedCursor = new HashMap<>();       // short_video/new_list per viewer
    public final List<TelemetryEvent> telemetry = new ArrayList<>();
    public final Map<String, Integer> telemetryCounts = new TreeMap<>();

    public int nextUserId = 10001, nextCommentId = 1, nextReplyId = 1, nextProgressId = 1, nextOrderSeq = 1;

    // ---------- read helpers for tests ----------
    public synchronized String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }
    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (!u.guest && phone.equals(u.phone)) return u;
        return null;
    }
    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }
    public synchronized int telemetryCount(String path) { return telemetryCounts.getOrDefault(path, 0); }
    public synchronized List<Order> ordersOf(int uid) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid == uid) out.add(o);
        return out;
    }

    // ---------- internal helpers ----------
    static long now() { return System.currentTimeMillis() / 1000; }
    static String today() { return LocalDate.now(ZoneId.systemDefault()).toString(); }

    boolean isVip(User u) {
        return u != null && u.vipType > 0 && u.vipExpireAt != null && (u.vipExpireAt == -1 || u.vipExpireAt > now());
    }

    boolean contentExists(int vid) { return movies.containsKey(vid) || shorts.containsKey(vid); }

    Movie drama(int vid) {
        Movie m = movies.get(vid);
        return m != null && m.type == 3 ? m : null;
    }

    Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    boolean isFavourite(User u, int vid) {
        return u != null && favourites.getOrDefault(u.id, new LinkedHashMap<>()).containsKey(vid);
    }

    int favouriteCount(int vid) {
        int n = 0;
        for (LinkedHashMap<Integer, Long> f : favourites.values()) if (f.containsKey(vid)) n++;
        return n;
    }

    boolean isLiked(User u, int vid) { return u != null && likes.getOrDefault(vid, Set.of()).contains(u.id); }

    long likeCount(int vid) {
        long base = movies.containsKey(vid) ? movies.get(vid).baseLikes
                : shorts.containsKey(vid) ? shorts.get(vid).baseLikes : 0;
        return base + likes.getOrDefault(vid, Set.of()).size();
    }

    boolean isFollowing(User u, int target) { return u != null && follows.getOrDefault(u.id, new LinkedHashSet<>()).contains(target); }

    int fansCount(int uid) {
        int n = 0;
        for (Set<Integer> s : follows.values()) if (s.contains(uid)) n++;
        return n;
    }

    /** Comments plus replies that are not deleted. */
    int commentCount(int vid) {
        int n = 0;
        for (Comment c : comments.values()) if (c.vid == vid && c.status != 3) n++;
        for (Reply r : replies.values()) {
            Comment parent = comments.get(r.commentId);
            if (r.vid == vid && r.status != 3 && parent != null && parent.status != 3) n++;
        }
        return n;
    }

    User newUser(boolean guest) {
        User u = new User();
        u.id = nextUserId++;
        u.guest = guest;
        u.username = (guest ? "游客" : "用户") + u.id;
        u.headicon = headIcons.isEmpty() ? "head_1" : headIcons.get(u.id % headIcons.size());
        u.inviteCode = Integer.toString(u.id * 7919 % 1_000_000 + 1_000_000, 36).toUpperCase(Locale.ROOT);
        u.createdAt = now();
        users.put(u.id, u);
        return u;
    }

    // ---------- seed ----------
    private static final class CatalogSeed {
        List<BannerTab> bannerTabs; List<Category> categories; List<Movie> movies; JsonArray filters; List<String> hotKeys;
    }
    private static final class ShortsSeed { List<User> creators; List<Heji> hejis; List<ShortVideo> videos; }
    private static final class SeedComment { int vid, uid, minutesAgo, likes; String content; }
    private static final class ConfigSeed {
        JsonArray homeTabs; List<VipCard> vipCards; List<String> headIcons; List<Task> taskLadder;
        int loginReward, redPacketCost; List<SeedComment> comments;
    }

    static <T> T readSeed(String name, Class<T> type) {
        Gson g = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed/" + name)) {
            if (in == null) throw new IllegalStateException("seed file missing on the class path: /stubserver/seed/" + name);
            return g.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static State loadSeed() {
        State s = new State();
        CatalogSeed cat = readSeed("catalog.json", CatalogSeed.class);
        s.bannerTabs.addAll(cat.bannerTabs);
        s.categories.addAll(cat.categories);
        for (Movie m : cat.movies) {
            if (m.type == 2) m.episodes = 1;
            if (m.type == 3) m.cid = -1;
            m.playCount = 1000L + (m.vid * 7919L) % 90_000;
            m.baseLikes = (m.vid * 37) % 900 + 100;
            s.movies.put(m.vid, m);
        }
        s.filterConfig = cat.filters;
        s.hotKeys.addAll(cat.hotKeys);

        ConfigSeed cfg = readSeed("config.json", ConfigSeed.class);
        s.homeTabs = cfg.homeTabs;
        s.vipCards.addAll(cfg.vipCards);
        s.headIcons.addAll(cfg.headIcons);
        s.taskLadder.addAll(cfg.taskLadder);
        s.loginReward = cfg.loginReward;
        s.redPacketCost = cfg.redPacketCost;

        ShortsSeed sh = readSeed("shorts.json", ShortsSeed.class);
        long now = now();
        for (User c : sh.creators) {
            c.creator = true;
            c.createdAt = now - 86_400L * 400;
            s.users.put(c.id, c);
        }
        for (Heji h : sh.hejis) s.hejis.put(h.id, h);
        for (ShortVideo v : sh.videos) {
            v.createdAt = now - 86_400L * v.daysAgo - v.id % 3600;
            v.baseLikes = (v.id * 53) % 2000 + 50;
            s.shorts.put(v.id, v);
        }
        for (SeedComment sc : cfg.comments) {
            Comment c = new Comment();
            c.id = s.nextCommentId++;
            c.vid = sc.vid; c.uid = sc.uid; c.content = sc.content;
            c.createdAt = now - 60L * sc.minutesAgo;
            for (int i = 0; i < sc.likes; i++) c.likes.add(-1 - i);   // likes by "past visitors" (negative ids)
            s.comments.put(c.id, c);
        }
        s.applySettings(cfg.homeTabs);
        return s;
    }

    /**
     * The settings a run can pass as system properties (tests keep the defaults): stub.adSwitch (the ad switch),
     * stub.update (optional or forced: a newer version is offered, with or without a cancel) and stub.homeTabs (tab
     * types in order, e.g. "short_drama,drama_home,video_home": each type takes the seed's tab of that type, a type
     * the seed lacks takes the seed's first tab under that type).
     */
    private void applySettings(JsonArray seedTabs) {
        adSwitch = Integer.getInteger("stub.adSwitch", adSwitch);
        String update = System.getProperty("stub.update");
        if ("optional".equals(update) || "forced".equals(update)) latestVersion = new VersionInfo(2, "1.1.0", "新版本", update.equals("forced"));
        String types = System.getProperty("stub.homeTabs");
        if (types == null || types.isBlank()) return;
        homeTabs = new JsonArray();
        for (String type : types.split(",")) {
            JsonObject tab = seedTabs.get(0).getAsJsonObject();
            for (JsonElement t : seedTabs) if (t.getAsJsonObject().get("type").getAsString().equals(type.trim())) tab = t.getAsJsonObject();
            tab = tab.deepCopy();
            tab.addProperty("type", type.trim());
            homeTabs.add(tab);
        }
    }

    /** activity/config: the activity entry of the profile tab, the red-packet activity; false = no entry. */
    public boolean activityEntry = true;
}
