/*
 * Collects typed references to the views of the activity_red_packet layout. Both inflate methods
 * end in bind, which can also wrap a tree inflated elsewhere. bind finds each required descendant
 * by id in a fixed order and stops with an exception naming the first one missing, so no instance
 * exists with a null field. The root ConstraintLayout is held both in the private field behind
 * getRoot and in the public rootView field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityRedPacketBinding implements ViewBinding {
  /**
   * Backs getRoot, and is the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final QMUIAlphaButton btnReward;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView labelReward;

  @NonNull
  public final TextView labelRewardList;

  /**
   * A nested ConstraintLayout found by id among the descendants, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout layoutLottery;

  @NonNull
  public final ConstraintLayout layoutNameList;

  /**
   * Only the RecyclerView itself is bound here; it gets no adapter or layout manager in this
   * class.
   */
  @NonNull
  public final RecyclerView recyclerRewardList;

  /**
   * Same instance as rootView_, since bind passes constraintRoot to both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textCoinCount;

  @NonNull
  public final TextView textRewardAgreement;

  @NonNull
  public final TextView textRewardCount;

  @NonNull
  public final TextView textRewardHint;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Reachable only through bind, which calls it once every lookup has returned a view.
   */
  private ActivityRedPacketBinding(@NonNull ConstraintLayout rootView_,
      @NonNull QMUIAlphaButton btnReward, @NonNull ImageView imageContent,
      @NonNull TextView labelReward, @NonNull TextView labelRewardList,
      @NonNull ConstraintLayout layoutLottery, @NonNull ConstraintLayout layoutNameList,
      @NonNull RecyclerView recyclerRewardList, @NonNull ConstraintLayout rootView,
      @NonNull TextView textCoinCount, @NonNull TextView textRewardAgreement,
      @NonNull TextView textRewardCount, @NonNull TextView textRewardHint,
      @NonNull QMUITopBarLayout topBar) {
    this.rootView_ = rootView_;
    this.btnReward = btnReward;
    this.imageContent = imageContent;
    this.labelReward = labelReward;
    this.labelRewardList = labelRewardList;
    this.layoutLottery = layoutLottery;
    this.layoutNameList = layoutNameList;
    this.recyclerRewardList = recyclerRewardList;
    this.rootView = rootView;
    this.textCoinCount = textCoinCount;
    this.textRewardAgreement = textRewardAgreement;
    this.textRewardCount = textRewardCount;
    this.textRewardHint = textRewardHint;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with a null parent and no attachment, so layout params from a container are not
   * applied and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the returned root is the layout's top view. Attaching happens
   * by hand only when attachToParent is true, and then parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPacketBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it names the view that was missing, which the
    // error path below reads.
    int id;
    missingId: {
      id = R.id.btn_reward;
      // Each lookup searches rootView's descendants and yields null for an absent id, which breaks
      // to the error path. A view of the wrong class fails the implicit cast here with
      // ClassCastException instead.
      QMUIAlphaButton btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.label_reward;
      TextView labelReward = ViewBindings.findChildViewById(rootView, id);
      if (labelReward == null) {
        break missingId;
      }

      id = R.id.label_reward_list;
      TextView labelRewardList = ViewBindings.findChildViewById(rootView, id);
      if (labelRewardList == null) {
        break missingId;
      }

      id = R.id.layout_lottery;
      ConstraintLayout layoutLottery = ViewBindings.findChildViewById(rootView, id);
      if (layoutLottery == null) {
        break missingId;
      }

      id = R.id.layout_name_list;
      ConstraintLayout layoutNameList = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameList == null) {
        break missingId;
      }

      id = R.id.recycler_reward_list;
      RecyclerView recyclerRewardList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRewardList == null) {
        break missingId;
      }

      // The root cast runs after the seven lookups above, so a missing child among them is
      // reported before a non-ConstraintLayout root can fail here.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.text_coin_count;
      TextView textCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (textCoinCount == null) {
        break missingId;
      }

      id = R.id.text_reward_agreement;
      TextView textRewardAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textRewardAgreement == null) {
        break missingId;
      }

      id = R.id.text_reward_count;
      TextView textRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (textRewardCount == null) {
        break missingId;
      }

      id = R.id.text_reward_hint;
      TextView textRewardHint = ViewBindings.findChildViewById(rootView, id);
      if (textRewardHint == null) {
        break missingId;
      }

      // Last lookup. If only top_bar is absent, every earlier check passes and the exception names
      // top_bar.
      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityRedPacketBinding(constraintRoot, btnReward, imageContent,
          labelReward, labelRewardList, layoutLottery, layoutNameList, recyclerRewardList,
          constraintRoot, textCoinCount, textRewardAgreement, textRewardCount, textRewardHint,
          topBar);
    }
    // Converts the int id to its resource name, so the message reads like "Missing required view
    // with ID: <package>:id/top_bar" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
