package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.uihelper.AdRewardView;
import me.elrania.app.im.view.RecyclingImageView;

public final class ActivityNewsuperofferwallItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public AdRewardView adRewardView;

  @NonNull
  public RecyclingImageView imageviewOfferImage;

  @NonNull
  public ImageView ivImg;

  @NonNull
  public LinearLayout llImage;

  @NonNull
  public LinearLayout llImg;

  @NonNull
  public LinearLayout llMidle;

  /**
   * llRight is a RelativeLayout despite the ll prefix.
   */
  @NonNull
  public RelativeLayout llRight;

  /**
   * textviewBottom and textviewBottomImg are LinearLayouts, not TextViews. Only textviewClaim,
   * textviewContent and textviewTitle are TextViews.
   */
  @NonNull
  public LinearLayout textviewBottom;

  @NonNull
  public LinearLayout textviewBottomImg;

  @NonNull
  public TextView textviewClaim;

  @NonNull
  public TextView textviewContent;

  @NonNull
  public TextView textviewTitle;

  @NonNull
  public TextView tvTag1;

  @NonNull
  public TextView tvTag2;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
