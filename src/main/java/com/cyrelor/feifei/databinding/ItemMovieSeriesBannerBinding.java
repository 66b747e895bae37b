/*
 * Binds the banner block layout: a NestedScrollableHost, a TabLayout and a ViewPager2 under a
 * ConstraintLayout root. inflate turns the layout resource into views and forwards the root to
 * bind, which resolves the three ids in order and returns a binding with every field set, or
 * throws with the name of the first id it cannot find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.NestedScrollableHost;

public final class ItemMovieSeriesBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved by id like the other two children; this binding does not itself connect the tab
   * layout, pager or host.
   */
  @NonNull
  public final NestedScrollableHost scrollHost;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPagerBanner;

  private ItemMovieSeriesBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost scrollHost, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPagerBanner) {
    this.rootView = rootView;
    this.scrollHost = scrollHost;
    this.tabLayout = tabLayout;
    this.viewPagerBanner = viewPagerBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieSeriesBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller then owns adding getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieSeriesBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is what bind
    // needs, whereas true would return parent.
    View root = inflater.inflate(R.layout.item_movie_series_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieSeriesBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup searches only the views under rootView, so a view with the same id elsewhere in
    // the window is not found.
    missingId: {
      id = R.id.scroll_host;
      NestedScrollableHost scrollHost = ViewBindings.findChildViewById(rootView, id);
      if (scrollHost == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_banner;
      ViewPager2 viewPagerBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBanner == null) {
        break missingId;
      }

      return new ItemMovieSeriesBannerBinding((ConstraintLayout) rootView, scrollHost, tabLayout,
          viewPagerBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
