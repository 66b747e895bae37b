/*
 * Binds the fragment_movie_describe layout, whose root is a QMUIWrapContentScrollView holding one
 * required text view, content. inflate builds the tree and bind checks for that single child. bind
 * then either returns the holder or throws with the missing id's resource name.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;

public final class FragmentMovieDescribeBinding implements ViewBinding {
  @NonNull
  private final QMUIWrapContentScrollView rootView;

  @NonNull
  public final AppCompatTextView content;

  private FragmentMovieDescribeBinding(@NonNull QMUIWrapContentScrollView rootView,
      @NonNull AppCompatTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public QMUIWrapContentScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_movie_describe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieDescribeBinding bind(@NonNull View rootView) {
    // With one required child, the labeled block has a single exit. The content lookup either
    // succeeds and returns, or breaks to the throw with id set to R.id.content, so the error
    // message names that id.
    int id;
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a QMUIWrapContentScrollView.
      return new FragmentMovieDescribeBinding((QMUIWrapContentScrollView) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
