/*
 * Binds the dialog_collection layout, whose root is a ConstraintLayout, to typed fields for its
 * ten child views: two dividers, a close ImageButton, a header LinearLayout, a ProgressBar, two
 * RecyclerViews and three TextViews. Either inflate overload builds the view tree and passes its
 * root to bind. bind checks every child in a fixed order and builds the object only if all of them
 * exist, so no field is ever null.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

/**
 * The lookups run once, in bind, and the fields are final, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class DialogCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerHeader;

  @NonNull
  public final View dividerRanges;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerRanges;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCollectionInfo;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  private DialogCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerHeader, @NonNull View dividerRanges, @NonNull ImageButton ivClose,
      @NonNull LinearLayout layoutHeader, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recyclerRanges, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCollectionInfo, @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dividerHeader = dividerHeader;
    this.dividerRanges = dividerRanges;
    this.ivClose = ivClose;
    this.layoutHeader = layoutHeader;
    this.progressLoading = progressLoading;
    this.recyclerRanges = recyclerRanges;
    this.recyclerView = recyclerView;
    this.tvCollectionInfo = tvCollectionInfo;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while attach
    // stays false. The root joins parent only through addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Only the first missing child, in the order checked, is reported. If progress_loading and
    // tv_error are both absent, the message names progress_loading, because it is checked fifth
    // and tv_error ninth. findChildViewById searches below rootView, not rootView itself, and
    // returns null when rootView is not a ViewGroup. In that case this method fails on
    // divider_header, before the cast below is reached.
    missingId: {
      id = R.id.divider_header;
      View dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.divider_ranges;
      View dividerRanges = ViewBindings.findChildViewById(rootView, id);
      if (dividerRanges == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_header;
      // The looked-up view is cast to the declared local type, so a view of an unrelated class at
      // layout_header throws ClassCastException instead of the missing-view exception.
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recycler_ranges;
      RecyclerView recyclerRanges = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRanges == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_collection_info;
      TextView tvCollectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionInfo == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that has all ten children but is not a ConstraintLayout fails here with
      // ClassCastException.
      return new DialogCollectionBinding((ConstraintLayout) rootView, dividerHeader, dividerRanges,
          ivClose, layoutHeader, progressLoading, recyclerRanges, recyclerView, tvCollectionInfo,
          tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as NullPointerException, not as a resource exception, so a
    // caller that catches it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
