/*
 * Maps the activity_change_avatar layout onto typed fields, with one child wrapped in its own
 * nested binding. inflate builds the view tree and calls bind, which checks each required child by
 * id in order, converts the empty_view child through LayoutEmptyBinding.bind, and returns the
 * binding. The first child not found ends the lookup with an exception naming its id, and the root
 * is stored twice, as root and rootView.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityChangeAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final CircleImageView currentAvatar;

  /**
   * A nested binding rather than a View: bind wraps the view found under empty_view, so callers
   * reach its contents through this object.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textHint;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityChangeAvatarBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnSave, @NonNull CircleImageView currentAvatar,
      @NonNull LayoutEmptyBinding emptyView, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textHint, @NonNull QMUITopBarLayout topBar) {
    this.root = root;
    this.btnSave = btnSave;
    this.currentAvatar = currentAvatar;
    this.emptyView = emptyView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.textHint = textHint;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChangeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root, while false keeps the
    // root detached. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.current_avatar;
      CircleImageView currentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (currentAvatar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Fetched as a plain View because the child is handed whole to LayoutEmptyBinding.bind
      // instead of being stored directly.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Only this nested binding is kept in the field; the raw view is not stored.
      LayoutEmptyBinding emptyView_ = LayoutEmptyBinding.bind(emptyView);

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast only after five lookups succeed, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.text_hint;
      AppCompatTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // root and rootView receive the same object, once cast inline and once through rootView_.
      return new ActivityChangeAvatarBinding((ConstraintLayout) rootView, btnSave, currentAvatar,
          emptyView_, nestedScrollView, recyclerView, rootView_, textHint, topBar);
    }
    // Example: if text_hint and top_bar are both absent, the five earlier lookups pass and the
    // message names text_hint, the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
