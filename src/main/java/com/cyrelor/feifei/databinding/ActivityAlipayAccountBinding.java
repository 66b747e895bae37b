/*
 * Inflates the activity_alipay_account layout, a form with a real-name input, an account input and
 * its confirmation, their labels, a confirm button and a top bar, and binds each view to a final
 * field. Both inflate overloads pass the root to bind, which resolves every id under it in field
 * order and constructs the binding only once all are found. A missing view stops the lookups and
 * throws a NullPointerException naming that id, so an existing binding always has all of its
 * views.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityAlipayAccountBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final EditText alipayAccountConfirmInput;

  @NonNull
  public final EditText alipayAccountInput;

  @NonNull
  public final AppCompatButton btnConfirm;

  /**
   * The container holding the form rows, exposed so callers can reach the group as a whole.
   */
  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView labelAlipayAccount;

  @NonNull
  public final TextView labelAlipayAccountConfirm;

  @NonNull
  public final TextView labelRealName;

  @NonNull
  public final EditText realNameInput;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topbar;

  /**
   * Private so instances come only from bind, which null-checks each of the ten views first.
   */
  private ActivityAlipayAccountBinding(@NonNull ConstraintLayout rootView_,
      @NonNull EditText alipayAccountConfirmInput, @NonNull EditText alipayAccountInput,
      @NonNull AppCompatButton btnConfirm, @NonNull LinearLayout formContainer,
      @NonNull TextView labelAlipayAccount, @NonNull TextView labelAlipayAccountConfirm,
      @NonNull TextView labelRealName, @NonNull EditText realNameInput,
      @NonNull ConstraintLayout rootView, @NonNull QMUITopBarLayout topbar) {
    this.rootView_ = rootView_;
    this.alipayAccountConfirmInput = alipayAccountConfirmInput;
    this.alipayAccountInput = alipayAccountInput;
    this.btnConfirm = btnConfirm;
    this.formContainer = formContainer;
    this.labelAlipayAccount = labelAlipayAccount;
    this.labelAlipayAccountConfirm = labelAlipayAccountConfirm;
    this.labelRealName = labelRealName;
    this.realNameInput = realNameInput;
    this.rootView = rootView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAlipayAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlipayAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the result is the layout root for bind; the parent still
    // supplies layout params, and attaching happens just below.
    View root = inflater.inflate(R.layout.activity_alipay_account, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlipayAccountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alipay_account_confirm_input;
      EditText alipayAccountConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (alipayAccountConfirmInput == null) {
        break missingId;
      }

      id = R.id.alipay_account_input;
      EditText alipayAccountInput = ViewBindings.findChildViewById(rootView, id);
      if (alipayAccountInput == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.label_alipay_account;
      TextView labelAlipayAccount = ViewBindings.findChildViewById(rootView, id);
      if (labelAlipayAccount == null) {
        break missingId;
      }

      id = R.id.label_alipay_account_confirm;
      TextView labelAlipayAccountConfirm = ViewBindings.findChildViewById(rootView, id);
      if (labelAlipayAccountConfirm == null) {
        break missingId;
      }

      id = R.id.label_real_name;
      TextView labelRealName = ViewBindings.findChildViewById(rootView, id);
      if (labelRealName == null) {
        break missingId;
      }

      id = R.id.real_name_input;
      EditText realNameInput = ViewBindings.findChildViewById(rootView, id);
      if (realNameInput == null) {
        break missingId;
      }

      // The cast runs after eight lookups and before topbar; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of a missing-view error.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // This id is topbar, not top_bar, so the layout must use exactly this name or bind fails
      // here.
      id = R.id.topbar;
      QMUITopBarLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The root fills the first slot as rootView_ and the slot before topbar as rootView.
      return new ActivityAlipayAccountBinding((ConstraintLayout) rootView,
          alipayAccountConfirmInput, alipayAccountInput, btnConfirm, formContainer,
          labelAlipayAccount, labelAlipayAccountConfirm, labelRealName, realNameInput, rootView_,
          topbar);
    }
    // Example: if real_name_input is absent, the seven lookups before it pass, id is
    // R.id.real_name_input, and getResourceName supplies the name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
