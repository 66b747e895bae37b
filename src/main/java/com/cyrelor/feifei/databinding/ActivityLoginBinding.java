/*
 * Binds the activity_login layout. inflate builds it from R.layout.activity_login and passes the
 * root to bind, which finds nine required children by ID, casts the root to ConstraintLayout and
 * hands everything to the private constructor. The children mix AppCompat widgets with QMUI ones
 * (QMUIRoundButton for btnLogin, QMUITopBarLayout for topBar), and each view in the layout must
 * match the type its lookup is assigned to. Fields are final and set once, and bind reports a
 * missing view by name as a NullPointerException.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final QMUIRoundButton btnLogin;

  @NonNull
  public final AppCompatButton btnSendCode;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatEditText editCode;

  @NonNull
  public final AppCompatEditText editInviteCode;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final AppCompatTextView labelPhone;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textCountDown;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private, so a binding exists only after bind has found all nine views; rootView_ and rootView
   * receive the same root object.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView_,
      @NonNull QMUIRoundButton btnLogin, @NonNull AppCompatButton btnSendCode,
      @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatEditText editCode,
      @NonNull AppCompatEditText editInviteCode, @NonNull AppCompatEditText editPhone,
      @NonNull AppCompatTextView labelPhone, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textCountDown, @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.checkbox = checkbox;
    this.editCode = editCode;
    this.editInviteCode = editInviteCode;
    this.editPhone = editPhone;
    this.labelPhone = labelPhone;
    this.rootView = rootView;
    this.textCountDown = textCountDown;
    this.topBar = topBar;
  }

  /**
   * Returns the root passed to bind; the public rootView field holds the same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent yet returns the layout's
    // own root, which is what bind expects to search and cast.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // IDs are checked in field order, so if both edit_code and edit_phone are missing, edit_code
      // is reported because it is looked up first.
      id = R.id.btn_login;
      QMUIRoundButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      AppCompatButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_code;
      AppCompatEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_invite_code;
      AppCompatEditText editInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (editInviteCode == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      AppCompatEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.label_phone;
      AppCompatTextView labelPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelPhone == null) {
        break missingId;
      }

      // The root cast sits between the label_phone and text_count_down lookups; a root of another
      // class throws ClassCastException here, and only after the first seven lookups succeed.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.text_count_down;
      AppCompatTextView textCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textCountDown == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, so no field of the binding is null.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnSendCode, checkbox,
          editCode, editInviteCode, editPhone, labelPhone, rootView_, textCountDown, topBar);
    }
    // Only reached through a break. Yields a full name such as "com.cyrelor.feifei:id/edit_phone"
    // for the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
