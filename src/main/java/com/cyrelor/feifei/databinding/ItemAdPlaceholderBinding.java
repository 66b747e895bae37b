/*
 * Gives typed access to the item_ad_placeholder layout. Either inflate overload builds the view
 * tree and hands its root to bind. bind finds the ad container and the loading placeholder by ID
 * and stores them with the root in one immutable instance. Callers then reach the views through
 * the public final fields or through getRoot.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

/**
 * 广告占位layout对应的ViewBinding类
 */
public final class ItemAdPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final View loadingPlaceholder;

    private ItemAdPlaceholderBinding(@NonNull FrameLayout rootView,
                                     @NonNull FrameLayout adContainer,
                                     @NonNull View loadingPlaceholder) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.loadingPlaceholder = loadingPlaceholder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating against parent without attaching lets the parent shape the root's layout
        // params, while inflate still returns the new root for bind. Attaching is done afterwards,
        // so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_ad_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdPlaceholderBinding bind(@NonNull View rootView) {
        final int id_adContainer = R.id.ad_container;
        // The search covers the descendants of rootView, not rootView itself. If the ad container
        // is absent, a NullPointerException names its resource and the loading placeholder is
        // never looked up.
        final FrameLayout adContainerView =
                ViewBindings.findChildViewById(rootView, id_adContainer);
        if (adContainerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(rootView.getResources().getResourceName(id_adContainer)));
        }

        final int id_loadingPlaceholder = R.id.loading_placeholder;
        final View loadingPlaceholderView =
                ViewBindings.findChildViewById(rootView, id_loadingPlaceholder);
        if (loadingPlaceholderView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(rootView.getResources().getResourceName(id_loadingPlaceholder)));
        }

        return new ItemAdPlaceholderBinding(
                (FrameLayout) rootView,
                adContainerView,
                loadingPlaceholderView);
    }
}
