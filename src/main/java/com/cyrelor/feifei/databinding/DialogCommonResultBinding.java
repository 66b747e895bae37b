/*
 * Binds the dialog_common_result layout to typed fields: a FrameLayout root, two QMUIRoundButton
 * buttons, a Flow, two ImageViews and a title TextView. Callers inflate the layout with either
 * inflate overload, or pass an existing root to bind. bind finds all six children once, in a fixed
 * order, and throws as soon as one is absent, so a returned binding always has every field set.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * The fields are final, and bind fills them from a single tree, so one binding refers to exactly
 * one inflated copy of the layout.
 */
public final class DialogCommonResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUIRoundButton btnNegative;

  @NonNull
  public final QMUIRoundButton btnPositive;

  @NonNull
  public final Flow flowButtons;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView imageResult;

  @NonNull
  public final TextView textTitle;

  private DialogCommonResultBinding(@NonNull FrameLayout rootView,
      @NonNull QMUIRoundButton btnNegative, @NonNull QMUIRoundButton btnPositive,
      @NonNull Flow flowButtons, @NonNull ImageView iconClose, @NonNull ImageView imageResult,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.flowButtons = flowButtons;
    this.iconClose = iconClose;
    this.imageResult = imageResult;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root inflated without a parent, which suits callers that set the view on
    // a dialog themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the addView call below does the attaching and throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The break leaves id at the failing ID. If image_result is missing, id equals
    // R.id.image_result when control reaches the throw, and the message names that ID.
    missingId: {
      id = R.id.btn_negative;
      QMUIRoundButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      QMUIRoundButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.flow_buttons;
      Flow flowButtons = ViewBindings.findChildViewById(rootView, id);
      if (flowButtons == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.image_result;
      ImageView imageResult = ViewBindings.findChildViewById(rootView, id);
      if (imageResult == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs only when all six lookups have succeeded; a non-FrameLayout root then fails at the
      // cast.
      return new DialogCommonResultBinding((FrameLayout) rootView, btnNegative, btnPositive,
          flowButtons, iconClose, imageResult, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, which matches the non-null contract of the
    // fields rather than a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
