/*
 * Binds the browser screen layout's views to typed fields. inflate builds the layout and hands its
 * root to bind, which looks up each required child by id and either returns a binding holding them
 * or throws, naming the first one absent. The fields are final and set once in the private
 * constructor, so a binding is only obtained through inflate or bind.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout root;

  @NonNull
  public final QMUITopBarLayout layoutTopBar;

  @NonNull
  public final QMUILoadingView loadingView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as root: bind passes the cast root view for both constructor arguments.
   */
  @NonNull
  public final QMUIConstraintLayout rootView;

  @NonNull
  public final QMUIWebViewContainer webViewContainer;

  private ActivityBrowserBinding(@NonNull QMUIConstraintLayout root,
      @NonNull QMUITopBarLayout layoutTopBar, @NonNull QMUILoadingView loadingView,
      @NonNull ProgressBar progressBar, @NonNull QMUIConstraintLayout rootView,
      @NonNull QMUIWebViewContainer webViewContainer) {
    this.root = root;
    this.layoutTopBar = layoutTopBar;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the next
    // step does the attaching. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_top_bar;
      QMUITopBarLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast comes after the first three lookups, so a missing earlier child is reported
      // before a root of the wrong type raises ClassCastException.
      QMUIConstraintLayout rootView_ = (QMUIConstraintLayout) rootView;

      id = R.id.web_view_container;
      QMUIWebViewContainer webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new ActivityBrowserBinding((QMUIConstraintLayout) rootView, layoutTopBar, loadingView,
          progressBar, rootView_, webViewContainer);
    }
    // Reached only by a break, so id still holds the id that failed. getResourceName turns it into
    // the package:id/name form, such as one ending in id/loadingView when the loading view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
