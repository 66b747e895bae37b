/*
 * Gives typed access to the layout_video_task layout: a close button plus two included
 * sub-layouts, each wrapped in its own binding type. bind finds each child by ID and passes the
 * two included views to their bindings' own bind methods. Callers then reach the nested views
 * through layoutComplete and layoutProgress.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class LayoutVideoTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  /**
   * A nested binding rather than a plain view; its root is the view found under
   * R.id.layout_complete.
   */
  @NonNull
  public final LayoutSignCompleteBinding layoutComplete;

  @NonNull
  public final LayoutSignProgressBinding layoutProgress;

  private LayoutVideoTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClose, @NonNull LayoutSignCompleteBinding layoutComplete,
      @NonNull LayoutSignProgressBinding layoutProgress) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutComplete = layoutComplete;
    this.layoutProgress = layoutProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_task, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layout_complete;
      View layoutComplete = ViewBindings.findChildViewById(rootView, id);
      if (layoutComplete == null) {
        break missingId;
      }
      // The sub-binding is built before layout_progress is looked up, so any exception from this
      // bind call surfaces before a missing layout_progress would be reported.
      LayoutSignCompleteBinding binding_layoutComplete = LayoutSignCompleteBinding.bind(layoutComplete);

      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutSignProgressBinding binding_layoutProgress = LayoutSignProgressBinding.bind(layoutProgress);

      return new LayoutVideoTaskBinding((ConstraintLayout) rootView, buttonClose,
          binding_layoutComplete, binding_layoutProgress);
    }
    // id holds the ID whose lookup returned null; exceptions thrown inside the nested bind calls
    // do not pass through this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
