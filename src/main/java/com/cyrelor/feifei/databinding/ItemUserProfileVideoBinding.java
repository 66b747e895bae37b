/*
 * Binds the views of one profile video item: a cover image, a title, a play-count overlay view
 * with its text, and a guideline view. inflate creates the layout and defers to bind, which checks
 * the five children in order and throws on the first missing one. Otherwise all five and the root
 * go into a binding whose fields never change.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrelor.feifei.R;

public final class ItemUserProfileVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods on it.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final View playCountOverlay;

  @NonNull
  public final TextView playCountText;

  @NonNull
  public final RoundedImageView videoCover;

  @NonNull
  public final TextView videoTitle;

  private ItemUserProfileVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View guideline,
      @NonNull View playCountOverlay, @NonNull TextView playCountText,
      @NonNull RoundedImageView videoCover, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.playCountOverlay = playCountOverlay;
    this.playCountText = playCountText;
    this.videoCover = videoCover;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserProfileVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserProfileVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind can run on the tree before any attach; a given parent only
    // supplies layout params and is added to by hand below, which requires it to be non-null.
    View root = inflater.inflate(R.layout.item_user_profile_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserProfileVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching so the error below can name the first absent
    // view. For example, if only video_title is missing, the four earlier lookups pass and the
    // message names video_title.
    missingId: {
      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.play_count_overlay;
      View playCountOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playCountOverlay == null) {
        break missingId;
      }

      id = R.id.play_count_text;
      TextView playCountText = ViewBindings.findChildViewById(rootView, id);
      if (playCountText == null) {
        break missingId;
      }

      id = R.id.video_cover;
      RoundedImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or supplied root is not a
      // ConstraintLayout, even when all five children were found.
      return new ItemUserProfileVideoBinding((ConstraintLayout) rootView, guideline,
          playCountOverlay, playCountText, videoCover, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
