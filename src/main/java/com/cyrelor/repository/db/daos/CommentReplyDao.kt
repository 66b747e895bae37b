package com.cyrelor.repository.db.daos;

import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Upsert;

import com.cyrelor.repository.db.entities.CommentReplyEntity;
import com.cyrelor.repository.repo.uidata.SubCommentUiData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface CommentReplyDao {

    /**
     * Rows with an existing id are updated, others inserted.
     */
    @Upsert
    Object upsertReplies(List<CommentReplyEntity> replies, Continuation<? super Unit> $completion);

    @Upsert
    Object upsertReply(CommentReplyEntity reply, Continuation<? super Unit> $completion);

    /**
     * Neither like query checks the current liked flag, so repeated calls keep shifting likeCount
     * by one.
     */
    @Query("update comment_reply set liked = 1, likeCount = likeCount+1 where id = :id")
    Object likeComment(int id, Continuation<? super Unit> $completion);

    @Query("update comment_reply set liked = 0, likeCount = likeCount - 1 where id = :id")
    Object disLikeComment(int id, Continuation<? super Unit> $completion);

    /**
     * No ORDER BY, so reply order within a page is whatever SQLite returns.
     */
    @Transaction
    @Query("select * from comment_reply where commentId = :commentId ")
    PagingSource<Integer, SubCommentUiData> getReplies(int commentId);

    @Query("update comment_reply set contentStatus = :contentStatus where id = :id")
    Object updateContentStatus(int id, int contentStatus, Continuation<? super Unit> $completion);

    @Query("delete from comment_reply where movieId = :movieId")
    Object deleteByMovieId(int movieId, Continuation<? super Unit> $completion);
}
