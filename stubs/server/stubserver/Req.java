// Stand-in for the app's backend (used in runs and tests), not the real server.
// One API request: parsed JSON body, query, token and the user it maps to, plus lenient
// parameter readers for the several paging shapes the app sends.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Req {
    final State st;
    final String path;
    final String token;
    final JsonObject body;
    final Map<String, String> query = new HashMap<>();
    final HttpExchange ex;
    int pathId;                 // {vid} of juxing/dramas/{vid}/play

    Req(State st, HttpExchange ex, String path, byte[] raw) {
        this.st = st;
        this.ex = ex;
        this.path = path;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        this.token = auth == null || auth.isBlank() ? null : auth.trim();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonObject b = new JsonObject();
        if (!text.isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) b = e.getAsJsonObject();
                else if (!e.isJsonNull()) throw new ApiError(400, 400, "请求体必须是 JSON 对象");
            } catch (RuntimeException e) {
                if (e instanceof ApiError) throw e;
                throw new ApiError(400, 400, "请求体不是合法的 JSON");
            }
        }
        this.body = b;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // ---------- auth ----------
    /** The token's live user, or null (no token, unknown token, deleted user). */
    State.User userOpt() { return st.userByToken(token); }

    /** A user is required: missing/unknown token gives HTTP 403. Guests are fine. */
    State.User user() {
        State.User u = userOpt();
        if (u == null) throw ApiError.forbidden();
        return u;
    }

    /** A phone-registered user is required (guests get a business error). */
    State.User phoneUser() {
        State.User u = user();
        if (u.guest) throw new ApiError(106, "请先登录手机号");
        return u;
    }

    // ---------- parameters ----------
    JsonElement el(String k) {
        JsonElement e = body.get(k);
        if (e == null || e.isJsonNull()) {
            String q = query.get(k);
            return q == null ? null : new com.google.gson.JsonPrimitive(q);
        }
        return e;
    }

    Integer iOpt(String k) {
        JsonElement e = el(k);
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return (int) e.getAsDouble();
        } catch (NumberFormatException ex) {
            throw new ApiError(400, "参数 " + k + " 必须是数字");
        }
    }

    int i(String k, int def) { Integer v = iOpt(k); return v == null ? def : v; }

    int i(String k) {
        Integer v = iOpt(k);
        if (v == null) throw new ApiError(400, "缺少参数 " + k);
        return v;
    }

    /** First present key among the alternatives (callers disagree on some names). */
    int iAny(String... keys) {
        for (String k : keys) { Integer v = iOpt(k); if (v != null) return v; }
        throw new ApiError(400, "缺少参数 " + keys[0]);
    }

    String sOpt(String k) {
        JsonElement e = el(k);
        if (e == null || !e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    String s(String k) {
        String v = sOpt(k);
        if (v == null) throw new ApiError(400, "缺少参数 " + k);
        return v;
    }

    long lOpt(String k, long def) {
        JsonElement e = el(k);
        if (e == null || !e.isJsonPrimitive()) return def;
        try { return (long) e.getAsDouble(); } catch (NumberFormatException x) { return def; }
    }

    /**
     * Reads {page:{page,pageSize}}, {page,pageSize}, {page,page_size}, {page,size} or the query
     * string. A missing or non-positive size gives def; sizes are capped at 100.
     */
    Paging paging(int def) {
        JsonObject src = body;
        JsonElement p = body.get("page");
        if (p != null && p.isJsonObject()) src = p.getAsJsonObject();
        Integer page = num(src, "page"), size = null;
        for (String k : new String[]{"pageSize", "page_size", "size"}) {
            size = num(src, k);
            if (size == null && src != body) size = num(body, k);
            if (size != null) break;
        }
        if (page == null && query.containsKey("page")) page = Integer.valueOf(query.get("page"));
        if (size == null && query.containsKey("page_size")) size = Integer.valueOf(query.get("page_size"));
        int pg = page == null || page < 1 ? 1 : page;
        int sz = size == null || size <= 0 ? def : Math.min(size, 100);
        return new Paging(pg, sz);
    }

    private static Integer num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonPrimitive()) return null;
        try { return (int) e.getAsDouble(); } catch (NumberFormatException x) { return null; }
    }
}
