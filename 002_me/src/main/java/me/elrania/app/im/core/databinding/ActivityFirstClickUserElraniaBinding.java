package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.viewpagerindicators.UnderlinePageIndicator;

/**
 * Holds the ViewPager and its UnderlinePageIndicator as separate fields. The two are not linked by
 * this class.
 */
public final class ActivityFirstClickUserElraniaBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public UnderlinePageIndicator indicator;

  @NonNull
  public ViewPager pager;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top-level LinearLayout.
    return rootView;
  }
}
