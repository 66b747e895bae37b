/*
 * Binds the settings screen layout: inflate builds the view tree, and bind looks up the logout
 * button, both group lists, the scroll view and the top bar by id. It wraps them with the root in
 * one immutable object, or throws a NullPointerException naming the first id it did not find.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final QMUIRoundButton btnLogout;

  @NonNull
  public final QMUIGroupListView menus;

  @NonNull
  public final QMUIGroupListView menusLayout;

  /**
   * Filled with the root itself, cast to ConstraintLayout, rather than found by a child lookup, so
   * it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull QMUIRoundButton btnLogout, @NonNull QMUIGroupListView menus,
      @NonNull QMUIGroupListView menusLayout, @NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollView, @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.btnLogout = btnLogout;
    this.menus = menus;
    this.menusLayout = menusLayout;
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
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens on the next
    // line, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_logout, menus, menus_layout, scroll_view, top_bar. The first
    // null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.btn_logout;
      QMUIRoundButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.menus;
      QMUIGroupListView menus = ViewBindings.findChildViewById(rootView, id);
      if (menus == null) {
        break missingId;
      }

      id = R.id.menus_layout;
      QMUIGroupListView menusLayout = ViewBindings.findChildViewById(rootView, id);
      if (menusLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, but only once
      // the first three views were found.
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

      return new ActivitySettingsBinding((ConstraintLayout) rootView, btnLogout, menus, menusLayout,
          rootView2, scrollView, topBar);
    }
    // Turns the numeric id into its "package:id/name" form for the message, so it ends in
    // id/menus_layout when only that list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
