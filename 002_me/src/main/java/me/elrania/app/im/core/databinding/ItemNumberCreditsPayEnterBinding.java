package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References for the number credits pay entry; ivYearPayStatus is an ImageView, the other three
 * are TextViews.
 */
public final class ItemNumberCreditsPayEnterBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivYearPayStatus;

  @NonNull
  public TextView tvNumber;

  @NonNull
  public TextView tvPhoneTip;

  @NonNull
  public TextView tvPriceTip;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
