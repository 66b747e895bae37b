/*
 * Binds the item_movie_recommend_banner layout. Its ConstraintLayout root holds a Flow helper, a
 * favorite button, a cover image and text views for name, score and description. inflate builds
 * the hierarchy and passes the root to bind, which resolves the six children by id in a fixed
 * order. The first missing one ends the search with a NullPointerException naming its id, so a
 * returned binding always has every field set.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/** View binding for item_movie_recommend_banner.xml */
public final class ItemMovieRecommendBannerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Flow bottomMask;

  @NonNull public final QMUIAlphaImageButton btnFavorite;

  @NonNull public final QMUIRadiusImageView movieCover;

  @NonNull public final AppCompatTextView movieName;

  @NonNull public final AppCompatTextView movieScore;

  @NonNull public final AppCompatTextView textMovieDesc;

  private ItemMovieRecommendBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow bottomMask, @NonNull QMUIAlphaImageButton btnFavorite,
      @NonNull QMUIRadiusImageView movieCover, @NonNull AppCompatTextView movieName,
      @NonNull AppCompatTextView movieScore, @NonNull AppCompatTextView textMovieDesc) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.btnFavorite = btnFavorite;
    this.movieCover = movieCover;
    this.movieName = movieName;
    this.movieScore = movieScore;
    this.textMovieDesc = textMovieDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieRecommendBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent means no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieRecommendBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent provides layout params but does not add the view. Only a true flag
    // attaches it, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_movie_recommend_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieRecommendBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so the throw below reports the view that failed. For
      // example, with no score view, id is R.id.movie_score and the description is never searched
      // for.
      id = R.id.bottom_mask;
      Flow bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      QMUIAlphaImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.movie_cover;
      QMUIRadiusImageView movieCover = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.text_movie_desc;
      AppCompatTextView textMovieDesc = ViewBindings.findChildViewById(rootView, id);
      if (textMovieDesc == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemMovieRecommendBannerBinding((ConstraintLayout) rootView, bottomMask, btnFavorite,
          movieCover, movieName, movieScore, textMovieDesc);
    }
    // Maps the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
