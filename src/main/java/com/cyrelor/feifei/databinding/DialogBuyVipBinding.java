/*
 * Holds typed references to the views of the dialog_buy_vip layout: a FrameLayout root, two
 * QMUIRoundButton buttons and four TextViews. Both inflate overloads end in bind, and a caller
 * that already has the inflated root can call bind directly. bind looks up each child once and
 * checks it, so later code reads the public fields instead of searching the view tree again.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Instances are built only inside bind, after every lookup has succeeded, so each public field is
 * non-null once a caller holds one.
 */
public final class DialogBuyVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAccept;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final TextView itemVipRight1;

  @NonNull
  public final TextView itemVipRight2;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private DialogBuyVipBinding(@NonNull FrameLayout rootView, @NonNull QMUIRoundButton btnAccept,
      @NonNull QMUIRoundButton btnCancel, @NonNull TextView itemVipRight1,
      @NonNull TextView itemVipRight2, @NonNull TextView textContent,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.itemVipRight1 = itemVipRight1;
    this.itemVipRight2 = itemVipRight2;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and stays detached;
    // the caller must add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so addView below is the only place the root joins
    // parent. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the last ID tried, so after a break it names the view that was not found.
    // For example, if btn_accept and btn_cancel resolve but item_vip_right_1 does not, the message
    // ends with item_vip_right_1's full resource name in package:type/entry form.
    missingId: {
      id = R.id.btn_accept;
      QMUIRoundButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.item_vip_right_1;
      TextView itemVipRight1 = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRight1 == null) {
        break missingId;
      }

      id = R.id.item_vip_right_2;
      TextView itemVipRight2 = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRight2 == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all six children exist; the cast throws ClassCastException if the given
      // root is a ViewGroup of another class.
      return new DialogBuyVipBinding((FrameLayout) rootView, btnAccept, btnCancel, itemVipRight1,
          itemVipRight2, textContent, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
