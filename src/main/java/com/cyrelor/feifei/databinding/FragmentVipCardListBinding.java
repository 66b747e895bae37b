/*
 * Wraps a layout whose root is itself a RecyclerView, so the binding holds no child references
 * besides the root. inflate builds R.layout.fragment_vip_card_list and passes that root to bind.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrelor.feifei.R;

public final class FragmentVipCardListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentVipCardListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCardListBinding bind(@NonNull View rootView) {
    // There are no child IDs to look up, so the only check is on the root itself, and a null root
    // is rejected by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout's root to be a RecyclerView, or a ClassCastException is thrown.
    return new FragmentVipCardListBinding((RecyclerView) rootView);
  }
}
