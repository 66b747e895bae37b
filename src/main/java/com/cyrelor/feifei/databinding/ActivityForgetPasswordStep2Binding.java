package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 重置密码 - 第二步：设置新密码
 */
public final class ActivityForgetPasswordStep2Binding implements ViewBinding {
    /**
     * Holds the views of activity_forget_password_step2. bind either fills every field or throws,
     * so no field is ever null.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    /**
     * This is the same object as rootView_ and getRoot(). Both come from one cast of the view
     * passed to bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final QMUIAlphaButton btnLogin;

    @NonNull
    public final QMUIAlphaImageButton btnToggleConfirmPassword;

    @NonNull
    public final QMUIAlphaImageButton btnTogglePassword;

    @NonNull
    public final Flow confirmPasswordFlow;

    @NonNull
    public final Group confirmPasswordGroup;

    @NonNull
    public final AppCompatEditText editConfirmPassword;

    @NonNull
    public final AppCompatEditText editPassword;

    @NonNull
    public final AppCompatTextView labelConfirmPassword;

    @NonNull
    public final AppCompatTextView labelPassword;

    @NonNull
    public final Flow passwordFlow;

    @NonNull
    public final Group passwordGroup;

    @NonNull
    public final TextView textHello;

    @NonNull
    public final TextView textWelcome;

    @NonNull
    public final QMUITopBarLayout topBar;

    private ActivityForgetPasswordStep2Binding(@NonNull ConstraintLayout rootView_,
            @NonNull QMUIAlphaButton btnLogin,
            @NonNull QMUIAlphaImageButton btnToggleConfirmPassword,
            @NonNull QMUIAlphaImageButton btnTogglePassword,
            @NonNull Flow confirmPasswordFlow,
            @NonNull Group confirmPasswordGroup,
            @NonNull AppCompatEditText editConfirmPassword,
            @NonNull AppCompatEditText editPassword,
            @NonNull AppCompatTextView labelConfirmPassword,
            @NonNull AppCompatTextView labelPassword,
            @NonNull Flow passwordFlow,
            @NonNull Group passwordGroup,
            @NonNull ConstraintLayout rootView,
            @NonNull TextView textHello,
            @NonNull TextView textWelcome,
            @NonNull QMUITopBarLayout topBar) {
        this.rootView_ = rootView_;
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnToggleConfirmPassword = btnToggleConfirmPassword;
        this.btnTogglePassword = btnTogglePassword;
        this.confirmPasswordFlow = confirmPasswordFlow;
        this.confirmPasswordGroup = confirmPasswordGroup;
        this.editConfirmPassword = editConfirmPassword;
        this.editPassword = editPassword;
        this.labelConfirmPassword = labelConfirmPassword;
        this.labelPassword = labelPassword;
        this.passwordFlow = passwordFlow;
        this.passwordGroup = passwordGroup;
        this.textHello = textHello;
        this.textWelcome = textWelcome;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityForgetPasswordStep2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true while parent is null, parent.addView fails with
     * NullPointerException.
     */
    @NonNull
    public static ActivityForgetPasswordStep2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not the parent, reaches bind.
        // Attaching is done by hand on the next line.
        View root = inflater.inflate(R.layout.activity_forget_password_step2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPasswordStep2Binding bind(@NonNull View rootView) {
        // Each lookup stores its id here first, so the throw below reports the exact view that was
        // missing.
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the throw.
        missingId: {
            id = R.id.btn_login;
            QMUIAlphaButton btnLogin = (QMUIAlphaButton)ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_toggle_confirm_password;
            QMUIAlphaImageButton btnToggleConfirmPassword = (QMUIAlphaImageButton)ViewBindings.findChildViewById(rootView, id);
            if (btnToggleConfirmPassword == null) {
                break missingId;
            }

            id = R.id.btn_toggle_password;
            QMUIAlphaImageButton btnTogglePassword = (QMUIAlphaImageButton)ViewBindings.findChildViewById(rootView, id);
            if (btnTogglePassword == null) {
                break missingId;
            }

            id = R.id.confirm_password_flow;
            // Flow and Group are ConstraintLayout helpers. They still carry ids inside the layout,
            // so they are required and looked up like any other view.
            Flow confirmPasswordFlow = (Flow)ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordFlow == null) {
                break missingId;
            }

            id = R.id.confirm_password_group;
            // A view found under this id with another type fails the cast with ClassCastException,
            // not the missing-view message.
            Group confirmPasswordGroup = (Group)ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordGroup == null) {
                break missingId;
            }

            id = R.id.edit_confirm_password;
            AppCompatEditText editConfirmPassword = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
            if (editConfirmPassword == null) {
                break missingId;
            }

            id = R.id.edit_password;
            AppCompatEditText editPassword = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.label_confirm_password;
            AppCompatTextView labelConfirmPassword = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (labelConfirmPassword == null) {
                break missingId;
            }

            id = R.id.label_password;
            AppCompatTextView labelPassword = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (labelPassword == null) {
                break missingId;
            }

            id = R.id.password_flow;
            Flow passwordFlow = (Flow)ViewBindings.findChildViewById(rootView, id);
            if (passwordFlow == null) {
                break missingId;
            }

            id = R.id.password_group;
            Group passwordGroup = (Group)ViewBindings.findChildViewById(rootView, id);
            if (passwordGroup == null) {
                break missingId;
            }

            // The root is cast instead of searched for, because findChildViewById only looks below
            // the root. If the root is not a ConstraintLayout, this throws ClassCastException
            // after eleven successful lookups.
            ConstraintLayout root = (ConstraintLayout)rootView;

            id = R.id.text_hello;
            TextView textHello = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (textHello == null) {
                break missingId;
            }

            id = R.id.text_welcome;
            TextView textWelcome = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (textWelcome == null) {
                break missingId;
            }

            id = R.id.top_bar;
            QMUITopBarLayout topBar = (QMUITopBarLayout)ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. root goes in thirteenth
            // place as rootView, and it is the same view as the first argument.
            return new ActivityForgetPasswordStep2Binding((ConstraintLayout) rootView, btnLogin, btnToggleConfirmPassword, btnTogglePassword, confirmPasswordFlow, confirmPasswordGroup, editConfirmPassword, editPassword, labelConfirmPassword, labelPassword, passwordFlow, passwordGroup, root, textHello, textWelcome, topBar);
        }
        // The message is built from the full resource name of the last id assigned above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
