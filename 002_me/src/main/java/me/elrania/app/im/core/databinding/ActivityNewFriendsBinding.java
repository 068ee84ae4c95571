package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The ViewPager and TabLayout are plain fields, and nothing here links them together.
 */
public final class ActivityNewFriendsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView settingsTitle;

  @NonNull
  public TabLayout tabLayout;

  /**
   * This is a nested binding, not a View.
   */
  @NonNull
  public TopbarNavigationBackBinding titleBack;

  @NonNull
  public RelativeLayout titleLayout;

  @NonNull
  public ViewPager viewPager;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
