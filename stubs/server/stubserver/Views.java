// Stand-in for the app's backend (used in runs and tests), not the real server.
// Turns state entities into the JSON shapes of the app's models (@SerializedName names).
// All media URLs are absolute and point back at this server.
package stubserver;

import stubserver.State.*;

import java.text.SimpleDateFormat;
import java.util.*;

final class Views {
    private final State st;
    final String base;

    Views(State st, String base) {
        this.st = st;
        this.base = base;
    }

    // ---------- URLs ----------
    String cover(int vid, boolean horizontal) { return base + "/media/cover/" + vid + (horizontal ? "_h" : "_v") + ".png"; }
    String frame(int vid) { return base + "/media/frame/" + vid + ".png"; }
    String avatar(String headicon) { return headicon == null ? null : base + "/media/avatar/" + headicon + ".png"; }
    String icon(int id) { return base + "/media/icon/" + id + ".png"; }
    String video(int vid, int ep, String q) { return base + "/media/video/" + vid + "/" + ep + ".mp4" + (q == null ? "" : "?q=" + q); }
    String card(int id) { return base + "/media/card/" + id + ".png"; }
    String apk() { return base + "/media/app.apk"; }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    static long screenTime(Movie m) {
        return new GregorianCalendar(m.year, Calendar.JANUARY, 1 + m.vid % 300).getTimeInMillis() / 1000;
    }

    // ---------- catalogue ----------
    Map<String, Object> category(Category c) {
        if (c == null) return null;
        return Json.o("id", c.id, "name", c.name, "icon_url", icon(c.id), "small_icon_url", icon(c.id),
                "description", c.name + "精选", "background_url", base + "/media/banner/" + c.id + ".png");
    }

    Map<String, Object> movie(Movie m, User viewer) {
        List<Object> cats = new ArrayList<>();
        for (int id : m.cats) cats.add(category(st.category(id)));
        List<Object> downloads = m.showDownload == 1
                ? List.of(Json.o("label", "高清下载", "url", video(m.vid, 1, "hd") + "&download=1")) : List.of();
        String shortDesc = m.desc.length() > 20 ? m.desc.substring(0, 20) + "…" : m.desc;
        return Json.o("vid", m.vid, "ch_name", m.name, "horizontal_cover_url", cover(m.vid, true),
                "vertical_cover_url", cover(m.vid, false), "has_collect", st.isFavourite(viewer, m.vid),
                "simple_detail", shortDesc, "detail", m.desc, "score", m.score, "screen_time", screenTime(m),
                "movie_type", m.type, "total_episodes", m.episodes, "class_list", cats, "country", m.country,
                "download_list", downloads, "need_vip", m.needVip, "show_download", m.showDownload,
                "resource_type", m.type == 2 && m.showDownload == 1 ? 2 : 1);   // 2: a film offered as download links
    }

    /** A short video in the Movie shape (collect list, search-free contexts). */
    Map<String, Object> shortAsMovie(ShortVideo v, User viewer) {
        return Json.o("vid", v.id, "ch_name", v.title, "horizontal_cover_url", cover(v.id, true),
                "vertical_cover_url", cover(v.id, false), "has_collect", st.isFavourite(viewer, v.id),
                "simple_detail", v.detail, "detail", v.detail, "score", 0, "screen_time", v.createdAt,
                "movie_type", 4, "total_episodes", 1, "class_list", List.of(), "country", null,
                "download_list", List.of(), "need_vip", 0, "show_download", 0, "resource_type", 1);
    }

    Map<String, Object> recommendItem(Movie m) {
        return Json.o("vid", m.vid, "title", m.name, "horizontal_cover_url", cover(m.vid, true),
                "vertical_cover_url", cover(m.vid, false), "total_episodes", m.episodes, "movie_type", m.type,
                "v_time", time(screenTime(m)), "play_count", m.playCount);
    }

