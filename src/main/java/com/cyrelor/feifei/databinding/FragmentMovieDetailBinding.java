/*
 * Binds the fragment_movie_detail layout. It is a NestedScrollView holding name, score and
 * category texts, four label texts, a favorite button, a description text, two lists, a
 * LinearLayout for download entries and two ConstraintLayout Group views. Both inflate methods
 * funnel into bind, which resolves all fourteen children by id in declaration order. bind
 * constructs the holder only when none is missing. On the first absent id it stops looking and
 * throws a NullPointerException carrying that id's resource name. The fields are final and set
 * only in the private constructor.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class FragmentMovieDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to NestedScrollView before storing it
   * here.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final QMUIRoundButton btnFavorite;

  @NonNull
  public final Group downloadGroup;

  @NonNull
  public final AppCompatTextView labelDescription;

  @NonNull
  public final AppCompatTextView labelDownloadLink;

  @NonNull
  public final AppCompatTextView labelRecommendCategory;

  @NonNull
  public final AppCompatTextView labelSection;

  @NonNull
  public final LinearLayout layoutDownloadList;

  @NonNull
  public final AppCompatTextView movieCategory;

  @NonNull
  public final AppCompatTextView movieName;

  @NonNull
  public final AppCompatTextView movieScore;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final Group sectionGroup;

  @NonNull
  public final RecyclerView sectionRecyclerView;

  @NonNull
  public final AppCompatTextView textDesc;

  private FragmentMovieDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull QMUIRoundButton btnFavorite, @NonNull Group downloadGroup,
      @NonNull AppCompatTextView labelDescription,
      @NonNull AppCompatTextView labelDownloadLink,
      @NonNull AppCompatTextView labelRecommendCategory,
      @NonNull AppCompatTextView labelSection, @NonNull LinearLayout layoutDownloadList,
      @NonNull AppCompatTextView movieCategory, @NonNull AppCompatTextView movieName,
      @NonNull AppCompatTextView movieScore, @NonNull RecyclerView recommendRecyclerView,
      @NonNull Group sectionGroup, @NonNull RecyclerView sectionRecyclerView,
      @NonNull AppCompatTextView textDesc) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.downloadGroup = downloadGroup;
    this.labelDescription = labelDescription;
    this.labelDownloadLink = labelDownloadLink;
    this.labelRecommendCategory = labelRecommendCategory;
    this.labelSection = labelSection;
    this.layoutDownloadList = layoutDownloadList;
    this.movieCategory = movieCategory;
    this.movieName = movieName;
    this.movieScore = movieScore;
    this.recommendRecyclerView = recommendRecyclerView;
    this.sectionGroup = sectionGroup;
    this.sectionRecyclerView = sectionRecyclerView;
    this.textDesc = textDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens below. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_movie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Fourteen lookups run in field order, and a miss anywhere breaks out with id left at that
    // lookup. For example, if btn_favorite through movie_score are present but
    // recommend_recycler_view is absent, the error names recommend_recycler_view. In that case
    // section_group, section_recycler_view and text_desc are never searched.
    missingId: {
      id = R.id.btn_favorite;
      // Each result is cast to its declared type on assignment. A view of a different class under
      // this id throws ClassCastException instead of taking the missing-view path.
      QMUIRoundButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.download_group;
      // A ConstraintLayout Group, which applies visibility to the views it references. It is found
      // and required like any other child, so a layout without it fails bind.
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.label_description;
      AppCompatTextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.label_download_link;
      AppCompatTextView labelDownloadLink = ViewBindings.findChildViewById(rootView, id);
      if (labelDownloadLink == null) {
        break missingId;
      }

      id = R.id.label_recommend_category;
      AppCompatTextView labelRecommendCategory = ViewBindings.findChildViewById(rootView, id);
      if (labelRecommendCategory == null) {
        break missingId;
      }

      id = R.id.label_section;
      AppCompatTextView labelSection = ViewBindings.findChildViewById(rootView, id);
      if (labelSection == null) {
        break missingId;
      }

      id = R.id.layout_download_list;
      // Typed as LinearLayout, so the view under layout_download_list must be one. Any other
      // ViewGroup there fails on assignment rather than at the null check.
      LinearLayout layoutDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadList == null) {
        break missingId;
      }

      id = R.id.movie_category;
      AppCompatTextView movieCategory = ViewBindings.findChildViewById(rootView, id);
      if (movieCategory == null) {
        break missingId;
      }

      id = R.id.movie_name;
      AppCompatTextView movieName = ViewBindings.findChildViewById(rootView, id);
      if (movieName == null) {
        break missingId;
      }

      id = R.id.movie_score;
      AppCompatTextView movieScore = ViewBindings.findChildViewById(rootView, id);
      if (movieScore == null) {
        break missingId;
      }

      id = R.id.recommend_recycler_view;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.section_group;
      Group sectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionGroup == null) {
        break missingId;
      }

      id = R.id.section_recycler_view;
      RecyclerView sectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_desc;
      AppCompatTextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root cast requires the layout
      // root to be a NestedScrollView.
      return new FragmentMovieDetailBinding((NestedScrollView) rootView, btnFavorite,
          downloadGroup, labelDescription, labelDownloadLink, labelRecommendCategory,
          labelSection, layoutDownloadList, movieCategory, movieName, movieScore,
          recommendRecyclerView, sectionGroup, sectionRecyclerView, textDesc);
    }
    // Only reachable via a break, so id is the first missing view. getResourceName turns it into
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
