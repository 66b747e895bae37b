/*
 * Holds direct references to the views of the user profile header so callers can set the avatar,
 * name, id, follow and follower counts, works count, follow button and sort tabs without repeated
 * lookups. The inflate methods create the layout and pass its root to bind. bind looks up each
 * required child by id, throws at the first absent one, and otherwise passes all of them to the
 * private constructor. Every field is final and set once, so each newly inflated tree needs its
 * own binding.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class ItemUserProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 avatar;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final AppCompatTextView followCount;

  @NonNull
  public final AppCompatTextView followCountLabel;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; followFlow,
   * followerFlow and relationFlow are all of this kind.
   */
  @NonNull
  public final Flow followFlow;

  @NonNull
  public final AppCompatTextView followerCount;

  @NonNull
  public final AppCompatTextView followerCountLabel;

  @NonNull
  public final Flow followerFlow;

  @NonNull
  public final LinearLayout layoutSortTabs;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  @NonNull
  public final ConstraintLayout layoutWorks;

  @NonNull
  public final Flow relationFlow;

  @NonNull
  public final TextView tabHot;

  @NonNull
  public final TextView tabNewest;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView worksCount;

  @NonNull
  public final TextView worksTitle;

  private ItemUserProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 avatar, @NonNull TextView btnFollow,
      @NonNull AppCompatTextView followCount, @NonNull AppCompatTextView followCountLabel,
      @NonNull Flow followFlow, @NonNull AppCompatTextView followerCount,
      @NonNull AppCompatTextView followerCountLabel, @NonNull Flow followerFlow,
      @NonNull LinearLayout layoutSortTabs, @NonNull ConstraintLayout layoutUserInfo,
      @NonNull ConstraintLayout layoutWorks, @NonNull Flow relationFlow, @NonNull TextView tabHot,
      @NonNull TextView tabNewest, @NonNull TextView userId, @NonNull TextView userName,
      @NonNull TextView worksCount, @NonNull TextView worksTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnFollow = btnFollow;
    this.followCount = followCount;
    this.followCountLabel = followCountLabel;
    this.followFlow = followFlow;
    this.followerCount = followerCount;
    this.followerCountLabel = followerCountLabel;
    this.followerFlow = followerFlow;
    this.layoutSortTabs = layoutSortTabs;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutWorks = layoutWorks;
    this.relationFlow = relationFlow;
    this.tabHot = tabHot;
    this.tabNewest = tabNewest;
    this.userId = userId;
    this.userName = userName;
    this.worksCount = worksCount;
    this.worksTitle = worksTitle;
  }

  /**
   * Returns the root as ConstraintLayout, narrowing ViewBinding's View return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element are not applied as layout params,
   * and nothing is attached.
   */
  @NonNull
  public static ItemUserProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only helps the inflater build fitting layout params, because attachToRoot is always
   * false; when attachToParent is true the root is added by hand afterwards, so parent must then
   * be non-null.
   */
  @NonNull
  public static ItemUserProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws only once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemUserProfileHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was missing.
    // Example: if avatar and btn_follow are found but follow_count is not, the break comes with id
    // equal to R.id.follow_count, the message names follow_count, and the fifteen later ids are
    // never checked.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // rather than throwing when nothing matches.
      QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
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

      id = R.id.layout_sort_tabs;
      LinearLayout layoutSortTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSortTabs == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      ConstraintLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.layout_works;
      ConstraintLayout layoutWorks = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorks == null) {
        break missingId;
      }

      id = R.id.relation_flow;
      Flow relationFlow = ViewBindings.findChildViewById(rootView, id);
      if (relationFlow == null) {
        break missingId;
      }

      id = R.id.tab_hot;
      TextView tabHot = ViewBindings.findChildViewById(rootView, id);
      if (tabHot == null) {
        break missingId;
      }

      id = R.id.tab_newest;
      TextView tabNewest = ViewBindings.findChildViewById(rootView, id);
      if (tabNewest == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.works_count;
      TextView worksCount = ViewBindings.findChildViewById(rootView, id);
      if (worksCount == null) {
        break missingId;
      }

      id = R.id.works_title;
      TextView worksTitle = ViewBindings.findChildViewById(rootView, id);
      if (worksTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. Arguments must follow the constructor's
      // order, since many share a type and a swap would still compile. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemUserProfileHeaderBinding((ConstraintLayout) rootView, avatar, btnFollow,
          followCount, followCountLabel, followFlow, followerCount, followerCountLabel, followerFlow,
          layoutSortTabs, layoutUserInfo, layoutWorks, relationFlow, tabHot, tabNewest, userId,
          userName, worksCount, worksTitle);
    }
    // getResourceName gives the readable package:type/entry form of the id; the local String may
    // share the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
