/*
 * Binds the item_movie_filter_row layout: a ConstraintLayout root holding a nested RecyclerView
 * for the options. inflate creates the views and delegates to bind. bind looks the list up by id
 * and either builds the binding or throws an exception that names the missing id.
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

/** View binding for item_movie_filter_row.xml */
public final class ItemMovieFilterRowBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView recyclerViewOptions;

  private ItemMovieFilterRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewOptions) {
    this.rootView = rootView;
    this.recyclerViewOptions = recyclerViewOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieFilterRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_movie_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieFilterRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycler_view_options;
      // findChildViewById searches the descendants of rootView for the id. A null result skips the
      // return and falls through to the error path after the block.
      RecyclerView recyclerViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOptions == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ItemMovieFilterRowBinding((ConstraintLayout) rootView, recyclerViewOptions);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
