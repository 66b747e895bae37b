/*
 * Wraps the sign-progress layout, exposing its gift image, progress bar and mission text as typed
 * fields. inflate builds the view tree and passes its root to bind, and bind can also be given a
 * view inflated elsewhere. The three ids are looked up one by one. The first one that is absent
 * makes bind throw with that id's resource name instead of returning a partial binding.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class LayoutSignProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageGiftProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textMission;

  private LayoutSignProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageGiftProgress, @NonNull ProgressBar progress,
      @NonNull TextView textMission) {
    this.rootView = rootView;
    this.imageGiftProgress = imageGiftProgress;
    this.progress = progress;
    this.textMission = textMission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignProgressBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently looked up, so a missing one can be reported.
    int id;
    // Every lookup sets id before searching, so after any break the message reports exactly the
    // absent view. For example, if only the progress bar is missing, image_gift_progress was
    // found, the break happens with id equal to R.id.progress, and that name is reported.
    missingId: {
      id = R.id.image_gift_progress;
      ImageView imageGiftProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageGiftProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_mission;
      TextView textMission = ViewBindings.findChildViewById(rootView, id);
      if (textMission == null) {
        break missingId;
      }

      return new LayoutSignProgressBinding((ConstraintLayout) rootView, imageGiftProgress, progress,
          textMission);
    }
    // getResourceName turns the int id into its full resource name, package:type/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSignProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes are not turned into layout params and
    // nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sign_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
