package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MoreCallSettingPrivatePhoneListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView moreCallSettingTip;

  @NonNull
  public ListView privatePhoneNumberListview;

  /**
   * The back bar is an included layout exposed as TopbarNavigationBackBinding, so its views are
   * reached through that binding.
   */
  @NonNull
  public TopbarNavigationBackBinding selectPnBack;

  @NonNull
  public TextView selectPnTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
