/*
 * Binds the views of the activity_unregister layout to final, typed fields so callers can reach
 * them without looking them up again. inflate builds the view tree from the layout and passes its
 * root to bind. bind finds each required child by id and stops at the first one that is absent. If
 * every child is found, it passes all of them to the private constructor, which sets each field
 * once, so an instance only reflects the tree it was bound to.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityUnregisterBinding implements ViewBinding {
  /**
   * Holds the same object as rootView, because bind passes the one cast root view for both;
   * getRoot returns it to satisfy ViewBinding.
   */
  @NonNull
  private final ConstraintLayout root_;

  @NonNull
  public final AppCompatButton btnUnregister;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout strLin;

  @NonNull
  public final LinearLayout strLin1;

  @NonNull
  public final LinearLayout strLin2;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityUnregisterBinding(@NonNull ConstraintLayout root_,
      @NonNull AppCompatButton btnUnregister, @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout strLin, @NonNull LinearLayout strLin1, @NonNull LinearLayout strLin2,
      @NonNull AppCompatTextView title, @NonNull QMUITopBarLayout topBar) {
    this.root_ = root_;
    this.btnUnregister = btnUnregister;
    this.rootView = rootView;
    this.strLin = strLin;
    this.strLin1 = strLin1;
    this.strLin2 = strLin2;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root_;
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can create layout params for the
    // root. Attaching is done separately below, so the root is added to the parent at most once.
    View root = inflater.inflate(R.layout.activity_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      id = R.id.btn_unregister;
      AppCompatButton btnUnregister = ViewBindings.findChildViewById(rootView, id);
      if (btnUnregister == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a missing btn_unregister is reported as a
      // missing view before a root of another type can fail here with ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.str_lin;
      LinearLayout strLin = ViewBindings.findChildViewById(rootView, id);
      if (strLin == null) {
        break missingId;
      }

      id = R.id.str_lin1;
      LinearLayout strLin1 = ViewBindings.findChildViewById(rootView, id);
      if (strLin1 == null) {
        break missingId;
      }

      id = R.id.str_lin2;
      LinearLayout strLin2 = ViewBindings.findChildViewById(rootView, id);
      if (strLin2 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The same rootView is cast again for root_, so getRoot and the public rootView field give
      // back one object.
      return new ActivityUnregisterBinding((ConstraintLayout) rootView, btnUnregister, rootView_,
          strLin, strLin1, strLin2, title, topBar);
    }
    // id still holds the lookup that failed, so the message names only that view, e.g.
    // "com.cyrelor.feifei:id/str_lin", even when later ones are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
