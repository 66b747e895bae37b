/*
 * Holds typed references to the fragment_movie_comment layout: two text views with hot and newest
 * ids, an included empty-state layout, a list and its swipe-to-refresh container. inflate creates
 * the tree and passes its root to bind. bind finds each child by id in order and throws naming the
 * first one absent. The empty view is not stored as a plain View; it is wrapped through
 * LayoutEmptyBinding.bind, so its own children are reached through that nested binding.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class FragmentMovieCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnHot;

  @NonNull
  public final AppCompatTextView btnNewest;

  /**
   * Nested binding built from the view found under the empty_view id.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMovieCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnHot, @NonNull AppCompatTextView btnNewest,
      @NonNull LayoutEmptyBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnHot = btnHot;
    this.btnNewest = btnNewest;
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
  public static FragmentMovieCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done separately. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_movie_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_hot;
      AppCompatTextView btnHot = ViewBindings.findChildViewById(rootView, id);
      if (btnHot == null) {
        break missingId;
      }

      id = R.id.btn_newest;
      AppCompatTextView btnNewest = ViewBindings.findChildViewById(rootView, id);
      if (btnNewest == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Looked up as a plain View because it only serves as the anchor handed to
      // LayoutEmptyBinding.bind below. The null check comes first, so that call is never given
      // null.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The recycler_view and swipe_refresh_layout ids also appear in fragment_movie_main. The
      // search covers only this rootView's tree, so the shared names do not collide.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentMovieCommentBinding((ConstraintLayout) rootView, btnHot, btnNewest,
          binding_emptyView, recyclerView, swipeRefreshLayout);
    }
    // id holds whichever lookup failed. For example, it is empty_view if both buttons were found
    // but the included layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