    Map<String, Object> searchItem(Movie m, User viewer) {
        Map<String, Object> o = movie(m, viewer);
        Category first = m.cats.isEmpty() ? null : st.category(m.cats.get(0));
        o.putAll(Json.o("type", m.type == 3 ? "drama" : "movie", "title", m.name, "cover", cover(m.vid, false),
                "description", m.desc, "category", first == null ? null : first.name, "tags", m.tags,
                "rating", m.score, "view_count", m.playCount, "is_collected", st.isFavourite(viewer, m.vid),
                "author_info", m.author, "is_paid", m.needVip == 1, "origin_name", m.name));
        return o;
    }

    // ---------- short videos ----------
    Map<String, Object> link(Integer vid) {
        Movie m = vid == null ? null : st.movies.get(vid);
        if (m == null) return null;
        return Json.o("id", m.vid, "cover_url", cover(m.vid, false), "score", m.score, "movie_type", m.type,
                "title", m.name, "horizontal_cover_url", cover(m.vid, true), "vertical_cover_url", cover(m.vid, false),
                "can_jump", true);
    }

    Map<String, Object> shortItem(ShortVideo v, User viewer) {
        User author = st.users.get(v.userId);
        Heji h = v.hejiId == null ? null : st.hejis.get(v.hejiId);
        long total = v.views;
        if (h != null) { total = 0; for (ShortVideo o : st.shorts.values()) if (h.id == Objects.requireNonNullElse(o.hejiId, -1)) total += o.views; }
        return Json.o("id", v.id, "play_url", video(v.id, 1, null), "first_frame", frame(v.id),
                "horizontal_cover", cover(v.id, true), "vertical_cover", cover(v.id, false),
                "like_count", st.likeCount(v.id), "is_liked", st.isLiked(viewer, v.id),
                "comment_count", st.commentCount(v.id), "detail", v.detail, "title", v.title, "link", link(v.linkVid),
                "video_heji_id", h == null ? null : h.id, "video_heji_name", h == null ? null : h.name,
                "user_id", v.userId, "username", author == null ? "已注销用户" : author.username,
                "user_headicon", author == null ? null : avatar(author.headicon),
                "is_follow", st.isFollowing(viewer, v.userId), "view_count", v.views, "total_view_count", total,
                "duration", v.duration);
    }

    /** short_video/new_list item: a short (type 4) ... */
    Map<String, Object> newListShort(ShortVideo v, User viewer) {
        Map<String, Object> o = shortItem(v, viewer);
        o.putAll(Json.o("movie_type", 4, "vid", v.id, "total_episodes", 0, "score", 0, "is_adv", false,
                "is_collected", st.isFavourite(viewer, v.id), "collect_count", st.favouriteCount(v.id)));
        return withNoFileId(o);
    }

    /** ... or a short drama (type 3); it carries no tcplayer FileID, so it cannot play in the app. */
    Map<String, Object> newListDrama(Movie m, User viewer) {
        Map<String, Object> o = Json.o("movie_type", 3, "id", m.vid, "vid", m.vid, "title", m.name + "-1",
                "play_url", null, "first_frame", cover(m.vid, false), "horizontal_cover", cover(m.vid, true),
                "vertical_cover", cover(m.vid, false), "like_count", st.likeCount(m.vid), "comment_count", st.commentCount(m.vid),
                "is_liked", st.isLiked(viewer, m.vid), "detail", m.desc, "duration", 90, "view_count", m.playCount,
                "total_view_count", m.playCount, "total_episodes", m.episodes, "score", m.score, "user_id", 0,
                "is_adv", false, "is_collected", st.isFavourite(viewer, m.vid), "collect_count", st.favouriteCount(m.vid));
        return withNoFileId(o);
    }

    private static Map<String, Object> withNoFileId(Map<String, Object> o) {
        for (String k : new String[]{"tcplayer_app_id", "tcplayer_file_id", "tcplayer_sign", "tcplayer_sign_265",
                "tcplayer_sign_264", "wx_registration_number"}) o.put(k, null);
        return o;
    }

    // ---------- juxing dramas ----------
    static long jxId(int vid) { return 880_000L + vid; }

