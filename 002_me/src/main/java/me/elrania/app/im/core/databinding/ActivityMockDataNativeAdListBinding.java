package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.mvp.test.TextViewSwitch;

/**
 * This class shares field names such as btnAsynConfig and switchTestMode with
 * ActivityMockDataNew3TestBinding, but each class holds separate references.
 */
public final class ActivityMockDataNativeAdListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAsynConfig;

  /**
   * This is a nested binding, not a View.
   */
  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public LinearLayout llAdListContent;

  @NonNull
  public LinearLayout llContent;

  @NonNull
  public TextView tvAsynConfig;

  @NonNull
  public TextView tvTestMode;

  @NonNull
  public TextViewSwitch switchTestMode;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
