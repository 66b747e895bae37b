/*
 * Binds the item_collected_drama layout: a background view, a play button, a cover image, and
 * three text views for the drama name, the description and the update info. Either inflate
 * overload builds the tree and passes the root to bind, which checks all six children by ID before
 * creating the instance. Callers keep the binding and read its public final fields, none of which
 * can be null once bind returns.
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

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemCollectedDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final QMUIRoundButton btnPlay;

  @NonNull
  public final QMUIRadiusImageView dramaCover;

  @NonNull
  public final AppCompatTextView dramaName;

  @NonNull
  public final AppCompatTextView textDramaDesc;

  @NonNull
  public final AppCompatTextView textUpdateInfo;

  private ItemCollectedDramaBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull QMUIRoundButton btnPlay,
      @NonNull QMUIRadiusImageView dramaCover, @NonNull AppCompatTextView dramaName,
      @NonNull AppCompatTextView textDramaDesc, @NonNull AppCompatTextView textUpdateInfo) {
    this.rootView = rootView;
    this.background = background;
    this.btnPlay = btnPlay;
    this.dramaCover = dramaCover;
    this.dramaName = dramaName;
    this.textDramaDesc = textDramaDesc;
    this.textUpdateInfo = textUpdateInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectedDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectedDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params derived from the parent, and
    // makes inflate return the root rather than parent. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_collected_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectedDramaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID of the lookup just made, so a break from any check carries the right
    // ID down to the exception. If btn_play is missing, background has already been found but is
    // discarded, and the four later lookups never run.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_play;
      QMUIRoundButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.drama_cover;
      QMUIRadiusImageView dramaCover = ViewBindings.findChildViewById(rootView, id);
      if (dramaCover == null) {
        break missingId;
      }

      id = R.id.drama_name;
      AppCompatTextView dramaName = ViewBindings.findChildViewById(rootView, id);
      if (dramaName == null) {
        break missingId;
      }

      id = R.id.text_drama_desc;
      AppCompatTextView textDramaDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDramaDesc == null) {
        break missingId;
      }

      id = R.id.text_update_info;
      AppCompatTextView textUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateInfo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new ItemCollectedDramaBinding((ConstraintLayout) rootView, background, btnPlay,
          dramaCover, dramaName, textDramaDesc, textUpdateInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
