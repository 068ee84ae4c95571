package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one offer item. Every child field is public and NonNull, and the private root is
 * returned by getRoot.
 */
public final class ActivityGetCreditsOfferItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView itemCredits;

  @NonNull
  public ImageView itemPhoto;

  @NonNull
  public TextView itemText;

  @NonNull
  public TextView itemTitle;

  @NonNull
  public ImageView ivBannerImage;

  @NonNull
  public LinearLayout llText;

  @NonNull
  public RelativeLayout rlNormalWall;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
