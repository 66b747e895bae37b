/*
 * Binds a layout whose root is itself a TextView, so the root and tvRange are one object. The
 * inflate methods build the layout and pass it to bind, which only checks for null and casts.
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

public final class ItemCollectionEpisodeRangeBinding implements ViewBinding {
  /**
   * Same object as tvRange, because bind passes the one root view for both.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRange;

  private ItemCollectionEpisodeRangeBinding(@NonNull TextView rootView,
      @NonNull TextView tvRange) {
    this.rootView = rootView;
    this.tvRange = tvRange;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionEpisodeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionEpisodeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while attaching is left to addView
    // below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_collection_episode_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionEpisodeRangeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // No child lookup happens here, and a root that is not a TextView fails at this cast with
    // ClassCastException.
    TextView tvRange = (TextView) rootView;

    return new ItemCollectionEpisodeRangeBinding((TextView) rootView, tvRange);
  }
}
