package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner row with a ViewPager and an indicator strip. The root is a RelativeLayout.
 */
public final class ItemBannerMagicBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout llIndication;

  @NonNull
  public ViewPager vp;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout itself, so callers can read its layout parameters without a cast.
    return rootView;
  }

}
