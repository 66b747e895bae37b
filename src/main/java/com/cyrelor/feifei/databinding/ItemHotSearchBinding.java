/*
 * Inflates or wraps the item_hot_search layout and hands out its ConstraintLayout root with a QMUI
 * radius image view and three text views. The two inflate overloads funnel into bind, which looks
 * up each child by id in a fixed order and then casts the root. Callers get either a binding with
 * every view set or an exception, never a partly filled binding.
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

public final class ItemHotSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView movieCover;

  @NonNull
  public final AppCompatTextView textIndex;

  @NonNull
  public final AppCompatTextView textMovieDesc;

  @NonNull
  public final AppCompatTextView textTitle;

  private ItemHotSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView movieCover, @NonNull AppCompatTextView textIndex,
      @NonNull AppCompatTextView textMovieDesc, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.movieCover = movieCover;
    this.textIndex = textIndex;
    this.textMovieDesc = textMovieDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; adding to it is left to the
    // attachToParent check so that inflating and attaching stay separate.
    View root = inflater.inflate(R.layout.item_hot_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id that failed; if
    // movie_cover is found but text_index is not, the message names text_index and the two later
    // views are never looked up.
    missingId: {
      id = R.id.movie_cover;
      QMUIRadiusImageView movieCover = ViewBindings.findChildViewById(rootView, id);
      if (movieCover == null) {
        break missingId;
      }

      id = R.id.text_index;
      AppCompatTextView textIndex = ViewBindings.findChildViewById(rootView, id);
      if (textIndex == null) {
        break missingId;
      }

      id = R.id.text_movie_desc;
      AppCompatTextView textMovieDesc = ViewBindings.findChildViewById(rootView, id);
      if (textMovieDesc == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemHotSearchBinding((ConstraintLayout) rootView, movieCover, textIndex,
          textMovieDesc, textTitle);
    }
    // Reached only through a break; turns the numeric id back into its package:type/name form for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
