/*
 * Binds a scalable tab layout under a RelativeLayout root. The root holds a background image, a
 * title text, two plain View lines and a title image. bind finds the five children in field order
 * and returns them with the root, or throws a NullPointerException naming the first one it cannot
 * find. Both inflate overloads end in bind.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class LayoutScaleTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTableTvBg;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * tvTableLin and tvTableLin2 are typed as plain View, so only View-level calls such as
   * visibility or background are available without casting.
   */
  @NonNull
  public final View tvTableLin;

  @NonNull
  public final View tvTableLin2;

  @NonNull
  public final ImageView tvTavTitleDmg;

  private LayoutScaleTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTableTvBg,
      @NonNull TextView tvTabTitle, @NonNull View tvTableLin, @NonNull View tvTableLin2,
      @NonNull ImageView tvTavTitleDmg) {
    this.rootView = rootView;
    this.ivTableTvBg = ivTableTvBg;
    this.tvTabTitle = tvTabTitle;
    this.tvTableLin = tvTableLin;
    this.tvTableLin2 = tvTableLin2;
    this.tvTavTitleDmg = tvTavTitleDmg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The five lookups run iv_table_tv_bg, tv_tab_title, tv_table_lin, tv_table_lin2, then
   * tv_tav_title_dmg. If the layout lacks tv_table_lin2, the first three pass and the exception
   * names tv_table_lin2, and tv_tav_title_dmg is never searched for.
   */
  @NonNull
  public static LayoutScaleTabBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_table_tv_bg;
      ImageView ivTableTvBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTableTvBg == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      id = R.id.tv_table_lin;
      View tvTableLin = ViewBindings.findChildViewById(rootView, id);
      if (tvTableLin == null) {
        break missingId;
      }

      id = R.id.tv_table_lin2;
      View tvTableLin2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTableLin2 == null) {
        break missingId;
      }

      id = R.id.tv_tav_title_dmg;
      ImageView tvTavTitleDmg = ViewBindings.findChildViewById(rootView, id);
      if (tvTavTitleDmg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException after
      // every child was found.
      return new LayoutScaleTabBinding((RelativeLayout) rootView, ivTableTvBg, tvTabTitle,
          tvTableLin, tvTableLin2, tvTavTitleDmg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutScaleTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScaleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by addView below, so that root is the
    // tab's own view rather than the parent and bind searches the right tree.
    View root = inflater.inflate(R.layout.layout_scale_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
