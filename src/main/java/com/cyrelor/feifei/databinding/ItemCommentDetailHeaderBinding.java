/*
 * Binds the item_comment_detail_header layout: an avatar, text views, an image button, an
 * EmojiTextView and a plain divider View under a ConstraintLayout root. The inflate methods build
 * the layout and hand the root to bind. bind resolves nine ids in order and throws with the
 * resource name of the first one not found, so a binding is built only when all nine views exist.
 * Each field is final and set once by the private constructor.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemCommentDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView avatar;

  @NonNull
  public final AppCompatTextView btnLike;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final AppCompatTextView btnReply;

  @NonNull
  public final EmojiTextView commentContent;

  @NonNull
  public final AppCompatTextView commentCount;

  @NonNull
  public final AppCompatTextView commentTime;

  /**
   * Typed as a plain View, so any class of view with this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView nickname;

  private ItemCommentDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView avatar, @NonNull AppCompatTextView btnLike,
      @NonNull AppCompatImageButton btnMore, @NonNull AppCompatTextView btnReply,
      @NonNull EmojiTextView commentContent, @NonNull AppCompatTextView commentCount,
      @NonNull AppCompatTextView commentTime, @NonNull View divider,
      @NonNull AppCompatTextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.btnReply = btnReply;
    this.commentContent = commentContent;
    this.commentCount = commentCount;
    this.commentTime = commentTime;
    this.divider = divider;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is not attached by the inflater. The addView
    // below attaches it only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentDetailHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in field order. With avatar present but btn_like absent, id stays at btn_like
      // and the remaining seven lookups are skipped.
      id = R.id.avatar;
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_like;
      AppCompatTextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_more;
      AppCompatImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      AppCompatTextView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      // The id keeps its camelCase name here, like commentTime below, while ids such as
      // comment_count map to camelCase fields.
      id = R.id.commentContent;
      EmojiTextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_count;
      AppCompatTextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.commentTime;
      AppCompatTextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      // No class check beyond View applies, so only the absence of this id can stop the binding
      // here.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemCommentDetailHeaderBinding((ConstraintLayout) rootView, avatar, btnLike,
          btnMore, btnReply, commentContent, commentCount, commentTime, divider, nickname);
    }
    // Uses the id of the failed lookup to build a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
