/*
 * Binds a layout whose root is a single TextView, which is exposed both as the root and as
 * operatorText. bind does no child lookup, so its only checks are a null test and the cast to
 * TextView.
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

public final class LayoutAuthNameTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView operatorText;

  private LayoutAuthNameTextBinding(@NonNull TextView rootView, @NonNull TextView operatorText) {
    this.rootView = rootView;
    this.operatorText = operatorText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthNameTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthNameTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_auth_name_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthNameTextBinding bind(@NonNull View rootView) {
    // An explicit guard is needed because @NonNull is only an annotation and does not stop a null
    // argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // operatorText is the root itself, so changes made through either reference affect the same
    // view.
    TextView operatorText = (TextView) rootView;

    return new LayoutAuthNameTextBinding((TextView) rootView, operatorText);
  }
}
