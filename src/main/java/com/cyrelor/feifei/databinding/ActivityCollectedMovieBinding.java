/*
 * Gives typed access to the views of the activity_collected_movie layout: a top bar, a
 * RecyclerView and an included empty-state layout. inflate builds the tree and hands its root to
 * bind. bind finds each child by id, throws with the name of the first one missing, and otherwise
 * builds an instance whose final fields never change.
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
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityCollectedMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Holds a nested binding made by LayoutEmptyBinding.bind on the included view, not the raw view
   * itself.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView_ and as getRoot's result, because bind passes the one root for
   * both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityCollectedMovieBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LayoutEmptyBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCollectedMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectedMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return this layout's root rather than parent; attaching happens
    // just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collected_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectedMovieBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included layout is first found as a plain View and then wrapped, before the remaining
      // lookups run.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById skips the view it is given; a root
      // of any other class throws ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityCollectedMovieBinding((ConstraintLayout) rootView, binding_emptyView,
          recyclerView, rootView_, topBar);
    }
    // id still holds the failed lookup's id, which becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
