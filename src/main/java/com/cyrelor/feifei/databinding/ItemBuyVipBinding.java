/*
 * Resolves the item_buy_vip layout into a price container, a card flag, and three text views for
 * the name, the current price and the original price. The inflate overloads build the tree and
 * delegate to bind. bind resolves each view by ID in a fixed sequence and builds the instance only
 * after all five are found. getRoot returns the ConstraintLayout root.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class ItemBuyVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final AppCompatTextView vipCardFlag;

  @NonNull
  public final TextView vipCurrentPrice;

  @NonNull
  public final TextView vipName;

  @NonNull
  public final TextView vipOriginPrice;

  private ItemBuyVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout priceContainer, @NonNull AppCompatTextView vipCardFlag,
      @NonNull TextView vipCurrentPrice, @NonNull TextView vipName,
      @NonNull TextView vipOriginPrice) {
    this.rootView = rootView;
    this.priceContainer = priceContainer;
    this.vipCardFlag = vipCardFlag;
    this.vipCurrentPrice = vipCurrentPrice;
    this.vipName = vipName;
    this.vipOriginPrice = vipOriginPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; attaching, when requested, goes
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order and stop at the first null. For example, if vip_name is absent, id is
    // R.id.vip_name at the break. The three views already found are dropped, vip_origin_price is
    // never searched, and the message names vip_name's resource.
    missingId: {
      id = R.id.price_container;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.vip_card_flag;
      AppCompatTextView vipCardFlag = ViewBindings.findChildViewById(rootView, id);
      if (vipCardFlag == null) {
        break missingId;
      }

      id = R.id.vip_current_price;
      TextView vipCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipCurrentPrice == null) {
        break missingId;
      }

      id = R.id.vip_name;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      id = R.id.vip_origin_price;
      TextView vipOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipOriginPrice == null) {
        break missingId;
      }

      // Each lookup searches only the descendants of rootView. The root itself must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ItemBuyVipBinding((ConstraintLayout) rootView, priceContainer, vipCardFlag,
          vipCurrentPrice, vipName, vipOriginPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
