/*
 * Binds the dialog_common layout to typed fields: a FrameLayout root, two TextView buttons, a
 * FrameLayout container, a Flow helper, a close ImageView and title and content TextViews. The
 * layout is inflated through inflate, or an existing root is passed to bind. bind then looks up
 * all seven children once and either builds the binding or throws, naming the first child it could
 * not find.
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

/**
 * No public constructor exists; the static methods are the only way to get an instance, and each
 * of them checks every child first.
 */
public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final FrameLayout containerCustomView;

  @NonNull
  public final Flow flowButtons;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private DialogCommonBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull FrameLayout containerCustomView,
      @NonNull Flow flowButtons, @NonNull ImageView iconClose, @NonNull TextView textContent,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.containerCustomView = containerCustomView;
    this.flowButtons = flowButtons;
    this.iconClose = iconClose;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attachToParent is false and addView is never reached on
    // this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only in the branch below, and that
    // branch needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The ID checks run in the order the fields are declared. A layout that lacks both
    // flow_buttons and text_title fails on flow_buttons, because it is checked fourth and
    // text_title seventh.
    missingId: {
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.container_custom_view;
      FrameLayout containerCustomView = ViewBindings.findChildViewById(rootView, id);
      if (containerCustomView == null) {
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

      // The root is cast to FrameLayout only after all seven children are found, so a root with
      // the wrong class fails here with ClassCastException and not with the missing-view
      // exception.
      return new DialogCommonBinding((FrameLayout) rootView, btnNegative, btnPositive,
          containerCustomView, flowButtons, iconClose, textContent, textTitle);
    }
    // getResourceName turns the integer ID into its full name, which makes the message readable
    // without looking up the generated ID table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
