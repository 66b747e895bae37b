/*
 * Binds the item_collection_video layout: a QMUIRadiusImageView and three TextViews under a
 * ConstraintLayout root. The inflate methods build the layout, optionally attach it, and hand the
 * root to bind. bind looks each view up by id in a fixed order and throws on the first one it
 * cannot find, so a binding exists only with all four views present.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemCollectionVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivVideoThumbnail;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEpisodeInfo;

  @NonNull
  public final TextView tvLikeCount;

  private ItemCollectionVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView ivVideoThumbnail, @NonNull TextView tvDuration,
      @NonNull TextView tvEpisodeInfo, @NonNull TextView tvLikeCount) {
    this.rootView = rootView;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.tvDuration = tvDuration;
    this.tvEpisodeInfo = tvEpisodeInfo;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root gets layout params from parent
    // without being added, and addView runs only when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_collection_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed. If
      // tv_duration is absent, the message ends with that id's resource name and the two lookups
      // after it never run.
      id = R.id.iv_video_thumbnail;
      QMUIRadiusImageView ivVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_episode_info;
      TextView tvEpisodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeInfo == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemCollectionVideoBinding((ConstraintLayout) rootView, ivVideoThumbnail,
          tvDuration, tvEpisodeInfo, tvLikeCount);
    }
    // Turns the numeric id into its resource name so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
