package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatMenuSettingBgBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * This field is itself a binding, so the views of that included layout are reached through it,
   * not through fields here.
   */
  @NonNull
  public TopbarNavigationBackBinding chatSettingBgBack;

  @NonNull
  public RelativeLayout chatSettingBgExistLayout;

  @NonNull
  public RelativeLayout chatSettingBgNewLayout;

  @NonNull
  public RelativeLayout chatSettingBgSelectLayout;

  @NonNull
  public ImageView chatSettingBgSelectedImg;

  @NonNull
  public RelativeLayout chatSettingApplyToGroupMemberLayout;

  @NonNull
  public TextView chatSettingApplyToGroupMemberText;

  /**
   * setChecked with a changed state fires the change listener, so restoring saved state runs the
   * same code as a tap.
   */
  @NonNull
  public ToggleButton chatSettingApplyToGroupMemberToggleButton;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
