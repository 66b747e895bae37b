/*
 * Turns the item_collection_episode layout into typed fields: a VIP button and tag, a like icon
 * and count, play-now and thumbnail images, the thumbnail FrameLayout, and text views for the
 * duration and the episode title. The inflate overloads produce the tree and pass its root to
 * bind, which resolves all nine children by ID in a fixed order. It builds the instance only when
 * every lookup succeeds, so a caller holding a binding can use any public field without a null
 * check.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class ItemCollectionEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnVip;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPlayNow;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final FrameLayout layoutThumbnail;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEpisodeTitle;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvVipTag;

  private ItemCollectionEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnVip, @NonNull ImageView ivLike, @NonNull ImageView ivPlayNow,
      @NonNull ImageView ivThumbnail, @NonNull FrameLayout layoutThumbnail,
      @NonNull TextView tvDuration, @NonNull TextView tvEpisodeTitle,
      @NonNull TextView tvLikeCount, @NonNull TextView tvVipTag) {
    this.rootView = rootView;
    this.btnVip = btnVip;
    this.ivLike = ivLike;
    this.ivPlayNow = ivPlayNow;
    this.ivThumbnail = ivThumbnail;
    this.layoutThumbnail = layoutThumbnail;
    this.tvDuration = tvDuration;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.tvLikeCount = tvLikeCount;
    this.tvVipTag = tvVipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lets layout attributes on the root become real layout params, while
    // attach false keeps inflate returning the root for bind. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_collection_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionEpisodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Nine lookups run in order, and the first null ends the block with id still naming that view.
    // For example, a layout lacking tv_duration is caught on the sixth check: the five views found
    // earlier are dropped, the last three are never searched, and the message reports
    // tv_duration's resource name.
    missingId: {
      id = R.id.btn_vip;
      TextView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_play_now;
      ImageView ivPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayNow == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_thumbnail;
      FrameLayout layoutThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (layoutThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag;
      TextView tvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemCollectionEpisodeBinding((ConstraintLayout) rootView, btnVip, ivLike,
          ivPlayNow, ivThumbnail, layoutThumbnail, tvDuration, tvEpisodeTitle, tvLikeCount,
          tvVipTag);
    }
    // Only reached through a break, so id is always one whose lookup returned null.
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
