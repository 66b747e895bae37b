/*
 * Binds the grid cell layout for a series entry: a guideline, a rounded cover and three text views
 * on a ConstraintLayout root. inflate creates the tree from the layout resource and hands the root
 * to bind, which resolves the five ids in declaration order; a binding is returned only when all
 * are found, otherwise a NullPointerException names the first absent id.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrelor.feifei.R;

public final class ItemMovieSeriesGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View because nothing beyond the View type is used here; it is still required,
   * so a layout without the guideline id fails to bind.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final RoundedImageView movieCover;

  @NonNull
  public final AppCompatTextView movieEpisodeCount;

  @NonNull
  public final AppCompatTextView movieInfo;

  @NonNull
  public final AppCompatTextView movieName;

  private ItemMovieSeriesGridBinding(@NonNull ConstraintLayout rootView, @NonNull View guideline,
      @NonNull RoundedImageView movieCover, @NonNull AppCompatTextView movieEpisodeCount,
      @NonNull AppCompatTextView movieInfo, @NonNull AppCompatTextView movieName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.movieCover = movieCover;
    this.movieEpisodeCount = movieEpisodeCount;
    this.movieInfo = movieInfo;
    this.movieName = movieName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieSeriesGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieSeriesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the eventual container as parent, even with attachToParent false, lets the root's
    // layout_width and layout_height be resolved against it.
    View root = inflater.inflate(R.layout.item_movie_series_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieSeriesGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of checks decides the error: with guideline and movie_cover present but
    // movie_episode_count absent, id is R.id.movie_episode_count at the break and the later two
    // views are never looked up.
    missingId: {
      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.movie_cover;
      RoundedImageView movieCover = ViewBindings.findChildViewById(rootView, id);
      if (movieCover == null) {
        break missingId;
      }

      id = R.id.movie_episode_count;
      AppCompatTextView movieEpisodeCount = ViewBindings.findChildViewById(rootView, id);
      if (movieEpisodeCount == null) {
        break missingId;
      }

      id = R.id.movie_info;
      AppCompatTextView movieInfo = ViewBindings.findChildViewById(rootView, id);
      if (movieInfo == null) {
        break missingId;
      }

      id = R.id.movie_name;
      AppCompatTextView movieName = ViewBindings.findChildViewById(rootView, id);
      if (movieName == null) {
        break missingId;
      }

      return new ItemMovieSeriesGridBinding((ConstraintLayout) rootView, guideline, movieCover,
          movieEpisodeCount, movieInfo, movieName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
