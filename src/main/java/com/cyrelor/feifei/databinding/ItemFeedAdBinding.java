/*
 * Wraps the item_feed_ad layout, which binds no child views, only its FrameLayout root. inflate
 * builds the layout and passes it to bind, which just checks and casts the root.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrelor.feifei.R;

public final class ItemFeedAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFeedAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedAdBinding bind(@NonNull View rootView) {
    // This explicit null check is the only validation here, since there are no child ids to look
    // up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the view is not a FrameLayout.
    return new ItemFeedAdBinding((FrameLayout) rootView);
  }
}
