/*
 * Holds typed references to the children of the activity_buy_vip layout. inflate creates the view
 * tree and passes its root to bind, which resolves seven children by id in a fixed order and
 * builds the binding, or throws an exception naming the first id not found. The root sits in two
 * fields, root behind getRoot and the public rootView, and both hold the same ConstraintLayout.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityBuyVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton buttonBuy;

  @NonNull
  public final TextView payPrice;

  @NonNull
  public final TextView payTitle;

  @NonNull
  public final AppCompatTextView payWithAlipay;

  @NonNull
  public final AppCompatTextView payWithWechat;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TextView vipName;

  private ActivityBuyVipBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton buttonBuy,
      @NonNull TextView payPrice, @NonNull TextView payTitle,
      @NonNull AppCompatTextView payWithAlipay, @NonNull AppCompatTextView payWithWechat,
      @NonNull ConstraintLayout rootView, @NonNull QMUITopBarLayout topBar,
      @NonNull TextView vipName) {
    this.root = root;
    this.buttonBuy = buttonBuy;
    this.payPrice = payPrice;
    this.payTitle = payTitle;
    this.payWithAlipay = payWithAlipay;
    this.payWithWechat = payWithWechat;
    this.rootView = rootView;
    this.topBar = topBar;
    this.vipName = vipName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attach, which leaves the caller to place
    // getRoot() into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, the root is then added as the last
    // child of parent, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. If both pay_title and top_bar are absent, the exception names
    // pay_title because it is checked first.
    missingId: {
      id = R.id.button_buy;
      AppCompatButton buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.pay_price;
      TextView payPrice = ViewBindings.findChildViewById(rootView, id);
      if (payPrice == null) {
        break missingId;
      }

      id = R.id.pay_title;
      TextView payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }

      id = R.id.pay_with_alipay;
      AppCompatTextView payWithAlipay = ViewBindings.findChildViewById(rootView, id);
      if (payWithAlipay == null) {
        break missingId;
      }

      id = R.id.pay_with_wechat;
      AppCompatTextView payWithWechat = ViewBindings.findChildViewById(rootView, id);
      if (payWithWechat == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // five lookups above have all succeeded.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vip_name;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      // The first and seventh arguments are the same cast root, which fills both root and
      // rootView.
      return new ActivityBuyVipBinding((ConstraintLayout) rootView, buttonBuy, payPrice, payTitle,
          payWithAlipay, payWithWechat, rootView_, topBar, vipName);
    }
    // Only reached through a break, so id is the one whose lookup returned null. getResourceName
    // expands it to the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
