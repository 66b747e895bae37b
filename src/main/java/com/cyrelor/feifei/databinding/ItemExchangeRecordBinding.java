/*
 * Binds the item_exchange_record layout, whose root is a QMUIConstraintLayout holding six text
 * views. inflate builds the view tree and hands it to bind. bind finds each text view by id and
 * returns a binding only when all six exist; otherwise it throws a NullPointerException with the
 * first missing id's resource name.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

/**
 * Its fields are all AppCompatTextView, so a layout that swaps any of them for another view type
 * fails when the value is assigned in bind.
 */
public final class ItemExchangeRecordBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actualPay;

  @NonNull
  public final AppCompatTextView exchangeState;

  @NonNull
  public final AppCompatTextView vipName;

  @NonNull
  public final AppCompatTextView vipOrderId;

  @NonNull
  public final AppCompatTextView vipPayTime;

  @NonNull
  public final AppCompatTextView vipPrice;

  /**
   * Private constructor; bind supplies each argument only after a null check.
   */
  private ItemExchangeRecordBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatTextView actualPay, @NonNull AppCompatTextView exchangeState,
      @NonNull AppCompatTextView vipName, @NonNull AppCompatTextView vipOrderId,
      @NonNull AppCompatTextView vipPayTime, @NonNull AppCompatTextView vipPrice) {
    this.rootView = rootView;
    this.actualPay = actualPay;
    this.exchangeState = exchangeState;
    this.vipName = vipName;
    this.vipOrderId = vipOrderId;
    this.vipPayTime = vipPayTime;
    this.vipPrice = vipPrice;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is a separate step, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_exchange_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The lookups run in this order, actual_pay first and vip_price last, and the first null ends
    // the block with id still set to that lookup.
    missingId: {
      id = R.id.actual_pay;
      AppCompatTextView actualPay = ViewBindings.findChildViewById(rootView, id);
      if (actualPay == null) {
        break missingId;
      }

      id = R.id.exchange_state;
      AppCompatTextView exchangeState = ViewBindings.findChildViewById(rootView, id);
      if (exchangeState == null) {
        break missingId;
      }

      id = R.id.vip_name;
      AppCompatTextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      id = R.id.vip_order_id;
      AppCompatTextView vipOrderId = ViewBindings.findChildViewById(rootView, id);
      if (vipOrderId == null) {
        break missingId;
      }

      id = R.id.vip_pay_time;
      AppCompatTextView vipPayTime = ViewBindings.findChildViewById(rootView, id);
      if (vipPayTime == null) {
        break missingId;
      }

      id = R.id.vip_price;
      AppCompatTextView vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast fails with ClassCastException if the
      // root is not a QMUIConstraintLayout.
      return new ItemExchangeRecordBinding((QMUIConstraintLayout) rootView, actualPay,
          exchangeState, vipName, vipOrderId, vipPayTime, vipPrice);
    }
    // getResourceName converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
