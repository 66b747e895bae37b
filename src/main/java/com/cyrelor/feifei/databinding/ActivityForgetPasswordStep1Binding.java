package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 重置密码 - 第一步：手机验证
 */
public final class ActivityForgetPasswordStep1Binding implements ViewBinding {
    /**
     * Holds the views of activity_forget_password_step1, looked up once in bind. Every field is
     * non-null because bind throws rather than building a partial binding.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    /**
     * This is the same object as rootView_ and getRoot(). bind passes the cast root view for both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final QMUIAlphaButton btnLogin;

    @NonNull
    public final AppCompatButton btnSendCode;

    @NonNull
    public final AppCompatEditText editPhone;

    @NonNull
    public final AppCompatEditText editVerifyCode;

    @NonNull
    public final AppCompatTextView labelPhone;

    @NonNull
    public final AppCompatTextView labelPhoneZone;

    @NonNull
    public final AppCompatTextView labelVerifyCode;

    @NonNull
    public final Flow phoneFlow;

    @NonNull
    public final TextView textHello;

    @NonNull
    public final TextView textWelcome;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final Group verifyCodeGroup;

    @NonNull
    public final Flow verifyGroup;

    private ActivityForgetPasswordStep1Binding(@NonNull ConstraintLayout rootView_,
            @NonNull QMUIAlphaButton btnLogin,
            @NonNull AppCompatButton btnSendCode,
            @NonNull AppCompatEditText editPhone,
            @NonNull AppCompatEditText editVerifyCode,
            @NonNull AppCompatTextView labelPhone,
            @NonNull AppCompatTextView labelPhoneZone,
            @NonNull AppCompatTextView labelVerifyCode,
            @NonNull Flow phoneFlow,
            @NonNull ConstraintLayout rootView,
            @NonNull TextView textHello,
            @NonNull TextView textWelcome,
            @NonNull QMUITopBarLayout topBar,
            @NonNull Group verifyCodeGroup,
            @NonNull Flow verifyGroup) {
        this.rootView_ = rootView_;
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnSendCode = btnSendCode;
        this.editPhone = editPhone;
        this.editVerifyCode = editVerifyCode;
        this.labelPhone = labelPhone;
        this.labelPhoneZone = labelPhoneZone;
        this.labelVerifyCode = labelVerifyCode;
        this.phoneFlow = phoneFlow;
        this.textHello = textHello;
        this.textWelcome = textWelcome;
        this.topBar = topBar;
        this.verifyCodeGroup = verifyCodeGroup;
        this.verifyGroup = verifyGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityForgetPasswordStep1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityForgetPasswordStep1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of the parent,
        // so bind can cast it. A non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_forget_password_step1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPasswordStep1Binding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so after a break it names the view that was not
        // found.
        int id;
        // Any missing view breaks out of this block to the throw below. The constructor runs only
        // when every lookup succeeds.
        missingId: {
            id = R.id.btn_login;
            // If a view has this id but a different type, the cast throws ClassCastException
            // instead of the missing-view error.
            QMUIAlphaButton btnLogin = (QMUIAlphaButton)ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_send_code;
            AppCompatButton btnSendCode = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
            if (btnSendCode == null) {
                break missingId;
            }

            id = R.id.edit_phone;
            AppCompatEditText editPhone = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.edit_verify_code;
            AppCompatEditText editVerifyCode = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
            if (editVerifyCode == null) {
                break missingId;
            }

            id = R.id.label_phone;
            AppCompatTextView labelPhone = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (labelPhone == null) {
                break missingId;
            }

            id = R.id.label_phone_zone;
            AppCompatTextView labelPhoneZone = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (labelPhoneZone == null) {
                break missingId;
            }

            id = R.id.label_verify_code;
            AppCompatTextView labelVerifyCode = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (labelVerifyCode == null) {
                break missingId;
            }

            id = R.id.phone_flow;
            Flow phoneFlow = (Flow)ViewBindings.findChildViewById(rootView, id);
            if (phoneFlow == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only the
            // root's descendants and would not match the root's own id. A root that is not a
            // ConstraintLayout throws ClassCastException here, after the earlier lookups have
            // already passed.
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

            id = R.id.verify_code_group;
            Group verifyCodeGroup = (Group)ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeGroup == null) {
                break missingId;
            }

            id = R.id.verify_group;
            Flow verifyGroup = (Flow)ViewBindings.findChildViewById(rootView, id);
            if (verifyGroup == null) {
                break missingId;
            }

            // The first argument and root are the same view. The argument order must match the
            // constructor, where rootView comes after phoneFlow, not first.
            return new ActivityForgetPasswordStep1Binding((ConstraintLayout) rootView, btnLogin, btnSendCode, editPhone, editVerifyCode, labelPhone, labelPhoneZone, labelVerifyCode, phoneFlow, root, textHello, textWelcome, topBar, verifyCodeGroup, verifyGroup);
        }
        // The message is "Missing required view with ID: " followed by the full resource name that
        // getResourceName returns for the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
