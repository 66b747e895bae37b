/*
 * Binds the item_download_link layout: a QMUIRoundButton and two AppCompatTextViews under a
 * ConstraintLayout root. The inflate methods build the layout, optionally attach it, and call
 * bind. bind looks up the three views by id in order and throws on the first one missing, so no
 * binding is ever built with a missing view.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemDownloadLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCopy;

  @NonNull
  public final AppCompatTextView labelName;

  @NonNull
  public final AppCompatTextView textLink;

  private ItemDownloadLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnCopy, @NonNull AppCompatTextView labelName,
      @NonNull AppCompatTextView textLink) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.labelName = labelName;
    this.textLink = textLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params, but attachment waits for the addView
    // below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_download_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadLinkBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // btn_copy is looked up first. If it is missing, id stays at btn_copy and the two text views
      // are never searched.
      id = R.id.btn_copy;
      QMUIRoundButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.label_name;
      AppCompatTextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.text_link;
      AppCompatTextView textLink = ViewBindings.findChildViewById(rootView, id);
      if (textLink == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemDownloadLinkBinding((ConstraintLayout) rootView, btnCopy, labelName, textLink);
    }
    // Converts the failed id into its resource name so the exception identifies which of the three
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
