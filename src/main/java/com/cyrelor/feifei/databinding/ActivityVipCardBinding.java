/*
 * Binds twenty-one child views of the activity_vip_card layout, plus its root, to final fields
 * typed as the layout declares them. The types range from plain TextView and ImageView to Flow,
 * RecyclerView and the QMUI top bar and radius image view. inflate creates the tree from the
 * layout and always routes it through bind. bind looks up every child by id, one after another,
 * and stops with an exception at the first one that is absent. Only when all lookups succeed does
 * bind call the private constructor, which copies each view into its field once; nothing refreshes
 * them afterwards.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityVipCardBinding implements ViewBinding {
  /**
   * Same object as rootView: both come from the one cast root in bind, and getRoot hands it back
   * to satisfy ViewBinding.
   */
  @NonNull
  private final ConstraintLayout root_;

  @NonNull
  public final QMUIRadiusImageView2 avatar;

  /**
   * Typed as plain View, so bind accepts any view class under bg_vip_container, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View bgVipContainer;

  @NonNull
  public final AppCompatTextView btnBuyVip;

  @NonNull
  public final Flow flowRights;

  /**
   * icVip1 to icVip3, itemVipRight1 to itemVipRight3 and titleVip1 to titleVip3 are separate
   * fields filled by separate ids with no loop. Adding a fourth entry therefore needs a new field,
   * a new lookup in bind, a new constructor parameter and a new argument at the call.
   */
  @NonNull
  public final ImageView icVip1;

  @NonNull
  public final ImageView icVip2;

  @NonNull
  public final ImageView icVip3;

  @NonNull
  public final ConstraintLayout itemVipRight1;

  @NonNull
  public final ConstraintLayout itemVipRight2;

  @NonNull
  public final ConstraintLayout itemVipRight3;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textVipAgreement;

  @NonNull
  public final AppCompatTextView textVipDesc;

  @NonNull
  public final TextView titleVip1;

  @NonNull
  public final TextView titleVip2;

  @NonNull
  public final TextView titleVip3;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final RecyclerView vipRecyclerView;

  @NonNull
  public final TextView vipRightsHeader;

  @NonNull
  public final ConstraintLayout vipUserContainer;

  @NonNull
  public final AppCompatTextView welcomeMessage;

  /**
   * Parameters follow field declaration order, and many share a type: six ConstraintLayout, five
   * TextView and four AppCompatTextView. Two arguments of the same type swapped in bind would
   * still compile and store a view in the wrong field, so the order at the call must match this
   * list.
   */
  private ActivityVipCardBinding(@NonNull ConstraintLayout root_,
      @NonNull QMUIRadiusImageView2 avatar, @NonNull View bgVipContainer,
      @NonNull AppCompatTextView btnBuyVip, @NonNull Flow flowRights, @NonNull ImageView icVip1,
      @NonNull ImageView icVip2, @NonNull ImageView icVip3,
      @NonNull ConstraintLayout itemVipRight1, @NonNull ConstraintLayout itemVipRight2,
      @NonNull ConstraintLayout itemVipRight3, @NonNull AppCompatTextView nickname,
      @NonNull ConstraintLayout rootView, @NonNull TextView textVipAgreement,
      @NonNull AppCompatTextView textVipDesc, @NonNull TextView titleVip1,
      @NonNull TextView titleVip2, @NonNull TextView titleVip3, @NonNull QMUITopBarLayout topBar,
      @NonNull RecyclerView vipRecyclerView, @NonNull TextView vipRightsHeader,
      @NonNull ConstraintLayout vipUserContainer, @NonNull AppCompatTextView welcomeMessage) {
    this.root_ = root_;
    this.avatar = avatar;
    this.bgVipContainer = bgVipContainer;
    this.btnBuyVip = btnBuyVip;
    this.flowRights = flowRights;
    this.icVip1 = icVip1;
    this.icVip2 = icVip2;
    this.icVip3 = icVip3;
    this.itemVipRight1 = itemVipRight1;
    this.itemVipRight2 = itemVipRight2;
    this.itemVipRight3 = itemVipRight3;
    this.nickname = nickname;
    this.rootView = rootView;
    this.textVipAgreement = textVipAgreement;
    this.textVipDesc = textVipDesc;
    this.titleVip1 = titleVip1;
    this.titleVip2 = titleVip2;
    this.titleVip3 = titleVip3;
    this.topBar = topBar;
    this.vipRecyclerView = vipRecyclerView;
    this.vipRightsHeader = vipRightsHeader;
    this.vipUserContainer = vipUserContainer;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root_;
  }

  @NonNull
  public static ActivityVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attaching is done
    // once, below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCardBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      // Lookups run in alphabetical order of their ids, the same order as the fields, with the
      // root cast slotted in where rootView falls. This order decides which id the exception
      // names.
      id = R.id.avatar;
      // The generic result is cast to the variable's declared type on assignment. A view of
      // another class under this id throws ClassCastException here instead of reaching the
      // missing-view message below.
      QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg_vip_container;
      View bgVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgVipContainer == null) {
        break missingId;
      }

      id = R.id.btn_buy_vip;
      AppCompatTextView btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.flow_rights;
      Flow flowRights = ViewBindings.findChildViewById(rootView, id);
      if (flowRights == null) {
        break missingId;
      }

      id = R.id.ic_vip_1;
      ImageView icVip1 = ViewBindings.findChildViewById(rootView, id);
      if (icVip1 == null) {
        break missingId;
      }

      id = R.id.ic_vip_2;
      ImageView icVip2 = ViewBindings.findChildViewById(rootView, id);
      if (icVip2 == null) {
        break missingId;
      }

      id = R.id.ic_vip_3;
      ImageView icVip3 = ViewBindings.findChildViewById(rootView, id);
      if (icVip3 == null) {
        break missingId;
      }

      id = R.id.item_vip_right_1;
      ConstraintLayout itemVipRight1 = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRight1 == null) {
        break missingId;
      }

      id = R.id.item_vip_right_2;
      ConstraintLayout itemVipRight2 = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRight2 == null) {
        break missingId;
      }

      id = R.id.item_vip_right_3;
      ConstraintLayout itemVipRight3 = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRight3 == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The cast sits after the first eleven lookups, so any of those views that is absent is
      // reported as missing before a root that is not a ConstraintLayout can fail here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.text_vip_agreement;
      TextView textVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textVipAgreement == null) {
        break missingId;
      }

      id = R.id.text_vip_desc;
      AppCompatTextView textVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (textVipDesc == null) {
        break missingId;
      }

      id = R.id.title_vip_1;
      TextView titleVip1 = ViewBindings.findChildViewById(rootView, id);
      if (titleVip1 == null) {
        break missingId;
      }

      id = R.id.title_vip_2;
      TextView titleVip2 = ViewBindings.findChildViewById(rootView, id);
      if (titleVip2 == null) {
        break missingId;
      }

      id = R.id.title_vip_3;
      TextView titleVip3 = ViewBindings.findChildViewById(rootView, id);
      if (titleVip3 == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vip_recycler_view;
      RecyclerView vipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipRecyclerView == null) {
        break missingId;
      }

      id = R.id.vip_rights_header;
      TextView vipRightsHeader = ViewBindings.findChildViewById(rootView, id);
      if (vipRightsHeader == null) {
        break missingId;
      }

      id = R.id.vip_user_container;
      ConstraintLayout vipUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipUserContainer == null) {
        break missingId;
      }

      id = R.id.welcome_message;
      AppCompatTextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // rootView is cast a second time for root_, so root_ and rootView_ are one object. Every
      // other argument is a local found above, in constructor parameter order.
      return new ActivityVipCardBinding((ConstraintLayout) rootView, avatar, bgVipContainer,
          btnBuyVip, flowRights, icVip1, icVip2, icVip3, itemVipRight1, itemVipRight2,
          itemVipRight3, nickname, rootView_, textVipAgreement, textVipDesc, titleVip1, titleVip2,
          titleVip3, topBar, vipRecyclerView, vipRightsHeader, vipUserContainer, welcomeMessage);
    }
    // id holds the one lookup that failed, so only the first missing view in field order is
    // reported, e.g. "com.cyrelor.feifei:id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
