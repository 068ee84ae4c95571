package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There are only two LinearLayout fields besides the root, and getRoot returns rootView as a
 * LinearLayout.
 */
public final class ActivityMoreSettingsChatSettingsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout moreSettingsChatSettingBgFirst;

  @NonNull
  public LinearLayout moreSettingsChatSettingFirst;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
