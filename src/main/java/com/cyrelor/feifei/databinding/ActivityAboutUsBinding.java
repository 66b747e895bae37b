/*
 * Inflates the activity_about_us layout and keeps typed references to its views, so callers read
 * fields instead of repeating lookups. Both inflate overloads end in bind, which resolves each
 * required id under the root and builds the binding only once all are found. A missing view ends
 * in a NullPointerException naming its id, so any instance that exists holds every view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same cast root here and to the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final View divider;

  @NonNull
  public final QMUICommonListItemView itemContactUs;

  @NonNull
  public final QMUICommonListItemView itemCopyright;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textAppName;

  @NonNull
  public final AppCompatTextView textAppVersion;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private so instances come only from bind, which has already null-checked every view.
   */
  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView appLogo,
      @NonNull View divider, @NonNull QMUICommonListItemView itemContactUs,
      @NonNull QMUICommonListItemView itemCopyright, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textAppName, @NonNull AppCompatTextView textAppVersion,
      @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.appLogo = appLogo;
    this.divider = divider;
    this.itemContactUs = itemContactUs;
    this.itemCopyright = itemCopyright;
    this.rootView = rootView;
    this.textAppName = textAppName;
    this.textAppVersion = textAppVersion;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below, so the parent still supplies layout
    // params while bind gets the layout root rather than the parent that an attaching inflate
    // would return.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_contact_us;
      QMUICommonListItemView itemContactUs = ViewBindings.findChildViewById(rootView, id);
      if (itemContactUs == null) {
        break missingId;
      }

      id = R.id.item_copyright;
      QMUICommonListItemView itemCopyright = ViewBindings.findChildViewById(rootView, id);
      if (itemCopyright == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // four lookups above succeed.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.text_app_name;
      AppCompatTextView textAppName = ViewBindings.findChildViewById(rootView, id);
      if (textAppName == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      AppCompatTextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root goes in twice: first as rootView_, then in the rootView slot between
      // itemCopyright and textAppName.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, appLogo, divider,
          itemContactUs, itemCopyright, rootView_, textAppName, textAppVersion, topBar);
    }
    // Example: if item_copyright is absent, three lookups pass, id holds R.id.item_copyright, and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
