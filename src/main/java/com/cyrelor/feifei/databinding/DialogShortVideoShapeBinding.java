/*
 * Gives typed access to the close button, the title and the shape_pyq and shape_wx rows of the
 * dialog_short_video_shape layout. inflate builds the tree and passes its root to bind. bind finds
 * the four children in declaration order and throws on the first one absent, so a returned
 * instance never holds a null field.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class DialogShortVideoShapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout shapePyq;

  @NonNull
  public final TextView shapeTitle;

  @NonNull
  public final LinearLayout shapeWx;

  private DialogShortVideoShapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull LinearLayout shapePyq, @NonNull TextView shapeTitle,
      @NonNull LinearLayout shapeWx) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.shapePyq = shapePyq;
    this.shapeTitle = shapeTitle;
    this.shapeWx = shapeWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShortVideoShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortVideoShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves the root's layout params; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_short_video_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortVideoShapeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id is stored before each lookup, so a break leaves it naming the missing view. For
    // example, a tree with btn_close and shape_pyq but no shape_title exits with id set to
    // shape_title, and shape_wx is never searched.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.shape_pyq;
      LinearLayout shapePyq = ViewBindings.findChildViewById(rootView, id);
      if (shapePyq == null) {
        break missingId;
      }

      id = R.id.shape_title;
      TextView shapeTitle = ViewBindings.findChildViewById(rootView, id);
      if (shapeTitle == null) {
        break missingId;
      }

      id = R.id.shape_wx;
      LinearLayout shapeWx = ViewBindings.findChildViewById(rootView, id);
      if (shapeWx == null) {
        break missingId;
      }

      // Requires the given root to be a ConstraintLayout; the cast fails for any other root type.
      return new DialogShortVideoShapeBinding((ConstraintLayout) rootView, btnClose, shapePyq,
          shapeTitle, shapeWx);
    }
    // Resolves the name of the id left by the break so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
