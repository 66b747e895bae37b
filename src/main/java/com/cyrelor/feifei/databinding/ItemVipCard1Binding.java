/*
 * Wraps a card layout holding an expiry text and a rounded cover image, giving callers typed
 * references to both. inflate builds the layout and calls bind, which looks up the two children in
 * order and either returns the binding or throws naming the first missing id.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemVipCard1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textExpire;

  @NonNull
  public final QMUIRadiusImageView vipCover;

  private ItemVipCard1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textExpire, @NonNull QMUIRadiusImageView vipCover) {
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
  public static ItemVipCard1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only if asked, so attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_vip_card_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCard1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With two lookups the message can name only text_expire or vip_cover; text_expire is checked
    // first, so if both are absent the error reports text_expire.
    missingId: {
      id = R.id.text_expire;
      AppCompatTextView textExpire = ViewBindings.findChildViewById(rootView, id);
      if (textExpire == null) {
        break missingId;
      }

      id = R.id.vip_cover;
      QMUIRadiusImageView vipCover = ViewBindings.findChildViewById(rootView, id);
      if (vipCover == null) {
        break missingId;
      }

      return new ItemVipCard1Binding((ConstraintLayout) rootView, textExpire, vipCover);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
