/*
 * Wraps the item_hot_search_title layout, whose LinearLayoutCompat root is the only view this
 * binding holds, since no child is looked up by id.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cyrelor.feifei.R;

public final class ItemHotSearchTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ItemHotSearchTitleBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the view is inflated unattached and added to the parent only when
    // asked.
    View root = inflater.inflate(R.layout.item_hot_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchTitleBinding bind(@NonNull View rootView) {
    // A cast of null would succeed and yield a binding with a null root, so this check is the only
    // guard against null input; there is no missing-id path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHotSearchTitleBinding((LinearLayoutCompat) rootView);
  }
}
