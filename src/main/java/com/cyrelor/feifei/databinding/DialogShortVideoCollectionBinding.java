/*
 * Wraps the views of the dialog_short_video_collection layout so callers reach each one through a
 * typed final field instead of repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind resolves all eight children in a fixed order and stops at the first
 * one absent. bind can also be called directly on a tree that was inflated elsewhere. The object
 * keeps nothing but these references, so it is only useful while the bound view tree is.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class DialogShortVideoCollectionBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts whatever view it receives to this type, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final QMUIRoundLinearLayout btnFavoriteCollection;

  @NonNull
  public final QMUIRoundLinearLayout btnShareCollection;

  /**
   * Held as a nested binding for the included empty-state layout rather than as a plain View, so
   * that layout's children are reached through this field.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final LinearLayout layoutBottomActions;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCollectionInfo;

  @NonNull
  public final TextView tvCollectionTitle;

  private DialogShortVideoCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull QMUIRoundLinearLayout btnFavoriteCollection,
      @NonNull QMUIRoundLinearLayout btnShareCollection, @NonNull LayoutEmptyBinding emptyView,
      @NonNull LinearLayout layoutBottomActions, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCollectionInfo, @NonNull TextView tvCollectionTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFavoriteCollection = btnFavoriteCollection;
    this.btnShareCollection = btnShareCollection;
    this.emptyView = emptyView;
    this.layoutBottomActions = layoutBottomActions;
    this.recyclerView = recyclerView;
    this.tvCollectionInfo = tvCollectionInfo;
    this.tvCollectionTitle = tvCollectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShortVideoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortVideoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent is used only to resolve the
    // root's layout params, and the view is then added explicitly below. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_short_video_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortVideoCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view not
    // found. Lookups run in the listed order, so if both btn_close and recycler_view are absent,
    // the error reports btn_close.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_favorite_collection;
      QMUIRoundLinearLayout btnFavoriteCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteCollection == null) {
        break missingId;
      }

      id = R.id.btn_share_collection;
      QMUIRoundLinearLayout btnShareCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCollection == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Binds the included empty-state layout through its own binding class before the remaining
      // lookups run.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.layout_bottom_actions;
      LinearLayout layoutBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomActions == null) {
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

      id = R.id.tv_collection_title;
      TextView tvCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionTitle == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; a root of another type fails
      // here even when every child was found.
      return new DialogShortVideoCollectionBinding((ConstraintLayout) rootView, btnClose,
          btnFavoriteCollection, btnShareCollection, binding_emptyView, layoutBottomActions,
          recyclerView, tvCollectionInfo, tvCollectionTitle);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the message
    // names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
