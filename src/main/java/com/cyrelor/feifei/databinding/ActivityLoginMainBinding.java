/*
 * Binds the views of the activity_login_main layout to typed fields, so callers reach the two
 * buttons, the two images and the agreement text without looking them up by id. Callers either
 * inflate the layout through inflate, which hands the new tree to bind, or call bind on a tree
 * that is already inflated. bind looks up each required child in a fixed order and either returns
 * a fully filled instance or throws at the first missing one, so a returned binding never holds a
 * null view.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityLoginMainBinding implements androidx.viewbinding.ViewBinding {
  /**
   * getRoot returns this; bind stores the same cast root here and in rootView.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final QMUIAlphaButton btnLogin;

  @NonNull
  public final QMUIRoundButton btnRegister;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivAppSlogan;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textLoginAgreement;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check.
   */
  private ActivityLoginMainBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      @NonNull QMUIAlphaButton btnLogin, @NonNull QMUIRoundButton btnRegister,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivAppSlogan,
      @NonNull ConstraintLayout rootView, @NonNull TextView textLoginAgreement) {
    this.rootLayout = rootLayout;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.ivAppIcon = ivAppIcon;
    this.ivAppSlogan = ivAppSlogan;
    this.rootView = rootView;
    this.textLoginAgreement = textLoginAgreement;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params here; addView below
    // does the attaching, and the call returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_login_main, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so attaching needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Only the first missing id is reported: if btn_login is found but btn_register is not, the
      // block ends there and iv_app_icon is never searched.
      id = R.id.btn_login;
      QMUIAlphaButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      QMUIRoundButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_app_slogan;
      ImageView ivAppSlogan = ViewBindings.findChildViewById(rootView, id);
      if (ivAppSlogan == null) {
        break missingId;
      }

      // Unchecked cast, so a root that is not a ConstraintLayout raises ClassCastException rather
      // than the missing-view error.
      androidx.constraintlayout.widget.ConstraintLayout root = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.text_login_agreement;
      TextView textLoginAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textLoginAgreement == null) {
        break missingId;
      }

      return new ActivityLoginMainBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnLogin,
          btnRegister, ivAppIcon, ivAppSlogan, root, textLoginAgreement);
    }
    // getResourceName turns the kept id into a name of the form package:id/entry, for example
    // ending in id/btn_register.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
