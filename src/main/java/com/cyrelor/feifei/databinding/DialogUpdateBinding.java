/*
 * Binds the views of the dialog_update layout: title, content text, accept and cancel buttons, a
 * close icon and a download section made of a progress bar, a text line and a ConstraintLayout
 * Group. inflate creates the tree and delegates to bind, which looks up the eight children in a
 * fixed order and throws on the first one absent. Because every field is final and checked
 * non-null before construction, callers can use any field without null checks while the tree
 * lives.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnCancel;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call on
   * this field shows or hides those download views together.
   */
  @NonNull
  public final Group downloadGroup;

  /**
   * A plain ProgressBar; any progress range or value is whatever callers set on it.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final AppCompatTextView downloadTextInfo;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private DialogUpdateBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAccept,
      @NonNull TextView btnCancel, @NonNull Group downloadGroup,
      @NonNull ProgressBar downloadProgress, @NonNull AppCompatTextView downloadTextInfo,
      @NonNull ImageView iconClose, @NonNull TextView textContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.downloadGroup = downloadGroup;
    this.downloadProgress = downloadProgress;
    this.downloadTextInfo = downloadTextInfo;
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
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and addView below
    // does the attaching, so a true flag with a null parent cannot work.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run from btn_accept to text_title; when two views are absent, the earlier one in
    // this order is the one reported.
    missingId: {
      id = R.id.btn_accept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.download_group;
      // Found by id like any child view, even though a Group only references other views rather
      // than holding them.
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_text_info;
      AppCompatTextView downloadTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextInfo == null) {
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

      // The root must be a FrameLayout, matching the getRoot return type, or this cast fails.
      return new DialogUpdateBinding((FrameLayout) rootView, btnAccept, btnCancel, downloadGroup,
          downloadProgress, downloadTextInfo, iconClose, textContent, textTitle);
    }
    // Only reached when a lookup returned null; id still holds that lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
