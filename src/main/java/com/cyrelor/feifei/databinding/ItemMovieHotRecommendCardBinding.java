/*
 * Binds the item_movie_hot_recommend_card layout. Its ConstraintLayout root holds a plain bottom
 * mask view, a favorite button, two cover images of the same type, and text views for name, score,
 * recommendation reason and description. inflate builds the hierarchy and passes the root to bind,
 * which resolves eight children by id in a fixed order. If any is missing, bind throws a
 * NullPointerException naming the first absent id instead of returning a partial binding.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/** View binding for item_movie_hot_recommend_card.xml */
public final class ItemMovieHotRecommendCardBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Held as a plain View here, unlike the Flow-typed bottomMask in the hot card and banner
   * bindings.
   */
  @NonNull public final View bottomMask;

  @NonNull public final QMUIAlphaImageButton btnFavorite;

  /**
   * movieCover and movieCoverSmall share a type and differ only by id, so swapping their ids in
   * the layout would not fail binding.
   */
  @NonNull public final QMUIRadiusImageView movieCover;

  @NonNull public final QMUIRadiusImageView movieCoverSmall;

  @NonNull public final AppCompatTextView movieName;

  @NonNull public final AppCompatTextView movieScore;

  @NonNull public final AppCompatTextView recommendReason;

  @NonNull public final AppCompatTextView textMovieDesc;

  private ItemMovieHotRecommendCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomMask, @NonNull QMUIAlphaImageButton btnFavorite,
      @NonNull QMUIRadiusImageView movieCover, @NonNull QMUIRadiusImageView movieCoverSmall,
      @NonNull AppCompatTextView movieName, @NonNull AppCompatTextView movieScore,
      @NonNull AppCompatTextView recommendReason, @NonNull AppCompatTextView textMovieDesc) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.btnFavorite = btnFavorite;
    this.movieCover = movieCover;
    this.movieCoverSmall = movieCoverSmall;
    this.movieName = movieName;
    this.movieScore = movieScore;
    this.recommendReason = recommendReason;
    this.textMovieDesc = textMovieDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieHotRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieHotRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachment waits for the flag. A true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_movie_hot_recommend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieHotRecommendCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before every lookup so the error path reports the exact view that failed.
      // For example, a missing small cover leaves id equal to R.id.movie_cover_small.
      id = R.id.bottom_mask;
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.movie_cover_small;
      // Looked up separately from movie_cover. Both are QMUIRadiusImageView, so only the id tells
      // them apart.
      QMUIRadiusImageView movieCoverSmall = ViewBindings.findChildViewById(rootView, id);
      if (movieCoverSmall == null) {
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

      id = R.id.recommend_reason;
      AppCompatTextView recommendReason = ViewBindings.findChildViewById(rootView, id);
      if (recommendReason == null) {
        break missingId;
      }

      id = R.id.text_movie_desc;
      AppCompatTextView textMovieDesc = ViewBindings.findChildViewById(rootView, id);
      if (textMovieDesc == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ItemMovieHotRecommendCardBinding((ConstraintLayout) rootView, bottomMask,
          btnFavorite, movieCover, movieCoverSmall, movieName, movieScore, recommendReason,
          textMovieDesc);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
