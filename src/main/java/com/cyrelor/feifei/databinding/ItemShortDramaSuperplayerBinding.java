/*
 * Collects typed references to the views of the item_short_drama_superplayer layout, so callers
 * use fields instead of repeated ID lookups. Both inflate overloads build the view tree and hand
 * its root to bind. bind resolves twenty-one child IDs in a fixed order and passes them all to the
 * private constructor. If any ID is absent, bind throws before an instance exists, so every field
 * of a returned binding points at a real view. The fields are final, so a binding keeps the same
 * views for its whole life.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.AspectRatioConstraintLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * ItemShortDramaSuperplayerBinding - 短剧超级播放器的视图绑定
 */
public final class ItemShortDramaSuperplayerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot; bind casts it to
   * ConstraintLayout, so another root class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCollection;

  @NonNull
  public final LinearLayout btnComment;

  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final ImageView btnPlay;

  /**
   * Typed as a plain View, so callers get only View methods on it, and bind accepts any view class
   * the layout places under this ID.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout layoutDramaInfo;

  @NonNull
  public final LinearLayout layoutInteractions;

  @NonNull
  public final LinearLayout layoutShape;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvDramaDescription;

  @NonNull
  public final TextView tvDramaTitle;

  @NonNull
  public final TextView tvFavoriteCount;

  @NonNull
  public final TextView tvLikeCount;

  /**
   * Video surface of the SDK class TXCloudVideoView; the layout must declare exactly this class
   * (or a subclass) under video_view, or bind throws a ClassCastException.
   */
  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final AspectRatioConstraintLayout videoViewContainer;

  @NonNull
  public final TextView wxRegistrationNumber;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null.
   */
  private ItemShortDramaSuperplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCollection, @NonNull LinearLayout btnComment,
      @NonNull LinearLayout btnFavorite, @NonNull LinearLayout btnLike,
      @NonNull ImageView btnPlay, @NonNull View guideline, @NonNull ImageView ivComment,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivLike,
      @NonNull LinearLayout layoutDramaInfo, @NonNull LinearLayout layoutInteractions,
      @NonNull LinearLayout layoutShape, @NonNull SeekBar progress,
      @NonNull TextView tvCommentCount, @NonNull TextView tvDramaDescription,
      @NonNull TextView tvDramaTitle, @NonNull TextView tvFavoriteCount,
      @NonNull TextView tvLikeCount, @NonNull TXCloudVideoView videoView,
      @NonNull AspectRatioConstraintLayout videoViewContainer,
      @NonNull TextView wxRegistrationNumber) {
    this.rootView = rootView;
    this.btnCollection = btnCollection;
    this.btnComment = btnComment;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.btnPlay = btnPlay;
    this.guideline = guideline;
    this.ivComment = ivComment;
    this.ivFavorite = ivFavorite;
    this.ivLike = ivLike;
    this.layoutDramaInfo = layoutDramaInfo;
    this.layoutInteractions = layoutInteractions;
    this.layoutShape = layoutShape;
    this.progress = progress;
    this.tvCommentCount = tvCommentCount;
    this.tvDramaDescription = tvDramaDescription;
    this.tvDramaTitle = tvDramaTitle;
    this.tvFavoriteCount = tvFavoriteCount;
    this.tvLikeCount = tvLikeCount;
    this.videoView = videoView;
    this.videoViewContainer = videoViewContainer;
    this.wxRegistrationNumber = wxRegistrationNumber;
  }

  /**
   * Returns the same object on every call, the root view that bind received and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes produce no LayoutParams; the
   * caller must supply them when adding the root to a container.
   */
  @NonNull
  public static ItemShortDramaSuperplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot set to false and attaches by hand, so the value passed to
   * bind is the layout root, not the parent; the parent is still passed so the inflater can build
   * LayoutParams for it.
   */
  @NonNull
  public static ItemShortDramaSuperplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_short_drama_superplayer, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortDramaSuperplayerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. id is set
    // before each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.btn_collection;
      // findChildViewById is generic, so its result is cast to the local's declared type; a view
      // of another class under this ID raises ClassCastException instead of the missing-ID error.
      LinearLayout btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      LinearLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      LinearLayout btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss. For example, if both btn_like and
      // tv_like_count are absent, the exception names btn_like, because that lookup comes first.
      id = R.id.layout_drama_info;
      LinearLayout layoutDramaInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDramaInfo == null) {
        break missingId;
      }

      id = R.id.layout_interactions;
      LinearLayout layoutInteractions = ViewBindings.findChildViewById(rootView, id);
      if (layoutInteractions == null) {
        break missingId;
      }

      id = R.id.layout_shape;
      LinearLayout layoutShape = ViewBindings.findChildViewById(rootView, id);
      if (layoutShape == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_drama_description;
      TextView tvDramaDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaDescription == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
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

      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_container;
      AspectRatioConstraintLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.wx_registration_number;
      TextView wxRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (wxRegistrationNumber == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view.
      return new ItemShortDramaSuperplayerBinding((ConstraintLayout) rootView, btnCollection,
          btnComment, btnFavorite, btnLike, btnPlay, guideline, ivComment, ivFavorite, ivLike,
          layoutDramaInfo, layoutInteractions, layoutShape, progress, tvCommentCount,
          tvDramaDescription, tvDramaTitle, tvFavoriteCount, tvLikeCount, videoView,
          videoViewContainer, wxRegistrationNumber);
    }
    // getResourceName turns the int ID back into its resource name, so the message reads as a
    // layout ID rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return true: a caller gets either
    // a fully bound object or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
