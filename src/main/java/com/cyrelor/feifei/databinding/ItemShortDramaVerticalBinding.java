/*
 * Gives typed field access to the views of the item_short_drama_vertical layout: a video surface,
 * a DanmuView, header and bottom rows, a right-hand action column, and the texts for counts,
 * title, tags and date. Callers get an instance from inflate or bind, never from the constructor.
 * inflate builds the tree and forwards its root to bind. bind resolves twenty-seven child IDs one
 * after another and builds the binding only when every one is found. No state beyond the final
 * view references is kept, and those never change after construction.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.DanmuView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * ItemShortDramaVerticalBinding - 短剧竖屏版的视图绑定
 */
public final class ItemShortDramaVerticalBinding implements ViewBinding {
  /**
   * Layout root, private and exposed only through getRoot; bind's cast requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's DanmuView, so the layout must declare that class (or a subclass) under
   * danmu_view, or bind throws a ClassCastException.
   */
  @NonNull
  public final DanmuView danmuView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final LinearLayout layoutBottomInfo;

  @NonNull
  public final LinearLayout layoutBottomNav;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutFavorite;

  @NonNull
  public final LinearLayout layoutFollow;

  @NonNull
  public final LinearLayout layoutLike;

  @NonNull
  public final LinearLayout layoutRightActions;

  @NonNull
  public final LinearLayout layoutTopHeader;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvFavoriteCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvSeriesInfo;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVideoDescription;

  @NonNull
  public final TextView tvVideoTags;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * SDK video surface TXCloudVideoView, found under tx_video_view; it is the last ID bind checks,
   * so it is reported missing only when every earlier ID was found.
   */
  @NonNull
  public final TXCloudVideoView txVideoView;

  /**
   * Private, so an instance exists only after bind has checked all twenty-seven views against
   * null.
   */
  private ItemShortDramaVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull DanmuView danmuView, @NonNull ImageView ivComment, @NonNull ImageView ivExpand,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivFollow, @NonNull ImageView ivLike,
      @NonNull ImageView ivMenu, @NonNull ImageView ivRedPacket,
      @NonNull LinearLayout layoutBottomInfo, @NonNull LinearLayout layoutBottomNav,
      @NonNull LinearLayout layoutComment, @NonNull LinearLayout layoutFavorite,
      @NonNull LinearLayout layoutFollow, @NonNull LinearLayout layoutLike,
      @NonNull LinearLayout layoutRightActions, @NonNull LinearLayout layoutTopHeader,
      @NonNull TextView tvCommentCount, @NonNull TextView tvDisclaimer,
      @NonNull TextView tvFavoriteCount, @NonNull TextView tvLikeCount,
      @NonNull TextView tvPublishDate, @NonNull TextView tvSeriesInfo, @NonNull TextView tvUsername,
      @NonNull TextView tvVideoDescription, @NonNull TextView tvVideoTags,
      @NonNull TextView tvVideoTitle, @NonNull TXCloudVideoView txVideoView) {
    this.rootView = rootView;
    this.danmuView = danmuView;
    this.ivComment = ivComment;
    this.ivExpand = ivExpand;
    this.ivFavorite = ivFavorite;
    this.ivFollow = ivFollow;
    this.ivLike = ivLike;
    this.ivMenu = ivMenu;
    this.ivRedPacket = ivRedPacket;
    this.layoutBottomInfo = layoutBottomInfo;
    this.layoutBottomNav = layoutBottomNav;
    this.layoutComment = layoutComment;
    this.layoutFavorite = layoutFavorite;
    this.layoutFollow = layoutFollow;
    this.layoutLike = layoutLike;
    this.layoutRightActions = layoutRightActions;
    this.layoutTopHeader = layoutTopHeader;
    this.tvCommentCount = tvCommentCount;
    this.tvDisclaimer = tvDisclaimer;
    this.tvFavoriteCount = tvFavoriteCount;
    this.tvLikeCount = tvLikeCount;
    this.tvPublishDate = tvPublishDate;
    this.tvSeriesInfo = tvSeriesInfo;
    this.tvUsername = tvUsername;
    this.tvVideoDescription = tvVideoDescription;
    this.tvVideoTags = tvVideoTags;
    this.tvVideoTitle = tvVideoTitle;
    this.txVideoView = txVideoView;
  }

  /**
   * Returns the same ConstraintLayout on each call, the view that bind received and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's XML layout attributes yield no LayoutParams, and whoever adds
   * the root to a container must give it suitable ones.
   */
  @NonNull
  public static ItemShortDramaVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to the inflater only so that LayoutParams fit it, with attachToRoot always
   * false. This way bind gets the item's own root instead of the parent returned by an attaching
   * inflate.
   */
  @NonNull
  public static ItemShortDramaVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_short_drama_vertical, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be the root of item_short_drama_vertical, or at least a ConstraintLayout with
   * all twenty-seven IDs below it; a missing ID gives a NullPointerException and a wrong root
   * class a ClassCastException.
   */
  @NonNull
  public static ItemShortDramaVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error code. Because id is
    // assigned before each lookup, it holds the ID of the failed one when the break happens.
    missingId: {
      id = R.id.danmu_view;
      // The generic result is checked against the local's type on assignment, so a view of the
      // wrong class under an ID fails here, not at the later null test.
      DanmuView danmuView = ViewBindings.findChildViewById(rootView, id);
      if (danmuView == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_red_packet;
      ImageView ivRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacket == null) {
        break missingId;
      }

      // The order of these lookups decides which ID an error reports. For example, with
      // layout_bottom_info and tv_username both missing, only layout_bottom_info is named, because
      // the method stops at its lookup.
      id = R.id.layout_bottom_info;
      LinearLayout layoutBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomInfo == null) {
        break missingId;
      }

      id = R.id.layout_bottom_nav;
      LinearLayout layoutBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNav == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_favorite;
      LinearLayout layoutFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavorite == null) {
        break missingId;
      }

      id = R.id.layout_follow;
      LinearLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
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

      id = R.id.layout_top_header;
      LinearLayout layoutTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopHeader == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_favorite_count;
      TextView tvFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteCount == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_publish_date;
      TextView tvPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDate == null) {
        break missingId;
      }

      id = R.id.tv_series_info;
      TextView tvSeriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesInfo == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_video_description;
      TextView tvVideoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDescription == null) {
        break missingId;
      }

      id = R.id.tv_video_tags;
      TextView tvVideoTags = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTags == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Last lookup; a layout that has every earlier ID but lacks this one still yields no
      // binding.
      id = R.id.tx_video_view;
      TXCloudVideoView txVideoView = ViewBindings.findChildViewById(rootView, id);
      if (txVideoView == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemShortDramaVerticalBinding((ConstraintLayout) rootView, danmuView, ivComment,
          ivExpand, ivFavorite, ivFollow, ivLike, ivMenu, ivRedPacket, layoutBottomInfo,
          layoutBottomNav, layoutComment, layoutFavorite, layoutFollow, layoutLike,
          layoutRightActions, layoutTopHeader, tvCommentCount, tvDisclaimer, tvFavoriteCount,
          tvLikeCount, tvPublishDate, tvSeriesInfo, tvUsername, tvVideoDescription, tvVideoTags,
          tvVideoTitle, txVideoView);
    }
    // Turns the int ID held in id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers receive either a fully bound instance or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