    Map<String, Object> drama(Movie m) {
        Category c = m.cats.isEmpty() ? null : st.category(m.cats.get(0));
        return Json.o("id", m.vid, "jx_drama_id", jxId(m.vid), "title", m.name, "cover", cover(m.vid, false),
                "description", m.desc, "category", c == null ? "短剧" : c.name, "tags", m.tags, "rating", m.score,
                "total_episodes", m.episodes, "is_paid", m.needVip == 1, "view_count", m.playCount,
                "author_info", m.author == null ? "" : m.author, "wx_registration_number", null);
    }

    /** An episode's length in seconds (a short drama's episodes run one to two minutes). */
    static int episodeSeconds(Movie m, int n) { return 60 + (m.vid * 7 + n * 13) % 60; }

    List<Object> episodes(Movie m, User viewer) {
        List<Object> out = new ArrayList<>();
        for (int n = 1; n <= m.episodes; n++) {
            Map<String, Object> e = Json.o("id", m.vid * 1000L + n, "jx_episode_id", "jx-" + m.vid + "-" + n,
                    "drama_id", m.vid, "episode_id", n, "title", "第" + n + "集 " + m.name, "duration", episodeSeconds(m, n),
                    "is_paid", m.needVip == 1 && n > 10, "content_type", "basic",
                    "upload_date", time(screenTime(m) + n * 3600L), "thumbnail", cover(m.vid, false), "sign_expire_at", null);
            for (String k : new String[]{"tcplayer_app_id", "tcplayer_file_id", "tcplayer_sign", "tcplayer_sign_265", "tcplayer_sign_264"})
                e.put(k, null);
            out.add(PlaySign.put(e, st, m, n, viewer));
        }
        return out;
    }

    Map<String, Object> interaction(Movie m, User viewer) {
        return Json.o("jx_drama_id", jxId(m.vid), "jx_episode_id", null, "like_count", st.likeCount(m.vid),
                "comment_count", st.commentCount(m.vid), "share_count", 0, "collect_count", st.favouriteCount(m.vid),
                "follow_count", 0, "view_count", m.playCount, "is_liked", st.isLiked(viewer, m.vid),
                "is_favorited", st.isFavourite(viewer, m.vid), "is_followed", false, "last_updated", time(State.now()));
    }

    Map<String, Object> randomDrama(Movie m, User viewer) {
        Map<String, Object> o = Json.o("id", m.vid, "vid", m.vid, "title", m.name, "description", m.desc,
                "cover", cover(m.vid, false), "total_episodes", m.episodes, "jx_drama_id", jxId(m.vid),
                "jx_episode_id", "jx-" + m.vid + "-1", "like_count", st.likeCount(m.vid),
                "comment_count", st.commentCount(m.vid), "favorite_count", st.favouriteCount(m.vid),
                "is_liked", st.isLiked(viewer, m.vid), "is_favorited", st.isFavourite(viewer, m.vid));
        return PlaySign.put(withNoFileId(o), st, m, 1, viewer);
    }

    // ---------- users ----------
    Map<String, Object> login(User u, String token, boolean isNew) {
        return Json.o("account", account(u), "user_id", u.id, "avatar", avatar(u.headicon), "token", token,
                "username", u.username, "is_anonymous", u.guest, "is_new_user", isNew, "vip_id", u.vipId,
                "vip_type", u.vipType, "vip_expire_time", u.vipExpireAt, "phone", u.phone,
                "need_set_password", !u.guest && u.passwordHash == null, "invite_code", u.inviteCode,
                "promoter_code", u.promoterCode, "activity_coins", u.coins, "balance", u.balance);
    }

    Map<String, Object> userInfo(User u) {
        return Json.o("user_id", u.id, "avatar", avatar(u.headicon), "username", u.username, "vip_id", u.vipId,
                "vip_expire_time", u.vipExpireAt, "vip_type", u.vipType, "is_anonymous", u.guest,
                "activity_coins", u.coins, "account", account(u), "phone", u.phone, "balance", u.balance);
    }

    static String account(User u) { return u.guest ? "guest_" + u.id : u.phone.isEmpty() ? "user_" + u.id : u.phone; }

