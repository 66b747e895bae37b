/*
 * Binds the comment-input layout: an emoji button, a hide image, a send button, an EmojiEditText
 * for the comment and a title text, all inside a ConstraintLayout root. bind looks up five child
 * ids in order and throws NullPointerException with the resource name of the first one absent. The
 * root itself is exposed twice, as rootView and as commentBigContainer. inflate creates the tree
 * from R.layout.layout_video_comment_input and passes its root to bind.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vanniktech.emoji.EmojiEditText;

public final class LayoutVideoCommentInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnEmoji;

  @NonNull
  public final AppCompatImageView btnHideCommentInput;

  @NonNull
  public final QMUIRoundButton btnSend;

  /**
   * The same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout commentBigContainer;

  /**
   * EmojiEditText comes from com.vanniktech.emoji, and bind requires the view under
   * R.id.edit_comment_content to be of this type.
   */
  @NonNull
  public final EmojiEditText editCommentContent;

  @NonNull
  public final AppCompatTextView titleSendComment;

  /**
   * Private and reached only from bind, after all five lookups have succeeded.
   */
  private LayoutVideoCommentInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnEmoji, @NonNull AppCompatImageView btnHideCommentInput,
      @NonNull QMUIRoundButton btnSend, @NonNull ConstraintLayout commentBigContainer,
      @NonNull EmojiEditText editCommentContent, @NonNull AppCompatTextView titleSendComment) {
    this.rootView = rootView;
    this.btnEmoji = btnEmoji;
    this.btnHideCommentInput = btnHideCommentInput;
    this.btnSend = btnSend;
    this.commentBigContainer = commentBigContainer;
    this.editCommentContent = editCommentContent;
    this.titleSendComment = titleSendComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoCommentInputBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently looked up, so a missing one can be reported.
    int id;
    // A break from this block skips the return and leaves id at the lookup that failed. For
    // example, it is R.id.btn_send when the emoji button and hide image exist but the send button
    // does not.
    missingId: {
      id = R.id.btn_emoji;
      AppCompatImageButton btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_hide_comment_input;
      AppCompatImageView btnHideCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (btnHideCommentInput == null) {
        break missingId;
      }

      id = R.id.btn_send;
      QMUIRoundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken by cast. The
      // cast sits between lookups, so a root that is not a ConstraintLayout fails here with
      // ClassCastException: three views have been found by then, and the edit text has not yet
      // been searched.
      ConstraintLayout commentBigContainer = (ConstraintLayout) rootView;

      id = R.id.edit_comment_content;
      EmojiEditText editCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (editCommentContent == null) {
        break missingId;
      }

      id = R.id.title_send_comment;
      AppCompatTextView titleSendComment = ViewBindings.findChildViewById(rootView, id);
      if (titleSendComment == null) {
        break missingId;
      }

      return new LayoutVideoCommentInputBinding((ConstraintLayout) rootView, btnEmoji,
          btnHideCommentInput, btnSend, commentBigContainer, editCommentContent, titleSendComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutVideoCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches; the caller places getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root rather than parent. When
    // attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
