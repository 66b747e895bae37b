/*
 * Binds the views of the activity_main layout to typed fields: five AppCompatButtons, a Flow, a
 * ViewPager2, two plain Views and the root. Callers get an instance from inflate, which inflates
 * the layout and passes the result to bind, or from bind on a tree that is already inflated. bind
 * resolves each child by id in one fixed order, and at the first missing one it throws a
 * NullPointerException naming that id. An instance therefore exists only when every field is
 * non-null.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root here is a QMUIConstraintLayout, and getRoot returns it with that type, so callers
   * need no cast.
   */
  @NonNull
  private final com.qmuiteam.qmui.layout.QMUIConstraintLayout rootLayout;

  /**
   * Kept as plain View since bind only requires that a view with this id exists.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatButton buttonGuessYouLike;

  @NonNull
  public final AppCompatButton buttonHome;

  @NonNull
  public final AppCompatButton buttonMovieSeries;

  @NonNull
  public final AppCompatButton buttonProfile;

  @NonNull
  public final AppCompatButton buttonShortDrama;

  @NonNull
  public final View divider;

  /**
   * Same object as rootLayout; bind casts the root once and passes it for both.
   */
  @NonNull
  public final QMUIConstraintLayout rootView;

  @NonNull
  public final Flow tabFlow;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so only bind creates instances, after all of its null checks pass.
   */
  private ActivityMainBinding(@NonNull com.qmuiteam.qmui.layout.QMUIConstraintLayout rootLayout,
      @NonNull View bottomView, @NonNull AppCompatButton buttonGuessYouLike,
      @NonNull AppCompatButton buttonHome, @NonNull AppCompatButton buttonMovieSeries,
      @NonNull AppCompatButton buttonProfile, @NonNull AppCompatButton buttonShortDrama,
      @NonNull View divider, @NonNull QMUIConstraintLayout rootView, @NonNull Flow tabFlow,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.bottomView = bottomView;
    this.buttonGuessYouLike = buttonGuessYouLike;
    this.buttonHome = buttonHome;
    this.buttonMovieSeries = buttonMovieSeries;
    this.buttonProfile = buttonProfile;
    this.buttonShortDrama = buttonShortDrama;
    this.divider = divider;
    this.rootView = rootView;
    this.tabFlow = tabFlow;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public com.qmuiteam.qmui.layout.QMUIConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; attaching happens through addView below,
    // and a true flag with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup to return null ends the block; for example, if divider is missing,
      // tab_flow and view_pager are never searched, and divider is the id named in the error.
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.button_guess_you_like;
      AppCompatButton buttonGuessYouLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuessYouLike == null) {
        break missingId;
      }

      id = R.id.button_home;
      AppCompatButton buttonHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonHome == null) {
        break missingId;
      }

      id = R.id.button_movie_series;
      AppCompatButton buttonMovieSeries = ViewBindings.findChildViewById(rootView, id);
      if (buttonMovieSeries == null) {
        break missingId;
      }

      id = R.id.button_profile;
      AppCompatButton buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.button_short_drama;
      AppCompatButton buttonShortDrama = ViewBindings.findChildViewById(rootView, id);
      if (buttonShortDrama == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Unchecked cast, so a root that is not a QMUIConstraintLayout throws ClassCastException at
      // this point.
      com.qmuiteam.qmui.layout.QMUIConstraintLayout root = (com.qmuiteam.qmui.layout.QMUIConstraintLayout) rootView;

      id = R.id.tab_flow;
      Flow tabFlow = ViewBindings.findChildViewById(rootView, id);
      if (tabFlow == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order follows the constructor; several arguments share the type
      // AppCompatButton, so a swap would compile but bind the wrong button.
      return new ActivityMainBinding((com.qmuiteam.qmui.layout.QMUIConstraintLayout) rootView, bottomView,
          buttonGuessYouLike, buttonHome, buttonMovieSeries, buttonProfile, buttonShortDrama,
          divider, root, tabFlow, viewPager);
    }
    // getResourceName turns the kept id into a name of the form package:id/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
