/*
 * Inflates or wraps the item_movie_category_recommend layout and exposes its ConstraintLayout root
 * with five children: a QMUIRadiusImageView, an AppCompatTextView, an ImageView, a RecyclerView
 * and a nested ConstraintLayout. Both inflate overloads end in bind, which resolves the five ids
 * in a fixed order before casting the root. Any missing id stops the lookup and throws, so callers
 * never hold a binding with a null field.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemMovieCategoryRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView categorySmallIcon;

  @NonNull
  public final AppCompatTextView categoryTitle;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A separate ConstraintLayout found under the root by id, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  private ItemMovieCategoryRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView categorySmallIcon, @NonNull AppCompatTextView categoryTitle,
      @NonNull ImageView moreIcon, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.categorySmallIcon = categorySmallIcon;
    this.categoryTitle = categoryTitle;
    this.moreIcon = moreIcon;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieCategoryRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieCategoryRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so layout params still come from the parent; adding to it is a separate
    // step below.
    View root = inflater.inflate(R.layout.item_movie_category_recommend, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieCategoryRecommendBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run category_small_icon, category_title, more_icon, recyclerView, title_container;
    // if the first three resolve but recyclerView is missing, id already points at recyclerView,
    // so that name is reported and title_container is not looked up.
    missingId: {
      id = R.id.category_small_icon;
      QMUIRadiusImageView categorySmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (categorySmallIcon == null) {
        break missingId;
      }

      id = R.id.category_title;
      AppCompatTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      // Uses the camelCase id recyclerView, while every other id in this layout is snake_case; the
      // layout must match it exactly.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups pass, so missing children are reported
      // before a wrong root type would be.
      return new ItemMovieCategoryRecommendBinding((ConstraintLayout) rootView, categorySmallIcon,
          categoryTitle, moreIcon, recyclerView, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
