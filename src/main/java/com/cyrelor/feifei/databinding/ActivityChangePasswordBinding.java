/*
 * Holds typed references to the views of the change-password layout, so an activity can reach them
 * without repeated lookups. Either inflate method inflates R.layout.activity_change_password and
 * hands the resulting root to bind. bind looks up each required child by ID in a fixed order, then
 * either builds the binding or throws on the first one it cannot find. Every field is final and is
 * set once in the private constructor. getRoot and the public rootView field return the same
 * ConstraintLayout, the one passed to bind.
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

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * The owning screen reads the public fields directly; they are final, so using a different view
   * means inflating and binding again rather than assigning a field.
   */
  @NonNull
  public final QMUIAlphaButton btnConfirm;

  @NonNull
  public final AppCompatButton btnSendCode;

  /**
   * The toggle buttons, edit fields, labels and Flow helpers come in parallel sets whose names end
   * in Code or Old; each is a separate view with its own ID, so a listener or text change on one
   * set does not reach the other.
   */
  @NonNull
  public final QMUIAlphaImageButton btnToggleConfirmPasswordCode;

  @NonNull
  public final QMUIAlphaImageButton btnToggleConfirmPasswordOld;

  @NonNull
  public final QMUIAlphaImageButton btnToggleNewPasswordCode;

  @NonNull
  public final QMUIAlphaImageButton btnToggleNewPasswordOld;

  @NonNull
  public final QMUIAlphaImageButton btnToggleOldPassword;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; bind only checks
   * that it is present and does not read which views it references.
   */
  @NonNull
  public final Flow confirmPasswordFlowCode;

  @NonNull
  public final Flow confirmPasswordFlowOld;

  @NonNull
  public final AppCompatEditText editConfirmPasswordCode;

  @NonNull
  public final AppCompatEditText editConfirmPasswordOld;

  @NonNull
  public final AppCompatEditText editNewPasswordCode;

  @NonNull
  public final AppCompatEditText editNewPasswordOld;

  @NonNull
  public final AppCompatEditText editOldPassword;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final AppCompatEditText editVerifyCode;

  @NonNull
  public final AppCompatTextView labelConfirmPasswordCode;

  @NonNull
  public final AppCompatTextView labelConfirmPasswordOld;

  @NonNull
  public final AppCompatTextView labelNewPasswordCode;

  @NonNull
  public final AppCompatTextView labelNewPasswordOld;

  @NonNull
  public final AppCompatTextView labelOldPassword;

  @NonNull
  public final AppCompatTextView labelPhone;

  @NonNull
  public final AppCompatTextView labelPhoneZone;

  @NonNull
  public final AppCompatTextView labelVerifyCode;

  @NonNull
  public final Flow newPasswordFlowCode;

  @NonNull
  public final Flow newPasswordFlowOld;

  @NonNull
  public final Flow oldPasswordFlow;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing this
   * one view's visibility can show or hide several others at once without touching each field.
   */
  @NonNull
  public final Group oldPasswordGroup;

  /**
   * Found by ID among the root's descendants, separately from the root itself, which is held in
   * rootView and rootView_.
   */
  @NonNull
  public final ConstraintLayout pageRoot;

  @NonNull
  public final Flow phoneFlow;

  /**
   * Backing value for getRoot; set from the first constructor argument, which bind passes as the
   * root view cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Same object as rootView_: bind passes its local rootView_, the root cast to ConstraintLayout,
   * in this position, so code may use either getRoot() or this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Like oldPasswordGroup, this Group is required by bind, so neither group can be dropped from
   * the layout without bind throwing.
   */
  @NonNull
  public final Group verificationCodeGroup;

  @NonNull
  public final Flow verifyCodeFlow;

  /**
   * Only stores its arguments, since bind has already null-checked every child. The argument order
   * must match bind's call, because many parameters share a type and a swap would still compile
   * but bind the wrong view.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView_,
      @NonNull QMUIAlphaButton btnConfirm, @NonNull AppCompatButton btnSendCode,
      @NonNull QMUIAlphaImageButton btnToggleConfirmPasswordCode,
      @NonNull QMUIAlphaImageButton btnToggleConfirmPasswordOld,
      @NonNull QMUIAlphaImageButton btnToggleNewPasswordCode,
      @NonNull QMUIAlphaImageButton btnToggleNewPasswordOld,
      @NonNull QMUIAlphaImageButton btnToggleOldPassword,
      @NonNull Flow confirmPasswordFlowCode, @NonNull Flow confirmPasswordFlowOld,
      @NonNull AppCompatEditText editConfirmPasswordCode,
      @NonNull AppCompatEditText editConfirmPasswordOld,
      @NonNull AppCompatEditText editNewPasswordCode,
      @NonNull AppCompatEditText editNewPasswordOld, @NonNull AppCompatEditText editOldPassword,
      @NonNull AppCompatEditText editPhone, @NonNull AppCompatEditText editVerifyCode,
      @NonNull AppCompatTextView labelConfirmPasswordCode,
      @NonNull AppCompatTextView labelConfirmPasswordOld,
      @NonNull AppCompatTextView labelNewPasswordCode,
      @NonNull AppCompatTextView labelNewPasswordOld, @NonNull AppCompatTextView labelOldPassword,
      @NonNull AppCompatTextView labelPhone, @NonNull AppCompatTextView labelPhoneZone,
      @NonNull AppCompatTextView labelVerifyCode, @NonNull Flow newPasswordFlowCode,
      @NonNull Flow newPasswordFlowOld, @NonNull Flow oldPasswordFlow,
      @NonNull Group oldPasswordGroup, @NonNull ConstraintLayout pageRoot, @NonNull Flow phoneFlow,
      @NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull TextView textTitle, @NonNull QMUITopBarLayout topBar,
      @NonNull Group verificationCodeGroup, @NonNull Flow verifyCodeFlow) {
    this.rootView_ = rootView_;
    this.btnConfirm = btnConfirm;
    this.btnSendCode = btnSendCode;
    this.btnToggleConfirmPasswordCode = btnToggleConfirmPasswordCode;
    this.btnToggleConfirmPasswordOld = btnToggleConfirmPasswordOld;
    this.btnToggleNewPasswordCode = btnToggleNewPasswordCode;
    this.btnToggleNewPasswordOld = btnToggleNewPasswordOld;
    this.btnToggleOldPassword = btnToggleOldPassword;
    this.confirmPasswordFlowCode = confirmPasswordFlowCode;
    this.confirmPasswordFlowOld = confirmPasswordFlowOld;
    this.editConfirmPasswordCode = editConfirmPasswordCode;
    this.editConfirmPasswordOld = editConfirmPasswordOld;
    this.editNewPasswordCode = editNewPasswordCode;
    this.editNewPasswordOld = editNewPasswordOld;
    this.editOldPassword = editOldPassword;
    this.editPhone = editPhone;
    this.editVerifyCode = editVerifyCode;
    this.labelConfirmPasswordCode = labelConfirmPasswordCode;
    this.labelConfirmPasswordOld = labelConfirmPasswordOld;
    this.labelNewPasswordCode = labelNewPasswordCode;
    this.labelNewPasswordOld = labelNewPasswordOld;
    this.labelOldPassword = labelOldPassword;
    this.labelPhone = labelPhone;
    this.labelPhoneZone = labelPhoneZone;
    this.labelVerifyCode = labelVerifyCode;
    this.newPasswordFlowCode = newPasswordFlowCode;
    this.newPasswordFlowOld = newPasswordFlowOld;
    this.oldPasswordFlow = oldPasswordFlow;
    this.oldPasswordGroup = oldPasswordGroup;
    this.pageRoot = pageRoot;
    this.phoneFlow = phoneFlow;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textTitle = textTitle;
    this.topBar = topBar;
    this.verificationCodeGroup = verificationCodeGroup;
    this.verifyCodeFlow = verifyCodeFlow;
  }

  /**
   * Satisfies ViewBinding, so code that only knows that interface can still get the top view, for
   * example to pass to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Form for a view that is not attached yet: no parent is given, nothing is attached, and the
   * caller adds getRoot() to the screen itself.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false never reaches addView, so the null parent is allowed here.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With a non-null parent the inflater
    // still builds layout parameters from it, and false makes it return the layout's own root
    // rather than the parent, which bind needs both for its lookups and for the ConstraintLayout
    // cast.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Attaching by hand keeps the returned root as the inflated view; for example,
    // inflate(inflater, container, true) adds the root to container and still binds the root, not
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view or wrong root type surfaces here as an exception from bind, after the root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Also usable on its own for a view already inflated from this layout. Throws
   * NullPointerException naming the first missing ID, and ClassCastException if rootView is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the view that was not
    // found.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path below.
    // The only normal exit is the return at its end, so no partial binding is ever built.
    missingId: {
      id = R.id.btn_confirm;
      QMUIAlphaButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null when no descendant has the ID. Each check runs before the
      // next lookup, so when two views are missing only the earlier one in this order is reported;
      // if both btn_confirm and edit_phone are absent, the message names btn_confirm.
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      AppCompatButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btn_toggle_confirm_password_code;
      QMUIAlphaImageButton btnToggleConfirmPasswordCode = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleConfirmPasswordCode == null) {
        break missingId;
      }

      id = R.id.btn_toggle_confirm_password_old;
      QMUIAlphaImageButton btnToggleConfirmPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleConfirmPasswordOld == null) {
        break missingId;
      }

      id = R.id.btn_toggle_new_password_code;
      QMUIAlphaImageButton btnToggleNewPasswordCode = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleNewPasswordCode == null) {
        break missingId;
      }

      id = R.id.btn_toggle_new_password_old;
      QMUIAlphaImageButton btnToggleNewPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleNewPasswordOld == null) {
        break missingId;
      }

      id = R.id.btn_toggle_old_password;
      QMUIAlphaImageButton btnToggleOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleOldPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_flow_code;
      Flow confirmPasswordFlowCode = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordFlowCode == null) {
        break missingId;
      }

      id = R.id.confirm_password_flow_old;
      Flow confirmPasswordFlowOld = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordFlowOld == null) {
        break missingId;
      }

      id = R.id.edit_confirm_password_code;
      AppCompatEditText editConfirmPasswordCode = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPasswordCode == null) {
        break missingId;
      }

      id = R.id.edit_confirm_password_old;
      AppCompatEditText editConfirmPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPasswordOld == null) {
        break missingId;
      }

      id = R.id.edit_new_password_code;
      AppCompatEditText editNewPasswordCode = ViewBindings.findChildViewById(rootView, id);
      if (editNewPasswordCode == null) {
        break missingId;
      }

      id = R.id.edit_new_password_old;
      AppCompatEditText editNewPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (editNewPasswordOld == null) {
        break missingId;
      }

      id = R.id.edit_old_password;
      AppCompatEditText editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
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

      id = R.id.label_confirm_password_code;
      AppCompatTextView labelConfirmPasswordCode = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmPasswordCode == null) {
        break missingId;
      }

      id = R.id.label_confirm_password_old;
      AppCompatTextView labelConfirmPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmPasswordOld == null) {
        break missingId;
      }

      id = R.id.label_new_password_code;
      AppCompatTextView labelNewPasswordCode = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPasswordCode == null) {
        break missingId;
      }

      id = R.id.label_new_password_old;
      AppCompatTextView labelNewPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPasswordOld == null) {
        break missingId;
      }

      id = R.id.label_old_password;
      AppCompatTextView labelOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelOldPassword == null) {
        break missingId;
      }

      id = R.id.label_phone;
      AppCompatTextView labelPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelPhone == null) {
        break missingId;
      }

      id = R.id.label_phone_zone;
      AppCompatTextView labelPhoneZone = ViewBindings.findChildViewById(rootView, id);
      if (labelPhoneZone == null) {
        break missingId;
      }

      id = R.id.label_verify_code;
      AppCompatTextView labelVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (labelVerifyCode == null) {
        break missingId;
      }

      id = R.id.new_password_flow_code;
      Flow newPasswordFlowCode = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordFlowCode == null) {
        break missingId;
      }

      id = R.id.new_password_flow_old;
      Flow newPasswordFlowOld = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordFlowOld == null) {
        break missingId;
      }

      id = R.id.old_password_flow;
      Flow oldPasswordFlow = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordFlow == null) {
        break missingId;
      }

      id = R.id.old_password_group;
      Group oldPasswordGroup = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordGroup == null) {
        break missingId;
      }

      id = R.id.pageRoot;
      ConstraintLayout pageRoot = ViewBindings.findChildViewById(rootView, id);
      if (pageRoot == null) {
        break missingId;
      }

      id = R.id.phone_flow;
      Flow phoneFlow = ViewBindings.findChildViewById(rootView, id);
      if (phoneFlow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and the cast sits between lookups. A
      // ClassCastException here is thrown only after every earlier lookup succeeded, so a missing
      // earlier view is reported first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // Searched from the root like every other view, so views nested inside the scroll view are
      // still found as long as they are descendants of the root.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.verification_code_group;
      Group verificationCodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeGroup == null) {
        break missingId;
      }

      id = R.id.verify_code_flow;
      Flow verifyCodeFlow = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeFlow == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root appears twice, as (ConstraintLayout)
      // rootView for rootView_ and as the local rootView_ for the public rootView field, which is
      // why both fields hold the same view.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnConfirm,
          btnSendCode, btnToggleConfirmPasswordCode, btnToggleConfirmPasswordOld,
          btnToggleNewPasswordCode, btnToggleNewPasswordOld, btnToggleOldPassword,
          confirmPasswordFlowCode, confirmPasswordFlowOld, editConfirmPasswordCode,
          editConfirmPasswordOld, editNewPasswordCode, editNewPasswordOld, editOldPassword,
          editPhone, editVerifyCode, labelConfirmPasswordCode, labelConfirmPasswordOld,
          labelNewPasswordCode, labelNewPasswordOld, labelOldPassword, labelPhone, labelPhoneZone,
          labelVerifyCode, newPasswordFlowCode, newPasswordFlowOld, oldPasswordFlow,
          oldPasswordGroup, pageRoot, phoneFlow, rootView_, scrollView, textTitle, topBar,
          verificationCodeGroup, verifyCodeFlow);
    }
    // Turns the numeric ID into its full resource name so the message matches the XML. For
    // example, a missing edit_phone reports "com.cyrelor.feifei:id/edit_phone".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break from missingId. Because an unchecked exception is thrown here,
    // bind never returns null, and callers need no null check on the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
