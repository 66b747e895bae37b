package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 填写邀请码页面。
 */
public final class ActivityInviteCodeBinding implements ViewBinding {
    /**
     * Holds the views of activity_invite_code. Each field is non-null because bind throws on the
     * first missing view.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    /**
     * This is the same object as rootView_ and getRoot(); bind passes one cast root view for both.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final QMUIRoundButton btnCopy;

    @NonNull
    public final QMUIRoundButton btnSend;

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final AppCompatTextView desc;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatEditText editInviteCode;

    @NonNull
    public final AppCompatTextView textMyCode;

    @NonNull
    public final AppCompatTextView textMyCodeTitle;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final QMUITopBarLayout topBar;

    private ActivityInviteCodeBinding(@NonNull ConstraintLayout rootView_,
            @NonNull QMUIRoundButton btnCopy,
            @NonNull QMUIRoundButton btnSend,
            @NonNull ConstraintLayout cardContainer,
            @NonNull AppCompatTextView desc,
            @NonNull View divider,
            @NonNull AppCompatEditText editInviteCode,
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView textMyCode,
            @NonNull AppCompatTextView textMyCodeTitle,
            @NonNull AppCompatTextView title,
            @NonNull QMUITopBarLayout topBar) {
        this.rootView_ = rootView_;
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnSend = btnSend;
        this.cardContainer = cardContainer;
        this.desc = desc;
        this.divider = divider;
        this.editInviteCode = editInviteCode;
        this.textMyCode = textMyCode;
        this.textMyCodeTitle = textMyCodeTitle;
        this.title = title;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because parent.addView is called without
     * a check.
     */
    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned for bind to cast. The
        // parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_invite_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInviteCodeBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break it holds the id that was not found.
        int id;
        missingId: {
            id = R.id.btn_copy;
            QMUIRoundButton btnCopy = (QMUIRoundButton)ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_send;
            QMUIRoundButton btnSend = (QMUIRoundButton)ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            // cardContainer is a nested ConstraintLayout. findChildViewById searches at any depth
            // below the root, so it is found like any other descendant.
            id = R.id.card_container;
            ConstraintLayout cardContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.desc;
            AppCompatTextView desc = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is typed as plain View, so any view type with this id is accepted and no
            // cast can fail.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.edit_invite_code;
            AppCompatEditText editInviteCode = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
            if (editInviteCode == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById never matches the
            // root itself. A non-ConstraintLayout root throws ClassCastException here.
            ConstraintLayout root = (ConstraintLayout)rootView;

            id = R.id.text_my_code;
            AppCompatTextView textMyCode = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (textMyCode == null) {
                break missingId;
            }

            id = R.id.text_my_code_title;
            AppCompatTextView textMyCodeTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (textMyCodeTitle == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_bar;
            QMUITopBarLayout topBar = (QMUITopBarLayout)ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The argument order must match the constructor, where rootView comes after
            // editInviteCode. root and the first argument are the same view.
            return new ActivityInviteCodeBinding((ConstraintLayout) rootView, btnCopy, btnSend, cardContainer, desc, divider, editInviteCode, root, textMyCode, textMyCodeTitle, title, topBar);
        }
        // The message is "Missing required view with ID: " plus the full resource name of the
        // failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
