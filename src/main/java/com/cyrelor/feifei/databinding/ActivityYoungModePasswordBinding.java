/*
 * Binds the young mode password screen, inflating R.layout.activity_young_mode_password or
 * wrapping an existing root. bind looks up ten child views by id in a fixed order and passes them,
 * with the root cast to ConstraintLayout, to the private constructor. The first id not found ends
 * the lookups and is named in a NullPointerException, so a returned binding never has a null
 * field. getRoot and the public rootView field refer to the same root view.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityYoungModePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout passwordBoxContainer;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPwd1;

  @NonNull
  public final TextView tvPwd2;

  @NonNull
  public final TextView tvPwd3;

  @NonNull
  public final TextView tvPwd4;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this; it copies references without checks, so the non-null guarantee comes
   * entirely from the lookups in bind.
   */
  private ActivityYoungModePasswordBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView btnSubmit, @NonNull EditText etPassword,
      @NonNull LinearLayout passwordBoxContainer, @NonNull ConstraintLayout rootView,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView tvDesc, @NonNull TextView tvPwd1,
      @NonNull TextView tvPwd2, @NonNull TextView tvPwd3, @NonNull TextView tvPwd4,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnSubmit = btnSubmit;
    this.etPassword = etPassword;
    this.passwordBoxContainer = passwordBoxContainer;
    this.rootView = rootView;
    this.topBar = topBar;
    this.tvDesc = tvDesc;
    this.tvPwd1 = tvPwd1;
    this.tvPwd2 = tvPwd2;
    this.tvPwd3 = tvPwd3;
    this.tvPwd4 = tvPwd4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityYoungModePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungModePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params but is not attached to by the inflater; the addView
    // below does that, and it needs a non-null parent.
    android.view.View root = inflater.inflate(R.layout.activity_young_mode_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungModePasswordBinding bind(@NonNull android.view.View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.password_box_container;
      LinearLayout passwordBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordBoxContainer == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a missing btn_submit, et_password or
      // password_box_container is reported before a root of the wrong type throws
      // ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The four tv_pwd ids are checked in ascending order; with tv_pwd_2 and tv_pwd_3 both
      // absent, the lookup stops at tv_pwd_2 and only that id is reported.
      id = R.id.tv_pwd_1;
      TextView tvPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd1 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_2;
      TextView tvPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd2 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_3;
      TextView tvPwd3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd3 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_4;
      TextView tvPwd4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd4 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument and rootView2 are the same cast object, so rootView_ and rootView are
      // equal.
      return new ActivityYoungModePasswordBinding((ConstraintLayout) rootView, btnSubmit, etPassword,
          passwordBoxContainer, rootView2, topBar, tvDesc, tvPwd1, tvPwd2, tvPwd3, tvPwd4, tvTitle);
    }
    // id holds whichever lookup returned null; getResourceName turns it into package:type/entry
    // form, giving a readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