    Map<String, Object> followItem(User u, User viewer) {
        return Json.o("user_id", u.id, "user_headicon", avatar(u.headicon), "username", u.username,
                "is_follow", st.isFollowing(viewer, u.id), "is_fan", viewer != null && st.isFollowing(u, viewer.id));
    }

    // ---------- comments ----------
    private Object[] author(int uid) {
        User u = st.users.get(uid);
        if (u == null) return new Object[]{"已注销用户", null, 0L};
        long vip = u.vipExpireAt == null ? 0 : u.vipExpireAt;
        return new Object[]{u.username, avatar(u.headicon), vip};
    }

    Map<String, Object> reply(Reply r, User viewer) {
        Object[] a = author(r.uid);
        return Json.o("reply_id", r.id, "vid", r.vid, "comment_id", r.commentId, "content", r.content,
                "created_time", r.createdAt, "has_like", viewer != null && r.likes.contains(viewer.id),
                "like_count", r.likes.size(), "uid", r.uid, "user_name", a[0], "avatar", a[1],
                "target_id", r.targetId, "target_type", r.targetType, "content_status", r.status, "vip_expire_time", a[2]);
    }

    Map<String, Object> comment(Comment c, User viewer) {
        Object[] a = author(c.uid);
        List<Reply> rs = new ArrayList<>();
        for (Reply r : st.replies.values()) if (r.commentId == c.id && r.status != 3) rs.add(r);
        List<Object> shown = new ArrayList<>();
        for (Reply r : rs.subList(0, Math.min(2, rs.size()))) shown.add(reply(r, viewer));
        return Json.o("comment_id", c.id, "content", c.content, "created_time", c.createdAt,
                "has_like", viewer != null && c.likes.contains(viewer.id), "like_count", c.likes.size(),
                "reply_count", rs.size(), "uid", c.uid, "user_name", a[0], "vid", c.vid, "avatar", a[1],
                "content_status", c.status, "vip_expire_time", a[2], "reply_list", shown);
    }

    // ---------- VIP and money ----------
    Map<String, Object> vipCard(VipCard c) {
        return Json.o("card_id", c.cardId, "card_name", c.cardName, "vip_type", c.vipType, "cover_url", card(c.cardId),
                "card_desc", c.desc, "price", c.price, "good_id", c.goodId, "buy_time", null, "card_start", null,
                "card_end", null, "card_number", 0, "vip_id", c.cardId);
    }

    Map<String, Object> order(Order o) {
        return Json.o("order_id", o.orderId, "pay_type", o.payType, "card_id", o.cardId, "card_name", o.cardName,
                "pay_total", o.total, "real_pay_total", o.status == 2 || o.status == 3 ? o.total : 0,
                "order_status", o.status, "pay_time", o.payTime, "created_at", time(o.createdAt));
    }

    Map<String, Object> withdrawal(Withdrawal w) {
        return Json.o("alipay_account", w.alipayAccount, "amount", w.amount, "created_at", time(w.createdAt),
                "order_id", w.orderId, "real_name", w.realName, "status", w.status);
    }

    // ---------- history ----------
    Map<String, Object> watchRecord(Progress p) {
        Movie m = st.movies.get(p.vid);
        ShortVideo v = st.shorts.get(p.vid);
        String title = m != null ? m.name : v != null ? v.title : "";
        String type = m == null ? "short_video" : m.type == 3 ? "drama" : "movie";
        int pct = p.duration > 0 ? (int) Math.min(100, p.position * 100L / p.duration) : 0;
        return Json.o("id", p.id, "content_type", type, "drama_id", p.vid, "vid", p.vid,
                "jx_drama_id", m != null && m.type == 3 ? jxId(p.vid) : 0, "drama_title", title,
                "drama_cover", cover(p.vid, false), "episode_num", p.episode, "position", p.position,
                "duration", p.duration, "percentage", pct, "is_completed", pct >= 95, "watch_count", p.watchCount,
                "watch_time", p.position, "device_type", "android", "device_name", "Android", "last_played_at", p.updatedAt);
    }
}
