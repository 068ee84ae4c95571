/*
 * Binds the dialog_msg_ad_remove layout, whose root is a LinearLayout, to ten typed child
 * references. Inflation goes through inflate, which hands the root to bind. bind checks the ten
 * ids in order and either builds the instance through the private constructor or throws, naming
 * the first absent id. The public fields are not final, so holders of the binding can reassign
 * them.
 */
package me.elrania.app.im.core.databinding;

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

import me.elrania.app.im.core.R;

public final class DialogMsgAdRemoveBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout root must be one; the cast runs only
   * after every child lookup has passed.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ConstraintLayout clUpgrade;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public ConstraintLayout layoutViewAd;

  @NonNull
  public TextView tvRemoveAd;

  @NonNull
  public TextView tvRemoveAdPrice;

  @NonNull
  public TextView tvTextHead;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public TextView tvUpgrade;

  @NonNull
  public TextView tvUpgradeMinimum;

  @NonNull
  public TextView tvUpgradePrice;

  /**
   * Stores references without checks; only bind calls it, after confirming each one is non-null.
   */
  private DialogMsgAdRemoveBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clUpgrade, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutViewAd, @NonNull TextView tvRemoveAd,
      @NonNull TextView tvRemoveAdPrice, @NonNull TextView tvTextHead, @NonNull TextView tvTitle,
      @NonNull TextView tvUpgrade, @NonNull TextView tvUpgradeMinimum,
      @NonNull TextView tvUpgradePrice) {
    this.rootView = rootView;
    this.clUpgrade = clUpgrade;
    this.ivClose = ivClose;
    this.layoutViewAd = layoutViewAd;
    this.tvRemoveAd = tvRemoveAd;
    this.tvRemoveAdPrice = tvRemoveAdPrice;
    this.tvTextHead = tvTextHead;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeMinimum = tvUpgradeMinimum;
    this.tvUpgradePrice = tvUpgradePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so layout_ attributes on the root are not turned into
   * layout parameters.
   */
  @NonNull
  public static DialogMsgAdRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMsgAdRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds separately, so the same root reaches bind whether
    // or not it was attached; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_msg_ad_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view inflated elsewhere from this layout, as long as all ten ids are under it.
   */
  @NonNull
  public static DialogMsgAdRemoveBinding bind(@NonNull View rootView) {
    // Holds the id being searched; after a break it is the missing one that the message reports.
    int id;
    missingId: {
      // Lookups run from cl_upgrade to tv_upgrade_price and the first null ends the search. For
      // example, a missing iv_close leaves id at R.id.iv_close, and the eight later ids go
      // unchecked.
      id = R.id.cl_upgrade;
      ConstraintLayout clUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (clUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_view_ad;
      ConstraintLayout layoutViewAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewAd == null) {
        break missingId;
      }

      id = R.id.tv_remove_ad;
      TextView tvRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAd == null) {
        break missingId;
      }

      id = R.id.tv_remove_ad_price;
      TextView tvRemoveAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAdPrice == null) {
        break missingId;
      }

      id = R.id.tv_text_head;
      TextView tvTextHead = ViewBindings.findChildViewById(rootView, id);
      if (tvTextHead == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_minimum;
      TextView tvUpgradeMinimum = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeMinimum == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_price;
      TextView tvUpgradePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePrice == null) {
        break missingId;
      }

      return new DialogMsgAdRemoveBinding((LinearLayout) rootView, clUpgrade, ivClose, layoutViewAd,
          tvRemoveAd, tvRemoveAdPrice, tvTextHead, tvTitle, tvUpgrade, tvUpgradeMinimum,
          tvUpgradePrice);
    }
    // Resolves the numeric id to its resource name and throws NullPointerException with it, so
    // bind never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
