/*
 * Binds the home variant of the scalable tab. It has a RelativeLayout root with a background
 * image, a title text, one line view and a title image; there is no second line view. bind checks
 * the four children in order and throws a NullPointerException naming the first one missing.
 * inflate always goes through bind.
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

/**
 * Field names and ids match LayoutScaleTabBinding except for the absent tvTableLin2, so code
 * handling both bindings cannot reach a second line view through this one.
 */
public final class LayoutScaleTabHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTableTvBg;

  @NonNull
  public final TextView tvTabTitle;

  @NonNull
  public final View tvTableLin;

  @NonNull
  public final ImageView tvTavTitleDmg;

  private LayoutScaleTabHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTableTvBg, @NonNull TextView tvTabTitle, @NonNull View tvTableLin,
      @NonNull ImageView tvTavTitleDmg) {
    this.rootView = rootView;
    this.ivTableTvBg = ivTableTvBg;
    this.tvTabTitle = tvTabTitle;
    this.tvTableLin = tvTableLin;
    this.tvTavTitleDmg = tvTavTitleDmg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is iv_table_tv_bg, tv_tab_title, tv_table_lin, then tv_tav_title_dmg. If the
   * layout holds only the first two, the third lookup breaks out and the message names
   * tv_table_lin.
   */
  @NonNull
  public static LayoutScaleTabHomeBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_tav_title_dmg;
      ImageView tvTavTitleDmg = ViewBindings.findChildViewById(rootView, id);
      if (tvTavTitleDmg == null) {
        break missingId;
      }

      return new LayoutScaleTabHomeBinding((RelativeLayout) rootView, ivTableTvBg, tvTabTitle,
          tvTableLin, tvTavTitleDmg);
    }
    // Reached only through a break. getResourceName turns the saved int id back into
    // "package:id/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutScaleTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScaleTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scale_tab_home, parent, false);
    // parent must be non-null when attachToParent is true. Adding the view here keeps the bound
    // view the tab root instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
