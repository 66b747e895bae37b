/*
 * Binds the video layout, a ConstraintLayout holding player controls, ad containers, several
 * buttons, text views and a constraint Flow, and exposes each one as a typed field. bind walks 26
 * child ids in a fixed order. Some ids come from the app's R class and others from library R
 * classes. It stops at the first absent id and throws NullPointerException with that id's resource
 * name. The root itself is stored twice, as rootView and as videoControllerContainer. Both inflate
 * overloads go through bind, so a returned binding never has an unset field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import moe.codeest.enviews.ENDownloadView;

public final class LayoutVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout adDialogContainer;

  /**
   * This view, like current, fullscreen, layoutBottom, layoutTop, loading, previewLayout,
   * surfaceContainer and total, is found by an id from the com.shuyu.gsyvideoplayer R class. The
   * layout must give these views that library's ids, not ids of the app's own R class.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final QMUIAlphaTextView btnAccept;

  @NonNull
  public final QMUIAlphaTextView btnBuyVip;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIAlphaImageButton btnPlay;

  @NonNull
  public final QMUIRoundButton btnWatchAd;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final TextView itemVipRight1;

  @NonNull
  public final TextView itemVipRight2;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * ENDownloadView comes from the moe.codeest.enviews package. bind throws ClassCastException if
   * the view under this id has a different type, since the result of findChildViewById is assigned
   * to this type.
   */
  @NonNull
  public final ENDownloadView loading;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final SeekBar progress;

  /**
   * Its id comes from the com.bytedance.gromore R class, not from the app's R class or the player
   * library's.
   */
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
   * Holds the same object as rootView, because bind fills it from the root view rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout videoControllerContainer;

  @NonNull
  public final AppCompatImageView videoCover;

  /**
   * A ConstraintLayout Flow helper is itself a View, so it is found by id in the same way as the
   * widgets.
   */
  @NonNull
  public final Flow vipRightFlow;

  /**
   * Private, so instances come only from bind, which passes every argument non-null and in the
   * field order.
   */
  private LayoutVideoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ConstraintLayout adDialogContainer, @NonNull ImageView back,
      @NonNull QMUIAlphaTextView btnAccept, @NonNull QMUIAlphaTextView btnBuyVip,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIAlphaImageButton btnPlay,
      @NonNull QMUIRoundButton btnWatchAd, @NonNull TextView current, @NonNull ImageView fullscreen,
      @NonNull TextView itemVipRight1, @NonNull TextView itemVipRight2,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull ENDownloadView loading, @NonNull RelativeLayout previewLayout,
      @NonNull SeekBar progress, @NonNull ImageView start, @NonNull FrameLayout surfaceContainer,
      @NonNull TextView textContent, @NonNull TextView textTitle, @NonNull TextView title,
      @NonNull LinearLayout topAdContainer, @NonNull TextView total,
      @NonNull ConstraintLayout videoControllerContainer, @NonNull AppCompatImageView videoCover,
      @NonNull Flow vipRightFlow) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adDialogContainer = adDialogContainer;
    this.back = back;
    this.btnAccept = btnAccept;
    this.btnBuyVip = btnBuyVip;
    this.btnCancel = btnCancel;
    this.btnPlay = btnPlay;
    this.btnWatchAd = btnWatchAd;
    this.current = current;
    this.fullscreen = fullscreen;
    this.itemVipRight1 = itemVipRight1;
    this.itemVipRight2 = itemVipRight2;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.previewLayout = previewLayout;
    this.progress = progress;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.textContent = textContent;
    this.textTitle = textTitle;
    this.title = title;
    this.topAdContainer = topAdContainer;
    this.total = total;
    this.videoControllerContainer = videoControllerContainer;
    this.videoCover = videoCover;
    this.vipRightFlow = vipRightFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently looked up, so a missing one can be reported.
    int id;
    // Each step sets id and then searches. A null result breaks out of this block with id left at
    // the failed lookup, skipping the return. For example, if only btn_cancel is absent, the first
    // five lookups succeed, the break happens with id equal to R.id.btn_cancel, and the message
    // names that resource.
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

      // The lookup uses only the numeric id, so constants from a library R class work the same way
      // as the app's. The view must still carry that exact id in the layout.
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

      id = com.shuyu.gsyvideoplayer.R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = com.shuyu.gsyvideoplayer.R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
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
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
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

      // Shares the id name R.id.progress with the sign-progress layout, but here the view must be
      // a SeekBar. Each binding searches only under its own root, so the two layouts do not
      // conflict.
      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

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

      // findChildViewById searches only below the root and never returns the root itself, so the
      // root is taken by cast instead. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException before video_cover and vip_right_flow are searched.
      ConstraintLayout videoControllerContainer = (ConstraintLayout) rootView;

      id = R.id.video_cover;
      AppCompatImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.vip_right_flow;
      Flow vipRightFlow = ViewBindings.findChildViewById(rootView, id);
      if (vipRightFlow == null) {
        break missingId;
      }

      // The root is passed both as rootView and as videoControllerContainer, so the two fields are
      // the same view.
      return new LayoutVideoBinding((ConstraintLayout) rootView, adContainer, adDialogContainer,
          back, btnAccept, btnBuyVip, btnCancel, btnPlay, btnWatchAd, current, fullscreen,
          itemVipRight1, itemVipRight2, layoutBottom, layoutTop, loading, previewLayout, progress,
          start, surfaceContainer, textContent, textTitle, title, topAdContainer, total,
          videoControllerContainer, videoCover, vipRightFlow);
    }
    // Reached only through a break. At that point id is the first lookup in the order above that
    // returned null, so later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not turned into layout params, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the call returns the layout root that bind needs rather
    // than parent. When attachToParent is true, the root is added afterwards, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.layout_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
