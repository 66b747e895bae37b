/*
 * Gives typed access to the views of the activity_password_setting layout, so callers need no
 * repeated id lookups. A caller either inflates the layout through an inflate method, and both of
 * them end in bind, or passes an already inflated tree straight to bind. bind looks up each
 * required child by id in a fixed order and throws as soon as one is absent. As a result, a
 * returned instance has every field set. The root is stored twice, privately for getRoot and
 * publicly as rootView, and both fields hold the same ConstraintLayout.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityPasswordSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same ConstraintLayout here and to the public rootView
   * field, so the two are always identical.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final QMUIAlphaButton btnLogin;

  @NonNull
  public final QMUIAlphaButton btnSkip;

  @NonNull
  public final QMUIAlphaImageButton btnToggleConfirmPassword;

  @NonNull
  public final QMUIAlphaImageButton btnTogglePassword;

  /**
   * A ConstraintLayout Flow helper: it positions the views it references rather than containing
   * them as children.
   */
  @NonNull
  public final Flow confirmPasswordFlow;

  /**
   * A ConstraintLayout Group helper: changing its visibility applies to every view it references,
   * so those views show or hide as one.
   */
  @NonNull
  public final Group confirmPasswordGroup;

  @NonNull
  public final AppCompatEditText editConfirmPassword;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatTextView labelConfirmPassword;

  @NonNull
  public final AppCompatTextView labelPassword;

  @NonNull
  public final Flow passwordFlow;

  @NonNull
  public final Group passwordGroup;

  /**
   * Public alias of the root; it holds the same instance as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textHello;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private, so instances come only from bind, and only after every view has been found non-null.
   */
  private ActivityPasswordSettingBinding(@NonNull ConstraintLayout rootView_,
      @NonNull QMUIAlphaButton btnLogin, @NonNull QMUIAlphaButton btnSkip,
      @NonNull QMUIAlphaImageButton btnToggleConfirmPassword,
      @NonNull QMUIAlphaImageButton btnTogglePassword, @NonNull Flow confirmPasswordFlow,
      @NonNull Group confirmPasswordGroup, @NonNull AppCompatEditText editConfirmPassword,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatTextView labelConfirmPassword,
      @NonNull AppCompatTextView labelPassword, @NonNull Flow passwordFlow,
      @NonNull Group passwordGroup, @NonNull ConstraintLayout rootView, @NonNull TextView textHello,
      @NonNull TextView textWelcome, @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.btnLogin = btnLogin;
    this.btnSkip = btnSkip;
    this.btnToggleConfirmPassword = btnToggleConfirmPassword;
    this.btnTogglePassword = btnTogglePassword;
    this.confirmPasswordFlow = confirmPasswordFlow;
    this.confirmPasswordGroup = confirmPasswordGroup;
    this.editConfirmPassword = editConfirmPassword;
    this.editPassword = editPassword;
    this.labelConfirmPassword = labelConfirmPassword;
    this.labelPassword = labelPassword;
    this.passwordFlow = passwordFlow;
    this.passwordGroup = passwordGroup;
    this.rootView = rootView;
    this.textHello = textHello;
    this.textWelcome = textWelcome;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere. The caller must place getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static ActivityPasswordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built from it. The
   * inflater is always told not to attach, and the root is added by hand afterwards, so bind
   * always receives the layout's own root rather than the parent. attachToParent true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityPasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_password_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordSettingBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when the block is left by break, it still holds the
    // id of the view that was not found.
    int id;
    // Labeled block: any null lookup breaks out to the error path below. Normal completion never
    // reaches that path, because the block ends in a return.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. Its generic result is cast at this assignment, so a view of another class with
      // this id throws ClassCastException rather than breaking.
      QMUIAlphaButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Lookups run in this order, so the first absent id in it is the one reported. For example,
      // with btn_login present and btn_skip absent, id is R.id.btn_skip at the break.
      id = R.id.btn_skip;
      QMUIAlphaButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_toggle_confirm_password;
      QMUIAlphaImageButton btnToggleConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleConfirmPassword == null) {
        break missingId;
      }

      id = R.id.btn_toggle_password;
      QMUIAlphaImageButton btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_flow;
      Flow confirmPasswordFlow = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordFlow == null) {
        break missingId;
      }

      id = R.id.confirm_password_group;
      Group confirmPasswordGroup = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordGroup == null) {
        break missingId;
      }

      id = R.id.edit_confirm_password;
      AppCompatEditText editConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_password;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.label_confirm_password;
      AppCompatTextView labelConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmPassword == null) {
        break missingId;
      }

      id = R.id.label_password;
      AppCompatTextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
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

      // Casts the root itself. A root that is not a ConstraintLayout throws ClassCastException
      // here, but only after every lookup above has succeeded.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.text_hello;
      TextView textHello = ViewBindings.findChildViewById(rootView, id);
      if (textHello == null) {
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

      // constraintRoot is passed twice, filling both rootView_ and the public rootView field.
      return new ActivityPasswordSettingBinding(constraintRoot, btnLogin, btnSkip,
          btnToggleConfirmPassword, btnTogglePassword, confirmPasswordFlow, confirmPasswordGroup,
          editConfirmPassword, editPassword, labelConfirmPassword, labelPassword, passwordFlow,
          passwordGroup, constraintRoot, textHello, textWelcome, topBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending for example in
    // id/btn_skip, so the message names the missing view. An exception is thrown instead of a
    // partly filled binding being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
