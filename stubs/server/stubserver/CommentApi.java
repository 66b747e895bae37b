// Stand-in for the app's backend (used in runs and tests), not the real server.
// Comments and replies on any vid: post, list (newest or hottest), like/unlike, delete own,
// report, and counts that include replies.
package stubserver;

import stubserver.State.*;

import java.util.*;

final class CommentApi {
    private static final int TYPE_COMMENT = 1, TYPE_REPLY = 2;
    private static final int MAX_LENGTH = 500;

    private final StubServer srv;
    private final State st;
    private final Views v;

    CommentApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state;
        this.v = srv.views;
    }

    void register() {
        srv.post("comment/commentRequest", this::post);
        srv.post("comment/replyCommentRequest", this::reply);
        srv.post("comment/getMovieCommentRequest", this::list);
        srv.post("comment/getMovieCommentReplyRequest", this::replies);
        srv.post("comment/likeCommentRequest", this::like);
        srv.post("comment/deleteCommentRequest", r -> setStatus(r, 3));
        srv.post("comment/reportCommentRequest", r -> setStatus(r, 2));
        srv.post("comment/getCommentCountRequest", r -> {
            int vid = r.i("vid");
            return Json.o("vid", vid, "comment_count", st.commentCount(vid));
        });
    }

    private String content(Req r) {
        String c = r.sOpt("content");
        if (c == null) throw new ApiError(400, "评论内容不能为空");
        if (c.length() > MAX_LENGTH) throw new ApiError(400, "评论内容不能超过" + MAX_LENGTH + "字");
        return c;
    }

    private int vid(Req r) {
        int vid = r.i("vid");
        if (!st.contentExists(vid)) throw ApiError.notFound("视频");
        return vid;
    }

    private Object post(Req r) {
        User u = r.phoneUser();
        Comment c = new Comment();
        c.vid = vid(r);
        c.content = content(r);
        c.id = st.nextCommentId++;
        c.uid = u.id;
        c.createdAt = State.now();
        st.comments.put(c.id, c);
        return Json.o("comment", v.comment(c, u));
    }

    private Comment liveComment(int id) {
        Comment c = st.comments.get(id);
        if (c == null || c.status == 3) throw ApiError.notFound("评论");
        return c;
    }

    private Object reply(Req r) {
        User u = r.phoneUser();
        int vid = vid(r);
        Comment parent = liveComment(r.i("comment_id"));
        if (parent.vid != vid) throw new ApiError(400, "评论不属于该视频");
        int targetType = r.i("target_type", TYPE_COMMENT);
        int targetId = r.i("target_id", parent.id);
        if (targetType == TYPE_REPLY) {
            Reply t = st.replies.get(targetId);
            if (t == null || t.status == 3 || t.commentId != parent.id) throw ApiError.notFound("回复");
        } else if (targetType == TYPE_COMMENT) {
            if (targetId != parent.id) throw new ApiError(400, "target_id 与 comment_id 不一致");
        } else throw new ApiError(400, "target_type 只能是 1 或 2");
        Reply x = new Reply();
        x.id = st.nextReplyId++;
        x.vid = vid; x.commentId = parent.id; x.targetId = targetId; x.targetType = targetType;
        x.uid = u.id; x.content = content(r); x.createdAt = State.now();
        st.replies.put(x.id, x);
        return Json.o("reply", v.reply(x, u));
    }

    /** order_type 1 = newest first, 2 = most liked first; deleted comments are left out. */
    private Object list(Req r) {
        User u = r.userOpt();
        int vid = r.i("vid");
        List<Comment> out = new ArrayList<>();
        for (Comment c : st.comments.values()) if (c.vid == vid && c.status != 3) out.add(c);
        Comparator<Comment> newest = Comparator.comparingLong((Comment c) -> -c.createdAt).thenComparingInt(c -> -c.id);
        out.sort(r.i("order_type", 1) == 2 ? Comparator.comparingInt((Comment c) -> -c.likes.size()).thenComparing(newest) : newest);
        return r.paging(20).of(out, c -> v.comment(c, u));
    }

    /** Replies of one comment, oldest first. */
    private Object replies(Req r) {
        User u = r.userOpt();
        Comment parent = liveComment(r.i("comment_id"));
        List<Reply> out = new ArrayList<>();
        for (Reply x : st.replies.values()) if (x.commentId == parent.id && x.status != 3) out.add(x);
        return r.paging(20).of(out, x -> v.reply(x, u));
    }

    private Set<Integer> likesOf(int targetType, int targetId) {
        if (targetType == TYPE_COMMENT) return liveComment(targetId).likes;
        Reply x = st.replies.get(targetId);
        if (x == null || x.status == 3 || targetType != TYPE_REPLY) throw ApiError.notFound("回复");
        return x.likes;
    }

    /** like_type 1 = like, 2 = unlike. */
    private Object like(Req r) {
        User u = r.user();
        Set<Integer> likes = likesOf(r.i("target_type"), r.i("target_id"));
        if (r.i("like_type", 1) == 1) likes.add(u.id);
        else likes.remove(u.id);
        return Json.o("target_id", r.i("target_id"), "target_type", r.i("target_type"),
                "has_like", likes.contains(u.id), "like_count", likes.size());
    }

    /** 3 = delete (own content only), 2 = report (anyone's, not own). */
    private Object setStatus(Req r, int status) {
        User u = r.user();
        int type = r.i("target_type"), id = r.i("target_id");
        int owner;
        if (type == TYPE_COMMENT) owner = liveComment(id).uid;
        else {
            Reply x = st.replies.get(id);
            if (x == null || x.status == 3 || type != TYPE_REPLY) throw ApiError.notFound("回复");
            owner = x.uid;
        }
        if (status == 3 && owner != u.id) throw new ApiError(303, "只能删除自己的评论");
        if (status == 2 && owner == u.id) throw new ApiError(303, "不能举报自己的评论");
        if (type == TYPE_COMMENT) st.comments.get(id).status = status;
        else st.replies.get(id).status = status;
        return Json.o("content_status", status, "target_id", id, "target_type", type);
    }
}
