/*
 * Binds the views of the activity_wallet layout to final fields. These include a balance card, a
 * withdraw button, a history list and an included empty-state layout wrapped in
 * LayoutEmptyBinding. inflate creates the tree from the layout and always passes its root to bind.
 * bind looks up each child by id in alphabetical order and stops with an exception at the first
 * absent one. Otherwise it hands every view to the private constructor, which sets each field
 * once.
 */
package com.cyrelor.feifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelor.feifei.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root_;

  @NonNull
  public final TextView balanceAmount;

  @NonNull
  public final ConstraintLayout balanceCard;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final QMUIRoundButton btnWithdraw;

  /**
   * A nested binding built from the view under empty_view, so the included layout's children are
   * reached through it, not by looking them up on the root.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Named topbar because bind looks it up by the id topbar, while the other screens here use
   * top_bar and topBar. Code shared across screens cannot assume one field name.
   */
  @NonNull
  public final QMUITopBarLayout topbar;

  private ActivityWalletBinding(@NonNull ConstraintLayout root_, @NonNull TextView balanceAmount,
      @NonNull ConstraintLayout balanceCard, @NonNull TextView balanceLabel,
      @NonNull QMUIRoundButton btnWithdraw, @NonNull LayoutEmptyBinding emptyView,
      @NonNull TextView historyTitle, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull QMUITopBarLayout topbar) {
    this.root_ = root_;
    this.balanceAmount = balanceAmount;
    this.balanceCard = balanceCard;
    this.balanceLabel = balanceLabel;
    this.btnWithdraw = btnWithdraw;
    this.emptyView = emptyView;
    this.historyTitle = historyTitle;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root_;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params during inflation. Attaching happens
    // once, below, and only on request.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      id = R.id.balance_amount;
      TextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.balance_card;
      ConstraintLayout balanceCard = ViewBindings.findChildViewById(rootView, id);
      if (balanceCard == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      QMUIRoundButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Found as a plain View and then wrapped, so bind does not check here what class the
      // included layout's root is.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The include is bound before history_title is looked up, so this step has already run if a
      // later lookup fails.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.history_title;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast comes after the first seven lookups, so a missing view among them is reported as
      // missing before a root that is not a ConstraintLayout can fail here with
      // ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.topbar;
      QMUITopBarLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The cast root goes in twice, as root_ and as rootView_, so getRoot and rootView return the
      // same view. The other arguments follow field order.
      return new ActivityWalletBinding((ConstraintLayout) rootView, balanceAmount, balanceCard,
          balanceLabel, btnWithdraw, binding_emptyView, historyTitle, recyclerView, rootView_,
          topbar);
    }
    // Builds a message such as "com.cyrelor.feifei:id/topbar" from the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
