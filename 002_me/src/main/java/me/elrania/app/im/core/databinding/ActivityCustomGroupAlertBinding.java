/*
 * Binds the activity_custom_group_alert layout, rooted in a LinearLayout, to typed fields for its
 * thirteen required children. Among them are three ToggleButtons and an included top bar, held as
 * its own TopbarNavigationBackBinding. inflate builds the tree from the resource and forwards it
 * to bind. bind looks each id up in a fixed order, wraps the included bar in its nested binding as
 * soon as it is found, and passes everything to the private constructor. An id that is not found
 * stops the process with an exception naming that id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCustomGroupAlertBinding implements ViewBinding {
  /**
   * Kept apart from the public fields and exposed only through getRoot, which returns it already
   * typed as LinearLayout.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout alertSoundLl;

  @NonNull
  public ImageView customGroupAlertArrow;

  /**
   * Holds the nested binding built from the view found under custom_group_alert__back, not the
   * View itself.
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

  private ActivityCustomGroupAlertBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertSoundLl, @NonNull ImageView customGroupAlertArrow,
      @NonNull TopbarNavigationBackBinding customGroupAlertBack,
      @NonNull ToggleButton customGroupAlertEnable, @NonNull TextView customGroupAlertLabel,
      @NonNull TextView customGroupAlertNotificationDescript,
      @NonNull ToggleButton customGroupAlertOfflineNotify,
      @NonNull ToggleButton customGroupAlertOfflineSound,
      @NonNull RelativeLayout customGroupAlertRingtoneLayout,
      @NonNull TextView customGroupAlertRingtoneTv,
      @NonNull LinearLayout customGroupAlertSettinglayout,
      @NonNull TextView customGroupAlertUsageTitle, @NonNull LinearLayout groupEditAllowAddmember) {
    this.rootView = rootView;
    this.alertSoundLl = alertSoundLl;
    this.customGroupAlertArrow = customGroupAlertArrow;
    this.customGroupAlertBack = customGroupAlertBack;
    this.customGroupAlertEnable = customGroupAlertEnable;
    this.customGroupAlertLabel = customGroupAlertLabel;
    this.customGroupAlertNotificationDescript = customGroupAlertNotificationDescript;
    this.customGroupAlertOfflineNotify = customGroupAlertOfflineNotify;
    this.customGroupAlertOfflineSound = customGroupAlertOfflineSound;
    this.customGroupAlertRingtoneLayout = customGroupAlertRingtoneLayout;
    this.customGroupAlertRingtoneTv = customGroupAlertRingtoneTv;
    this.customGroupAlertSettinglayout = customGroupAlertSettinglayout;
    this.customGroupAlertUsageTitle = customGroupAlertUsageTitle;
    this.groupEditAllowAddmember = groupEditAllowAddmember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomGroupAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller still has to place the returned
    // root in a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomGroupAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true the root is added to parent
    // afterwards, so parent must be non-null in that case or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_custom_group_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomGroupAlertBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit for failures: each null lookup breaks here with id still
    // set to the view that was not found, which skips the constructor call at the end.
    missingId: {
      id = R.id.alert_sound_ll;
      LinearLayout alertSoundLl = ViewBindings.findChildViewById(rootView, id);
      if (alertSoundLl == null) {
        break missingId;
      }

      id = R.id.custom_group_alert_arrow;
      ImageView customGroupAlertArrow = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertArrow == null) {
        break missingId;
      }

      // The resource id has a double underscore that the field name does not show; lookups match
      // the id as it is written in the layout.
      id = R.id.custom_group_alert__back;
      View customGroupAlertBack = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertBack == null) {
        break missingId;
      }
      // The include is checked for null first and only then wrapped, so a missing top bar is
      // reported by its id here and the nested bind never runs. Anything that nested call throws
      // is not caught by this block.
      TopbarNavigationBackBinding binding_customGroupAlertBack = TopbarNavigationBackBinding.bind(customGroupAlertBack);

      id = R.id.custom_group_alert_enable;
      ToggleButton customGroupAlertEnable = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertEnable == null) {
        break missingId;
      }

      id = R.id.custom_group_alert_label;
      TextView customGroupAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertLabel == null) {
        break missingId;
      }

      id = R.id.custom_group_alert_notification_descript;
      TextView customGroupAlertNotificationDescript = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertNotificationDescript == null) {
        break missingId;
      }

      id = R.id.custom_group_alert_offline_notify;
      ToggleButton customGroupAlertOfflineNotify = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertOfflineNotify == null) {
        break missingId;
      }

      id = R.id.custom_group_alert_offline_sound;
      ToggleButton customGroupAlertOfflineSound = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertOfflineSound == null) {
        break missingId;
      }

      // Like the back bar, this id has a double underscore, while custom_group_alert_ringtone_tv
      // below uses a single one.
      id = R.id.custom_group_alert__ringtone_layout;
      RelativeLayout customGroupAlertRingtoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertRingtoneLayout == null) {
        break missingId;
      }

      id = R.id.custom_group_alert_ringtone_tv;
      TextView customGroupAlertRingtoneTv = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertRingtoneTv == null) {
        break missingId;
      }

      id = R.id.custom_group_alert_settinglayout;
      LinearLayout customGroupAlertSettinglayout = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertSettinglayout == null) {
        break missingId;
      }

      id = R.id.custom_group_alert_usage_title;
      TextView customGroupAlertUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAlertUsageTitle == null) {
        break missingId;
      }

      id = R.id.group_edit_allow_addmember;
      LinearLayout groupEditAllowAddmember = ViewBindings.findChildViewById(rootView, id);
      if (groupEditAllowAddmember == null) {
        break missingId;
      }

      // All thirteen children were found, so the constructor receives non-null values in the order
      // of its parameters. The nested binding is passed in place of the raw back view.
      return new ActivityCustomGroupAlertBinding((LinearLayout) rootView, alertSoundLl,
          customGroupAlertArrow, binding_customGroupAlertBack, customGroupAlertEnable,
          customGroupAlertLabel, customGroupAlertNotificationDescript,
          customGroupAlertOfflineNotify, customGroupAlertOfflineSound,
          customGroupAlertRingtoneLayout, customGroupAlertRingtoneTv, customGroupAlertSettinglayout,
          customGroupAlertUsageTitle, groupEditAllowAddmember);
    }
    // getResourceName gives the full resource name of the first missing id, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
