package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Rights banner wrapper with a single ViewPager under a RelativeLayout root.
 */
public final class ItemBannerRightsLayoutBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ViewPager vp;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
