package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding rooted at a LinearLayout that pairs the ViewPager imageSlidePage with the LinearLayout
 * layoutCircleImages.
 */
public final class LayoutIntetopupSupportedPromsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ViewPager imageSlidePage;

  @NonNull
  public LinearLayout layoutCircleImages;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
