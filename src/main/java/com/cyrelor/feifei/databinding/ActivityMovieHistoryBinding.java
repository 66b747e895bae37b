/*
 * Binds the movie history layout: a Flow helper, two buttons, a RecyclerView, a top bar and an
 * included subtree under the empty_view ID. bind looks these up in order and wraps the subtree in
 * its own LayoutEmptyBinding, so the subtree's children are reached through emptyView rather than
 * as fields here. The constructor stores everything together with the root, which getRoot returns.
 * An instance comes only through inflate or bind, and a missing view aborts with a
 * NullPointerException that names its ID.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityMovieHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; the binding stores it
   * like any other child.
   */
  @NonNull
  public final Flow bottomActionLayout;

  @NonNull
  public final AppCompatButton buttonDelete;

  @NonNull
  public final AppCompatButton buttonSelect;

  /**
   * A nested binding rather than a View; its root is the view found under R.id.empty_view.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityMovieHistoryBinding(@NonNull ConstraintLayout rootView_,
      @NonNull Flow bottomActionLayout, @NonNull AppCompatButton buttonDelete,
      @NonNull AppCompatButton buttonSelect, @NonNull LayoutEmptyBinding emptyView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.bottomActionLayout = bottomActionLayout;
    this.buttonDelete = buttonDelete;
    this.buttonSelect = buttonSelect;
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
  public static ActivityMovieHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so that bind receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.activity_movie_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottom_action_layout;
      Flow bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.button_delete;
      AppCompatButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_select;
      AppCompatButton buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Looked up as a plain View, since the typed wrapper comes from binding it on the next step.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Wrapped right after its lookup and before the remaining ones, so anything
      // LayoutEmptyBinding.bind throws surfaces before recycler_view or top_bar is checked.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is the rootView field itself; a root of another class throws ClassCastException
      // here, after five lookups succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The emptyView argument is the nested binding, not the raw view found above.
      return new ActivityMovieHistoryBinding((ConstraintLayout) rootView, bottomActionLayout,
          buttonDelete, buttonSelect, binding_emptyView, recyclerView, root, topBar);
    }
    // Reached only by a break; id names the view that was absent, whether in this layout or under
    // empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
