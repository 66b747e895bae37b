/*
 * Holds typed references to the five views of the short drama list layout. inflate builds
 * R.layout.fragment_short_drama_list and passes its root to bind, and bind can also be called on a
 * view tree that already exists. bind finds each child by ID in a fixed order and throws on the
 * first one missing, so any instance it returns has every field set.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.VideoTaskView;

public final class FragmentShortDramaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSearch;

  /**
   * Typed as a plain TextView, so any TextView subclass in the layout fits this field.
   */
  @NonNull
  public final TextView btnViewAllDramas;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final VideoTaskView videoTaskView;

  @NonNull
  public final ViewPager2 viewPagerShortDrama;

  /**
   * Private; bind is its only caller and has already confirmed that each view is present.
   */
  private FragmentShortDramaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSearch, @NonNull TextView btnViewAllDramas,
      @NonNull AppCompatEditText editSearch, @NonNull VideoTaskView videoTaskView,
      @NonNull ViewPager2 viewPagerShortDrama) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnViewAllDramas = btnViewAllDramas;
    this.editSearch = editSearch;
    this.videoTaskView = videoTaskView;
    this.viewPagerShortDrama = viewPagerShortDrama;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortDramaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortDramaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind sees the layout's root; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_short_drama_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortDramaListBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Because id is updated before every lookup, a break leaves it set to the view that was not
    // found, in the order btn_search first and view_pager_short_drama last.
    missingId: {
      id = R.id.btn_search;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_view_all_dramas;
      TextView btnViewAllDramas = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllDramas == null) {
        break missingId;
      }

      id = R.id.edit_search;
      AppCompatEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.video_task_view;
      VideoTaskView videoTaskView = ViewBindings.findChildViewById(rootView, id);
      if (videoTaskView == null) {
        break missingId;
      }

      id = R.id.view_pager_short_drama;
      ViewPager2 viewPagerShortDrama = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerShortDrama == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or a ClassCastException is thrown
      // after all lookups have passed.
      return new FragmentShortDramaListBinding((ConstraintLayout) rootView, btnSearch,
          btnViewAllDramas, editSearch, videoTaskView, viewPagerShortDrama);
    }
    // Converts the numeric ID into its resource name for the message, for example one ending in
    // id/video_task_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
