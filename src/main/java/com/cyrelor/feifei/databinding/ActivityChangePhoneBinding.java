/*
 * Gives callers typed fields for the views of the activity_change_phone layout, so they need no
 * repeated id lookups. Either inflate overload builds the view tree from that layout and passes
 * its root to bind. bind can also be called on its own for a tree inflated elsewhere. bind looks
 * up each required descendant by id in a fixed order, stops at the first one that is absent and
 * throws with its resource name, and otherwise hands every view to the private constructor. Every
 * field is final, so an instance's references never change after construction.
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

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private.
 */
public final class ActivityChangePhoneBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same ConstraintLayout object as the public rootView field, since
   * bind passes the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final QMUIAlphaButton btnConfirm;

  @NonNull
  public final AppCompatButton btnSendNewPhoneCode;

  @NonNull
  public final AppCompatButton btnSendOldPhoneCode;

  @NonNull
  public final QMUIAlphaImageButton btnTogglePassword;

  @NonNull
  public final AppCompatEditText editNewPhone;

  @NonNull
  public final AppCompatEditText editNewPhoneCode;

  @NonNull
  public final AppCompatEditText editOldPhone;

  @NonNull
  public final AppCompatEditText editOldPhoneCode;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatTextView labelNewPhone;

  @NonNull
  public final AppCompatTextView labelNewPhoneCode;

  @NonNull
  public final AppCompatTextView labelNewPhoneZone;

  @NonNull
  public final AppCompatTextView labelOldPhone;

  @NonNull
  public final AppCompatTextView labelOldPhoneCode;

  @NonNull
  public final AppCompatTextView labelOldPhoneZone;

  @NonNull
  public final AppCompatTextView labelPassword;

  /**
   * Flow fields are ConstraintLayout helpers that position the views they reference; which views
   * those are is set in the layout resource, not here.
   */
  @NonNull
  public final Flow newPhoneCodeFlow;

  @NonNull
  public final Flow newPhoneFlow;

  @NonNull
  public final Flow oldPhoneCodeFlow;

  @NonNull
  public final Flow oldPhoneFlow;

  /**
   * Group fields are ConstraintLayout helpers, and a Group's visibility applies to every view it
   * references, so one call can show or hide a whole set of views.
   */
  @NonNull
  public final Group oldPhoneGroup;

  /**
   * Found by id among the root's descendants, so this is a nested ConstraintLayout and not the
   * root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout pageRoot;

  @NonNull
  public final Flow passwordFlow;

  @NonNull
  public final Group passwordGroup;

  /**
   * The root view itself, taken by a cast rather than a lookup; it is the identical object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textSubtitleLower;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Only stores its arguments. Several parameters share a type, such as the five AppCompatEditText
   * ones, so the compiler cannot catch two of them swapped; this order must stay in step with the
   * call at the end of bind.
   */
  private ActivityChangePhoneBinding(@NonNull ConstraintLayout rootView_,
      @NonNull QMUIAlphaButton btnConfirm, @NonNull AppCompatButton btnSendNewPhoneCode,
      @NonNull AppCompatButton btnSendOldPhoneCode, @NonNull QMUIAlphaImageButton btnTogglePassword,
      @NonNull AppCompatEditText editNewPhone, @NonNull AppCompatEditText editNewPhoneCode,
      @NonNull AppCompatEditText editOldPhone, @NonNull AppCompatEditText editOldPhoneCode,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatTextView labelNewPhone,
      @NonNull AppCompatTextView labelNewPhoneCode, @NonNull AppCompatTextView labelNewPhoneZone,
      @NonNull AppCompatTextView labelOldPhone, @NonNull AppCompatTextView labelOldPhoneCode,
      @NonNull AppCompatTextView labelOldPhoneZone, @NonNull AppCompatTextView labelPassword,
      @NonNull Flow newPhoneCodeFlow, @NonNull Flow newPhoneFlow, @NonNull Flow oldPhoneCodeFlow,
      @NonNull Flow oldPhoneFlow, @NonNull Group oldPhoneGroup,
      @NonNull ConstraintLayout pageRoot, @NonNull Flow passwordFlow,
      @NonNull Group passwordGroup, @NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull TextView textSubtitleLower,
      @NonNull TextView textTitle, @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.btnConfirm = btnConfirm;
    this.btnSendNewPhoneCode = btnSendNewPhoneCode;
    this.btnSendOldPhoneCode = btnSendOldPhoneCode;
    this.btnTogglePassword = btnTogglePassword;
    this.editNewPhone = editNewPhone;
    this.editNewPhoneCode = editNewPhoneCode;
    this.editOldPhone = editOldPhone;
    this.editOldPhoneCode = editOldPhoneCode;
    this.editPassword = editPassword;
    this.labelNewPhone = labelNewPhone;
    this.labelNewPhoneCode = labelNewPhoneCode;
    this.labelNewPhoneZone = labelNewPhoneZone;
    this.labelOldPhone = labelOldPhone;
    this.labelOldPhoneCode = labelOldPhoneCode;
    this.labelOldPhoneZone = labelOldPhoneZone;
    this.labelPassword = labelPassword;
    this.newPhoneCodeFlow = newPhoneCodeFlow;
    this.newPhoneFlow = newPhoneFlow;
    this.oldPhoneCodeFlow = oldPhoneCodeFlow;
    this.oldPhoneFlow = oldPhoneFlow;
    this.oldPhoneGroup = oldPhoneGroup;
    this.pageRoot = pageRoot;
    this.passwordFlow = passwordFlow;
    this.passwordGroup = passwordGroup;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textSubtitleLower = textSubtitleLower;
    this.textTitle = textTitle;
    this.topBar = topBar;
  }

  /**
   * Never null, because bind throws rather than build an instance without a root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * until it is added somewhere.
   */
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that suit parent and
    // makes it return this layout's own root rather than parent, so bind receives the right view;
    // attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast below fails with ClassCastException, and it
   * must contain every id listed here, or a NullPointerException names the first one missing.
   */
  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before it searches, so breaking out of this labelled block leaves id
    // holding the view that was not found; the block cannot run off its end because it finishes
    // with a return.
    missingId: {
      id = R.id.btn_confirm;
      // The result type is inferred from the variable, so a view that has this id but a different
      // class fails here with ClassCastException instead of coming back null.
      QMUIAlphaButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_send_new_phone_code;
      AppCompatButton btnSendNewPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendNewPhoneCode == null) {
        break missingId;
      }

      id = R.id.btn_send_old_phone_code;
      AppCompatButton btnSendOldPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOldPhoneCode == null) {
        break missingId;
      }

      id = R.id.btn_toggle_password;
      QMUIAlphaImageButton btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.edit_new_phone;
      AppCompatEditText editNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (editNewPhone == null) {
        break missingId;
      }

      id = R.id.edit_new_phone_code;
      AppCompatEditText editNewPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (editNewPhoneCode == null) {
        break missingId;
      }

      id = R.id.edit_old_phone;
      AppCompatEditText editOldPhone = ViewBindings.findChildViewById(rootView, id);
      if (editOldPhone == null) {
        break missingId;
      }

      id = R.id.edit_old_phone_code;
      AppCompatEditText editOldPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (editOldPhoneCode == null) {
        break missingId;
      }

      id = R.id.edit_password;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.label_new_phone;
      AppCompatTextView labelNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPhone == null) {
        break missingId;
      }

      id = R.id.label_new_phone_code;
      AppCompatTextView labelNewPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPhoneCode == null) {
        break missingId;
      }

      id = R.id.label_new_phone_zone;
      AppCompatTextView labelNewPhoneZone = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPhoneZone == null) {
        break missingId;
      }

      id = R.id.label_old_phone;
      AppCompatTextView labelOldPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelOldPhone == null) {
        break missingId;
      }

      id = R.id.label_old_phone_code;
      AppCompatTextView labelOldPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (labelOldPhoneCode == null) {
        break missingId;
      }

      id = R.id.label_old_phone_zone;
      AppCompatTextView labelOldPhoneZone = ViewBindings.findChildViewById(rootView, id);
      if (labelOldPhoneZone == null) {
        break missingId;
      }

      id = R.id.label_password;
      AppCompatTextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.new_phone_code_flow;
      Flow newPhoneCodeFlow = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneCodeFlow == null) {
        break missingId;
      }

      id = R.id.new_phone_flow;
      Flow newPhoneFlow = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneFlow == null) {
        break missingId;
      }

      id = R.id.old_phone_code_flow;
      Flow oldPhoneCodeFlow = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneCodeFlow == null) {
        break missingId;
      }

      id = R.id.old_phone_flow;
      Flow oldPhoneFlow = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneFlow == null) {
        break missingId;
      }

      id = R.id.old_phone_group;
      Group oldPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneGroup == null) {
        break missingId;
      }

      id = R.id.pageRoot;
      ConstraintLayout pageRoot = ViewBindings.findChildViewById(rootView, id);
      if (pageRoot == null) {
        break missingId;
      }

      id = R.id.password_flow;
      Flow passwordFlow = ViewBindings.findChildViewById(rootView, id);
      if (passwordFlow == null) {
        break missingId;
      }

      id = R.id.password_group;
      Group passwordGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordGroup == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches below the view it is given
      // and skips the view itself; this local becomes the rootView field.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_subtitle_lower;
      TextView textSubtitleLower = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitleLower == null) {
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

      // Reached only when every lookup succeeded. The root goes in twice: first as rootView_ for
      // getRoot, and again through the local for the rootView field.
      return new ActivityChangePhoneBinding((ConstraintLayout) rootView, btnConfirm,
          btnSendNewPhoneCode, btnSendOldPhoneCode, btnTogglePassword, editNewPhone,
          editNewPhoneCode, editOldPhone, editOldPhoneCode, editPassword, labelNewPhone,
          labelNewPhoneCode, labelNewPhoneZone, labelOldPhone, labelOldPhoneCode, labelOldPhoneZone,
          labelPassword, newPhoneCodeFlow, newPhoneFlow, oldPhoneCodeFlow, oldPhoneFlow,
          oldPhoneGroup, pageRoot, passwordFlow, passwordGroup, rootView_, scrollView,
          textSubtitleLower, textTitle, topBar);
    }
    // Turns the id left by the failed lookup into its package:type/entry resource name; for
    // example, a missing top bar yields a name ending in id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, so any later ones surface one at a
    // time as each is added back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
