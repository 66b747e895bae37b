package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * H5 容器页面
 */
public final class ActivityH5ContainerBinding implements ViewBinding {
    /**
     * Holds the views of activity_h5_container. This layout names its ids in camelCase (topBar,
     * webViewContainer), so renaming them in the layout breaks these lookups.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    /**
     * This is the same object as rootView_ and getRoot().
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final FrameLayout webViewContainer;

    private ActivityH5ContainerBinding(@NonNull ConstraintLayout rootView_,
            @NonNull ConstraintLayout rootView,
            @NonNull QMUITopBarLayout topBar,
            @NonNull FrameLayout webViewContainer) {
        this.rootView_ = rootView_;
        this.rootView = rootView;
        this.topBar = topBar;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityH5ContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityH5ContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_h5_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityH5ContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Here the root is cast before any lookup. A wrong root type therefore fails
            // immediately with ClassCastException.
            ConstraintLayout root = (ConstraintLayout)rootView;

            // id holds the id of each lookup so the throw below can name a missing view.
            id = R.id.topBar;
            QMUITopBarLayout topBar = (QMUITopBarLayout)ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.webViewContainer;
            FrameLayout webViewContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (webViewContainer == null) {
                break missingId;
            }

            // The first two arguments are the same root view.
            return new ActivityH5ContainerBinding((ConstraintLayout) rootView, root, topBar, webViewContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
