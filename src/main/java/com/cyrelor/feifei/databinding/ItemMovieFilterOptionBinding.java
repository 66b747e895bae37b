/*
 * Wraps the item_movie_filter_option layout, whose root is itself the only text view, so the
 * binding exposes one widget under two names. inflate builds the view and hands it to bind, which
 * casts the root instead of searching for children by id.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cyrelor.feifei.R;

/** View binding for item_movie_filter_option.xml */
public final class ItemMovieFilterOptionBinding implements ViewBinding {
  @NonNull private final AppCompatTextView rootView;

  @NonNull public final AppCompatTextView filterOptionText;

  private ItemMovieFilterOptionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView filterOptionText) {
    this.rootView = rootView;
    this.filterOptionText = filterOptionText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params from that container without adding it.
    // The flag below decides attachment, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_movie_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieFilterOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is also filterOptionText, so both fields hold the same object. A root that is not
    // an AppCompatTextView fails here with ClassCastException.
    AppCompatTextView filterOptionText = (AppCompatTextView) rootView;

    return new ItemMovieFilterOptionBinding((AppCompatTextView) rootView, filterOptionText);
  }
}
