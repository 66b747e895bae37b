/*
 * Binds the fragment_home_main layout: a search text field, a search button and a ViewPager2 under
 * a ConstraintLayout root. inflate creates the tree and delegates to bind. bind looks up the three
 * children in order and constructs the binding only if all exist; otherwise it throws naming the
 * first missing id.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelor.feifei.R;

public final class FragmentHomeMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSearchHome;

  @NonNull
  public final AppCompatEditText editSearchHome;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSearchHome, @NonNull AppCompatEditText editSearchHome,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSearchHome = btnSearchHome;
    this.editSearchHome = editSearchHome;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with the parent used only for layout params; addView then
    // attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The button is checked before the edit field and the pager. A tree lacking edit_search_home
    // and view_pager therefore reports edit_search_home.
    missingId: {
      id = R.id.btn_search_home;
      AppCompatButton btnSearchHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHome == null) {
        break missingId;
      }

      id = R.id.edit_search_home;
      AppCompatEditText editSearchHome = ViewBindings.findChildViewById(rootView, id);
      if (editSearchHome == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast fails after all lookups succeed.
      return new FragmentHomeMainBinding((ConstraintLayout) rootView, btnSearchHome, editSearchHome,
          viewPager);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
