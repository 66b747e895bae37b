/*
 * Holds typed references to the six views of the short video layout, so callers can use them
 * directly. inflate builds R.layout.fragment_short_video and passes the root to bind, which can
 * also bind a tree that is already inflated. Lookups run in declaration order and stop at the
 * first missing ID with an exception that names it.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.VideoTaskView;

public final class FragmentShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSearch;

  /**
   * Typed as TextView, unlike the AppCompatEditText used for editSearch in the other search
   * layouts, so no EditText methods are available through this field.
   */
  @NonNull
  public final TextView editSearch;

  /**
   * A plain LinearLayout rather than a nested binding, so the views inside it are not exposed as
   * fields.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout searchLin;

  @NonNull
  public final VideoTaskView videoTaskView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; only bind calls it, once all six lookups have succeeded.
   */
  private FragmentShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSearch, @NonNull TextView editSearch,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout searchLin,
      @NonNull VideoTaskView videoTaskView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.editSearch = editSearch;
    this.layoutEmpty = layoutEmpty;
    this.searchLin = searchLin;
    this.videoTaskView = videoTaskView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind works on the layout root; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortVideoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The lookup order decides which ID is reported when several are absent: btn_search is checked
    // first and view_pager last.
    missingId: {
      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edit_search;
      TextView editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.search_lin;
      LinearLayout searchLin = ViewBindings.findChildViewById(rootView, id);
      if (searchLin == null) {
        break missingId;
      }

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

      // Needs the root view to be a ConstraintLayout; any other type throws ClassCastException.
      return new FragmentShortVideoBinding((ConstraintLayout) rootView, btnSearch, editSearch,
          layoutEmpty, searchLin, videoTaskView, viewPager);
    }
    // Resolves the ID to its package:id/name form so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
