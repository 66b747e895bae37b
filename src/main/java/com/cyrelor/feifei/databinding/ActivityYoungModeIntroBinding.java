/*
 * Binds the young mode intro screen by inflating R.layout.activity_young_mode_intro, or by
 * wrapping an existing root, and then finding btn_submit, scroll_view and top_bar below it. bind
 * stops at the first id it cannot find and throws a NullPointerException naming it, so a binding
 * only exists with all three views set. The root is cast to ConstraintLayout and stored twice, as
 * rootView_ for getRoot and as the public rootView field.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityYoungModeIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityYoungModeIntroBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView btnSubmit, @NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollView, @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.btnSubmit = btnSubmit;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityYoungModeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungModeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true with a null parent fails at
    // addView.
    android.view.View root = inflater.inflate(R.layout.activity_young_mode_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungModeIntroBinding bind(@NonNull android.view.View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root itself is not looked up, since the child search covers only views beneath it; a
      // root that is not a ConstraintLayout throws here, after btn_submit has already been found.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityYoungModeIntroBinding((ConstraintLayout) rootView, btnSubmit, rootView2,
          scrollView, topBar);
    }
    // Example: with btn_submit and scroll_view present but top_bar absent, id still holds
    // R.id.top_bar, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
