/*
 * Maps the item_collected_movie layout to a collect control typed as TextView, an aspect-ratio
 * cover image from the app's own views package, and text views for the name and the update info.
 * The inflate overloads build the tree and hand it to bind. bind resolves the four children by ID
 * in sequence and fails on the first one that is absent.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.QMUIAspectRatioRadiusImageView;

public final class ItemCollectedMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final QMUIAspectRatioRadiusImageView movieCover;

  @NonNull
  public final AppCompatTextView movieName;

  @NonNull
  public final AppCompatTextView textUpdateInfo;

  private ItemCollectedMovieBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCollect, @NonNull QMUIAspectRatioRadiusImageView movieCover,
      @NonNull AppCompatTextView movieName, @NonNull AppCompatTextView textUpdateInfo) {
    this.rootView = rootView;
    this.btnCollect = btnCollect;
    this.movieCover = movieCover;
    this.movieName = movieName;
    this.textUpdateInfo = textUpdateInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectedMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectedMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind requires. The explicit
    // addView afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collected_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectedMovieBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any null result breaks here with id still set to that lookup, so the thrown message names
    // the first absent view. For example, a layout without movie_name fails on it after
    // btn_collect and movie_cover were found, and text_update_info is never searched.
    missingId: {
      id = R.id.btn_collect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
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

      id = R.id.text_update_info;
      AppCompatTextView textUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateInfo == null) {
        break missingId;
      }

      // Built only after all four lookups succeed, so every public field is non-null. A root that
      // is not a ConstraintLayout throws ClassCastException here.
      return new ItemCollectedMovieBinding((ConstraintLayout) rootView, btnCollect, movieCover,
          movieName, textUpdateInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
