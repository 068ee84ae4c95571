package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCustomGroupAlertBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout alertSoundLl;

  @NonNull
  public ImageView customGroupAlertArrow;

  /**
   * This field is a nested binding object, not a View. Reach its views through that binding's own
   * fields.
   */
  @NonNull
  public TopbarNavigationBackBinding customGroupAlertBack;

  @NonNull
  public ToggleButton customGroupAlertEnable;

  @NonNull
  public TextView customGroupAlertLabel;

  @NonNull
  public TextView customGroupAlertNotificationDescript;

  @NonNull
  public ToggleButton customGroupAlertOfflineNotify;

  @NonNull
  public ToggleButton customGroupAlertOfflineSound;

  @NonNull
  public RelativeLayout customGroupAlertRingtoneLayout;

  @NonNull
  public TextView customGroupAlertRingtoneTv;

  @NonNull
  public LinearLayout customGroupAlertSettinglayout;

  @NonNull
  public TextView customGroupAlertUsageTitle;

  @NonNull
  public LinearLayout groupEditAllowAddmember;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root. The other LinearLayout fields are children of it.
    return rootView;
  }
}
