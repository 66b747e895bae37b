/*
 * Binds the verify-type layout, a LinearLayout holding a password button and a phone button, both
 * QMUIRoundButton views. bind checks the password id first, then the phone id, and throws
 * NullPointerException naming the first one absent. Only when both exist does it build the binding
 * through the private constructor. Both inflate overloads create the view from
 * R.layout.layout_verify_type and always route it through bind.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class LayoutVerifyTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnVerifyPassword;

  @NonNull
  public final QMUIRoundButton btnVerifyPhone;

  private LayoutVerifyTypeBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnVerifyPassword, @NonNull QMUIRoundButton btnVerifyPhone) {
    this.rootView = rootView;
    this.btnVerifyPassword = btnVerifyPassword;
    this.btnVerifyPhone = btnVerifyPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerifyTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.btn_verify_password;
      QMUIRoundButton btnVerifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyPassword == null) {
        break missingId;
      }

      id = R.id.btn_verify_phone;
      QMUIRoundButton btnVerifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout here; any other root type makes this cast throw
      // ClassCastException.
      return new LayoutVerifyTypeBinding((LinearLayout) rootView, btnVerifyPassword,
          btnVerifyPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutVerifyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerifyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent.
    // Attaching, when asked, is done by addView so that bind still receives that root; this needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_verify_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
