/*
 * Holds typed references to the six required child views of the recommendation card layout so
 * callers read fields instead of searching the view tree. Both inflate overloads build the view
 * tree and pass its root to bind, which resolves each child id in turn and either constructs the
 * binding or throws; bind can also wrap a tree already inflated from the same layout.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public final class ItemMovieRecommendCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the ConstraintLayout a caller adds to a
   * parent to show the card.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton btnFavorite;

  @NonNull
  public final QMUIAspectRatioRadiusImageView movieCover;

  @NonNull
  public final AppCompatTextView movieName;

  @NonNull
  public final AppCompatTextView movieScore;

  @NonNull
  public final AppCompatTextView textMovieDesc;

  @NonNull
  public final AppCompatTextView topText;

  private ItemMovieRecommendCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIAlphaImageButton btnFavorite, @NonNull QMUIAspectRatioRadiusImageView movieCover,
      @NonNull AppCompatTextView movieName, @NonNull AppCompatTextView movieScore,
      @NonNull AppCompatTextView textMovieDesc, @NonNull AppCompatTextView topText) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.movieCover = movieCover;
    this.movieName = movieName;
    this.movieScore = movieScore;
    this.textMovieDesc = textMovieDesc;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take the parent's layout
    // params while attachment is left to addView below; parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_movie_recommend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieRecommendCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order and stop at the first absent view: if btn_favorite is found but
    // movie_cover is not, id still holds R.id.movie_cover when the break fires, so only that id is
    // reported.
    missingId: {
      id = R.id.btn_favorite;
      QMUIAlphaImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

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

      id = R.id.text_movie_desc;
      AppCompatTextView textMovieDesc = ViewBindings.findChildViewById(rootView, id);
      if (textMovieDesc == null) {
        break missingId;
      }

      id = R.id.top_text;
      AppCompatTextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a ConstraintLayout, as happens when a
      // view from another layout is bound.
      return new ItemMovieRecommendCardBinding((ConstraintLayout) rootView, btnFavorite, movieCover,
          movieName, movieScore, textMovieDesc, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
