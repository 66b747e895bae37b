/*
 * Wraps an inflated R.layout.item_sub_comment view, whose root must be a ConstraintLayout, and
 * exposes eleven of its descendants as final fields. inflate inflates the layout and forwards the
 * root to bind. bind resolves each id in the order the fields are declared and builds the binding
 * only when all are found; otherwise it throws with the resource name of the first id it could not
 * find. The binding holds no state beyond the view references fixed at construction.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemSubCommentBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot. The lookups search only the views below it.
   */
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
  public final AppCompatTextView commentTime;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final QMUIRadiusImageView replyAvatar;

  @NonNull
  public final ImageView replyDivider;

  /**
   * Flow is a ConstraintLayout helper view that lays out the sibling views it references inside
   * the same parent rather than containing them. Those views are therefore looked up directly on
   * the root like any other.
   */
  @NonNull
  public final Flow replyFlow;

  @NonNull
  public final AppCompatTextView replyNickname;

  /**
   * Private so that only bind, after checking every lookup, can create an instance.
   */
  private ItemSubCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView avatar, @NonNull AppCompatTextView btnLike,
      @NonNull AppCompatImageButton btnMore, @NonNull AppCompatTextView btnReply,
      @NonNull EmojiTextView commentContent, @NonNull AppCompatTextView commentTime,
      @NonNull AppCompatTextView nickname, @NonNull QMUIRadiusImageView replyAvatar,
      @NonNull ImageView replyDivider, @NonNull Flow replyFlow,
      @NonNull AppCompatTextView replyNickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.btnReply = btnReply;
    this.commentContent = commentContent;
    this.commentTime = commentTime;
    this.nickname = nickname;
    this.replyAvatar = replyAvatar;
    this.replyDivider = replyDivider;
    this.replyFlow = replyFlow;
    this.replyNickname = replyNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attaching is done separately so that the item
    // root, not parent, is what bind receives. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_sub_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCommentBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the id that failed.
    int id;
    // Lookups run from avatar to reply_nickname and stop at the first null. Example: if avatar,
    // btn_like and btn_more exist but btn_reply does not, id is R.id.btn_reply at the break, and
    // later ids are never checked.
    missingId: {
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

      id = R.id.commentContent;
      // The assignment casts to EmojiTextView, so a view under this id of another class throws
      // ClassCastException rather than the missing-view error.
      EmojiTextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentTime;
      AppCompatTextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.reply_avatar;
      QMUIRadiusImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.reply_divider;
      ImageView replyDivider = ViewBindings.findChildViewById(rootView, id);
      if (replyDivider == null) {
        break missingId;
      }

      id = R.id.reply_flow;
      // Found by id like the other children, since a Flow is itself a view in the hierarchy.
      Flow replyFlow = ViewBindings.findChildViewById(rootView, id);
      if (replyFlow == null) {
        break missingId;
      }

      id = R.id.reply_nickname;
      AppCompatTextView replyNickname = ViewBindings.findChildViewById(rootView, id);
      if (replyNickname == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the argument order must match the
      // constructor's parameter order because several parameters share the same type.
      return new ItemSubCommentBinding((ConstraintLayout) rootView, avatar, btnLike, btnMore,
          btnReply, commentContent, commentTime, nickname, replyAvatar, replyDivider, replyFlow,
          replyNickname);
    }
    // getResourceName turns the saved numeric id into package:type/entry form for the message. The
    // local reuses the label's name, which lives in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
