/*
 * Holds typed references to six views of the fragment_movie_series layout so callers skip repeated
 * id lookups. Both inflate overloads create the view tree and pass its root to bind. bind looks up
 * each id in a fixed order, stops at the first one that is absent and throws naming it, and
 * otherwise builds the binding around the root cast to ConstraintLayout. Every field is final and
 * set only by the private constructor, so a live instance always holds six found views.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.widget.HomeTabLayout;

public final class FragmentMovieSeriesBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; the cast in bind requires the layout
   * root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSearchHome;

  @NonNull
  public final ConstraintLayout containerTab;

  @NonNull
  public final TextView editSearch;

  @NonNull
  public final FrameLayout rewardActivityContainer;

  /**
   * findChildViewById is generic, so its result is cast to HomeTabLayout on assignment in bind;
   * the view with tab_layout must be that class or a subclass.
   */
  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPagerContent;

  private FragmentMovieSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSearchHome, @NonNull ConstraintLayout containerTab,
      @NonNull TextView editSearch, @NonNull FrameLayout rewardActivityContainer,
      @NonNull HomeTabLayout tabLayout, @NonNull ViewPager viewPagerContent) {
    this.rootView = rootView;
    this.btnSearchHome = btnSearchHome;
    this.containerTab = containerTab;
    this.editSearch = editSearch;
    this.rewardActivityContainer = rewardActivityContainer;
    this.tabLayout = tabLayout;
    this.viewPagerContent = viewPagerContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have nothing to be resolved against, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below, so the root itself
    // comes back and can be bound; passing parent still lets the inflater build layout parameters
    // for it. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_movie_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieSeriesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each break leaves id holding the lookup that failed. For example, if btn_search_home exists
    // but container_tab does not, control jumps past the block with id equal to
    // R.id.container_tab.
    missingId: {
      id = R.id.btn_search_home;
      AppCompatButton btnSearchHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHome == null) {
        break missingId;
      }

      id = R.id.container_tab;
      ConstraintLayout containerTab = ViewBindings.findChildViewById(rootView, id);
      if (containerTab == null) {
        break missingId;
      }

      id = R.id.edit_search;
      TextView editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.reward_activity_container;
      FrameLayout rewardActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardActivityContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_content;
      ViewPager viewPagerContent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContent == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new FragmentMovieSeriesBinding((ConstraintLayout) rootView, btnSearchHome,
          containerTab, editSearch, rewardActivityContainer, tabLayout, viewPagerContent);
    }
    // getResourceName returns the package:type/entry form, so the thrown message reads like
    // "Missing required view with ID: com.cyrelor.feifei:id/container_tab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
