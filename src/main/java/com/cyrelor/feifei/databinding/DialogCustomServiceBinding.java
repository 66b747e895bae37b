/*
 * Binds the dialog_custom_service layout to typed fields: a FrameLayout root, an ImageView used as
 * btnClose, an AppCompatButton, a second ImageView and two TextViews. The inflate overloads
 * inflate the layout and hand the root to bind, which finds each child once, checks it and stores
 * it. If any child is missing, no binding is returned and the exception names the first one
 * checked that was absent.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class DialogCustomServiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageView rather than a button class, so click handling relies on the plain View
   * click listener.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final ImageView imageQrCode;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private DialogCustomServiceBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull AppCompatButton btnDownload, @NonNull ImageView imageQrCode,
      @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.imageQrCode = imageQrCode;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false here, attaching happens only in the branch below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // findChildViewById returns null for a root that is not a ViewGroup, so such a root fails on
    // btn_close, the first ID, with the missing-view exception.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.image_qr_code;
      ImageView imageQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageQrCode == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All five children are present by this point; the root must still be a FrameLayout for the
      // cast to succeed.
      return new DialogCustomServiceBinding((FrameLayout) rootView, btnClose, btnDownload,
          imageQrCode, textDesc, textTitle);
    }
    // Builds the message from the ID the failed step left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
