/*
 * Holds typed references to 31 views of the fragment_profile layout, whose root is a
 * NestedScrollView. The two inflate overloads both end in bind, which looks up each id from the
 * root in alphabetical order of the ids. It breaks out of the labeled block at the first null and
 * turns the id left in the local variable into a resource name for the exception message. Only
 * when every lookup succeeds does bind call the private constructor, so each public field of a
 * live instance is non-null and fixed for its lifetime.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot returns it without a cast; the cast in bind requires the
   * layout root to be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * CircleImageView comes from the de.hdodenhof library. It is looked up first, so a layout
   * missing it fails with avatar named, whatever else is also absent.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatTextView btnBuyVip;

  @NonNull
  public final AppCompatTextView btnCustomService;

  @NonNull
  public final AppCompatTextView btnFavorite;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final AppCompatTextView btnMoreHistory;

  /**
   * QMUIAlphaImageButton comes from the QMUI library. As with every field, the generic lookup
   * result is cast on assignment, so the view must be this class or a subclass.
   */
  @NonNull
  public final QMUIAlphaImageButton btnSettings;

  /**
   * Declared as plain View, so any view class carrying this id satisfies bind; callers that need a
   * narrower type must cast it themselves.
   */
  @NonNull
  public final View btnUser;

  @NonNull
  public final AppCompatTextView btnUserCenter;

  @NonNull
  public final AppCompatTextView btnWallet;

  @NonNull
  public final AppCompatTextView coinCount;

  @NonNull
  public final AppCompatTextView coinCountLabel;

  /**
   * Flow is a ConstraintLayout virtual helper that positions the views it references. It is still
   * a View, which is why it is found by id like the rest. The same holds for the four other Flow
   * fields.
   */
  @NonNull
  public final Flow coinFlow;

  @NonNull
  public final Flow flowFunctions;

  @NonNull
  public final AppCompatTextView followCount;

  @NonNull
  public final AppCompatTextView followCountLabel;

  @NonNull
  public final Flow followFlow;

  @NonNull
  public final AppCompatTextView followerCount;

  @NonNull
  public final AppCompatTextView followerCountLabel;

  @NonNull
  public final Flow followerFlow;

  /**
   * bind sets no adapter or layout manager on it; it only stores the reference.
   */
  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * A container found from the root like any leaf view; its children are not reached through it,
   * and any of them bound here has a field of its own.
   */
  @NonNull
  public final ConstraintLayout historySection;

  @NonNull
  public final AppCompatTextView historyTitle;

  @NonNull
  public final ImageView imageRedPacketEntry;

  @NonNull
  public final ImageView imageUserMore;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final Flow relationFlow;

  /**
   * Declared as TextView, so an AppCompatTextView with this id also fits, since that class extends
   * TextView.
   */
  @NonNull
  public final TextView textExpire;

  @NonNull
  public final ConstraintLayout vipContainer;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final AppCompatTextView welcomeMessage;

  /**
   * Private, so instances come only from bind after all 31 lookups succeed. The parameter order
   * must match the argument list in bind's return, because many neighbours share the type
   * AppCompatTextView; a swap would still compile but store the wrong views.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatTextView btnBuyVip,
      @NonNull AppCompatTextView btnCustomService, @NonNull AppCompatTextView btnFavorite,
      @NonNull AppCompatTextView btnLogin, @NonNull AppCompatTextView btnMoreHistory,
      @NonNull QMUIAlphaImageButton btnSettings, @NonNull View btnUser,
      @NonNull AppCompatTextView btnUserCenter, @NonNull AppCompatTextView btnWallet,
      @NonNull AppCompatTextView coinCount, @NonNull AppCompatTextView coinCountLabel,
      @NonNull Flow coinFlow, @NonNull Flow flowFunctions, @NonNull AppCompatTextView followCount,
      @NonNull AppCompatTextView followCountLabel, @NonNull Flow followFlow,
      @NonNull AppCompatTextView followerCount, @NonNull AppCompatTextView followerCountLabel,
      @NonNull Flow followerFlow, @NonNull RecyclerView historyRecyclerView,
      @NonNull ConstraintLayout historySection, @NonNull AppCompatTextView historyTitle,
      @NonNull ImageView imageRedPacketEntry, @NonNull ImageView imageUserMore,
      @NonNull AppCompatTextView nickname, @NonNull Flow relationFlow,
      @NonNull TextView textExpire, @NonNull ConstraintLayout vipContainer,
      @NonNull TextView vipTitle, @NonNull AppCompatTextView welcomeMessage) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnBuyVip = btnBuyVip;
    this.btnCustomService = btnCustomService;
    this.btnFavorite = btnFavorite;
    this.btnLogin = btnLogin;
    this.btnMoreHistory = btnMoreHistory;
    this.btnSettings = btnSettings;
    this.btnUser = btnUser;
    this.btnUserCenter = btnUserCenter;
    this.btnWallet = btnWallet;
    this.coinCount = coinCount;
    this.coinCountLabel = coinCountLabel;
    this.coinFlow = coinFlow;
    this.flowFunctions = flowFunctions;
    this.followCount = followCount;
    this.followCountLabel = followCountLabel;
    this.followFlow = followFlow;
    this.followerCount = followerCount;
    this.followerCountLabel = followerCountLabel;
    this.followerFlow = followerFlow;
    this.historyRecyclerView = historyRecyclerView;
    this.historySection = historySection;
    this.historyTitle = historyTitle;
    this.imageRedPacketEntry = imageRedPacketEntry;
    this.imageUserMore = imageUserMore;
    this.nickname = nickname;
    this.relationFlow = relationFlow;
    this.textExpire = textExpire;
    this.vipContainer = vipContainer;
    this.vipTitle = vipTitle;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added below instead, so the
    // method can still bind and return the layout's own root. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block replaces 31 nested ifs: every failing check breaks to the same exit, and
    // only full success reaches the return inside it.
    missingId: {
      id = R.id.avatar;
      // findChildViewById is generic, so this assignment casts the result. A view with this id but
      // another type throws ClassCastException here rather than reaching the missing-view message.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_buy_vip;
      AppCompatTextView btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.btn_custom_service;
      AppCompatTextView btnCustomService = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomService == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      AppCompatTextView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_more_history;
      AppCompatTextView btnMoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreHistory == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      QMUIAlphaImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_user;
      View btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.btn_user_center;
      AppCompatTextView btnUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnUserCenter == null) {
        break missingId;
      }

      id = R.id.btn_wallet;
      AppCompatTextView btnWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnWallet == null) {
        break missingId;
      }

      id = R.id.coin_count;
      AppCompatTextView coinCount = ViewBindings.findChildViewById(rootView, id);
      if (coinCount == null) {
        break missingId;
      }

      id = R.id.coin_count_label;
      AppCompatTextView coinCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinCountLabel == null) {
        break missingId;
      }

      id = R.id.coin_flow;
      // Helpers are checked like ordinary views, so a layout that drops a Flow fails bind even
      // when the views it arranged are all present.
      Flow coinFlow = ViewBindings.findChildViewById(rootView, id);
      if (coinFlow == null) {
        break missingId;
      }

      id = R.id.flow_functions;
      Flow flowFunctions = ViewBindings.findChildViewById(rootView, id);
      if (flowFunctions == null) {
        break missingId;
      }

      id = R.id.follow_count;
      AppCompatTextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.follow_count_label;
      AppCompatTextView followCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (followCountLabel == null) {
        break missingId;
      }

      id = R.id.follow_flow;
      Flow followFlow = ViewBindings.findChildViewById(rootView, id);
      if (followFlow == null) {
        break missingId;
      }

      id = R.id.follower_count;
      AppCompatTextView followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.follower_count_label;
      AppCompatTextView followerCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (followerCountLabel == null) {
        break missingId;
      }

      id = R.id.follower_flow;
      Flow followerFlow = ViewBindings.findChildViewById(rootView, id);
      if (followerFlow == null) {
        break missingId;
      }

      id = R.id.history_recycler_view;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.history_section;
      ConstraintLayout historySection = ViewBindings.findChildViewById(rootView, id);
      if (historySection == null) {
        break missingId;
      }

      id = R.id.history_title;
      AppCompatTextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.image_red_packet_entry;
      ImageView imageRedPacketEntry = ViewBindings.findChildViewById(rootView, id);
      if (imageRedPacketEntry == null) {
        break missingId;
      }

      id = R.id.image_user_more;
      ImageView imageUserMore = ViewBindings.findChildViewById(rootView, id);
      if (imageUserMore == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.relation_flow;
      Flow relationFlow = ViewBindings.findChildViewById(rootView, id);
      if (relationFlow == null) {
        break missingId;
      }

      id = R.id.text_expire;
      TextView textExpire = ViewBindings.findChildViewById(rootView, id);
      if (textExpire == null) {
        break missingId;
      }

      id = R.id.vip_container;
      ConstraintLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.welcome_message;
      AppCompatTextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // Reached only when none of the 31 lookups returned null. A root that is not a
      // NestedScrollView fails this cast with ClassCastException after all lookups have passed.
      return new FragmentProfileBinding((NestedScrollView) rootView, avatar, btnBuyVip,
          btnCustomService, btnFavorite, btnLogin, btnMoreHistory, btnSettings, btnUser,
          btnUserCenter, btnWallet, coinCount, coinCountLabel, coinFlow, flowFunctions, followCount,
          followCountLabel, followFlow, followerCount, followerCountLabel, followerFlow,
          historyRecyclerView, historySection, historyTitle, imageRedPacketEntry, imageUserMore,
          nickname, relationFlow, textExpire, vipContainer, vipTitle, welcomeMessage);
    }
    // For example, if welcome_message is the only id absent, the 30 earlier lookups succeed and
    // the break leaves id equal to R.id.welcome_message. The message then ends in
    // ":id/welcome_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
