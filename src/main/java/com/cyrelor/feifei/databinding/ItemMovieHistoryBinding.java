/*
 * Binds the item_movie_history layout, whose ConstraintLayout root holds a checkbox, a cover
 * image, a progress bar and three text views. inflate builds the hierarchy and passes the root to
 * bind, which looks up each child by id in a fixed order. The first lookup that returns null stops
 * the search and becomes a NullPointerException naming that id. A binding therefore exists only
 * when all six views are found, and its final fields keep those instances for its lifetime.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/** View binding for item_movie_history.xml */
public final class ItemMovieHistoryBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatCheckBox checkbox;

  @NonNull public final QMUIRadiusImageView movieCover;

  @NonNull public final AppCompatTextView movieName;

  @NonNull public final ProgressBar progress;

  @NonNull public final AppCompatTextView textMovieDesc;

  @NonNull public final AppCompatTextView textUpdateInfo;

  private ItemMovieHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull QMUIRadiusImageView movieCover,
      @NonNull AppCompatTextView movieName, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView textMovieDesc, @NonNull AppCompatTextView textUpdateInfo) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.movieCover = movieCover;
    this.movieName = movieName;
    this.progress = progress;
    this.textMovieDesc = textMovieDesc;
    this.textUpdateInfo = textUpdateInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false derives layout params from parent. Attachment happens only on the
    // flag, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_movie_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on failure, id names the view that was
      // absent. For example, if the cover is missing, id holds R.id.movie_cover when control
      // reaches the throw.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_movie_desc;
      AppCompatTextView textMovieDesc = ViewBindings.findChildViewById(rootView, id);
      if (textMovieDesc == null) {
        break missingId;
      }

      id = R.id.text_update_info;
      AppCompatTextView textUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateInfo == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires a ConstraintLayout root, or
      // it throws ClassCastException.
      return new ItemMovieHistoryBinding((ConstraintLayout) rootView, checkbox, movieCover,
          movieName, progress, textMovieDesc, textUpdateInfo);
    }
    // Converts the failing numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
