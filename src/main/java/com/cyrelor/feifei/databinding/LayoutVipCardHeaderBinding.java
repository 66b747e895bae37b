/*
 * Gives typed access to the layout_vip_card_header layout: an avatar image, nickname and
 * welcome-message text, a TabLayout, and an included card wrapped as an ItemVipCard1Binding.
 * inflate builds the tree from the resource and calls bind. bind checks the five IDs in a fixed
 * order and constructs the binding only when all of them are present.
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

import com.google.android.material.tabs.TabLayout;
import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class LayoutVipCardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 avatar;

  /**
   * A nested binding whose root is the view found under R.id.card_info, not a view itself.
   */
  @NonNull
  public final ItemVipCard1Binding cardInfo;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView welcomeMessage;

  private LayoutVipCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 avatar, @NonNull ItemVipCard1Binding cardInfo,
      @NonNull AppCompatTextView nickname, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView welcomeMessage) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cardInfo = cardInfo;
    this.nickname = nickname;
    this.tabLayout = tabLayout;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_card_header, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipCardHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card_info;
      View cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }
      // The nested bind runs as soon as card_info is found, before nickname, tab_layout and
      // welcome_message are checked.
      ItemVipCard1Binding binding_cardInfo = ItemVipCard1Binding.bind(cardInfo);

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.welcome_message;
      AppCompatTextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed, so a root
      // of another type throws ClassCastException at this point.
      return new LayoutVipCardHeaderBinding((ConstraintLayout) rootView, avatar, binding_cardInfo,
          nickname, tabLayout, welcomeMessage);
    }
    // For example, with avatar and card_info present but nickname missing, id is R.id.nickname
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
