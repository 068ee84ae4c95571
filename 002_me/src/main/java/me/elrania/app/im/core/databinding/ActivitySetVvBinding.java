package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.viewpagerindicators.UnderlinePageIndicator;

/**
 * Binding with a LinearLayout root holding a ViewPager and an UnderlinePageIndicator.
 */
public final class ActivitySetVvBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public UnderlinePageIndicator indicator;

  @NonNull
  public ViewPager pager;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
