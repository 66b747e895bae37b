/*
 * Binds the activity_register_v2 layout into typed fields, one per required view, plus the root. A
 * caller gets an instance either from inflate, which inflates and then binds, or from bind on an
 * existing tree. bind checks each required id in declaration order and throws a
 * NullPointerException naming the first absent one. As a result, callers can use any field without
 * null checks. The root ConstraintLayout appears as both the private value behind getRoot and the
 * public rootView field.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityRegisterV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same object in the public rootView field as well.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Declared as an AppCompatTextView, not a button class, so it has only the TextView API.
   */
  @NonNull
  public final AppCompatTextView btnGoLogin;

  @NonNull
  public final QMUIAlphaButton btnLogin;

  @NonNull
  public final AppCompatButton btnSendCode;

  /**
   * A ConstraintLayout nested inside the root, found by id like any other child.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatEditText editInviteCode;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final AppCompatEditText editVerifyCode;

  /**
   * Declared as a Flow helper, not a Group, so it arranges the views it references rather than
   * toggling their visibility as a unit.
   */
  @NonNull
  public final Flow inviteCodeGroup;

  @NonNull
  public final AppCompatTextView labelInviteCode;

  @NonNull
  public final AppCompatTextView labelPhone;

  @NonNull
  public final AppCompatTextView labelVerifyCode;

  /**
   * Also a Flow, like inviteCodeGroup and verifyGroup.
   */
  @NonNull
  public final Flow phoneGroup;

  /**
   * Public copy of the root reference; identical to rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textHello;

  @NonNull
  public final TextView textLoginAgreement;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final Flow verifyGroup;

  /**
   * Private: bind is the only caller, after all eighteen child lookups have returned non-null
   * views.
   */
  private ActivityRegisterV2Binding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatTextView btnGoLogin, @NonNull QMUIAlphaButton btnLogin,
      @NonNull AppCompatButton btnSendCode, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatEditText editInviteCode, @NonNull AppCompatEditText editPhone,
      @NonNull AppCompatEditText editVerifyCode, @NonNull Flow inviteCodeGroup,
      @NonNull AppCompatTextView labelInviteCode, @NonNull AppCompatTextView labelPhone,
      @NonNull AppCompatTextView labelVerifyCode, @NonNull Flow phoneGroup,
      @NonNull ConstraintLayout rootView, @NonNull TextView textHello,
      @NonNull TextView textLoginAgreement, @NonNull TextView textWelcome,
      @NonNull QMUITopBarLayout topBar, @NonNull Flow verifyGroup) {
    this.rootView_ = rootView_;
    this.btnGoLogin = btnGoLogin;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.contentContainer = contentContainer;
    this.editInviteCode = editInviteCode;
    this.editPhone = editPhone;
    this.editVerifyCode = editVerifyCode;
    this.inviteCodeGroup = inviteCodeGroup;
    this.labelInviteCode = labelInviteCode;
    this.labelPhone = labelPhone;
    this.labelVerifyCode = labelVerifyCode;
    this.phoneGroup = phoneGroup;
    this.rootView = rootView;
    this.textHello = textHello;
    this.textLoginAgreement = textLoginAgreement;
    this.textWelcome = textWelcome;
    this.topBar = topBar;
    this.verifyGroup = verifyGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Shortcut for inflate with no parent and no attachment. The root then lacks parent-derived
   * layout params until the caller attaches it.
   */
  @NonNull
  public static ActivityRegisterV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only to build the root's layout params during inflation, since attach is
   * always false there. When attachToParent is true the root is added afterwards, which needs a
   * non-null parent or addView throws NullPointerException. Either way, bind receives the layout's
   * own root.
   */
  @NonNull
  public static ActivityRegisterV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterV2Binding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that the code after the labeled block knows which one
    // failed.
    int id;
    // Any null result breaks out of this block to the throw below. The only normal exit is the
    // return at its end.
    missingId: {
      id = R.id.btn_go_login;
      // Searches rootView's descendants for the id, giving null if absent. The generic result is
      // cast to the declared type here, so a mismatched view class throws ClassCastException.
      AppCompatTextView btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      QMUIAlphaButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Ids are checked in this order. If btn_go_login and btn_login exist but btn_send_code does
      // not, the break leaves id equal to R.id.btn_send_code, and that name appears in the
      // message.
      id = R.id.btn_send_code;
      AppCompatButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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

      id = R.id.edit_verify_code;
      AppCompatEditText editVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerifyCode == null) {
        break missingId;
      }

      id = R.id.invite_code_group;
      Flow inviteCodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeGroup == null) {
        break missingId;
      }

      id = R.id.label_invite_code;
      AppCompatTextView labelInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (labelInviteCode == null) {
        break missingId;
      }

      id = R.id.label_phone;
      AppCompatTextView labelPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelPhone == null) {
        break missingId;
      }

      id = R.id.label_verify_code;
      AppCompatTextView labelVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (labelVerifyCode == null) {
        break missingId;
      }

      id = R.id.phone_group;
      Flow phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }

      // Casting the root happens only after the twelve lookups above succeed. A root of another
      // class then throws ClassCastException here.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.text_hello;
      TextView textHello = ViewBindings.findChildViewById(rootView, id);
      if (textHello == null) {
        break missingId;
      }

      id = R.id.text_login_agreement;
      TextView textLoginAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textLoginAgreement == null) {
        break missingId;
      }

      id = R.id.text_welcome;
      TextView textWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Final check. Passing it means every required view exists, and the constructor call
      // follows.
      id = R.id.verify_group;
      Flow verifyGroup = ViewBindings.findChildViewById(rootView, id);
      if (verifyGroup == null) {
        break missingId;
      }

      // constraintRoot fills both the rootView_ and rootView parameters.
      return new ActivityRegisterV2Binding(constraintRoot, btnGoLogin, btnLogin,
          btnSendCode, contentContainer, editInviteCode, editPhone, editVerifyCode, inviteCodeGroup,
          labelInviteCode, labelPhone, labelVerifyCode, phoneGroup, constraintRoot, textHello,
          textLoginAgreement, textWelcome, topBar, verifyGroup);
    }
    // Maps the failing id to its package:type/entry resource name, so the exception text
    // identifies the missing view by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
