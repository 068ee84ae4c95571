package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayout, and getRoot returns that narrower type.
 */
public final class ActivityGetCreditsItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView getCreditsItemArrow;

  @NonNull
  public LinearLayout getCreditsItemBonusLayout;

  @NonNull
  public TextView getCreditsItemFreeAdsText;

  @NonNull
  public TextView getCreditsItemFreeText;

  /**
   * This is the only field here marked Nullable, so the layout may lack this view. Check it for
   * null before use, unlike every other field.
   */
  @Nullable
  public RelativeLayout getCreditsItemLayout;

  @NonNull
  public LinearLayout getCreditsItemLeft;

  @NonNull
  public TextView getCreditsItemPriceText;

  @NonNull
  public TextView getCreditsItemSubjectText;

  @NonNull
  public LinearLayout llTextContainer;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
