/*
 * Holds typed references to the views of the layout_video_land layout, so callers reach its
 * controls without their own findViewById calls. Either inflate method builds the view tree from
 * that resource and hands it to bind. bind resolves each required ID in a fixed order and passes
 * the results to the private constructor. bind can also wrap a tree inflated elsewhere, but only
 * if its root is a ConstraintLayout and every ID below is present. The binding stores references
 * only, so the views it exposes are the same objects held by whoever owns the root.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.VideoTaskView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import moe.codeest.enviews.ENDownloadView;

/**
 * Every public field is final and set once by the constructor, and there are no setters, so a
 * binding stays tied to one view tree for its whole life.
 */
public final class LayoutVideoLandBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the incoming root to ConstraintLayout
   * without checking its type first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout adDialogContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final QMUIAlphaTextView btnAccept;

  @NonNull
  public final QMUIAlphaTextView btnBuyVip;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final AppCompatButton btnChangeDefinition;

  @NonNull
  public final AppCompatButton btnChangeRate;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final QMUIAlphaImageButton btnPlay;

  @NonNull
  public final QMUIRoundButton btnWatchAd;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final TextView current;

  @NonNull
  public final FlexboxLayout definitionBox;

  @NonNull
  public final TextView itemVipRight1;

  @NonNull
  public final TextView itemVipRight2;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ENDownloadView loading;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final SeekBar progress;

  /**
   * One of six speed views, rate05x through rate3x; bind looks up each one separately, and binding
   * fails if any single one is missing.
   */
  @NonNull
  public final AppCompatTextView rate05x;

  @NonNull
  public final AppCompatTextView rate125x;

  @NonNull
  public final AppCompatTextView rate15x;

  @NonNull
  public final AppCompatTextView rate1x;

  @NonNull
  public final AppCompatTextView rate2x;

  @NonNull
  public final AppCompatTextView rate3x;

  @NonNull
  public final FlexboxLayout rateBox;

  @NonNull
  public final Flow rightFlow;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topAdContainer;

  @NonNull
  public final TextView total;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object getRoot
   * returns, and changes made through either reference affect both.
   */
  @NonNull
  public final ConstraintLayout videoControllerContainer;

  @NonNull
  public final AppCompatImageView videoCover;

  @NonNull
  public final VideoTaskView videoTaskView;

  /**
   * Private, so instances come only from bind, which has already checked every view for null; the
   * constructor itself only stores what it is given.
   */
  private LayoutVideoLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ConstraintLayout adDialogContainer,
      @NonNull ImageView back, @NonNull QMUIAlphaTextView btnAccept,
      @NonNull QMUIAlphaTextView btnBuyVip, @NonNull QMUIRoundButton btnCancel,
      @NonNull AppCompatButton btnChangeDefinition, @NonNull AppCompatButton btnChangeRate,
      @NonNull ImageView btnNext, @NonNull QMUIAlphaImageButton btnPlay,
      @NonNull QMUIRoundButton btnWatchAd, @NonNull Guideline centerGuideLine,
      @NonNull TextView current, @NonNull FlexboxLayout definitionBox,
      @NonNull TextView itemVipRight1, @NonNull TextView itemVipRight2,
      @NonNull ConstraintLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull ENDownloadView loading, @NonNull RelativeLayout previewLayout,
      @NonNull SeekBar progress, @NonNull AppCompatTextView rate05x,
      @NonNull AppCompatTextView rate125x, @NonNull AppCompatTextView rate15x,
      @NonNull AppCompatTextView rate1x, @NonNull AppCompatTextView rate2x,
      @NonNull AppCompatTextView rate3x, @NonNull FlexboxLayout rateBox, @NonNull Flow rightFlow,
      @NonNull ImageView start, @NonNull FrameLayout surfaceContainer,
      @NonNull TextView textContent, @NonNull TextView textTitle, @NonNull TextView title,
      @NonNull LinearLayout topAdContainer, @NonNull TextView total,
      @NonNull ConstraintLayout videoControllerContainer, @NonNull AppCompatImageView videoCover,
      @NonNull VideoTaskView videoTaskView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adDialogContainer = adDialogContainer;
    this.back = back;
    this.btnAccept = btnAccept;
    this.btnBuyVip = btnBuyVip;
    this.btnCancel = btnCancel;
    this.btnChangeDefinition = btnChangeDefinition;
    this.btnChangeRate = btnChangeRate;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnWatchAd = btnWatchAd;
    this.centerGuideLine = centerGuideLine;
    this.current = current;
    this.definitionBox = definitionBox;
    this.itemVipRight1 = itemVipRight1;
    this.itemVipRight2 = itemVipRight2;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.previewLayout = previewLayout;
    this.progress = progress;
    this.rate05x = rate05x;
    this.rate125x = rate125x;
    this.rate15x = rate15x;
    this.rate1x = rate1x;
    this.rate2x = rate2x;
    this.rate3x = rate3x;
    this.rateBox = rateBox;
    this.rightFlow = rightFlow;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.textContent = textContent;
    this.textTitle = textTitle;
    this.title = title;
    this.topAdContainer = topAdContainer;
    this.total = total;
    this.videoControllerContainer = videoControllerContainer;
    this.videoCover = videoCover;
    this.videoTaskView = videoTaskView;
  }

  /**
   * Returns the stored root, which is also the object held in videoControllerContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent and false means the root gets no layout params from a parent and is left
   * detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static LayoutVideoLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so it can build layout params for the root, but
    // attaching is always left to the explicit addView below; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_video_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Each lookup is checked in order inside the labeled block, and the first null result breaks
   * out. For example, if btn_accept were absent, ad_container, ad_dialog_container and back would
   * be found, and the break would leave id equal to R.id.btn_accept for the message below. Each
   * found view is assigned to its declared type, so a view of a different class under a matching
   * ID fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static LayoutVideoLandBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value is still readable after a break.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_dialog_container;
      ConstraintLayout adDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (adDialogContainer == null) {
        break missingId;
      }

      // This ID comes from the com.shuyu.gsyvideoplayer R class rather than the app's R class, as
      // do seven later IDs from current to total; the lookup itself works the same way.
      id = com.shuyu.gsyvideoplayer.R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      QMUIAlphaTextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_buy_vip;
      QMUIAlphaTextView btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_change_definition;
      AppCompatButton btnChangeDefinition = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDefinition == null) {
        break missingId;
      }

      id = R.id.btn_change_rate;
      AppCompatButton btnChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRate == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play;
      QMUIAlphaImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_watch_ad;
      QMUIRoundButton btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.centerGuideLine;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.definition_box;
      FlexboxLayout definitionBox = ViewBindings.findChildViewById(rootView, id);
      if (definitionBox == null) {
        break missingId;
      }

      id = R.id.item_vip_right_1;
      TextView itemVipRight1 = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRight1 == null) {
        break missingId;
      }

      id = R.id.item_vip_right_2;
      TextView itemVipRight2 = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRight2 == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.loading;
      ENDownloadView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.preview_layout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      // This progress SeekBar is resolved through the app's own R class, unlike current and total
      // beside it in the layout, so the layout must use the app's ID for it.
      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rate_05x;
      AppCompatTextView rate05x = ViewBindings.findChildViewById(rootView, id);
      if (rate05x == null) {
        break missingId;
      }

      id = R.id.rate_125x;
      AppCompatTextView rate125x = ViewBindings.findChildViewById(rootView, id);
      if (rate125x == null) {
        break missingId;
      }

      id = R.id.rate_15x;
      AppCompatTextView rate15x = ViewBindings.findChildViewById(rootView, id);
      if (rate15x == null) {
        break missingId;
      }

      id = R.id.rate_1x;
      AppCompatTextView rate1x = ViewBindings.findChildViewById(rootView, id);
      if (rate1x == null) {
        break missingId;
      }

      id = R.id.rate_2x;
      AppCompatTextView rate2x = ViewBindings.findChildViewById(rootView, id);
      if (rate2x == null) {
        break missingId;
      }

      id = R.id.rate_3x;
      AppCompatTextView rate3x = ViewBindings.findChildViewById(rootView, id);
      if (rate3x == null) {
        break missingId;
      }

      id = R.id.rate_box;
      FlexboxLayout rateBox = ViewBindings.findChildViewById(rootView, id);
      if (rateBox == null) {
        break missingId;
      }

      id = R.id.right_flow;
      Flow rightFlow = ViewBindings.findChildViewById(rootView, id);
      if (rightFlow == null) {
        break missingId;
      }

      // start is the only ID read from a third package's R class; only the numeric ID matters, so
      // the layout must declare this same ID for the lookup to succeed.
      id = com.bytedance.gromore.R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_ad_container;
      LinearLayout topAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (topAdContainer == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root itself is used here with no lookup, so this step never breaks out; a root that is
      // not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout videoControllerContainer = (ConstraintLayout) rootView;

      id = R.id.video_cover;
      AppCompatImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_task_view;
      VideoTaskView videoTaskView = ViewBindings.findChildViewById(rootView, id);
      if (videoTaskView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root reaches the constructor twice, once as
      // rootView and once as videoControllerContainer.
      return new LayoutVideoLandBinding((ConstraintLayout) rootView, adContainer,
          adDialogContainer, back, btnAccept, btnBuyVip, btnCancel, btnChangeDefinition,
          btnChangeRate, btnNext, btnPlay, btnWatchAd, centerGuideLine, current, definitionBox,
          itemVipRight1, itemVipRight2, layoutBottom, layoutTop, loading, previewLayout, progress,
          rate05x, rate125x, rate15x, rate1x, rate2x, rate3x, rateBox, rightFlow, start,
          surfaceContainer, textContent, textTitle, title, topAdContainer, total,
          videoControllerContainer, videoCover, videoTaskView);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null; turning it
    // into its full resource name lets the message name the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException, which is the
    // type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
