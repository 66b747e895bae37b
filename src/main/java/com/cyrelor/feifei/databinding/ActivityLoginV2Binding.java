/*
 * Binds the 28 child views of the activity_login_v2 layout, plus its root, to typed fields for the
 * phone, password and verify-code login screen. Callers obtain an instance either from inflate,
 * which inflates the layout and passes the tree to bind, or from bind on an existing tree. bind
 * resolves every required child in one fixed order and stops at the first that is absent, throwing
 * with that view's resource name. A binding returned by bind therefore holds no null field.
 * Besides plain widgets, the fields include nested ConstraintLayouts, ConstraintLayout Group and
 * Flow helpers, a NestedScrollView and a QMUI top bar, all found under the same root.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityLoginV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, because bind casts
   * the root once and passes it for both.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView btnForgetPsw;

  @NonNull
  public final AppCompatTextView btnGoLogin;

  @NonNull
  public final QMUIAlphaButton btnLogin;

  @NonNull
  public final AppCompatButton btnSendCode;

  @NonNull
  public final QMUIAlphaImageButton btnTogglePassword;

  /**
   * Nested ConstraintLayout found by id below the root, unlike rootView, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final AppCompatEditText editVerifyCode;

  @NonNull
  public final AppCompatTextView labelPassword;

  @NonNull
  public final AppCompatTextView labelPhone;

  @NonNull
  public final AppCompatTextView labelVerifyCode;

  /**
   * Also a nested ConstraintLayout found by id, not the root, despite its name.
   */
  @NonNull
  public final ConstraintLayout pageRoot;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing the
   * visibility of this field affects every view listed for it in the layout.
   */
  @NonNull
  public final Group passwordGroup;

  /**
   * A Flow is a ConstraintLayout helper that positions the views it references; it is still a
   * child view with an id, so bind looks it up like any widget.
   */
  @NonNull
  public final Flow phoneGroup;

  @NonNull
  public final TextView pswCode;

  /**
   * The inflated root cast to ConstraintLayout, the same reference that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView textCode;

  /**
   * Typed as plain View because bind needs only its presence, not any widget behaviour.
   */
  @NonNull
  public final View textCodeLin;

  @NonNull
  public final TextView textHello;

  @NonNull
  public final TextView textLoginAgreement;

  @NonNull
  public final View textPswLin;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final Group verifyCodeGroup;

  @NonNull
  public final Flow verifyGroup;

  /**
   * Private and only called from bind after every lookup succeeds; the argument order must match
   * the field list exactly, because several parameters share a type and a swap would still
   * compile.
   */
  private ActivityLoginV2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView btnForgetPsw, @NonNull AppCompatTextView btnGoLogin,
      @NonNull QMUIAlphaButton btnLogin, @NonNull AppCompatButton btnSendCode,
      @NonNull QMUIAlphaImageButton btnTogglePassword, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatEditText editPhone,
      @NonNull AppCompatEditText editVerifyCode, @NonNull AppCompatTextView labelPassword,
      @NonNull AppCompatTextView labelPhone, @NonNull AppCompatTextView labelVerifyCode,
      @NonNull ConstraintLayout pageRoot, @NonNull Group passwordGroup, @NonNull Flow phoneGroup,
      @NonNull TextView pswCode, @NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout tabLayout,
      @NonNull TextView textCode, @NonNull View textCodeLin, @NonNull TextView textHello,
      @NonNull TextView textLoginAgreement, @NonNull View textPswLin, @NonNull TextView textWelcome,
      @NonNull QMUITopBarLayout topBar, @NonNull Group verifyCodeGroup, @NonNull Flow verifyGroup) {
    this.rootLayout = rootLayout;
    this.btnForgetPsw = btnForgetPsw;
    this.btnGoLogin = btnGoLogin;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.btnTogglePassword = btnTogglePassword;
    this.contentContainer = contentContainer;
    this.editPassword = editPassword;
    this.editPhone = editPhone;
    this.editVerifyCode = editVerifyCode;
    this.labelPassword = labelPassword;
    this.labelPhone = labelPhone;
    this.labelVerifyCode = labelVerifyCode;
    this.pageRoot = pageRoot;
    this.passwordGroup = passwordGroup;
    this.phoneGroup = phoneGroup;
    this.pswCode = pswCode;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.textCode = textCode;
    this.textCodeLin = textCodeLin;
    this.textHello = textHello;
    this.textLoginAgreement = textLoginAgreement;
    this.textPswLin = textPswLin;
    this.textWelcome = textWelcome;
    this.topBar = topBar;
    this.verifyCodeGroup = verifyCodeGroup;
    this.verifyGroup = verifyGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params; addView below
    // attaches, and the returned view is the layout's own root, not parent.
    View root = inflater.inflate(R.layout.activity_login_v2, parent, false);
    // Attaching with a null parent throws a NullPointerException here, so a true flag needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order and the first null one ends the block with id still holding its
    // value, so only one missing view is ever named even if several are absent.
    missingId: {
      id = R.id.btn_forget_psw;
      AppCompatTextView btnForgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPsw == null) {
        break missingId;
      }

      id = R.id.btn_go_login;
      AppCompatTextView btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      QMUIAlphaButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      AppCompatButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btn_toggle_password;
      QMUIAlphaImageButton btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.edit_password;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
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

      id = R.id.label_password;
      AppCompatTextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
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

      id = R.id.page_root;
      ConstraintLayout pageRoot = ViewBindings.findChildViewById(rootView, id);
      if (pageRoot == null) {
        break missingId;
      }

      // Group and Flow lookups go through the same search as ordinary widgets, so a missing helper
      // fails bind just like a missing field.
      id = R.id.password_group;
      Group passwordGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordGroup == null) {
        break missingId;
      }

      id = R.id.phone_group;
      Flow phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }

      id = R.id.psw_code;
      TextView pswCode = ViewBindings.findChildViewById(rootView, id);
      if (pswCode == null) {
        break missingId;
      }

      // Unchecked cast placed among the lookups: if psw_code is found but the root is not a
      // ConstraintLayout, a ClassCastException is thrown before scroll_view is searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_code_lin;
      View textCodeLin = ViewBindings.findChildViewById(rootView, id);
      if (textCodeLin == null) {
        break missingId;
      }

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

      id = R.id.text_psw_lin;
      View textPswLin = ViewBindings.findChildViewById(rootView, id);
      if (textPswLin == null) {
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

      id = R.id.verify_code_group;
      Group verifyCodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeGroup == null) {
        break missingId;
      }

      id = R.id.verify_group;
      Flow verifyGroup = ViewBindings.findChildViewById(rootView, id);
      if (verifyGroup == null) {
        break missingId;
      }

      // root is passed for the rootView parameter and the cast rootView for rootLayout, so both
      // fields refer to one object.
      return new ActivityLoginV2Binding((ConstraintLayout) rootView, btnForgetPsw, btnGoLogin,
          btnLogin, btnSendCode, btnTogglePassword, contentContainer, editPassword, editPhone,
          editVerifyCode, labelPassword, labelPhone, labelVerifyCode, pageRoot, passwordGroup,
          phoneGroup, pswCode, root, scrollView, tabLayout, textCode, textCodeLin, textHello,
          textLoginAgreement, textPswLin, textWelcome, topBar, verifyCodeGroup, verifyGroup);
    }
    // getResourceName converts the kept id into a name of the form package:id/entry, for example
    // one ending in id/text_welcome, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
