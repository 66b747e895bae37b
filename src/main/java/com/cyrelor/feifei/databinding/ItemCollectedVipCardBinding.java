/*
 * Exposes the item_collected_vip_card layout as an expiry text and a cover image under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind, which requires
 * both children to be present before it builds the instance.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.QMUIAspectRatioRadiusImageView;

public final class ItemCollectedVipCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textExpire;

  @NonNull
  public final QMUIAspectRatioRadiusImageView vipCover;

  private ItemCollectedVipCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textExpire,
      @NonNull QMUIAspectRatioRadiusImageView vipCover) {
    this.rootView = rootView;
    this.textExpire = textExpire;
    this.vipCover = vipCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectedVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectedVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attachment happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collected_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectedVipCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // text_expire is checked first, so a layout missing both children reports text_expire.
    // vip_cover is searched only after that lookup succeeds.
    missingId: {
      id = R.id.text_expire;
      AppCompatTextView textExpire = ViewBindings.findChildViewById(rootView, id);
      if (textExpire == null) {
        break missingId;
      }

      id = R.id.vip_cover;
      QMUIAspectRatioRadiusImageView vipCover = ViewBindings.findChildViewById(rootView, id);
      if (vipCover == null) {
        break missingId;
      }

      // Lookups cover descendants only, so the root's own ID is never matched. The root itself
      // must be a ConstraintLayout for this cast.
      return new ItemCollectedVipCardBinding((ConstraintLayout) rootView, textExpire, vipCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
