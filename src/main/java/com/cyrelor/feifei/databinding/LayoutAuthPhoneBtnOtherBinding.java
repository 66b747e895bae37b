/*
 * Binds a layout whose whole content is one TextView and exposes it only through getRoot, with no
 * public view fields. inflate creates the view, and bind null-checks and casts it.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrelor.feifei.R;

public final class LayoutAuthPhoneBtnOtherBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutAuthPhoneBtnOtherBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthPhoneBtnOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthPhoneBtnOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; adding to parent happens by hand afterwards and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_auth_phone_btn_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthPhoneBtnOtherBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not a TextView.
    return new LayoutAuthPhoneBtnOtherBinding((TextView) rootView);
  }
}
