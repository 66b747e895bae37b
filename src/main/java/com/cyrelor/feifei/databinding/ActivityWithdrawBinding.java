/*
 * Binds the views of the withdraw screen layout to typed fields, either by inflating
 * R.layout.activity_withdraw or by wrapping a root that was inflated elsewhere. Both inflate
 * overloads end in bind, which looks up sixteen child views by id in a fixed order and passes
 * them, with the root, to the private constructor. The first id that no child carries stops the
 * lookups and is reported by resource name in a NullPointerException, so a binding that is
 * returned has every field set. The root must be a ConstraintLayout, and getRoot and the public
 * rootView field hold that same object.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityWithdrawBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind passes it the same cast view that it
   * passes to rootView.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView alipayInfo;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView availableAmount;

  @NonNull
  public final TextView availableAmountLabel;

  @NonNull
  public final AppCompatButton btnWithdraw;

  @NonNull
  public final TextView btnWithdrawAll;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final TextView labelAmount;

  @NonNull
  public final ConstraintLayout layoutWithdraw;

  /**
   * The root again, as a public field; bind fills it from the same cast as rootView_, so it is the
   * very object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textNotice;

  @NonNull
  public final TextView textNotice1;

  @NonNull
  public final TextView textNotice2;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TextView withdrawAmountLabel;

  @NonNull
  public final TextView withdrawTypeLabel;

  /**
   * Private, so bind is the only way to build one; it only stores references and checks nothing,
   * relying on bind to have rejected any missing view first.
   */
  private ActivityWithdrawBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView alipayInfo, @NonNull EditText amountInput,
      @NonNull TextView availableAmount, @NonNull TextView availableAmountLabel,
      @NonNull AppCompatButton btnWithdraw, @NonNull TextView btnWithdrawAll, @NonNull View divider,
      @NonNull ImageView headerBg, @NonNull TextView labelAmount,
      @NonNull ConstraintLayout layoutWithdraw, @NonNull ConstraintLayout rootView,
      @NonNull TextView textNotice, @NonNull TextView textNotice1, @NonNull TextView textNotice2,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView withdrawAmountLabel,
      @NonNull TextView withdrawTypeLabel) {
    this.rootView_ = rootView_;
    this.alipayInfo = alipayInfo;
    this.amountInput = amountInput;
    this.availableAmount = availableAmount;
    this.availableAmountLabel = availableAmountLabel;
    this.btnWithdraw = btnWithdraw;
    this.btnWithdrawAll = btnWithdrawAll;
    this.divider = divider;
    this.headerBg = headerBg;
    this.labelAmount = labelAmount;
    this.layoutWithdraw = layoutWithdraw;
    this.rootView = rootView;
    this.textNotice = textNotice;
    this.textNotice1 = textNotice1;
    this.textNotice2 = textNotice2;
    this.topBar = topBar;
    this.withdrawAmountLabel = withdrawAmountLabel;
    this.withdrawTypeLabel = withdrawTypeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere; the caller must add getRoot() to a window or view itself.
   */
  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while leaving the attach to the next step; when attachToParent is true, parent must be
    // non-null, or parent.addView throws a NullPointerException.
    android.view.View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned fields refer to the views that are now inside
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, provided it is a ConstraintLayout with all sixteen
   * ids somewhere below it.
   */
  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull android.view.View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block and skips the return; control falls to the error
    // code below, with id still holding the id that failed.
    missingId: {
      id = R.id.alipay_info;
      TextView alipayInfo = ViewBindings.findChildViewById(rootView, id);
      if (alipayInfo == null) {
        break missingId;
      }

      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.available_amount;
      TextView availableAmount = ViewBindings.findChildViewById(rootView, id);
      if (availableAmount == null) {
        break missingId;
      }

      id = R.id.available_amount_label;
      TextView availableAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableAmountLabel == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      AppCompatButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.btn_withdraw_all;
      TextView btnWithdrawAll = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawAll == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_bg;
      ImageView headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.label_amount;
      TextView labelAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelAmount == null) {
        break missingId;
      }

      id = R.id.layout_withdraw;
      ConstraintLayout layoutWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdraw == null) {
        break missingId;
      }

      // The root is taken as given rather than searched for, because the child search only covers
      // views below it; the cast throws ClassCastException for a root of another type, and since
      // it comes after ten lookups, a missing earlier view is reported before a wrong root type.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.text_notice;
      TextView textNotice = ViewBindings.findChildViewById(rootView, id);
      if (textNotice == null) {
        break missingId;
      }

      id = R.id.text_notice_1;
      TextView textNotice1 = ViewBindings.findChildViewById(rootView, id);
      if (textNotice1 == null) {
        break missingId;
      }

      id = R.id.text_notice_2;
      TextView textNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (textNotice2 == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.withdraw_amount_label;
      TextView withdrawAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmountLabel == null) {
        break missingId;
      }

      id = R.id.withdraw_type_label;
      TextView withdrawTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTypeLabel == null) {
        break missingId;
      }

      // The first argument and rootView2 are the same object, so rootView_ and rootView end up
      // equal.
      return new ActivityWithdrawBinding((ConstraintLayout) rootView, alipayInfo, amountInput,
          availableAmount, availableAmountLabel, btnWithdraw, btnWithdrawAll, divider, headerBg,
          labelAmount, layoutWithdraw, rootView2, textNotice, textNotice1, textNotice2, topBar,
          withdrawAmountLabel, withdrawTypeLabel);
    }
    // Worked case: if only amount_input is absent, alipay_info passes, the second lookup returns
    // null, and the message ends with that id's full name in package:type/entry form; later views
    // are never checked, so only the first gap is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
