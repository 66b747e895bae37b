/*
 * Binds the section header layout, which holds one icon and one title text view on a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind, which looks up
 * both ids, builds the binding only when both are found and otherwise throws naming the first
 * missing one.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class ItemMovieSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once built; whether the icon is shown or hidden is left to the caller, since nothing
   * in this class changes its state.
   */
  @NonNull
  public final AppCompatImageView iconSectionPlaying;

  @NonNull
  public final AppCompatTextView sectionTitle;

  private ItemMovieSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconSectionPlaying, @NonNull AppCompatTextView sectionTitle) {
    this.rootView = rootView;
    this.iconSectionPlaying = iconSectionPlaying;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent reaches
    // parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.item_movie_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // icon_section_playing is checked before section_title, so when both are absent the error
    // names the icon.
    missingId: {
      id = R.id.icon_section_playing;
      AppCompatImageView iconSectionPlaying = ViewBindings.findChildViewById(rootView, id);
      if (iconSectionPlaying == null) {
        break missingId;
      }

      id = R.id.section_title;
      AppCompatTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new ItemMovieSectionBinding((ConstraintLayout) rootView, iconSectionPlaying,
          sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
