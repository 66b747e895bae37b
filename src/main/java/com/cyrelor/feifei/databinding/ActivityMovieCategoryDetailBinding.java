/*
 * Turns the movie category detail layout into typed view references. inflate builds the view tree
 * and passes its root to bind, which finds each required child by ID and hands them all to the
 * private constructor. The final fields then give callers direct access to the widgets without
 * further lookups, and getRoot returns the top ConstraintLayout. An instance comes only from
 * inflate or bind, and bind throws a NullPointerException naming the first absent ID instead of
 * returning a partly filled binding.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;

public final class ActivityMovieCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final ConstraintLayout categoryInfoContainer;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final QMUIRoundFrameLayout contentContainer;

  @NonNull
  public final View gradientOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled with the layout root itself rather than with a looked-up child, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityMovieCategoryDetailBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView backgroundImage, @NonNull TextView categoryDescription,
      @NonNull ConstraintLayout categoryInfoContainer, @NonNull TextView categoryName,
      @NonNull QMUIRoundFrameLayout contentContainer, @NonNull View gradientOverlay,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.backgroundImage = backgroundImage;
    this.categoryDescription = categoryDescription;
    this.categoryInfoContainer = categoryInfoContainer;
    this.categoryName = categoryName;
    this.contentContainer = contentContainer;
    this.gradientOverlay = gradientOverlay;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMovieCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, so inflate returns the layout root
    // (not the parent) for bind to cast; any parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_movie_category_detail, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieCategoryDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Before each lookup, id is set so that on an early break it names the view that was not
    // found; the block's only normal exit is the return at its end.
    missingId: {
      id = R.id.background_image;
      // findChildViewById searches the descendants of rootView; a view with this ID but of another
      // class fails the assignment with ClassCastException, not with the missing-view error.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.category_description;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.category_info_container;
      ConstraintLayout categoryInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryInfoContainer == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.content_container;
      QMUIRoundFrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.gradient_overlay;
      View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs no lookup because the root is the rootView field; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the first seven children were
      // found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root goes in twice, as the getRoot value and as the public rootView field.
      return new ActivityMovieCategoryDetailBinding((ConstraintLayout) rootView, backgroundImage,
          categoryDescription, categoryInfoContainer, categoryName, contentContainer,
          gradientOverlay, recyclerView, root, swipeRefreshLayout, topBar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
