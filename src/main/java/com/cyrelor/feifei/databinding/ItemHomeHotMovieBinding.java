/*
 * Inflates or wraps the item_home_hot_movie layout and exposes its NestedScrollableHost root
 * together with one RecyclerView child. Both inflate overloads end in bind, which looks up the
 * child and casts the root, so a binding is built only when both steps succeed.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.NestedScrollableHost;

public final class ItemHomeHotMovieBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemHomeHotMovieBinding(@NonNull NestedScrollableHost rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHotMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHotMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent only
    // supplies layout params and attaching is a separate step below.
    View root = inflater.inflate(R.layout.item_home_hot_movie, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the one-argument overload passes
      // null with false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHotMovieBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is this layout's NestedScrollableHost
      // root.
      return new ItemHomeHotMovieBinding((NestedScrollableHost) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
