/*
 * Holds typed references to the views of the video comment bottom sheet layout, including two
 * nested bindings for included sections. inflate builds
 * R.layout.fragment_video_comment_bottom_sheet and hands the root to bind, which can also be used
 * on an existing tree. bind resolves fourteen children by ID in a fixed order, wraps the comment
 * input and empty-state includes in LayoutVideoCommentInputBinding and LayoutEmptyBinding, and
 * throws on the first ID it cannot find. The fields are final and are never reassigned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class FragmentVideoCommentBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the passed root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView avatar;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnComment;

  @NonNull
  public final AppCompatImageView btnHideCommentDetail;

  @NonNull
  public final AppCompatTextView btnHot;

  @NonNull
  public final AppCompatTextView btnNewest;

  @NonNull
  public final ConstraintLayout commentBigContainer;

  @NonNull
  public final ConstraintLayout commentDetailContainer;

  /**
   * A separate list from recyclerView; each is found by its own ID and the two share no state
   * here.
   */
  @NonNull
  public final RecyclerView commentDetailRecyclerView;

  /**
   * Nested binding for the included input layout; the views inside it are reached through this
   * object's fields, not through this class.
   */
  @NonNull
  public final LayoutVideoCommentInputBinding commentInputContainer;

  /**
   * Typed as QMUIConstraintLayout while the two other containers are plain ConstraintLayouts; each
   * field type must match the layout element, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIConstraintLayout commentSmallContainer;

  /**
   * Nested binding for the included empty-state layout, built only once its root view has been
   * found.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleCommentDetail;

  /**
   * Private; bind supplies every argument only after all fourteen lookups have passed.
   */
  private FragmentVideoCommentBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView avatar, @NonNull AppCompatImageView btnClose,
      @NonNull AppCompatTextView btnComment, @NonNull AppCompatImageView btnHideCommentDetail,
      @NonNull AppCompatTextView btnHot, @NonNull AppCompatTextView btnNewest,
      @NonNull ConstraintLayout commentBigContainer,
      @NonNull ConstraintLayout commentDetailContainer,
      @NonNull RecyclerView commentDetailRecyclerView,
      @NonNull LayoutVideoCommentInputBinding commentInputContainer,
      @NonNull QMUIConstraintLayout commentSmallContainer, @NonNull LayoutEmptyBinding emptyView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleCommentDetail) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnClose = btnClose;
    this.btnComment = btnComment;
    this.btnHideCommentDetail = btnHideCommentDetail;
    this.btnHot = btnHot;
    this.btnNewest = btnNewest;
    this.commentBigContainer = commentBigContainer;
    this.commentDetailContainer = commentDetailContainer;
    this.commentDetailRecyclerView = commentDetailRecyclerView;
    this.commentInputContainer = commentInputContainer;
    this.commentSmallContainer = commentSmallContainer;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.titleCommentDetail = titleCommentDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCommentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCommentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the layout root, not the parent, is returned for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_comment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCommentBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Checked in field order from avatar to title_comment_detail, so a layout missing both
    // btn_close and recycler_view reports btn_close.
    missingId: {
      id = R.id.avatar;
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      AppCompatTextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_hide_comment_detail;
      AppCompatImageView btnHideCommentDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnHideCommentDetail == null) {
        break missingId;
      }

      id = R.id.btn_hot;
      AppCompatTextView btnHot = ViewBindings.findChildViewById(rootView, id);
      if (btnHot == null) {
        break missingId;
      }

      id = R.id.btn_newest;
      AppCompatTextView btnNewest = ViewBindings.findChildViewById(rootView, id);
      if (btnNewest == null) {
        break missingId;
      }

      id = R.id.comment_big_container;
      ConstraintLayout commentBigContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentBigContainer == null) {
        break missingId;
      }

      id = R.id.comment_detail_container;
      ConstraintLayout commentDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentDetailContainer == null) {
        break missingId;
      }

      id = R.id.comment_detail_recycler_view;
      RecyclerView commentDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.comment_input_container;
      View commentInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentInputContainer == null) {
        break missingId;
      }
      // The include's root view is wrapped here, and it is the wrapper that goes into the
      // constructor, not the raw view.
      LayoutVideoCommentInputBinding binding_commentInputContainer = LayoutVideoCommentInputBinding.bind(commentInputContainer);

      id = R.id.comment_small_container;
      QMUIConstraintLayout commentSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentSmallContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Same pattern as the comment input: the stored field is the LayoutEmptyBinding, not the
      // found view.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_comment_detail;
      AppCompatTextView titleCommentDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleCommentDetail == null) {
        break missingId;
      }

      // The cast needs the bottom sheet layout's root to be a ConstraintLayout.
      return new FragmentVideoCommentBottomSheetBinding((ConstraintLayout) rootView, avatar,
          btnClose, btnComment, btnHideCommentDetail, btnHot, btnNewest, commentBigContainer,
          commentDetailContainer, commentDetailRecyclerView, binding_commentInputContainer,
          commentSmallContainer, binding_emptyView, recyclerView, titleCommentDetail);
    }
    // Maps the integer ID to a name of the form package:id/btn_hot for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even if others are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
