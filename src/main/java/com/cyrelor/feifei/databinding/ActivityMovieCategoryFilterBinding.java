/*
 * Binds the movie category filter layout, which holds a FrameLayout and a top bar under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which looks up both
 * children and stores them with the root in final fields. A missing child stops bind with a
 * NullPointerException naming its ID.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityMovieCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityMovieCategoryFilterBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout rootView,
      @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    // Plain FrameLayout reference; the binding neither fills nor empties it.
    this.fragmentContainer = fragmentContainer;
    this.rootView = rootView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMovieCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching happens separately so that the returned view
    // is the layout root.
    View root = inflater.inflate(R.layout.activity_movie_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieCategoryFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Cast between the two lookups, so a root of another class throws ClassCastException once
      // the FrameLayout is found and before the top bar is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityMovieCategoryFilterBinding((ConstraintLayout) rootView, fragmentContainer,
          root, topBar);
    }
    // Reached only through a break, with id holding whichever of the two IDs was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
