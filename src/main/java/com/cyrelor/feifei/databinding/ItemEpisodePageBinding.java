/*
 * Keeps typed references to the views of the item_episode_page layout so callers can reach them
 * without repeated id lookups. Instances come only from bind, either called directly on an
 * existing view tree or through inflate, which inflates the layout and then calls bind. bind looks
 * up every required id under the root in a fixed order. It throws a NullPointerException naming
 * the first id it cannot find, so a built binding never holds a null field. The root must be a
 * FrameLayout, because bind casts it to one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot(); every child field is public final and set once.
 */
public final class ItemEpisodePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnCollection;

  @NonNull
  public final LinearLayout btnComment;

  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout layoutInteractions;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvEpisodeDescription;

  @NonNull
  public final TextView tvEpisodeTitle;

  @NonNull
  public final TextView tvFavoriteCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvSeriesTitle;

  @NonNull
  public final TextView tvVideoNum;

  /**
   * Unlike the other fields, this one uses a view type from a third-party video library, so
   * inflating this layout needs that library present.
   */
  @NonNull
  public final TXCloudVideoView videoView;

  /**
   * Private, so bind is the only way to get an instance; by the time this runs, bind has already
   * rejected every null lookup.
   */
  private ItemEpisodePageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnCollection, @NonNull LinearLayout btnComment,
      @NonNull LinearLayout btnFavorite, @NonNull LinearLayout btnLike, @NonNull ImageView ivComment,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivLike,
      @NonNull LinearLayout layoutInteractions, @NonNull SeekBar seekBar,
      @NonNull TextView tvCommentCount, @NonNull TextView tvEpisodeDescription,
      @NonNull TextView tvEpisodeTitle, @NonNull TextView tvFavoriteCount,
      @NonNull TextView tvLikeCount, @NonNull TextView tvSeriesTitle, @NonNull TextView tvVideoNum,
      @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.btnCollection = btnCollection;
    this.btnComment = btnComment;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.ivComment = ivComment;
    this.ivFavorite = ivFavorite;
    this.ivLike = ivLike;
    this.layoutInteractions = layoutInteractions;
    this.seekBar = seekBar;
    this.tvCommentCount = tvCommentCount;
    this.tvEpisodeDescription = tvEpisodeDescription;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.tvFavoriteCount = tvFavoriteCount;
    this.tvLikeCount = tvLikeCount;
    this.tvSeriesTitle = tvSeriesTitle;
    this.tvVideoNum = tvVideoNum;
    this.videoView = videoView;
  }

  /**
   * Returns the exact view passed to bind, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the layout's root have nothing to resolve against,
   * and the returned tree is left detached.
   */
  @NonNull
  public static ItemEpisodePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent is only used to build layout params for the root;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.item_episode_page, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The id checks run the same way whether or not the root was attached.
    return bind(root);
  }

  /**
   * Takes the root of a tree inflated from item_episode_page. Ids are checked in the order below,
   * so if both btn_comment and seekBar were absent, only btn_comment would be reported.
   */
  @NonNull
  public static ItemEpisodePageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A break leaves id holding the lookup that just failed, and control skips to the error code
    // after the block.
    missingId: {
      id = R.id.btn_collection;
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

      id = R.id.layout_interactions;
      LinearLayout layoutInteractions = ViewBindings.findChildViewById(rootView, id);
      if (layoutInteractions == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_episode_description;
      TextView tvEpisodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeDescription == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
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

      id = R.id.tv_series_title;
      TextView tvSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_num;
      TextView tvVideoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoNum == null) {
        break missingId;
      }

      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ItemEpisodePageBinding((FrameLayout) rootView, btnCollection, btnComment,
          btnFavorite, btnLike, ivComment, ivFavorite, ivLike, layoutInteractions, seekBar,
          tvCommentCount, tvEpisodeDescription, tvEpisodeTitle, tvFavoriteCount, tvLikeCount,
          tvSeriesTitle, tvVideoNum, videoView);
    }
    // Turns the failed numeric id into its full package:type/name resource name, so the message
    // names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a mismatch between layout and binding shows up at bind time
    // instead of later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
