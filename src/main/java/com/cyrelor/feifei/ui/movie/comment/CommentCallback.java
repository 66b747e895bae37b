/*
 * Receives taps on ICommentUi items: item, like and reply taps, long presses with a position, and
 * menu requests with the anchor View.
 */
package com.cyrelor.feifei.ui.movie.comment;

import android.view.View;

import com.cyrelor.repository.repo.uidata.ICommentUi;

public interface CommentCallback {
    void onCommentItemClick(ICommentUi comment);

    void onCommentLongClick(ICommentUi comment, int position);

    void onLikeClick(ICommentUi comment);

    void onReplyClick(ICommentUi comment);

    void onShowMenuClick(ICommentUi comment, View anchor);
}
