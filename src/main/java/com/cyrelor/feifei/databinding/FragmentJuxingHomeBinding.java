/*
 * Wraps the fragment_juxing_home layout so callers get typed references to its search field,
 * search button, progress bar, two lists, swipe-to-refresh container and empty-state text. Both
 * inflate methods hand the new root to bind. bind looks up each child by id and builds the holder
 * only when every one is present; otherwise it throws. The fields are set once in the private
 * constructor, so a binding stays tied to the view tree it was built from.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class FragmentJuxingHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ConstraintLayout because bind casts the root it receives to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final RecyclerView recyclerDramas;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textEmpty;

  private FragmentJuxingHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch, @NonNull EditText editSearch, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerCategories, @NonNull RecyclerView recyclerDramas,
      @NonNull CardView searchBar, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.editSearch = editSearch;
    this.progressBar = progressBar;
    this.recyclerCategories = recyclerCategories;
    this.recyclerDramas = recyclerDramas;
    this.searchBar = searchBar;
    this.swipeRefresh = swipeRefresh;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJuxingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJuxingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so bind receives the layout root itself. With attachToParent true, the
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_juxing_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJuxingHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if btn_search and
    // edit_search are found but progress_bar is not, id still holds R.id.progress_bar when control
    // leaves the block.
    missingId: {
      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_categories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = R.id.recycler_dramas;
      RecyclerView recyclerDramas = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDramas == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class fails
      // here with ClassCastException.
      return new FragmentJuxingHomeBinding((ConstraintLayout) rootView, btnSearch, editSearch,
          progressBar, recyclerCategories, recyclerDramas, searchBar, swipeRefresh, textEmpty);
    }
    // Reached only through a break, so id names the first missing view. getResourceName gives it
    // in package:type/entry form, which for the example above ends in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
