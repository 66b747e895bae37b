/*
 * Binds the fragment_guess_you_like layout: a top bar text view and a ViewPager2 under a
 * ConstraintLayout root. Either inflate overload builds the tree and calls bind. bind finds both
 * children or throws, naming the first one absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelor.feifei.R;

public final class FragmentGuessYouLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView topBarText;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentGuessYouLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView topBarText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.topBarText = topBarText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unresolved and the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; addView attaches, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guess_you_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuessYouLikeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // top_bar_text is searched first; if both views are absent, it is the one reported.
    missingId: {
      id = R.id.top_bar_text;
      AppCompatTextView topBarText = ViewBindings.findChildViewById(rootView, id);
      if (topBarText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Fails on the cast if the given root is not a ConstraintLayout.
      return new FragmentGuessYouLikeBinding((ConstraintLayout) rootView, topBarText, viewPager);
    }
    // Uses the id set just before the failed lookup to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
