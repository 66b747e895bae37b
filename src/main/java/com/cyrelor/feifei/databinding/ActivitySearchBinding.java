/*
 * Holds typed references to every view the search screen layout needs, so callers reach them as
 * fields instead of looking each one up. Both inflate overloads turn the layout resource into a
 * view tree and pass its root to bind. bind finds each required child by id and stops with a
 * NullPointerException that names the first id it cannot find. Otherwise it builds one immutable
 * instance, and getRoot returns the tree's root so the caller can place it.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.NoScrollRecyclerView;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is kept apart from the public rootView
   * field, but both refer to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final AppCompatTextView emptySubtitle;

  @NonNull
  public final AppCompatTextView emptyTitle;

  @NonNull
  public final AppCompatImageView imageEmpty;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to ConstraintLayout, so it
   * is the same object as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView searchHot;

  @NonNull
  public final FrameLayout searchLay;

  @NonNull
  public final TextView searchListTitle;

  @NonNull
  public final QMUILoadingView searchLoading;

  /**
   * Typed as the app's own NoScrollRecyclerView, so the view with this id must be of that class or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final NoScrollRecyclerView searchRecords;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout tabLin;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView btnBack,
      @NonNull AppCompatButton btnSearch, @NonNull AppCompatEditText editSearch,
      @NonNull AppCompatTextView emptySubtitle, @NonNull AppCompatTextView emptyTitle,
      @NonNull AppCompatImageView imageEmpty, @NonNull ConstraintLayout layoutEmpty,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView searchHot, @NonNull FrameLayout searchLay,
      @NonNull TextView searchListTitle, @NonNull QMUILoadingView searchLoading,
      @NonNull NoScrollRecyclerView searchRecords, @NonNull TextView searchTitle,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ConstraintLayout tabLin) {
    this.rootView_ = rootView_;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.editSearch = editSearch;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.imageEmpty = imageEmpty;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.searchHot = searchHot;
    this.searchLay = searchLay;
    this.searchListTitle = searchListTitle;
    this.searchLoading = searchLoading;
    this.searchRecords = searchRecords;
    this.searchTitle = searchTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLin = tabLin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Shortcut for inflating with no parent: the returned tree is detached, and its root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the root is returned rather than the parent,
    // and a non-null parent still supplies layout params. Attaching happens on the next line,
    // which needs a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child can throw here while the tree is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break out of the labelled block, it still holds the id
    // that was not found and the error path below can name it.
    int id;
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when no descendant carries the id.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edit_search;
      AppCompatEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      AppCompatTextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      AppCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.image_empty;
      AppCompatImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast happens in the middle of the lookups. A root that is not a ConstraintLayout
      // throws a ClassCastException here, but only if btn_back through recycler_view were all
      // found first.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.search_hot;
      RecyclerView searchHot = ViewBindings.findChildViewById(rootView, id);
      if (searchHot == null) {
        break missingId;
      }

      id = R.id.search_lay;
      FrameLayout searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.search_list_title;
      TextView searchListTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchListTitle == null) {
        break missingId;
      }

      id = R.id.search_loading;
      QMUILoadingView searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_records;
      NoScrollRecyclerView searchRecords = ViewBindings.findChildViewById(rootView, id);
      if (searchRecords == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_lin;
      ConstraintLayout tabLin = ViewBindings.findChildViewById(rootView, id);
      if (tabLin == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. rootView is cast again for rootView_, so
      // both root fields end up as one object.
      return new ActivitySearchBinding((ConstraintLayout) rootView, btnBack, btnSearch, editSearch,
          emptySubtitle, emptyTitle, imageEmpty, layoutEmpty, recyclerView, rootView2, searchHot,
          searchLay, searchListTitle, searchLoading, searchRecords, searchTitle, swipeRefreshLayout,
          tabLin);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing btn_search yields a
    // message ending in id/btn_search. Checks stop at the first gap, so only the earliest missing
    // id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
