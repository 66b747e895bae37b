/*
 * Inflates or wraps the item_movie_filter_container layout and exposes its ConstraintLayout root
 * and a single RecyclerView. The inflate overloads hand their root to bind, which finds
 * recycler_view_filter_rows and then casts the root, so a binding is returned only when both
 * succeed.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class ItemMovieFilterContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFilterRows;

  private ItemMovieFilterContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewFilterRows) {
    this.rootView = rootView;
    this.recyclerViewFilterRows = recyclerViewFilterRows;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieFilterContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieFilterContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation; attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.item_movie_filter_container, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieFilterContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // This is the only lookup, so a missing recycler_view_filter_rows is the only id this method
      // can report.
      id = R.id.recycler_view_filter_rows;
      RecyclerView recyclerViewFilterRows = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilterRows == null) {
        break missingId;
      }

      // Casting requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException after the child lookup has passed.
      return new ItemMovieFilterContainerBinding((ConstraintLayout) rootView,
          recyclerViewFilterRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
