package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Remove-ad product row: subject, price and billing text, plus icon and arrow ImageViews, under a
 * ConstraintLayout root.
 */
public final class ItemPurchaseAdjustProductRemoveAdBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView getCreditsItemArrow;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvRemoveAdBilled;

  @NonNull
  public TextView tvRemoveAdPrice;

  @NonNull
  public TextView tvRemoveAdSubject;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
