/*
 * Gives typed access to the views of the activity_follow_list layout: a top bar, a
 * SlidingScaleTabLayout, a divider and a ViewPager. inflate builds the tree from the layout and
 * passes its root to bind. bind finds each child by id in a fixed order and throws naming the
 * first one missing; otherwise every view goes to the private constructor and stays fixed in a
 * final field.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.widget.SlidingScaleTabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityFollowListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Typed as a plain View, so bind checks only that this id exists, not which class the view is.
   */
  @NonNull
  public final View divider;

  /**
   * The root itself, identical to the object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SlidingScaleTabLayout tabLayout;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only stores its arguments. The order must match the call at the end of bind, where the root is
   * passed first as rootView_ and again as rootView.
   */
  private ActivityFollowListBinding(@NonNull ConstraintLayout rootView_, @NonNull View divider,
      @NonNull ConstraintLayout rootView, @NonNull SlidingScaleTabLayout tabLayout,
      @NonNull QMUITopBarLayout topBar, @NonNull ViewPager viewPager) {
    this.rootView_ = rootView_;
    this.divider = divider;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root rather than parent; attaching, when
    // asked for, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each search, so a break leaves it on the view that was not found.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById does not search the view it is
      // given.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      // A view with this id but another class throws ClassCastException at this assignment instead
      // of yielding null.
      SlidingScaleTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityFollowListBinding((ConstraintLayout) rootView, divider, rootView_,
          tabLayout, topBar, viewPager);
    }
    // Only the first missing id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
