/*
 * Binds the item_movie_hot_card layout: a ConstraintLayout root holding a Flow helper, a favorite
 * button, a plain guideline view, a cover image and four text views. inflate creates the hierarchy
 * and passes the root to bind. bind resolves the eight children by id in a fixed order and builds
 * the binding only if every one is present. Otherwise it throws a NullPointerException naming the
 * first id that was not found, so later views are never looked up.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/** View binding for item_movie_hot_card.xml */
public final class ItemMovieHotCardBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Typed as Flow, a ConstraintLayout helper that arranges the views it references. The recommend
   * card binding below types its bottomMask as a plain View instead.
   */
  @NonNull public final Flow bottomMask;

  @NonNull public final QMUIAlphaImageButton btnFavorite;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull public final View guideline;

  @NonNull public final QMUIRadiusImageView movieCover;

  @NonNull public final AppCompatTextView movieName;

  @NonNull public final AppCompatTextView movieScore;

  @NonNull public final AppCompatTextView textMovieDesc;

  @NonNull public final AppCompatTextView topText;

  private ItemMovieHotCardBinding(@NonNull ConstraintLayout rootView, @NonNull Flow bottomMask,
      @NonNull QMUIAlphaImageButton btnFavorite, @NonNull View guideline,
      @NonNull QMUIRadiusImageView movieCover, @NonNull AppCompatTextView movieName,
      @NonNull AppCompatTextView movieScore, @NonNull AppCompatTextView textMovieDesc,
      @NonNull AppCompatTextView topText) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.btnFavorite = btnFavorite;
    this.guideline = guideline;
    this.movieCover = movieCover;
    this.movieName = movieName;
    this.movieScore = movieScore;
    this.textMovieDesc = textMovieDesc;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieHotCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieHotCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies its layout params without adding the view. The flag
    // controls attachment, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_movie_hot_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieHotCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being searched for. For
      // example, if topText alone is absent, the first seven lookups pass and id is R.id.top_text
      // at the throw.
      id = R.id.bottom_mask;
      Flow bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      QMUIAlphaImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A generic View lookup accepts any widget type under this id, so it fails only when the id
      // is absent.
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.movie_cover;
      QMUIRadiusImageView movieCover = ViewBindings.findChildViewById(rootView, id);
      if (movieCover == null) {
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

      id = R.id.text_movie_desc;
      AppCompatTextView textMovieDesc = ViewBindings.findChildViewById(rootView, id);
      if (textMovieDesc == null) {
        break missingId;
      }

      id = R.id.top_text;
      AppCompatTextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new ItemMovieHotCardBinding((ConstraintLayout) rootView, bottomMask, btnFavorite,
          guideline, movieCover, movieName, movieScore, textMovieDesc, topText);
    }
    // Resolves the failing numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
