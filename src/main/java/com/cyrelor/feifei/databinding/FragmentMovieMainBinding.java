/*
 * Binds the fragment_movie_main layout: a search text field, a search button, a list and the
 * swipe-to-refresh container around it, under a ConstraintLayout root. inflate creates the tree
 * and passes the root to bind. bind looks up the four children by id in order and either builds
 * the holder or throws naming the first missing id. Callers attach getRoot for display and work
 * with the children through the public fields.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class FragmentMovieMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSearchMovie;

  @NonNull
  public final AppCompatEditText editSearchMovie;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMovieMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSearchMovie, @NonNull AppCompatEditText editSearchMovie,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnSearchMovie = btnSearchMovie;
    this.editSearchMovie = editSearchMovie;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. A true attachToParent needs a non-null parent,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_movie_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Suppose btn_search_movie and edit_search_movie are found but recycler_view is missing.
    // Control then leaves with id set to R.id.recycler_view, and swipe_refresh_layout is never
    // searched.
    missingId: {
      id = R.id.btn_search_movie;
      AppCompatButton btnSearchMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchMovie == null) {
        break missingId;
      }

      id = R.id.edit_search_movie;
      AppCompatEditText editSearchMovie = ViewBindings.findChildViewById(rootView, id);
      if (editSearchMovie == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other class fails with
      // ClassCastException.
      return new FragmentMovieMainBinding((ConstraintLayout) rootView, btnSearchMovie,
          editSearchMovie, recyclerView, swipeRefreshLayout);
    }
    // id is the lookup that broke out. Its resource name, in package:type/entry form, is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
