/*
 * Binds the reward entry layout: a close image, a reward text view and a gift image under a
 * ConstraintLayout root. inflate feeds its new root to bind. bind looks up the three children in
 * order and returns them in a holder, or throws a NullPointerException naming the first id not
 * found.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class LayoutRewardActivityEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonRewardGold;

  @NonNull
  public final ImageView imageGiftComplete;

  private LayoutRewardActivityEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClose, @NonNull TextView buttonRewardGold,
      @NonNull ImageView imageGiftComplete) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRewardGold = buttonRewardGold;
    this.imageGiftComplete = imageGiftComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup overwrites id before searching, so when findChildViewById returns null, the value
   * left in id is exactly the missing view. For example, with button_close and button_reward_gold
   * present but image_gift_complete absent, id ends as image_gift_complete and the message names
   * it.
   */
  @NonNull
  public static LayoutRewardActivityEntryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_reward_gold;
      TextView buttonRewardGold = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewardGold == null) {
        break missingId;
      }

      id = R.id.image_gift_complete;
      ImageView imageGiftComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageGiftComplete == null) {
        break missingId;
      }

      // All three views are non-null at this point, which matches the @NonNull fields. The root
      // cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutRewardActivityEntryBinding((ConstraintLayout) rootView, buttonClose,
          buttonRewardGold, imageGiftComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutRewardActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reward_activity_entry, parent, false);
    // Attaching by hand keeps the returned view as the layout root, because the inflater would
    // return the parent if asked to attach. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
