/*
 * Binds the short video screen layout to typed fields. inflate turns the layout resource into a
 * view tree, and bind finds the back icon, empty-state layout, top bar, title text, VideoTaskView
 * and ViewPager2 by id before building one immutable instance. A missing view stops bind with a
 * NullPointerException naming the first id it could not find. Both root fields refer to the same
 * ConstraintLayout.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.VideoTaskView;

public final class ActivityShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as a LinearLayout for this layout, so the view with id layout_empty must be a
   * LinearLayout here or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topBarLayout;

  @NonNull
  public final TextView tvTopVideoTitle;

  @NonNull
  public final VideoTaskView videoTaskView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityShortVideoBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutEmpty, @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout topBarLayout, @NonNull TextView tvTopVideoTitle,
      @NonNull VideoTaskView videoTaskView, @NonNull ViewPager2 viewPager) {
    this.rootView_ = rootView_;
    this.ivBack = ivBack;
    this.layoutEmpty = layoutEmpty;
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.tvTopVideoTitle = tvTopVideoTitle;
    this.videoTaskView = videoTaskView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params but leaves attaching to the next
    // step. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first, so breaking out on a null result leaves the missing view's id
    // for the error message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // Taken from the root, not looked up by id. A root that is not a ConstraintLayout throws a
      // ClassCastException here, after iv_back and layout_empty were found.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.top_bar_layout;
      LinearLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_top_video_title;
      TextView tvTopVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopVideoTitle == null) {
        break missingId;
      }

      id = R.id.video_task_view;
      VideoTaskView videoTaskView = ViewBindings.findChildViewById(rootView, id);
      if (videoTaskView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six child lookups succeeded; the root is passed twice, once for
      // rootView_ and once as rootView2.
      return new ActivityShortVideoBinding((ConstraintLayout) rootView, ivBack, layoutEmpty,
          rootView2, topBarLayout, tvTopVideoTitle, videoTaskView, viewPager);
    }
    // For example, if view_pager is absent and every earlier lookup succeeds, id holds
    // R.id.view_pager, and the message ends with its resource name in "package:id/view_pager"
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
