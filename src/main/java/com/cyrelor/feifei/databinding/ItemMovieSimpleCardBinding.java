/*
 * Binds the compact movie card layout: an aspect-ratio cover image plus name and score text views
 * under a ConstraintLayout root. inflate builds the view tree and forwards its root to bind, which
 * finds the three children by id and constructs the binding, or throws with the resource name of
 * the first one missing.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.QMUIAspectRatioRadiusImageView;

public final class ItemMovieSimpleCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view to attach to a parent, while the public fields point at
   * views inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIAspectRatioRadiusImageView movieCover;

  @NonNull
  public final AppCompatTextView movieName;

  @NonNull
  public final AppCompatTextView movieScore;

  private ItemMovieSimpleCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIAspectRatioRadiusImageView movieCover, @NonNull AppCompatTextView movieName,
      @NonNull AppCompatTextView movieScore) {
    this.rootView = rootView;
    this.movieCover = movieCover;
    this.movieName = movieName;
    this.movieScore = movieScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieSimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, root becomes a child of parent before bind runs, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_movie_simple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieSimpleCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Three lookups in a fixed order: movie_cover, movie_name, movie_score. Every one must succeed
    // before the constructor is reached, so a partly filled binding never exists.
    missingId: {
      id = R.id.movie_cover;
      QMUIAspectRatioRadiusImageView movieCover = ViewBindings.findChildViewById(rootView, id);
      if (movieCover == null) {
        break missingId;
      }

      id = R.id.movie_name;
      AppCompatTextView movieName = ViewBindings.findChildViewById(rootView, id);
      if (movieName == null) {
        break missingId;
      }

      id = R.id.movie_score;
      AppCompatTextView movieScore = ViewBindings.findChildViewById(rootView, id);
      if (movieScore == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if bind is given a root view whose class is not
      // ConstraintLayout.
      return new ItemMovieSimpleCardBinding((ConstraintLayout) rootView, movieCover, movieName,
          movieScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
