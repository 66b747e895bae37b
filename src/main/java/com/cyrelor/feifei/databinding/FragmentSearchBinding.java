/*
 * Holds typed references to the views of the search screen layout, so callers can reach each view
 * without looking it up again. A caller gets an instance from inflate, which builds
 * R.layout.fragment_search and hands its root to bind, or by calling bind directly on a view tree
 * that already exists. bind finds twelve child views by ID in a fixed order and stops at the first
 * one that is absent. The empty-state child is wrapped in its own LayoutEmptyBinding. An instance
 * holds only final references and adds no behaviour of its own.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * Every public field is set once by the private constructor and is non-null once bind has
 * returned.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts the passed view to ConstraintLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton btnDeleteSearchHistory;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final AppCompatEditText editSearch;

  /**
   * A nested binding rather than a raw view, so the views inside the included empty-state layout
   * are reached through this object's own fields.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final AppCompatTextView labelSearchDiscover;

  @NonNull
  public final AppCompatTextView labelSearchHistory;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FlexboxLayout searchDiscoverBox;

  @NonNull
  public final FlexboxLayout searchHistoryBox;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group searchHistoryGroup;

  @NonNull
  public final ConstraintLayout searchResultContainer;

  @NonNull
  public final RecyclerView searchResultRecyclerView;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIAlphaImageButton btnDeleteSearchHistory, @NonNull AppCompatButton btnSearch,
      @NonNull AppCompatEditText editSearch, @NonNull LayoutEmptyBinding emptyView,
      @NonNull AppCompatTextView labelSearchDiscover, @NonNull AppCompatTextView labelSearchHistory,
      @NonNull RecyclerView recyclerView, @NonNull FlexboxLayout searchDiscoverBox,
      @NonNull FlexboxLayout searchHistoryBox, @NonNull Group searchHistoryGroup,
      @NonNull ConstraintLayout searchResultContainer,
      @NonNull RecyclerView searchResultRecyclerView) {
    this.rootView = rootView;
    this.btnDeleteSearchHistory = btnDeleteSearchHistory;
    this.btnSearch = btnSearch;
    this.editSearch = editSearch;
    this.emptyView = emptyView;
    this.labelSearchDiscover = labelSearchDiscover;
    this.labelSearchHistory = labelSearchHistory;
    this.recyclerView = recyclerView;
    this.searchDiscoverBox = searchDiscoverBox;
    this.searchHistoryBox = searchHistoryBox;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchResultContainer = searchResultContainer;
    this.searchResultRecyclerView = searchResultRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards, so bind receives the layout's own root and
    // not the parent; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are absent only the first in this order is
    // reported; reaching the return means all twelve were found.
    missingId: {
      id = R.id.btn_delete_search_history;
      QMUIAlphaImageButton btnDeleteSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSearchHistory == null) {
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

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The wrapper is built only after the included root is known to exist, and the wrapper, not
      // the raw view, is what gets stored.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.label_search_discover;
      AppCompatTextView labelSearchDiscover = ViewBindings.findChildViewById(rootView, id);
      if (labelSearchDiscover == null) {
        break missingId;
      }

      id = R.id.label_search_history;
      AppCompatTextView labelSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (labelSearchHistory == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_discover_box;
      FlexboxLayout searchDiscoverBox = ViewBindings.findChildViewById(rootView, id);
      if (searchDiscoverBox == null) {
        break missingId;
      }

      id = R.id.search_history_box;
      FlexboxLayout searchHistoryBox = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryBox == null) {
        break missingId;
      }

      id = R.id.search_history_group;
      Group searchHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      ConstraintLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.search_result_recycler_view;
      RecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new FragmentSearchBinding((ConstraintLayout) rootView, btnDeleteSearchHistory,
          btnSearch, editSearch, binding_emptyView, labelSearchDiscover, labelSearchHistory,
          recyclerView, searchDiscoverBox, searchHistoryBox, searchHistoryGroup,
          searchResultContainer, searchResultRecyclerView);
    }
    // Turns the integer ID into its resource name, of the form package:id/btn_search, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException that names a single view, even when more than one is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
