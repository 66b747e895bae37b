/*
 * Binds the fragment_movie_series_tab layout, whose root is a ConstraintLayout holding an
 * empty-state sub-layout, a RecyclerView and a SwipeRefreshLayout. Each inflate overload passes
 * the new root to bind. bind resolves the three ids in a fixed order, binds the empty_view subtree
 * through LayoutEmptyBinding, and either returns a binding with all three set or throws naming the
 * first id not found.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class FragmentMovieSeriesTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the view found under R.id.empty_view rather than a plain view, so its
   * children need no lookups of their own.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMovieSeriesTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieSeriesTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout attributes are not turned
    // into parameters for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieSeriesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that inflate returns this layout's root rather than
    // the parent. The parent is still passed for layout parameters, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_movie_series_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieSeriesTabBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyViewView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewView == null) {
        break missingId;
      }
      // Wraps the found view before the next lookup; only a null result breaks out here, and the
      // nested bind runs on whatever view carries empty_view.
      LayoutEmptyBinding emptyView = LayoutEmptyBinding.bind(emptyViewView);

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

      // All three lookups have returned non-null at this point; a root of another class than
      // ConstraintLayout fails the cast with ClassCastException.
      return new FragmentMovieSeriesTabBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          swipeRefreshLayout);
    }
    // The break leaves id on the failed lookup, so a layout missing recycler_view gives "Missing
    // required view with ID: com.cyrelor.feifei:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
