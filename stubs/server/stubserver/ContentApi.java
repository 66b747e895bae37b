// Stand-in for the app's backend (used in runs and tests), not the real server.
// Catalogue browsing (tabs, banners, categories, filters, search, recommendations), playback
// (watch, quality, progress, history), favourites and likes, short videos and juxing dramas.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.State.*;

import java.util.*;
import java.util.function.Predicate;

final class ContentApi {
    private final StubServer srv;
    private final State st;
    private final Views v;

    ContentApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state;
        this.v = srv.views;
    }

    void register() {
        // ----- home and channels -----
        srv.get("home/bannerTabs", r -> Json.map(st.bannerTabs, t -> Json.o("ID", t.id, "BannerType", t.bannerType,
                "TabName", t.tabName, "KeyName", t.keyName)));
        srv.post("home/banner", this::banner);
        srv.post("juji/category", r -> Json.map(categoriesOf(r.i("cid")), v::category));
        srv.post("juji/recommendClassList", this::recommendClassList);
        srv.post("juji/list", r -> r.paging(20).of(movies(m -> m.cid == r.i("cid")), m -> v.movie(m, r.userOpt())));
        srv.post("juji/category/list", this::categoryList);
        srv.get("juji/curate/category", r -> st.filterConfig);
        srv.post("juji/curate/list", this::curatedList);
        srv.post("home/dailyRecommend", r -> dailyRecommend());
        srv.post("home/todayRecommend", this::todayRecommend);
        srv.post("home/hotRecommend", r -> r.paging(10).of(hot(movies(m -> m.type != 3)), m -> v.movie(m, r.userOpt())));
        srv.post("home/homePage", r -> Json.o("banners", Json.map(top(movies(m -> m.type != 3), 5), m -> v.movie(m, r.userOpt())),
                "hot_recommends", Json.map(new Paging(1, 10).slice(hot(movies(m -> m.type != 3))), m -> v.movie(m, r.userOpt()))));
        srv.post("home/recommendBanner", r -> Json.o("recommend_movies", Json.map(top(movies(m -> m.type != 3), 5), m -> v.movie(m, r.userOpt()))));
        srv.post("home/getActivityData", r -> Json.o("activity_data", Json.o("id", 1, "activity_type", 0,
                "cover_url", v.card(99), "page_url", v.base + "/h5/index.html?type=red-packet")));

        // ----- search and guesses -----
        srv.post("search/searchMovie", this::search);
        srv.post("search/getHotSearchKey", r -> Json.o("hot_keys", st.hotKeys.subList(0, Math.min(st.hotKeys.size(), Math.max(1, r.i("count", 8))))));
        srv.post("search/getHotSearchMovies", r -> r.paging(8).of(hot(movies(m -> true)), m -> v.movie(m, r.userOpt())));
        srv.post("user/guessYouLike", r -> guess(r, false));
        srv.post("user/guessYouLikeDrama", r -> guess(r, true));

        // ----- playback -----
        srv.post("watch/watchRequest", this::watch);
        srv.post("renren/play", this::playData);
        srv.post("watch/getMovieDetail", r -> { Movie m = movie(r.i("vid")); return Json.o("vid", m.vid, "detail", m.desc); });
        srv.post("watch/getSameClassMovies", this::sameClass);
        srv.post("playback/save", this::saveProgress);
        srv.get("playback/history", this::history);
        srv.post("user/userCopyDownload", this::copyDownload);

        // ----- favourites and likes (one vid space: films, series, dramas, shorts) -----
        srv.post("relation/collectVideo", r -> collect(r, true));
        srv.post("relation/removeCollect", r -> collect(r, false));
        srv.post("relation/getCollectList", this::collectList);
        srv.post("juxing/interaction/like", r -> like(r, true));
        srv.post("juxing/interaction/unlike", r -> like(r, false));

        // ----- short videos -----
        srv.post("short_video/new_list", this::newList);
        srv.post("short_video/list", r -> r.paging(10).of(shortsWhere(s -> true, "newest"), s -> v.shortItem(s, r.userOpt())));
        srv.post("short_video/detail", r -> {
            ShortVideo s = shortVideo(r.iAny("vid", "id"));
            return Json.o("list", List.of(v.shortItem(s, r.userOpt())), "page", 1, "pageSize", 1, "total", 1);
        });
        srv.post("short_video/heji", r -> heji(r, r.iAny("video_heji_id", "collection_id")));
        srv.post("short_video/collection/list", r -> heji(r, r.iAny("collection_id", "video_heji_id")));
        srv.post("user/videoList", r -> userVideos(r, "most_viewed".equals(r.sOpt("sort")) ? "most_viewed" : "newest"));
        srv.post("short_video/user/list", r -> userVideos(r, r.i("order_type", 1) == 2 ? "most_viewed" : "newest"));
        srv.post("short_video/addIncome", this::addIncome);

        // ----- juxing dramas -----
        srv.post("juxing/dramas/detail", r -> {
            Movie m = dramaOr404(r.i("vid"));
            return Json.o("drama", v.drama(m), "episodes", v.episodes(m, r.userOpt()), "interaction", v.interaction(m, r.userOpt()));
        });
        srv.post("juxing/dramas/{vid}/play", this::playCount);
        srv.get("juxing/dramas/random", this::randomDramas);
    }

    // ---------- lookups ----------
    private Movie movie(int vid) {
        Movie m = st.movies.get(vid);
        if (m == null) throw ApiError.notFound("影片");
        return m;
    }

    private Movie dramaOr404(int vid) {
        Movie m = st.drama(vid);
        if (m == null) throw ApiError.notFound("短剧");
        return m;
    }

    private ShortVideo shortVideo(int id) {
        ShortVideo s = st.shorts.get(id);
        if (s == null) throw ApiError.notFound("视频");
        return s;
    }

    private List<Movie> movies(Predicate<Movie> p) {
        List<Movie> out = new ArrayList<>();
        for (Movie m : st.movies.values()) if (p.test(m)) out.add(m);
        return out;
    }

    private List<Category> categoriesOf(int cid) {
        List<Category> out = new ArrayList<>();
        for (Category c : st.categories) if (c.cid == cid) out.add(c);
        return out;
    }

    private static List<Movie> hot(List<Movie> in) {
        List<Movie> out = new ArrayList<>(in);
        out.sort(Comparator.comparingLong((Movie m) -> -m.playCount).thenComparingInt(m -> m.vid));
        return out;
    }

    private static List<Movie> top(List<Movie> in, int n) {
        List<Movie> out = new ArrayList<>(in);
        out.sort(Comparator.comparingDouble((Movie m) -> -m.score).thenComparingInt(m -> m.vid));
        return out.subList(0, Math.min(n, out.size()));
    }

    // ---------- home and channels ----------
    /** banner_type 1 = short-drama home; otherwise the banner tab with that BannerType gives the cid. */
    private Object banner(Req r) {
        int type = r.i("banner_type", 1);
        Integer cid = type == 1 ? Integer.valueOf(-1) : null;
        for (BannerTab t : st.bannerTabs) if (t.bannerType == type) cid = t.id;
        final Integer c = cid;
        return Json.map(top(movies(m -> c == null || m.cid == c), 5), m -> v.movie(m, r.userOpt()));
    }

    private Object recommendClassList(Req r) {
        int cid = r.i("cid");
        List<Object> out = new ArrayList<>();
        for (Category c : categoriesOf(cid)) {
            List<Movie> ms = hot(movies(m -> m.cid == cid && m.cats.contains(c.id)));
            out.add(Json.o("movie_category", v.category(c), "recommend_items",
                    Json.map(ms.subList(0, Math.min(6, ms.size())), v::recommendItem)));
        }
        return out;
    }

    private Object categoryList(Req r) {
        int catId = r.iAny("category_id", "id");
        Category c = st.category(catId);
        if (c == null) throw ApiError.notFound("分类");
        return r.paging(20).of(hot(movies(m -> m.cats.contains(catId))), m -> v.movie(m, r.userOpt()));
    }

    /** filters: [{key, values}] over cid, genre (category name), area (country), year; sort: hot|new|score. */
    private Object curatedList(Req r) {
        Map<String, Set<String>> f = new HashMap<>();
        JsonElement fe = r.body.get("filters");
        if (fe != null && fe.isJsonArray()) for (JsonElement e : fe.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            JsonElement k = o.has("key") ? o.get("key") : o.get("tagId");
            JsonElement vals = o.has("values") ? o.get("values") : o.get("value");
            if (k == null || vals == null) continue;
            Set<String> set = new HashSet<>();
            if (vals.isJsonArray()) vals.getAsJsonArray().forEach(x -> set.add(x.getAsString()));
            else set.add(vals.getAsString());
            set.remove("all");
            if (!set.isEmpty()) f.put(k.getAsString(), set);
        }
        List<Movie> out = movies(m -> {
            if (f.containsKey("cid") && !f.get("cid").contains(Integer.toString(m.cid))) return false;
            if (f.containsKey("area") && !f.get("area").contains(m.country)) return false;
            if (f.containsKey("year") && !f.get("year").contains(Integer.toString(m.year))
                    && !(f.get("year").contains("earlier") && m.year < 2022)) return false;
            if (f.containsKey("genre")) {
                boolean any = false;
                for (int id : m.cats) { Category c = st.category(id); any |= c != null && f.get("genre").contains(c.name); }
                return any;
            }
            return true;
        });
        String sort = f.containsKey("sort") ? f.get("sort").iterator().next() : "hot";
        if (sort.equals("new")) out.sort(Comparator.comparingLong(m -> -Views.screenTime(m)));
        else if (sort.equals("score")) out = top(out, out.size());
        else out = hot(out);
        return r.paging(10).of(out, m -> v.movie(m, r.userOpt()));
    }

    private Object dailyRecommend() {
        List<Movie> pool = movies(m -> m.type != 3);
        Movie m = pool.get((int) (java.time.LocalDate.now().toEpochDay() % pool.size()));
        Map<String, Object> o = v.recommendItem(m);
        o.remove("movie_type");
        o.remove("play_count");
        return o;
    }

    private Object todayRecommend(Req r) {
        List<Movie> pool = movies(m -> m.type != 3);
        Collections.rotate(pool, (int) (java.time.LocalDate.now().toEpochDay() % pool.size()));
        return r.paging(10).of(pool, m -> v.movie(m, r.userOpt()));
    }

    // ---------- search and guesses ----------
    private Object search(Req r) {
        String key = r.sOpt("search_key");
        if (key == null) throw new ApiError(400, "请输入搜索关键词");
        String k = key.toLowerCase(Locale.ROOT);
        List<Movie> hits = movies(m -> m.name.toLowerCase(Locale.ROOT).contains(k));
        hits.sort(Comparator.comparingInt((Movie m) -> m.name.equalsIgnoreCase(key) ? 0 : m.name.toLowerCase(Locale.ROOT).startsWith(k) ? 1 : 2)
                .thenComparingLong(m -> -m.playCount));
        return r.paging(10).of(hits, m -> v.searchItem(m, r.userOpt()));
    }

    /** One shuffle for every viewer, so pages fetched before and after the session starts agree; a plain list, a full page means more may follow. */
    private Object guess(Req r, boolean dramas) {
        List<Movie> pool = movies(m -> (m.type == 3) == dramas);
        Collections.shuffle(pool, new Random(7));
        return Json.map(r.paging(10).slice(pool), v::recommendItem);
    }

    // ---------- playback ----------
    /** The app's names (FeifeiVideo.DefinitionType): SD is 1080P (VIP only), HD is 720P, MD is 480P. */
    private static final String[][] QUALITIES = {{"SD", "蓝光 1080P", "1080P"}, {"HD", "高清 720P", "720P"}, {"MD", "标清 480P", "480P"}};

    private Map<String, Object> play(Movie m, int ep, String quality, User u) {
        String q = quality == null ? "HD" : quality.toUpperCase(Locale.ROOT);
        if (!List.of("SD", "HD", "MD").contains(q)) throw new ApiError(400, "不支持的清晰度: " + quality);
        if (q.equals("SD") && !st.isVip(u)) throw new ApiError(302, "开通影视卡才能获得尊享1080P哦~");
        List<Object> ql = new ArrayList<>();
        for (String[] x : QUALITIES) ql.add(Json.o("quality", x[0], "qualityName", x[1], "qualityShortName", x[2], "vipFlag", x[0].equals("SD")));
        return Json.o("play_url", v.video(m.vid, ep, q.toLowerCase(Locale.ROOT)), "episode_id", (long) ep,
                "request_id", UUID.randomUUID().toString(), "current_quality", q, "quality_list", ql);
    }

    private int episode(Movie m, int ep, User u) {
        if (ep <= 0) {   // -1: resume the last watched episode
            Progress last = null;
            if (u != null) for (Progress p : st.progress.getOrDefault(u.id, new LinkedHashMap<>()).values())
                if (p.vid == m.vid && (last == null || p.updatedAt >= last.updatedAt)) last = p;
            return last == null ? 1 : last.episode;
        }
        if (ep > m.episodes) throw new ApiError(202, "剧集不存在");
        return ep;
    }

    private Object watch(Req r) {
        User u = r.userOpt();
        Movie m = movie(r.i("vid"));
        int ep = episode(m, r.i("episodes", -1), u);
        m.playCount++;
        return Json.o("episodes", ep, "vid", m.vid, "simple_info", v.movie(m, u),
                "video_urls", List.of(v.video(m.vid, ep, "md"), v.video(m.vid, ep, "hd"), v.video(m.vid, ep, "sd")),
                "play_data", play(m, ep, "HD", u));
    }

    private Object playData(Req r) {
        User u = r.userOpt();
        Movie m = movie(r.i("vid"));
        return play(m, episode(m, r.i("episode_id", 1), u), r.sOpt("quality"), u);
    }

    private Object sameClass(Req r) {
        Movie m = movie(r.i("vid"));
        List<Movie> out = hot(movies(o -> o.vid != m.vid && (o.type == 3) == (m.type == 3)
                && o.cats.stream().anyMatch(m.cats::contains)));
        return r.paging(10).of(out, o -> v.movie(o, r.userOpt()));
    }

    private Object saveProgress(Req r) {
        User u = r.user();
        int vid = r.i("vid");
        if (!st.contentExists(vid)) throw ApiError.notFound("视频");
        int ep = Math.max(1, r.i("episode_id", 1));
        int pos = Math.max(0, r.i("position", 0)), dur = Math.max(0, r.i("duration", 0));
        Map<String, Progress> mine = st.progress.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        Progress p = mine.get(vid + ":" + ep);
        if (p == null) {
            p = new Progress();
            p.id = st.nextProgressId++; p.uid = u.id; p.vid = vid; p.episode = ep; p.watchCount = 1;
            mine.put(vid + ":" + ep, p);
        } else if (pos < p.position) {
            p.watchCount++;   // started over
        }
        p.position = pos;
        p.duration = Math.max(dur, pos);
        p.updatedAt = State.now();
        return Json.o("id", p.id);
    }

    /** One record per vid (its most recently played episode), newest first. */
    private Object history(Req r) {
        User u = r.user();
        Map<Integer, Progress> latest = new HashMap<>();
        for (Progress p : st.progress.getOrDefault(u.id, new LinkedHashMap<>()).values()) {
            Progress o = latest.get(p.vid);
            if (o == null || p.updatedAt > o.updatedAt || (p.updatedAt == o.updatedAt && p.id > o.id)) latest.put(p.vid, p);
        }
        List<Progress> out = new ArrayList<>(latest.values());
        out.sort(Comparator.comparingLong((Progress p) -> -p.updatedAt).thenComparingInt(p -> -p.id));
        return r.paging(20).of(out, v::watchRecord);
    }

    private Object copyDownload(Req r) {
        User u = r.user();
        Movie m = movie(r.i("vid"));
        if (m.needVip == 1 && !st.isVip(u)) throw new ApiError(302, "需要开通VIP才能够复制下载地址哦~");
        AccountApi.record(st, r);
        return null;
    }

    // ---------- favourites and likes ----------
    private Object collect(Req r, boolean add) {
        User u = r.user();
        int vid = r.i("vid");
        if (!st.contentExists(vid)) throw ApiError.notFound("视频");
        LinkedHashMap<Integer, Long> mine = st.favourites.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (add) mine.putIfAbsent(vid, State.now());
        else mine.remove(vid);
        return Json.o("vid", vid, "is_collected", add, "collect_count", st.favouriteCount(vid));
    }

    private Object collectList(Req r) {
        User u = r.user();
        List<Integer> vids = new ArrayList<>(st.favourites.getOrDefault(u.id, new LinkedHashMap<>()).keySet());
        Collections.reverse(vids);
        vids.removeIf(id -> !st.contentExists(id));
        return r.paging(10).of(vids, id -> st.movies.containsKey(id) ? v.movie(st.movies.get(id), u) : v.shortAsMovie(st.shorts.get(id), u));
    }

    private Object like(Req r, boolean add) {
        User u = r.user();
        int vid = r.iAny("vid", "dramaId");
        if (!st.contentExists(vid)) throw ApiError.notFound("视频");
        Set<Integer> set = st.likes.computeIfAbsent(vid, k -> new LinkedHashSet<>());
        if (add) set.add(u.id);
        else set.remove(u.id);
        return Json.o("success", true, "liked", add, "favorited", st.isFavourite(u, vid),
                "likeCount", st.likeCount(vid), "favoriteCount", st.favouriteCount(vid));
    }

    // ---------- short videos ----------
    private List<ShortVideo> shortsWhere(Predicate<ShortVideo> p, String sort) {
        List<ShortVideo> out = new ArrayList<>();
        for (ShortVideo s : st.shorts.values()) if (p.test(s)) out.add(s);
        if (sort.equals("most_viewed")) out.sort(Comparator.comparingLong((ShortVideo s) -> -s.views).thenComparingInt(s -> s.id));
        else if (sort.equals("oldest")) out.sort(Comparator.comparingLong((ShortVideo s) -> s.createdAt).thenComparingInt(s -> s.id));
        else out.sort(Comparator.comparingLong((ShortVideo s) -> -s.createdAt).thenComparingInt(s -> -s.id));
        return out;
    }

    /** The next slice of the (endless, wrapping) feed for this viewer. */
    private Object newList(Req r) {
        User u = r.userOpt();
        List<Object> feed = new ArrayList<>(shortsWhere(s -> true, "newest"));
        if (st.newListIncludesDramas) {
            List<Movie> dramas = movies(m -> m.type == 3);
            for (int i = 0; i < dramas.size(); i++) feed.add(Math.min(feed.size(), 4 + i * 5), dramas.get(i));
        }
        String key = u == null ? "anonymous" : "u" + u.id;
        int cursor = st.feedCursor.getOrDefault(key, 0);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < st.newListSliceSize && !feed.isEmpty(); i++) {
            Object o = feed.get((cursor + i) % feed.size());
            list.add(o instanceof ShortVideo s ? v.newListShort(s, u) : v.newListDrama((Movie) o, u));
        }
        st.feedCursor.put(key, feed.isEmpty() ? 0 : (cursor + list.size()) % feed.size());
        return Json.o("list", list);
    }

    private Object heji(Req r, int hejiId) {
        if (!st.hejis.containsKey(hejiId)) throw ApiError.notFound("合集");
        return r.paging(100).of(shortsWhere(s -> Objects.equals(s.hejiId, hejiId), "oldest"), s -> v.shortItem(s, r.userOpt()));
    }

    private Object userVideos(Req r, String sort) {
        int uid = r.i("user_id");
        if (!st.users.containsKey(uid)) throw new ApiError(104, "用户不存在");
        return r.paging(10).of(shortsWhere(s -> s.userId == uid, sort), s -> v.shortItem(s, r.userOpt()));
    }

    private Object addIncome(Req r) {
        ShortVideo s = shortVideo(r.i("vid"));
        s.views++;
        User author = st.users.get(s.userId);
        if (author != null) author.income++;
        return Json.o("vid", s.id, "view_count", s.views);
    }

    // ---------- juxing dramas ----------
    private Object playCount(Req r) {
        int vid = r.pathId;
        if (st.movies.containsKey(vid)) return Json.o("vid", vid, "view_count", ++st.movies.get(vid).playCount);
        return Json.o("vid", vid, "view_count", ++shortVideo(vid).views);
    }

    /** Needs a valid token (HTTP 403 otherwise: the app then asks for login). */
    private Object randomDramas(Req r) {
        User u = r.user();
        List<Movie> dramas = movies(m -> m.type == 3);
        Collections.shuffle(dramas);
        return Json.map(dramas.subList(0, Math.min(10, dramas.size())), m -> v.randomDrama(m, u));
    }
}
