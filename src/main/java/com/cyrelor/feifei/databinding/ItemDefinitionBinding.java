/*
 * Binds the item_definition layout: two AppCompatTextViews and an AppCompatImageView under a
 * ConstraintLayout root. The inflate methods build the layout and pass its root to bind. bind
 * looks the three views up by id in order and either returns a binding holding all of them or
 * throws naming the first missing id.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;

public final class ItemDefinitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView definitionDesc;

  @NonNull
  public final AppCompatTextView definitionName;

  @NonNull
  public final AppCompatImageView vipIcon;

  private ItemDefinitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView definitionDesc, @NonNull AppCompatTextView definitionName,
      @NonNull AppCompatImageView vipIcon) {
    this.rootView = rootView;
    this.definitionDesc = definitionDesc;
    this.definitionName = definitionName;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached. Attaching happens only in
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefinitionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // definition_desc is checked first, so if it and vip_icon are both absent only
      // definition_desc is reported.
      id = R.id.definition_desc;
      AppCompatTextView definitionDesc = ViewBindings.findChildViewById(rootView, id);
      if (definitionDesc == null) {
        break missingId;
      }

      id = R.id.definition_name;
      AppCompatTextView definitionName = ViewBindings.findChildViewById(rootView, id);
      if (definitionName == null) {
        break missingId;
      }

      // Last lookup. A missing vip_icon is reported only after both text views were found.
      id = R.id.vip_icon;
      AppCompatImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even with all
      // three views found.
      return new ItemDefinitionBinding((ConstraintLayout) rootView, definitionDesc, definitionName,
          vipIcon);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
