package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Rights banner row. It keeps separate containers for the reached level and the not-reached level,
 * plus the token views and the level progress bar.
 */
public final class ItemBannerRightsBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivActive;

  @NonNull
  public ProgressBar progressBarLevel;

  @NonNull
  public RelativeLayout rlLevelArrive;

  @NonNull
  public RelativeLayout rlLevelNotArrive;

  @NonNull
  public RelativeLayout rlOwnTokenContainer;

  @NonNull
  public TextView tvLevel;

  @NonNull
  public TextView tvLevelOwnToken;

  @NonNull
  public TextView tvLevelToken;

  @NonNull
  public TextView tvLevelTokenDetail;

  @NonNull
  public TextView tvToken;

  @NonNull
  public TextView tvTokenDetail;

  /**
   * Declared as an ImageView despite the tv prefix, so TextView calls do not apply to it.
   */
  @NonNull
  public ImageView tvTriangle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
