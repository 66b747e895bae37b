/*
 * Wraps the sign-complete layout so its reward button, gift image and more-gold text can be used
 * as typed fields. Callers either inflate the layout through inflate, which hands the new view to
 * bind, or pass a view they already have straight to bind. bind looks up each child by id in a
 * fixed order. If any one is absent it throws a NullPointerException naming the first missing id,
 * so a returned binding has every field set.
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

public final class LayoutSignCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonRewardGold;

  @NonNull
  public final ImageView imageGiftComplete;

  @NonNull
  public final TextView textGetMoreGold;

  private LayoutSignCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonRewardGold, @NonNull ImageView imageGiftComplete,
      @NonNull TextView textGetMoreGold) {
    this.rootView = rootView;
    this.buttonRewardGold = buttonRewardGold;
    this.imageGiftComplete = imageGiftComplete;
    this.textGetMoreGold = textGetMoreGold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignCompleteBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently looked up, so a missing one can be reported.
    int id;
    // Leaving this labeled block with break skips the constructor call and drops to the error path
    // below, with id still holding the lookup that failed.
    missingId: {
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

      id = R.id.text_get_more_gold;
      TextView textGetMoreGold = ViewBindings.findChildViewById(rootView, id);
      if (textGetMoreGold == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new LayoutSignCompleteBinding((ConstraintLayout) rootView, buttonRewardGold,
          imageGiftComplete, textGetMoreGold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSignCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding the view. Adding happens below only on request, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.layout_sign_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
