/*
 * Binds the young mode screen: inflate builds R.layout.activity_young_mode and hands the root to
 * bind, which finds three child views by id and returns a binding only when all three are present.
 * A missing view stops the lookups and is named in a NullPointerException. The root must be a
 * ConstraintLayout, and getRoot and the rootView field return that same instance.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityYoungModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout layoutYoungMode;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TextView tvYoungStatus;

  private ActivityYoungModeBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout layoutYoungMode, @NonNull ConstraintLayout rootView,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView tvYoungStatus) {
    this.rootView_ = rootView_;
    this.layoutYoungMode = layoutYoungMode;
    this.rootView = rootView;
    this.topBar = topBar;
    this.tvYoungStatus = tvYoungStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityYoungModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    android.view.View root = inflater.inflate(R.layout.activity_young_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungModeBinding bind(@NonNull android.view.View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_young_mode;
      LinearLayout layoutYoungMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutYoungMode == null) {
        break missingId;
      }

      // Cast after the first lookup, so a missing layout_young_mode is reported before a root of
      // the wrong type can raise ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_young_status;
      TextView tvYoungStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvYoungStatus == null) {
        break missingId;
      }

      return new ActivityYoungModeBinding((ConstraintLayout) rootView, layoutYoungMode, rootView2,
          topBar, tvYoungStatus);
    }
    // Reached only by a break, with id set to the lookup that failed; for example, it is
    // tv_young_status when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
