/*
 * Inflates the activity_account_setting layout and keeps typed references to its Flow helper,
 * three list items, two labels and top bar. Both inflate overloads route into bind, which looks up
 * each id under the root in field order and builds the binding only once every view is found. The
 * first missing view ends the lookups with a NullPointerException carrying its resource name, so a
 * constructed binding never has a null field.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

public final class ActivityAccountSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object to the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Flow helper from ConstraintLayout, bound by id like the other views.
   */
  @NonNull
  public final Flow flowMenuItems;

  @NonNull
  public final QMUICommonListItemView itemPassword;

  @NonNull
  public final QMUICommonListItemView itemPhone;

  @NonNull
  public final QMUICommonListItemView itemUnregister;

  @NonNull
  public final AppCompatTextView labelAccountManager;

  @NonNull
  public final AppCompatTextView labelPswManager;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private, so the only route in is bind, after each argument has passed its null check.
   */
  private ActivityAccountSettingBinding(@NonNull ConstraintLayout rootView_,
      @NonNull Flow flowMenuItems, @NonNull QMUICommonListItemView itemPassword,
      @NonNull QMUICommonListItemView itemPhone, @NonNull QMUICommonListItemView itemUnregister,
      @NonNull AppCompatTextView labelAccountManager, @NonNull AppCompatTextView labelPswManager,
      @NonNull ConstraintLayout rootView, @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.flowMenuItems = flowMenuItems;
    this.itemPassword = itemPassword;
    this.itemPhone = itemPhone;
    this.itemUnregister = itemUnregister;
    this.labelAccountManager = labelAccountManager;
    this.labelPswManager = labelPswManager;
    this.rootView = rootView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the result the layout root, which bind needs;
    // attaching is done by hand just after.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flow_menu_items;
      Flow flowMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (flowMenuItems == null) {
        break missingId;
      }

      id = R.id.item_password;
      QMUICommonListItemView itemPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemPassword == null) {
        break missingId;
      }

      id = R.id.item_phone;
      QMUICommonListItemView itemPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.item_unregister;
      QMUICommonListItemView itemUnregister = ViewBindings.findChildViewById(rootView, id);
      if (itemUnregister == null) {
        break missingId;
      }

      id = R.id.label_account_manager;
      AppCompatTextView labelAccountManager = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountManager == null) {
        break missingId;
      }

      id = R.id.label_psw_manager;
      AppCompatTextView labelPswManager = ViewBindings.findChildViewById(rootView, id);
      if (labelPswManager == null) {
        break missingId;
      }

      // The cast runs after six lookups but before top_bar, so a wrong root type throws
      // ClassCastException even when top_bar is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is passed twice: first as rootView_, and again in the rootView slot before
      // topBar.
      return new ActivityAccountSettingBinding((ConstraintLayout) rootView, flowMenuItems,
          itemPassword, itemPhone, itemUnregister, labelAccountManager, labelPswManager, rootView_,
          topBar);
    }
    // Example: if only top_bar is absent, the cast has already succeeded, id holds R.id.top_bar,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
