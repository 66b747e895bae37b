/*
 * Binds the swipe player layout into one immutable object. It gathers the back icon, top bar,
 * episode title, ViewPager2 and VideoTaskView, plus the loading, network-error and VIP prompt
 * FrameLayouts with their buttons and progress views. inflate turns the layout resource into a
 * view tree and hands its root to bind, which fetches twelve children by id in a fixed order and
 * takes the root itself by cast. The first id not found aborts with a NullPointerException naming
 * it; otherwise the finished binding is returned, and getRoot gives back the root.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.VideoTaskView;

public final class ActivitySwipePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final Button btnBuyVip;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final FrameLayout customLoadingView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final FrameLayout networkErrorView;

  /**
   * Same object as rootView_: bind assigns the root cast to ConstraintLayout, without a lookup by
   * id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topBarLayout;

  @NonNull
  public final TextView tvTopEpisodeTitle;

  @NonNull
  public final VideoTaskView videoTaskView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout vipPromptView;

  /**
   * Reachable only from bind, which passes the root twice, once for rootView_ and once for
   * rootView.
   */
  private ActivitySwipePlayerBinding(@NonNull ConstraintLayout rootView_,
      @NonNull Button btnBuyVip, @NonNull Button btnRetry, @NonNull FrameLayout customLoadingView,
      @NonNull ImageView ivBack, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull FrameLayout networkErrorView,
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout topBarLayout,
      @NonNull TextView tvTopEpisodeTitle, @NonNull VideoTaskView videoTaskView,
      @NonNull ViewPager2 viewPager, @NonNull FrameLayout vipPromptView) {
    this.rootView_ = rootView_;
    this.btnBuyVip = btnBuyVip;
    this.btnRetry = btnRetry;
    this.customLoadingView = customLoadingView;
    this.ivBack = ivBack;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.networkErrorView = networkErrorView;
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.tvTopEpisodeTitle = tvTopEpisodeTitle;
    this.videoTaskView = videoTaskView;
    this.viewPager = viewPager;
    this.vipPromptView = vipPromptView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySwipePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwipePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout params without
    // adding the root. The addView below then attaches it, and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_swipe_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwipePlayerBinding bind(@NonNull View rootView) {
    int id;
    // The block is labelled so any failed lookup can jump straight to the error path, with id
    // holding the id looked up last.
    missingId: {
      id = R.id.btn_buy_vip;
      Button btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.custom_loading_view;
      FrameLayout customLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (customLoadingView == null) {
        break missingId;
      }

      // This layout names the back icon ivBack rather than iv_back, so the lookup uses
      // R.id.ivBack.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.network_error_view;
      FrameLayout networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      // The root cast is done between lookups. A root of another type throws a ClassCastException
      // only after the first seven views were found.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.top_bar_layout;
      LinearLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_top_episode_title;
      TextView tvTopEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopEpisodeTitle == null) {
        break missingId;
      }

      // VideoTaskView is the app's own class, so the view with this id must be of that type or the
      // assignment throws a ClassCastException.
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

      id = R.id.vip_prompt_view;
      FrameLayout vipPromptView = ViewBindings.findChildViewById(rootView, id);
      if (vipPromptView == null) {
        break missingId;
      }

      // All twelve lookups returned non-null, so every field of the new binding is set.
      return new ActivitySwipePlayerBinding((ConstraintLayout) rootView, btnBuyVip, btnRetry,
          customLoadingView, ivBack, loadingProgress, loadingText, networkErrorView, rootView2,
          topBarLayout, tvTopEpisodeTitle, videoTaskView, viewPager, vipPromptView);
    }
    // For example, with vip_prompt_view absent and all else present, id still holds
    // R.id.vip_prompt_view, so the message ends with id/vip_prompt_view after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
