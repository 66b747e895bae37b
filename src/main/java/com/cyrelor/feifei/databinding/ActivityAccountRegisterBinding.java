/*
 * Inflates the activity_account_register layout and exposes its register button, checkbox, user
 * name, password and password-confirm fields and label as final fields. Either inflate overload
 * hands the root to bind, which resolves each id in turn and builds the binding only if all are
 * present. The first absent view stops the lookups and raises a NullPointerException that names
 * it.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityAccountRegisterBinding implements ViewBinding {
  /**
   * Backs getRoot and refers to the same view as the public rootView.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final QMUIRoundButton btnRegister;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatEditText editPasswordConfirm;

  @NonNull
  public final AppCompatEditText editUserName;

  @NonNull
  public final AppCompatTextView labelLogin;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only bind calls this, after checking every view, so no field is ever null.
   */
  private ActivityAccountRegisterBinding(@NonNull ConstraintLayout rootView_,
      @NonNull QMUIRoundButton btnRegister, @NonNull AppCompatCheckBox checkbox,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatEditText editPasswordConfirm,
      @NonNull AppCompatEditText editUserName, @NonNull AppCompatTextView labelLogin,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.btnRegister = btnRegister;
    this.checkbox = checkbox;
    this.editPassword = editPassword;
    this.editPasswordConfirm = editPasswordConfirm;
    this.editUserName = editUserName;
    this.labelLogin = labelLogin;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand afterward keeps the returned view as the layout root instead of the
    // parent, while parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_account_register, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRegisterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_register;
      QMUIRoundButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_password;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_password_confirm;
      AppCompatEditText editPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.edit_user_name;
      AppCompatEditText editUserName = ViewBindings.findChildViewById(rootView, id);
      if (editUserName == null) {
        break missingId;
      }

      id = R.id.label_login;
      AppCompatTextView labelLogin = ViewBindings.findChildViewById(rootView, id);
      if (labelLogin == null) {
        break missingId;
      }

      // Cast only after all lookups pass; a root of another type then throws ClassCastException
      // rather than a missing-view error.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // rootView_ and rootView both get the same cast root, as the first and last arguments.
      return new ActivityAccountRegisterBinding((ConstraintLayout) rootView, btnRegister, checkbox,
          editPassword, editPasswordConfirm, editUserName, labelLogin, rootView_);
    }
    // Example: without edit_password_confirm, the first three lookups pass, id stays
    // R.id.edit_password_confirm, and its full resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
