/*
 * Binds the views of the activity_user_profile layout to final fields. One of those fields is the
 * included empty-state layout, wrapped in its own LayoutEmptyBinding. inflate creates the tree and
 * always hands its root to bind. bind looks up each child by id in a fixed order and stops with an
 * exception at the first one that is absent. Otherwise it builds the binding from every view it
 * found.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root_;

  /**
   * Is a nested binding, not a raw view: bind wraps the view found under empty_view, so its own
   * children are reached through this object.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityUserProfileBinding(@NonNull ConstraintLayout root_,
      @NonNull LayoutEmptyBinding emptyView, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull QMUITopBarLayout topBar) {
    this.root_ = root_;
    this.emptyView = emptyView;
    this.progressLoading = progressLoading;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root_;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params. The root is attached
    // once, below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The include is bound right away, before progress_loading is looked up, so whatever
      // LayoutEmptyBinding.bind does with the included view has already happened if a later lookup
      // fails.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both root_ and rootView receive this cast of the same view, so getRoot and rootView return
      // one object.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityUserProfileBinding((ConstraintLayout) rootView, binding_emptyView,
          progressLoading, recyclerView, rootView_, topBar);
    }
    // Builds a message such as "com.cyrelor.feifei:id/recycler_view" from the id of the one
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
