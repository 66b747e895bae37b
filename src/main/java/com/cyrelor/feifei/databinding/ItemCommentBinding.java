/*
 * Binds the item_comment layout: an avatar, text views, an image button, an ExpandableTextView, an
 * EmojiTextView and a LinearLayout under a ConstraintLayout root. The inflate methods build the
 * layout and pass its root to bind. bind resolves eleven ids one after another and builds the
 * binding only when every one is found; otherwise it throws with the resource name of the first id
 * that failed. The fields are final and set once in the private constructor, so a binding always
 * refers to the views of the root it was built from.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.ExpandableTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView avatar;

  @NonNull
  public final AppCompatTextView btnCommentDetail;

  @NonNull
  public final AppCompatTextView btnLike;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final AppCompatTextView btnReply;

  /**
   * commentContent, expandCollapse and expandableText are each found from the root by their own
   * id. bind does not check how these three are nested.
   */
  @NonNull
  public final ExpandableTextView commentContent;

  @NonNull
  public final AppCompatTextView commentTime;

  @NonNull
  public final AppCompatTextView expandCollapse;

  @NonNull
  public final EmojiTextView expandableText;

  @NonNull
  public final AppCompatTextView nickname;

  /**
   * Typed as LinearLayout, so a view with this id of another class fails when the lookup result is
   * assigned.
   */
  @NonNull
  public final LinearLayout subCommentContainer;

  private ItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView avatar, @NonNull AppCompatTextView btnCommentDetail,
      @NonNull AppCompatTextView btnLike, @NonNull AppCompatImageButton btnMore,
      @NonNull AppCompatTextView btnReply, @NonNull ExpandableTextView commentContent,
      @NonNull AppCompatTextView commentTime, @NonNull AppCompatTextView expandCollapse,
      @NonNull EmojiTextView expandableText, @NonNull AppCompatTextView nickname,
      @NonNull LinearLayout subCommentContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnCommentDetail = btnCommentDetail;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.btnReply = btnReply;
    this.commentContent = commentContent;
    this.commentTime = commentTime;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.nickname = nickname;
    this.subCommentContainer = subCommentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is attached only by the addView below. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both avatar and nickname are missing, only
      // avatar is named, since the block exits at the first null.
      id = R.id.avatar;
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_comment_detail;
      AppCompatTextView btnCommentDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentDetail == null) {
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

      // commentContent and commentTime are used as ids exactly as named, while snake_case ids such
      // as btn_like map to camelCase fields.
      id = R.id.commentContent;
      ExpandableTextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentTime;
      AppCompatTextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      AppCompatTextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      // EmojiTextView here, unlike the AppCompatTextView fields. A view with this id of another
      // class fails at assignment rather than reporting a missing id.
      id = R.id.expandable_text;
      EmojiTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // Last of the eleven lookups. It is reached only after the ten before it each found a view.
      id = R.id.sub_comment_container;
      LinearLayout subCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (subCommentContainer == null) {
        break missingId;
      }

      // Runs only when all eleven views were found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemCommentBinding((ConstraintLayout) rootView, avatar, btnCommentDetail, btnLike,
          btnMore, btnReply, commentContent, commentTime, expandCollapse, expandableText, nickname,
          subCommentContainer);
    }
    // id still holds the value set just before the failed lookup, so this names that view and no
    // later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
