/*
 * Binds the short-video player layout: a play button, a loading view, a surface container and a
 * cover image under a ConstraintLayout that also serves as the video controller container. bind
 * mixes ids from the app with ids from the com.shuyu.gsyvideoplayer library. It checks four
 * children in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import moe.codeest.enviews.ENDownloadView;

public final class LayoutShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton btnPlay;

  /**
   * loading and surfaceContainer are found by the library's ids, so the layout must use those
   * exact ids for the lookups to succeed.
   */
  @NonNull
  public final ENDownloadView loading;

  @NonNull
  public final FrameLayout surfaceContainer;

  /**
   * Same object as rootView; no lookup is done for it.
   */
  @NonNull
  public final ConstraintLayout videoControllerContainer;

  @NonNull
  public final AppCompatImageView videoCover;

  private LayoutShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIAlphaImageButton btnPlay, @NonNull ENDownloadView loading,
      @NonNull FrameLayout surfaceContainer,
      @NonNull ConstraintLayout videoControllerContainer,
      @NonNull AppCompatImageView videoCover) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.loading = loading;
    this.surfaceContainer = surfaceContainer;
    this.videoControllerContainer = videoControllerContainer;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShortVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btn_play;
      QMUIAlphaImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.loading;
      ENDownloadView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // The root doubles as the controller container. This step does no lookup and leaves id at
      // surface_container, so a wrong root type fails as a ClassCastException rather than as a
      // missing-view message.
      ConstraintLayout videoControllerContainer = (ConstraintLayout) rootView;

      // video_cover is checked last, after the root cast. For example, with the first three
      // children present but no cover, the message names video_cover.
      id = R.id.video_cover;
      AppCompatImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      return new LayoutShortVideoBinding((ConstraintLayout) rootView, btnPlay, loading,
          surfaceContainer, videoControllerContainer, videoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params. Attaching is left to addView so that
    // bind receives the player root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
