/*
 * Wraps an inflated R.layout.item_simple_history_item view, whose root must be a ConstraintLayout,
 * and exposes its two required children as final fields. inflate builds the view and passes it to
 * bind. bind looks up movie_cover and then movie_name, and either returns a complete binding or
 * throws naming the first id it could not find.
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

public final class ItemSimpleHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView movieCover;

  @NonNull
  public final AppCompatTextView movieName;

  private ItemSimpleHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView movieCover, @NonNull AppCompatTextView movieName) {
    this.rootView = rootView;
    this.movieCover = movieCover;
    this.movieName = movieName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the separate addView keeps the returned view
    // the item root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_simple_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so after a break it names the missing view. With movie_cover
    // present and movie_name absent, the message names movie_name.
    missingId: {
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

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemSimpleHistoryItemBinding((ConstraintLayout) rootView, movieCover, movieName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
