/*
 * Binds the activity_launcher layout, whose ConstraintLayout root must hold two children,
 * ad_container and logo_img. inflate builds the layout and calls bind, which finds both by ID and
 * passes them to the private constructor. The fields turn snake_case IDs into camelCase names,
 * e.g. R.id.logo_img becomes logoImg.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final ConstraintLayout rootView;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout adContainer, @NonNull ImageView logoImg,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.adContainer = adContainer;
    this.logoImg = logoImg;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root rather than parent; a true flag
    // then attaches it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      // The same object as the constructor's first argument, so getRoot() and rootView return one
      // view; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ActivityLauncherBinding((ConstraintLayout) rootView, adContainer, logoImg,
          rootView_);
    }
    // Only reached through a break; ad_container is checked first, so it is the one named when
    // both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
