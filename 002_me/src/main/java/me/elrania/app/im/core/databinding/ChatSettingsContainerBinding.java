package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatSettingsContainerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout chatSetting;

  @NonNull
  public RelativeLayout chatSettingAddToContact;

  @NonNull
  public RelativeLayout chatSettingBlock;

  @NonNull
  public ToggleButton chatSettingBlockToggleButton;

  @NonNull
  public RelativeLayout chatSettingClearHistory;

  @NonNull
  public RelativeLayout chatSettingEmail;

  @NonNull
  public RelativeLayout chatSettingMsgSearch;

  /**
   * When a toggle's state changes through setChecked, its listener fires, so setting states from
   * saved settings also runs tap handling.
   */
  @NonNull
  public ToggleButton chatSettingNotDisturbToggleButton;

  @NonNull
  public RelativeLayout chatSettingStickyOnTop;

  @NonNull
  public ToggleButton chatSettingStickyOnTopToggleButton;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public View addContactSplitView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
