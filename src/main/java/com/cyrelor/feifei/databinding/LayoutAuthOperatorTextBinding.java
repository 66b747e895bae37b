/*
 * Wraps a layout made of one TextView, handed out both as the root and as the public operatorText
 * field. inflate creates it, and bind only null-checks and casts the root, so a root of another
 * type fails with ClassCastException.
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

public final class LayoutAuthOperatorTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView operatorText;

  private LayoutAuthOperatorTextBinding(@NonNull TextView rootView,
      @NonNull TextView operatorText) {
    this.rootView = rootView;
    this.operatorText = operatorText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthOperatorTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthOperatorTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_auth_operator_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthOperatorTextBinding bind(@NonNull View rootView) {
    // Throws with the parameter name as the message, since @NonNull alone is not enforced.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root; no id lookup is made, so the view's id plays no part in
    // binding.
    TextView operatorText = (TextView) rootView;

    return new LayoutAuthOperatorTextBinding((TextView) rootView, operatorText);
  }
}
