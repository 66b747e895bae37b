/*
 * Wraps one inflated R.layout.item_short_video view tree and exposes 29 of its descendant views as
 * final fields, so callers read views directly instead of looking them up by id again and again.
 * An instance can only be obtained through inflate, which inflates the layout and hands the root
 * to bind, or through bind on a root that is already inflated. bind resolves every child by id in
 * a fixed order and either builds the binding with all of them or throws, so a constructed binding
 * never holds a null view reference. The root view must be a ConstraintLayout, and getRoot returns
 * that same object.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.ExpandableTextView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import per.wsj.library.AndRatingBar;

public final class ItemShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final QMUIConstraintLayout cardLinkEntry;

  @NonNull
  public final FrameLayout clickContainer;

  @NonNull
  public final TextView collectionNote;

  @NonNull
  public final AppCompatTextView expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView firstFrameIcon;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final AppCompatImageView ivFollowPlus;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final QMUIRadiusImageView ivLinkCover;

  @NonNull
  public final QMUIRadiusImageView ivUserAvatar;

  @NonNull
  public final LinearLayout layoutBottomInfo;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutLike;

  @NonNull
  public final LinearLayout layoutRightActions;

  @NonNull
  public final LinearLayout layoutShape;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final TextView testText;

  @NonNull
  public final TextView tvCollectionEntry;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLinkScore;

  @NonNull
  public final TextView tvLinkTitle;

  @NonNull
  public final ExpandableTextView tvVideoDescription;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final FrameLayout videoContainer;

  private ItemShortVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPlay,
      @NonNull QMUIConstraintLayout cardLinkEntry, @NonNull FrameLayout clickContainer,
      @NonNull TextView collectionNote, @NonNull AppCompatTextView expandCollapse,
      @NonNull TextView expandableText, @NonNull ImageView firstFrameIcon,
      @NonNull ImageView ivComment, @NonNull AppCompatImageView ivFollowPlus,
      @NonNull ImageView ivLike, @NonNull QMUIRadiusImageView ivLinkCover,
      @NonNull QMUIRadiusImageView ivUserAvatar, @NonNull LinearLayout layoutBottomInfo,
      @NonNull LinearLayout layoutComment, @NonNull LinearLayout layoutLike,
      @NonNull LinearLayout layoutRightActions, @NonNull LinearLayout layoutShape,
      @NonNull ConstraintLayout layoutUserInfo, @NonNull SeekBar progress,
      @NonNull AndRatingBar ratingBar, @NonNull TextView testText,
      @NonNull TextView tvCollectionEntry, @NonNull TextView tvCommentCount,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLinkScore, @NonNull TextView tvLinkTitle,
      @NonNull ExpandableTextView tvVideoDescription, @NonNull TextView tvVideoTitle,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.cardLinkEntry = cardLinkEntry;
    this.clickContainer = clickContainer;
    this.collectionNote = collectionNote;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.firstFrameIcon = firstFrameIcon;
    this.ivComment = ivComment;
    this.ivFollowPlus = ivFollowPlus;
    this.ivLike = ivLike;
    this.ivLinkCover = ivLinkCover;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutBottomInfo = layoutBottomInfo;
    this.layoutComment = layoutComment;
    this.layoutLike = layoutLike;
    this.layoutRightActions = layoutRightActions;
    this.layoutShape = layoutShape;
    this.layoutUserInfo = layoutUserInfo;
    this.progress = progress;
    this.ratingBar = ratingBar;
    this.testText = testText;
    this.tvCollectionEntry = tvCollectionEntry;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvLinkScore = tvLinkScore;
    this.tvLinkTitle = tvLinkTitle;
    this.tvVideoDescription = tvVideoDescription;
    this.tvVideoTitle = tvVideoTitle;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // for the parent's type while leaving the view detached. Attaching through addView below keeps
    // the returned view the item root, whereas inflate with attachToRoot true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.item_short_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the required-view checks apply the same way to freshly
    // inflated roots and to roots passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives a break and
    // names the view that was not found.
    int id;
    // The labeled block gives a single early exit. Each step stores the id first, then breaks on
    // null, so reaching the return means all 29 views exist. Lookups stop at the first miss, so
    // only one missing id is reported even if several are absent. Example: if btn_play and
    // card_link_entry are found but click_container is not, id equals R.id.click_container when
    // control reaches the throw.
    missingId: {
      id = R.id.btn_play;
      // findChildViewById searches rootView's descendants and returns null when the id is absent.
      // The result is cast to the declared type at this assignment, so a view with the right id
      // but an incompatible class throws ClassCastException here rather than counting as missing.
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.card_link_entry;
      QMUIConstraintLayout cardLinkEntry = ViewBindings.findChildViewById(rootView, id);
      if (cardLinkEntry == null) {
        break missingId;
      }

      id = R.id.click_container;
      FrameLayout clickContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.collection_note;
      TextView collectionNote = ViewBindings.findChildViewById(rootView, id);
      if (collectionNote == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      AppCompatTextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.firstFrame_icon;
      ImageView firstFrameIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstFrameIcon == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_follow_plus;
      AppCompatImageView ivFollowPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowPlus == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_link_cover;
      QMUIRadiusImageView ivLinkCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkCover == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      QMUIRadiusImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_bottom_info;
      LinearLayout layoutBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomInfo == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_like;
      LinearLayout layoutLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.layout_right_actions;
      LinearLayout layoutRightActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightActions == null) {
        break missingId;
      }

      id = R.id.layout_shape;
      LinearLayout layoutShape = ViewBindings.findChildViewById(rootView, id);
      if (layoutShape == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      ConstraintLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.test_text;
      TextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.tv_collection_entry;
      TextView tvCollectionEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionEntry == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_link_score;
      TextView tvLinkScore = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkScore == null) {
        break missingId;
      }

      id = R.id.tv_link_title;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_description;
      // Same rule as the other lookups: the view must exist and must be castable to
      // ExpandableTextView, or the assignment fails.
      ExpandableTextView tvVideoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDescription == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Last lookup in the chain. Once it passes, every id from btn_play onward has been found in
      // rootView.
      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemShortVideoBinding((ConstraintLayout) rootView, btnPlay, cardLinkEntry,
          clickContainer, collectionNote, expandCollapse, expandableText, firstFrameIcon, ivComment,
          ivFollowPlus, ivLike, ivLinkCover, ivUserAvatar, layoutBottomInfo, layoutComment,
          layoutLike, layoutRightActions, layoutShape, layoutUserInfo, progress, ratingBar, testText,
          tvCollectionEntry, tvCommentCount, tvLikeCount, tvLinkScore, tvLinkTitle,
          tvVideoDescription, tvVideoTitle, videoContainer);
    }
    // Only reached through a break. getResourceName turns the saved int id into its full resource
    // name (package:type/entry), so the message says which view is absent. The String local reuses
    // the label's name, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is constructed on this path, so a partly filled binding never reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
