/*
 * Binds the sign dialog layout. inflate loads the layout and hands its root to bind. bind looks up
 * the sign button, the close icon and the sign image under that root, and wraps them with the root
 * in a holder of final references. bind fails fast with a NullPointerException naming the first
 * view it cannot find, so a caller either gets every view or none.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

public final class LayoutDialogSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIAlphaButton btnSign;

  @NonNull
  public final ImageView icSignClose;

  @NonNull
  public final ImageView imageSign;

  private LayoutDialogSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIAlphaButton btnSign, @NonNull ImageView icSignClose,
      @NonNull ImageView imageSign) {
    this.rootView = rootView;
    this.btnSign = btnSign;
    this.icSignClose = icSignClose;
    this.imageSign = imageSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order: btn_sign, ic_sign_close, then image_sign. Each break jumps past
   * the return, so the first null ends the search. For example, if only image_sign is absent, the
   * first two lookups pass and the message names image_sign. The root must be a ConstraintLayout,
   * or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static LayoutDialogSignBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btn_sign;
      QMUIAlphaButton btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.ic_sign_close;
      ImageView icSignClose = ViewBindings.findChildViewById(rootView, id);
      if (icSignClose == null) {
        break missingId;
      }

      id = R.id.image_sign;
      ImageView imageSign = ViewBindings.findChildViewById(rootView, id);
      if (imageSign == null) {
        break missingId;
      }

      return new LayoutDialogSignBinding((ConstraintLayout) rootView, btnSign, icSignClose,
          imageSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutDialogSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view, so the returned view is the layout's own root, which is what bind needs.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_dialog_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
