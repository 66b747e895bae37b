// Stand-in for the app's backend (used in runs and tests), not the real server.
package stubserver;

/** A business error (HTTP 200 with a non-zero code) or, when http != 200, a transport error. */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int http, code;

    ApiError(int code, String msg) { this(200, code, msg); }

    ApiError(int http, int code, String msg) {
        super(msg, null, false, false);
        this.http = http;
        this.code = code;
    }

    static ApiError forbidden() { return new ApiError(403, 403, "登录已失效，请重新登录"); }

    static ApiError notFound(String what) { return new ApiError(201, what + "不存在"); }
}
