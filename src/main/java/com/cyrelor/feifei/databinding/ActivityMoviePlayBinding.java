/*
 * Binds the movie play layout, whose twenty named children include a video player container, a tab
 * layout with a ViewPager, a VideoTaskView, and comment widgets such as an EmojiEditText input, a
 * send button and a comment list. inflate builds the tree and hands it to bind, which looks up
 * each child in turn and passes them, in one fixed order, to the private constructor. The instance
 * then exposes every widget as a final field and returns the root through getRoot. Any child that
 * is absent or of the wrong class stops bind with an exception rather than a partly filled
 * binding.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyrelor.feifei.R;
import com.cyrelor.feifei.views.VideoTaskView;
import com.cyrelor.feifei.widget.SlidingScaleTabLayout;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vanniktech.emoji.EmojiEditText;

public final class ActivityMoviePlayBinding implements ViewBinding {
  /**
   * Backing field for getRoot; it refers to the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final QMUIRadiusImageView avatar;

  /**
   * Declared as AppCompatTextView, so bind accepts only that class (or a subclass) under
   * btn_comment; changing the widget in the layout needs the type changed here and in bind.
   */
  @NonNull
  public final AppCompatTextView btnComment;

  @NonNull
  public final AppCompatImageButton btnEmoji;

  @NonNull
  public final AppCompatImageView btnHideCommentDetail;

  @NonNull
  public final AppCompatImageView btnHideCommentInput;

  @NonNull
  public final QMUIRoundButton btnSend;

  @NonNull
  public final ConstraintLayout commentBigContainer;

  @NonNull
  public final AppCompatTextView commentCount;

  @NonNull
  public final ConstraintLayout commentDetailContainer;

  @NonNull
  public final RecyclerView commentDetailRecyclerView;

  /**
   * A QMUIConstraintLayout, unlike the other two comment containers, which are plain
   * ConstraintLayouts; each cast in bind follows the declared type.
   */
  @NonNull
  public final QMUIConstraintLayout commentSmallContainer;

  @NonNull
  public final FrameLayout containerVideoPlayer;

  /**
   * EmojiEditText comes from the emoji library imported above, not from AppCompat.
   */
  @NonNull
  public final EmojiEditText editCommentContent;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SlidingScaleTabLayout tabLayout;

  /**
   * Typed as plain View, so any view class with this ID binds without a cast failure.
   */
  @NonNull
  public final View tabLin;

  @NonNull
  public final AppCompatTextView titleCommentDetail;

  @NonNull
  public final AppCompatTextView titleSendCommend;

  /**
   * The app's own view class; bind only checks that a view of this class exists under the ID.
   */
  @NonNull
  public final VideoTaskView videoTaskView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Twenty-one parameters; bind must pass them in exactly this order, because several share a type
   * and a swap would still compile.
   */
  private ActivityMoviePlayBinding(@NonNull ConstraintLayout rootView_,
      @NonNull QMUIRadiusImageView avatar, @NonNull AppCompatTextView btnComment,
      @NonNull AppCompatImageButton btnEmoji, @NonNull AppCompatImageView btnHideCommentDetail,
      @NonNull AppCompatImageView btnHideCommentInput, @NonNull QMUIRoundButton btnSend,
      @NonNull ConstraintLayout commentBigContainer, @NonNull AppCompatTextView commentCount,
      @NonNull ConstraintLayout commentDetailContainer,
      @NonNull RecyclerView commentDetailRecyclerView,
      @NonNull QMUIConstraintLayout commentSmallContainer,
      @NonNull FrameLayout containerVideoPlayer, @NonNull EmojiEditText editCommentContent,
      @NonNull ConstraintLayout rootView, @NonNull SlidingScaleTabLayout tabLayout,
      @NonNull View tabLin, @NonNull AppCompatTextView titleCommentDetail,
      @NonNull AppCompatTextView titleSendCommend, @NonNull VideoTaskView videoTaskView,
      @NonNull ViewPager viewPager) {
    this.rootView_ = rootView_;
    this.avatar = avatar;
    this.btnComment = btnComment;
    this.btnEmoji = btnEmoji;
    this.btnHideCommentDetail = btnHideCommentDetail;
    this.btnHideCommentInput = btnHideCommentInput;
    this.btnSend = btnSend;
    this.commentBigContainer = commentBigContainer;
    this.commentCount = commentCount;
    this.commentDetailContainer = commentDetailContainer;
    this.commentDetailRecyclerView = commentDetailRecyclerView;
    this.commentSmallContainer = commentSmallContainer;
    this.containerVideoPlayer = containerVideoPlayer;
    this.editCommentContent = editCommentContent;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabLin = tabLin;
    this.titleCommentDetail = titleCommentDetail;
    this.titleSendCommend = titleSendCommend;
    this.videoTaskView = videoTaskView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMoviePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root and can cast it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_movie_play, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviePlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Before each lookup, id is set so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.avatar;
      // The assignment casts the found view; one of another class throws ClassCastException rather
      // than the missing-view error below.
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      AppCompatTextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      AppCompatImageButton btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_hide_comment_detail;
      AppCompatImageView btnHideCommentDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnHideCommentDetail == null) {
        break missingId;
      }

      id = R.id.btn_hide_comment_input;
      AppCompatImageView btnHideCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (btnHideCommentInput == null) {
        break missingId;
      }

      id = R.id.btn_send;
      QMUIRoundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.comment_big_container;
      // Must be a ConstraintLayout or a subclass, unlike comment_small_container, which is checked
      // as a QMUIConstraintLayout.
      ConstraintLayout commentBigContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentBigContainer == null) {
        break missingId;
      }

      id = R.id.comment_count;
      AppCompatTextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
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

      id = R.id.comment_small_container;
      QMUIConstraintLayout commentSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentSmallContainer == null) {
        break missingId;
      }

      id = R.id.container_video_player;
      FrameLayout containerVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoPlayer == null) {
        break missingId;
      }

      id = R.id.edit_comment_content;
      EmojiEditText editCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (editCommentContent == null) {
        break missingId;
      }

      // The root becomes the rootView field without a lookup; it is cast only after the first
      // twelve children were found, so a root of another class fails here and the last six IDs are
      // never checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      SlidingScaleTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_lin;
      // Any view found under tab_lin passes, since the target type is View.
      View tabLin = ViewBindings.findChildViewById(rootView, id);
      if (tabLin == null) {
        break missingId;
      }

      id = R.id.title_comment_detail;
      AppCompatTextView titleCommentDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleCommentDetail == null) {
        break missingId;
      }

      id = R.id.title_send_commend;
      AppCompatTextView titleSendCommend = ViewBindings.findChildViewById(rootView, id);
      if (titleSendCommend == null) {
        break missingId;
      }

      id = R.id.video_task_view;
      VideoTaskView videoTaskView = ViewBindings.findChildViewById(rootView, id);
      if (videoTaskView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root appears twice, first as the getRoot value and then between editCommentContent and
      // tabLayout as the public rootView field.
      return new ActivityMoviePlayBinding((ConstraintLayout) rootView, avatar, btnComment, btnEmoji,
          btnHideCommentDetail, btnHideCommentInput, btnSend, commentBigContainer, commentCount,
          commentDetailContainer, commentDetailRecyclerView, commentSmallContainer,
          containerVideoPlayer, editCommentContent, root, tabLayout, tabLin, titleCommentDetail,
          titleSendCommend, videoTaskView, viewPager);
    }
    // getResourceName gives the full package:type/name of the missing ID for the message, and
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
