/*
 * Binds one page of the banner: a rounded cover image and a title text view inside a
 * ConstraintLayout root. The inflate overloads produce the view tree and call bind, which checks
 * banner_cover then banner_title and either builds the binding or throws naming the missing id.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemMovieSeriesBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as QMUIRadiusImageView; bind casts the looked-up view to this class, so the layout must
   * declare that class for banner_cover.
   */
  @NonNull
  public final QMUIRadiusImageView bannerCover;

  @NonNull
  public final AppCompatTextView bannerTitle;

  private ItemMovieSeriesBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView bannerCover, @NonNull AppCompatTextView bannerTitle) {
    this.rootView = rootView;
    this.bannerCover = bannerCover;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieSeriesBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieSeriesBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind runs after any addView, so a missing child still throws even though the root has
    // already been attached to parent.
    View root = inflater.inflate(R.layout.item_movie_series_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieSeriesBannerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_cover;
      QMUIRadiusImageView bannerCover = ViewBindings.findChildViewById(rootView, id);
      if (bannerCover == null) {
        break missingId;
      }

      id = R.id.banner_title;
      AppCompatTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      return new ItemMovieSeriesBannerItemBinding((ConstraintLayout) rootView, bannerCover,
          bannerTitle);
    }
    // Reached only through a break; id then holds banner_cover or banner_title, whichever lookup
    // returned null first, and getResourceName turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
