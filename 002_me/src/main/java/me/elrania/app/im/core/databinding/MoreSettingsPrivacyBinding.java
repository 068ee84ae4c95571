package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the privacy settings layout, with a LinearLayout root. Each setting row is a
 * RelativeLayout paired with its ToggleButton, for example moreFindMe and moreFindMeToggleButton.
 */
public final class MoreSettingsPrivacyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout moreFindMe;

  @NonNull
  public ToggleButton moreFindMeToggleButton;

  @NonNull
  public ImageView moreHelpAboutPrivacyArrow;

  @NonNull
  public ImageView moreHelpAboutPrivacyBlockArrow;

  @NonNull
  public RelativeLayout moreSendreadalert;

  @NonNull
  public ToggleButton moreSendreadalertToggleButton;

  @NonNull
  public TopbarNavigationBackBinding moreSettingsChatSettingsBack;

  @NonNull
  public RelativeLayout moreSettingsPrivacyBlockeduser;

  @NonNull
  public RelativeLayout moreSettingsPrivacyPrivacy;

  @NonNull
  public RelativeLayout moreShareonline;

  @NonNull
  public ToggleButton moreShareonlineToggleButton;

  @NonNull
  public TextView settingsTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
