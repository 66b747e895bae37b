/*
 * Binds the item_guess_you_like layout, whose ConstraintLayout root holds a cover image, title,
 * year and play-count texts, two round buttons in a container, a background view and a guideline.
 * inflate builds the layout and passes it to bind. bind finds all nine children by id, one after
 * another, and builds the binding only if none is missing. On the first missing id it throws a
 * NullPointerException whose message is that id's resource name.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemGuessYouLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any kind of view under this id.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final QMUIRoundButton btnWantToWatch;

  @NonNull
  public final QMUIRoundButton btnWatched;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Also a plain View; bind only requires that a view with this id exists, not a particular class.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final AppCompatTextView textPlayCount;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView textYear;

  /**
   * Private; bind passes in the nine lookup results, each checked for null first.
   */
  private ItemGuessYouLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull QMUIRoundButton btnWantToWatch,
      @NonNull QMUIRoundButton btnWatched, @NonNull LinearLayout buttonContainer,
      @NonNull View guideline, @NonNull ImageView imageCover,
      @NonNull AppCompatTextView textPlayCount, @NonNull AppCompatTextView textTitle,
      @NonNull AppCompatTextView textYear) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.btnWantToWatch = btnWantToWatch;
    this.btnWatched = btnWatched;
    this.buttonContainer = buttonContainer;
    this.guideline = guideline;
    this.imageCover = imageCover;
    this.textPlayCount = textPlayCount;
    this.textTitle = textTitle;
    this.textYear = textYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly after inflation rather than by the inflater; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_guess_you_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuessYouLikeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Nine lookups in fixed order, from background_view to text_year; the first null ends the
    // block, so only one missing id is ever reported per call.
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.btn_want_to_watch;
      QMUIRoundButton btnWantToWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWantToWatch == null) {
        break missingId;
      }

      id = R.id.btn_watched;
      QMUIRoundButton btnWatched = ViewBindings.findChildViewById(rootView, id);
      if (btnWatched == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.text_play_count;
      AppCompatTextView textPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (textPlayCount == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_year;
      AppCompatTextView textYear = ViewBindings.findChildViewById(rootView, id);
      if (textYear == null) {
        break missingId;
      }

      // Runs only after all nine views were found; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemGuessYouLikeBinding((ConstraintLayout) rootView, backgroundView, btnWantToWatch,
          btnWatched, buttonContainer, guideline, imageCover, textPlayCount, textTitle, textYear);
    }
    // Converts the id that failed into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
