/*
 * Inflates or wraps the item_movie_banner layout and exposes its ConstraintLayout root with a
 * QMUIAlphaImageButton and a QMUIRadiusImageView. The inflate overloads delegate to bind, which
 * resolves btn_play and then movie_cover, casting the root only after both are found.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemMovieBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton btnPlay;

  @NonNull
  public final QMUIRadiusImageView movieCover;

  private ItemMovieBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIAlphaImageButton btnPlay, @NonNull QMUIRadiusImageView movieCover) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.movieCover = movieCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so that layout params fit it; attaching is done through addView below
    // when requested.
    View root = inflater.inflate(R.layout.item_movie_banner, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieBannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With btn_play present and movie_cover absent, the break leaves id at movie_cover, so that is
    // the name in the exception.
    missingId: {
      id = R.id.btn_play;
      QMUIAlphaImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.movie_cover;
      QMUIRadiusImageView movieCover = ViewBindings.findChildViewById(rootView, id);
      if (movieCover == null) {
        break missingId;
      }

      // Casting here requires rootView to be the ConstraintLayout root of item_movie_banner; any
      // other root type throws ClassCastException.
      return new ItemMovieBannerBinding((ConstraintLayout) rootView, btnPlay, movieCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
