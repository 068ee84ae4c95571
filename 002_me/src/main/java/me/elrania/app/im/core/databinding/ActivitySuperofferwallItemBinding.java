package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Row binding for an offer list: a recycled offer image plus imageviewOfferImageNew, title,
 * content, claim and conversion-rate texts, an ad type label, two tag texts, and nested right-side
 * LinearLayouts.
 */
public final class ActivitySuperofferwallItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RecyclingImageView imageviewOfferImage;

  @NonNull
  public ImageView imageviewOfferImageNew;

  @NonNull
  public ImageView ivImg;

  @NonNull
  public LinearLayout llImage;

  @NonNull
  public LinearLayout llImg;

  @NonNull
  public LinearLayout llRight;

  @NonNull
  public LinearLayout llRightWrapper;

  @NonNull
  public LinearLayout textviewBottom;

  @NonNull
  public LinearLayout textviewBottomImg;

  @NonNull
  public TextView textviewClaim;

  @NonNull
  public TextView textviewContent;

  @NonNull
  public TextView textviewConverationRate;

  @NonNull
  public TextView textviewTitle;

  @NonNull
  public TextView tvAdType;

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
