/*
 * Binds the search result row layout, exposing its two round buttons, cover image and three text
 * views as final fields. inflate builds the view tree from the layout resource and forwards its
 * root to bind; bind looks up the six ids beneath that root, and any missing one aborts
 * construction with an exception naming it. A binding is tied to the single view tree it was built
 * from.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemMovieSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The generic lookup in bind is cast to this type on assignment, so if the layout declares a
   * different view class for btn_favorite, bind throws ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton btnFavorite;

  @NonNull
  public final QMUIRoundButton btnPlay;

  @NonNull
  public final QMUIRadiusImageView movieCover;

  @NonNull
  public final AppCompatTextView movieName;

  @NonNull
  public final AppCompatTextView movieScore;

  @NonNull
  public final AppCompatTextView textMovieDesc;

  private ItemMovieSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnFavorite, @NonNull QMUIRoundButton btnPlay,
      @NonNull QMUIRadiusImageView movieCover, @NonNull AppCompatTextView movieName,
      @NonNull AppCompatTextView movieScore, @NonNull AppCompatTextView textMovieDesc) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnPlay = btnPlay;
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
  public static ItemMovieSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until some caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater would otherwise return parent
    // instead of the inflated root; attachment, when asked for, goes through the explicit addView
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_movie_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_favorite;
      QMUIRoundButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_play;
      QMUIRoundButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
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

      return new ItemMovieSearchBinding((ConstraintLayout) rootView, btnFavorite, btnPlay,
          movieCover, movieName, movieScore, textMovieDesc);
    }
    // getResourceName maps the integer id back to a name of the form package:id/entry; for
    // example, with btn_play absent the message ends in :id/btn_play, which identifies the view
    // far better than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
