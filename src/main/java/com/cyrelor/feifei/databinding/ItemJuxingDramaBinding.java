/*
 * Inflates or wraps the item_juxing_drama layout, a CardView root holding one ImageView and five
 * TextViews that the binding exposes as fields. Each inflate overload passes its inflated root to
 * bind, which resolves the six children in a fixed order and only then casts the root. A binding
 * exists only when every lookup succeeds; otherwise the first missing id is reported.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class ItemJuxingDramaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView badgePaid;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewCount;

  private ItemJuxingDramaBinding(@NonNull CardView rootView, @NonNull TextView badgePaid,
      @NonNull ImageView imageCover, @NonNull TextView textAuthor, @NonNull TextView textRating,
      @NonNull TextView textTitle, @NonNull TextView textViewCount) {
    this.rootView = rootView;
    this.badgePaid = badgePaid;
    this.imageCover = imageCover;
    this.textAuthor = textAuthor;
    this.textRating = textRating;
    this.textTitle = textTitle;
    this.textViewCount = textViewCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJuxingDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJuxingDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflated CardView take layout params suited to that container,
    // while attaching is deferred to the check below.
    View root = inflater.inflate(R.layout.item_juxing_drama, parent, false);
    // When attachToParent is true a null parent throws NullPointerException, so callers that
    // attach must pass the container they are inflating into.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJuxingDramaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Checks run badge_paid, image_cover, text_author, text_rating, text_title, text_view_count;
    // id holds the one just tried, so if the first four resolve but text_title does not, the
    // exception names text_title and text_view_count is never looked up.
    missingId: {
      id = R.id.badge_paid;
      TextView badgePaid = ViewBindings.findChildViewById(rootView, id);
      if (badgePaid == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.text_author;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.text_rating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_view_count;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a root of the wrong type that also lacks
      // these children reports the missing id rather than a ClassCastException.
      return new ItemJuxingDramaBinding((CardView) rootView, badgePaid, imageCover, textAuthor,
          textRating, textTitle, textViewCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
