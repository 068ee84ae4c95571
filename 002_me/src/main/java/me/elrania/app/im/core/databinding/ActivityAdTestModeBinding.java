package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.mvp.test.TextViewSwitch;

/**
 * Holds a LinearLayout root with six TextViewSwitch fields and several TextView fields.
 * configActivityButtonBack is a nested binding, not a View. Field names are used as they stand.
 */
public final class ActivityAdTestModeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public TextViewSwitch switchFreecallPolicyTestMode;

  @NonNull
  public TextViewSwitch switchTestLoaclCall;

  @NonNull
  public TextViewSwitch switchTestMode;

  @NonNull
  public TextViewSwitch switchTestMopubNative;

  @NonNull
  public TextViewSwitch switchTestRecentBanner;

  @NonNull
  public TextViewSwitch switchTestSowAppwall;

  @NonNull
  public TextView tvTestFreecall;

  @NonNull
  public TextView tvTestLoaclCall;

  @NonNull
  public TextView tvTestMode;

  @NonNull
  public TextView tvTestMopubNative;

  @NonNull
  public TextView tvTestSowAppwall;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
