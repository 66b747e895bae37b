/*
 * Holds typed references to the views of the activity_juxing_player layout. inflate builds the
 * layout from R.layout.activity_juxing_player and hands its root to bind. bind finds each required
 * child by ID and passes them all, with the root, to the private constructor. Callers reach the
 * views only through the public final fields and getRoot. Every field is set once at construction,
 * and a layout that lacks any listed ID fails inside bind instead of leaving a null field.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.cyrelor.feifei.R;

public final class ActivityJuxingPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object for this field and for the public
   * rootView field, so the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView authorInfo;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottomOverlay;

  @NonNull
  public final TextView bulletChatIndicator;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView commentButton;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView currencyIcon;

  @NonNull
  public final TextView dramaTitle;

  @NonNull
  public final TextView episodeInfo;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final TextView favoriteCount;

  @NonNull
  public final ImageView followButton;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final LinearLayout interactionButtons;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final Button nextEpisodeButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * ExoPlayer's StyledPlayerView; bind assigns the found view to this type, so a layout that puts
   * a different view class under playerView fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final SeekBar progressBar;

  /**
   * Not looked up by ID: bind fills it with the cast root itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final TextView timeDisplay;

  @NonNull
  public final CardView topTitleBanner;

  @NonNull
  public final TextView updateStatus;

  /**
   * Private, so instances come only from bind after every view has been found; the parameters
   * follow field order.
   */
  private ActivityJuxingPlayerBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView authorInfo, @NonNull ImageView backButton,
      @NonNull LinearLayout bottomOverlay, @NonNull TextView bulletChatIndicator,
      @NonNull TextView categoryName, @NonNull ImageView commentButton,
      @NonNull TextView commentCount, @NonNull TextView currencyIcon, @NonNull TextView dramaTitle,
      @NonNull TextView episodeInfo, @NonNull TextView episodeTitle,
      @NonNull ImageView favoriteButton, @NonNull TextView favoriteCount,
      @NonNull ImageView followButton, @NonNull TextView followCount,
      @NonNull LinearLayout interactionButtons, @NonNull ImageView likeButton,
      @NonNull TextView likeCount, @NonNull ProgressBar loadingIndicator,
      @NonNull ImageView moreButton, @NonNull Button nextEpisodeButton,
      @NonNull ImageView playPauseButton, @NonNull FrameLayout playerContainer,
      @NonNull StyledPlayerView playerView, @NonNull SeekBar progressBar,
      @NonNull RelativeLayout rootView, @NonNull ImageView shareButton,
      @NonNull TextView shareCount, @NonNull LinearLayout tagsContainer,
      @NonNull TextView timeDisplay, @NonNull CardView topTitleBanner,
      @NonNull TextView updateStatus) {
    this.rootView_ = rootView_;
    this.authorInfo = authorInfo;
    this.backButton = backButton;
    this.bottomOverlay = bottomOverlay;
    this.bulletChatIndicator = bulletChatIndicator;
    this.categoryName = categoryName;
    this.commentButton = commentButton;
    this.commentCount = commentCount;
    this.currencyIcon = currencyIcon;
    this.dramaTitle = dramaTitle;
    this.episodeInfo = episodeInfo;
    this.episodeTitle = episodeTitle;
    this.favoriteButton = favoriteButton;
    this.favoriteCount = favoriteCount;
    this.followButton = followButton;
    this.followCount = followCount;
    this.interactionButtons = interactionButtons;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.loadingIndicator = loadingIndicator;
    this.moreButton = moreButton;
    this.nextEpisodeButton = nextEpisodeButton;
    this.playPauseButton = playPauseButton;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.shareCount = shareCount;
    this.tagsContainer = tagsContainer;
    this.timeDisplay = timeDisplay;
    this.topTitleBanner = topTitleBanner;
    this.updateStatus = updateStatus;
  }

  /**
   * Satisfies ViewBinding by returning the root given to bind, whether it came from inflate or
   * from a caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached;
   * the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityJuxingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJuxingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the layout root itself rather than parent,
    // while a non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_juxing_player, parent, false);
    // Passing true requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only within root, so adding it to parent first does not change which views are
    // found.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, but it must be a RelativeLayout; otherwise the
   * root cast throws ClassCastException once the lookups up to progressBar have succeeded.
   */
  @NonNull
  public static ActivityJuxingPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id is reassigned just before each lookup, so when a break leaves this block it still holds
    // the ID that was being searched.
    missingId: {
      // Lookups run in alphabetical order of field name, so when several views are missing only
      // the first in that order is reported, e.g. a layout lacking both likeCount and playerView
      // reports likeCount.
      id = R.id.authorInfo;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the ID.
      TextView authorInfo = ViewBindings.findChildViewById(rootView, id);
      if (authorInfo == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomOverlay;
      LinearLayout bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.bulletChatIndicator;
      TextView bulletChatIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bulletChatIndicator == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.commentButton;
      ImageView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.commentCount;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.currencyIcon;
      TextView currencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (currencyIcon == null) {
        break missingId;
      }

      id = R.id.dramaTitle;
      TextView dramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaTitle == null) {
        break missingId;
      }

      id = R.id.episodeInfo;
      TextView episodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (episodeInfo == null) {
        break missingId;
      }

      id = R.id.episodeTitle;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.favoriteCount;
      TextView favoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCount == null) {
        break missingId;
      }

      id = R.id.followButton;
      ImageView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.followCount;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.interactionButtons;
      LinearLayout interactionButtons = ViewBindings.findChildViewById(rootView, id);
      if (interactionButtons == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.nextEpisodeButton;
      Button nextEpisodeButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast here without a null check, since it is the argument itself; a root of
      // another class throws ClassCastException at this point.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareCount;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.timeDisplay;
      TextView timeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (timeDisplay == null) {
        break missingId;
      }

      id = R.id.topTitleBanner;
      CardView topTitleBanner = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBanner == null) {
        break missingId;
      }

      id = R.id.updateStatus;
      TextView updateStatus = ViewBindings.findChildViewById(rootView, id);
      if (updateStatus == null) {
        break missingId;
      }

      // Reached only when all 31 child lookups succeeded, so no field of the binding is ever null.
      return new ActivityJuxingPlayerBinding((RelativeLayout) rootView, authorInfo, backButton,
          bottomOverlay, bulletChatIndicator, categoryName, commentButton, commentCount,
          currencyIcon, dramaTitle, episodeInfo, episodeTitle, favoriteButton, favoriteCount,
          followButton, followCount, interactionButtons, likeButton, likeCount, loadingIndicator,
          moreButton, nextEpisodeButton, playPauseButton, playerContainer, playerView, progressBar,
          rootView_, shareButton, shareCount, tagsContainer, timeDisplay, topTitleBanner,
          updateStatus);
    }
    // Only reached through a break. getResourceName yields the full "package:type/entry" name,
    // e.g. "com.cyrelor.feifei:id/playerView", which points straight at the entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, before any caller can read a field; the message ends with
    // the resource name looked up above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
