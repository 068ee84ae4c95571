/*
 * Gives typed access to the call_status_dialog layout, a RelativeLayout root with twenty-two
 * required children: twenty TextViews, one Button and one ListView. bind looks the ids up in
 * field-declaration order and builds the object only if all are present. Otherwise it throws a
 * NullPointerException that names the first one missing. inflate creates the tree from
 * R.layout.call_status_dialog and always returns through bind, the only caller of the private
 * constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallStatusDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * The first of twenty TextView fields; a view under any of their ids must be a TextView or
   * subclass.
   */
  @NonNull
  public TextView callStatusAudioModeValue;

  @NonNull
  public TextView callStatusCallQualityValue;

  @NonNull
  public TextView callStatusCloudNodeValue;

  @NonNull
  public TextView callStatusCpuValue;

  /**
   * Fields such as callStatusForceusetcp and callStatusPgsname keep the spelling of their ids
   * call_status_forceusetcp and call_status_pgsname, so code referring to them must match exactly.
   */
  @NonNull
  public TextView callStatusForceusetcp;

  @NonNull
  public TextView callStatusOverallDelayValue;

  @NonNull
  public TextView callStatusPacketDeliveryValue;

  @NonNull
  public TextView callStatusPacketLossValue;

  @NonNull
  public TextView callStatusPgsname;

  @NonNull
  public TextView callStatusProvider;

  @NonNull
  public TextView callStatusRoundtripValue;

  @NonNull
  public TextView callStatusRudp;

  @NonNull
  public TextView callStatusSecuresocket;

  /**
   * The only Button in this binding. Since Button extends TextView, a Button could also sit under
   * any of the TextView ids, but this id requires a Button or subclass.
   */
  @NonNull
  public Button callStatusSettingsButton;

  @NonNull
  public TextView callStatusVad;

  @NonNull
  public TextView callStatusWaitTimeValue;

  /**
   * Only the ListView is bound here; its rows are not part of this binding.
   */
  @NonNull
  public ListView lvRoutepath;

  @NonNull
  public TextView tvRtcpingresult;

  @NonNull
  public TextView tvRtppingenabled;

  @NonNull
  public TextView tvRudppriortotcp;

  @NonNull
  public TextView tvStaticnoiseLimit;

  /**
   * Last field and last lookup; it matches the id tv_use44ksample_status exactly.
   */
  @NonNull
  public TextView tvUse44ksampleStatus;

  /**
   * Parameters follow lookup order. Most neighbours are TextViews, so swapping two of them would
   * still compile; edits must keep the call in bind in the same order.
   */
  private CallStatusDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callStatusAudioModeValue, @NonNull TextView callStatusCallQualityValue,
      @NonNull TextView callStatusCloudNodeValue, @NonNull TextView callStatusCpuValue,
      @NonNull TextView callStatusForceusetcp, @NonNull TextView callStatusOverallDelayValue,
      @NonNull TextView callStatusPacketDeliveryValue, @NonNull TextView callStatusPacketLossValue,
      @NonNull TextView callStatusPgsname, @NonNull TextView callStatusProvider,
      @NonNull TextView callStatusRoundtripValue, @NonNull TextView callStatusRudp,
      @NonNull TextView callStatusSecuresocket, @NonNull Button callStatusSettingsButton,
      @NonNull TextView callStatusVad, @NonNull TextView callStatusWaitTimeValue,
      @NonNull ListView lvRoutepath, @NonNull TextView tvRtcpingresult,
      @NonNull TextView tvRtppingenabled, @NonNull TextView tvRudppriortotcp,
      @NonNull TextView tvStaticnoiseLimit, @NonNull TextView tvUse44ksampleStatus) {
    // Plain field stores; no view is checked or modified here.
    this.rootView = rootView;
    this.callStatusAudioModeValue = callStatusAudioModeValue;
    this.callStatusCallQualityValue = callStatusCallQualityValue;
    this.callStatusCloudNodeValue = callStatusCloudNodeValue;
    this.callStatusCpuValue = callStatusCpuValue;
    this.callStatusForceusetcp = callStatusForceusetcp;
    this.callStatusOverallDelayValue = callStatusOverallDelayValue;
    this.callStatusPacketDeliveryValue = callStatusPacketDeliveryValue;
    this.callStatusPacketLossValue = callStatusPacketLossValue;
    this.callStatusPgsname = callStatusPgsname;
    this.callStatusProvider = callStatusProvider;
    this.callStatusRoundtripValue = callStatusRoundtripValue;
    this.callStatusRudp = callStatusRudp;
    this.callStatusSecuresocket = callStatusSecuresocket;
    this.callStatusSettingsButton = callStatusSettingsButton;
    this.callStatusVad = callStatusVad;
    this.callStatusWaitTimeValue = callStatusWaitTimeValue;
    this.lvRoutepath = lvRoutepath;
    this.tvRtcpingresult = tvRtcpingresult;
    this.tvRtppingenabled = tvRtppingenabled;
    this.tvRudppriortotcp = tvRudppriortotcp;
    this.tvStaticnoiseLimit = tvStaticnoiseLimit;
    this.tvUse44ksampleStatus = tvUse44ksampleStatus;
  }

  /**
   * Typed as RelativeLayout because bind casts the root to that class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root's layout_* attributes are not applied and the view is left unattached.
   */
  @NonNull
  public static CallStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the dialog's RelativeLayout root rather than
    // parent.
    View root = inflater.inflate(R.layout.call_status_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup walks the root's child subtrees, so all twenty-two ids are found regardless of how
   * deeply they are nested.
   */
  @NonNull
  public static CallStatusDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If call_status_audio_mode_value is absent, the method fails before any other id is tried.
      id = R.id.call_status_audio_mode_value;
      TextView callStatusAudioModeValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusAudioModeValue == null) {
        break missingId;
      }

      id = R.id.call_status_call_quality_value;
      TextView callStatusCallQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusCallQualityValue == null) {
        break missingId;
      }

      id = R.id.call_status_cloud_node_value;
      TextView callStatusCloudNodeValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusCloudNodeValue == null) {
        break missingId;
      }

      id = R.id.call_status_cpu_value;
      TextView callStatusCpuValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusCpuValue == null) {
        break missingId;
      }

      // From here to call_status_securesocket the ids carry no _value suffix, but they are bound
      // as TextViews like the rest.
      id = R.id.call_status_forceusetcp;
      TextView callStatusForceusetcp = ViewBindings.findChildViewById(rootView, id);
      if (callStatusForceusetcp == null) {
        break missingId;
      }

      id = R.id.call_status_overall_delay_value;
      TextView callStatusOverallDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusOverallDelayValue == null) {
        break missingId;
      }

      id = R.id.call_status_packet_delivery_value;
      TextView callStatusPacketDeliveryValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusPacketDeliveryValue == null) {
        break missingId;
      }

      id = R.id.call_status_packet_loss_value;
      TextView callStatusPacketLossValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusPacketLossValue == null) {
        break missingId;
      }

      id = R.id.call_status_pgsname;
      TextView callStatusPgsname = ViewBindings.findChildViewById(rootView, id);
      if (callStatusPgsname == null) {
        break missingId;
      }

      id = R.id.call_status_provider;
      TextView callStatusProvider = ViewBindings.findChildViewById(rootView, id);
      if (callStatusProvider == null) {
        break missingId;
      }

      id = R.id.call_status_roundtrip_value;
      TextView callStatusRoundtripValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusRoundtripValue == null) {
        break missingId;
      }

      id = R.id.call_status_rudp;
      TextView callStatusRudp = ViewBindings.findChildViewById(rootView, id);
      if (callStatusRudp == null) {
        break missingId;
      }

      id = R.id.call_status_securesocket;
      TextView callStatusSecuresocket = ViewBindings.findChildViewById(rootView, id);
      if (callStatusSecuresocket == null) {
        break missingId;
      }

      // The Button lookup comes fourteenth; a TextView under call_status_settings_button fails
      // this assignment with ClassCastException before any missing-id handling.
      id = R.id.call_status_settings_button;
      Button callStatusSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (callStatusSettingsButton == null) {
        break missingId;
      }

      id = R.id.call_status_vad;
      TextView callStatusVad = ViewBindings.findChildViewById(rootView, id);
      if (callStatusVad == null) {
        break missingId;
      }

      id = R.id.call_status_wait_time_value;
      TextView callStatusWaitTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (callStatusWaitTimeValue == null) {
        break missingId;
      }

      // A layout lacking lv_routepath fails after sixteen successful searches, and the five tv_
      // ids that follow are never tried.
      id = R.id.lv_routepath;
      ListView lvRoutepath = ViewBindings.findChildViewById(rootView, id);
      if (lvRoutepath == null) {
        break missingId;
      }

      // The five tv_ lookups run last, in the order tv_rtcpingresult, tv_rtppingenabled,
      // tv_rudppriortotcp, tv_staticnoise_limit, tv_use44ksample_status.
      id = R.id.tv_rtcpingresult;
      TextView tvRtcpingresult = ViewBindings.findChildViewById(rootView, id);
      if (tvRtcpingresult == null) {
        break missingId;
      }

      id = R.id.tv_rtppingenabled;
      TextView tvRtppingenabled = ViewBindings.findChildViewById(rootView, id);
      if (tvRtppingenabled == null) {
        break missingId;
      }

      id = R.id.tv_rudppriortotcp;
      TextView tvRudppriortotcp = ViewBindings.findChildViewById(rootView, id);
      if (tvRudppriortotcp == null) {
        break missingId;
      }

      id = R.id.tv_staticnoise_limit;
      TextView tvStaticnoiseLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticnoiseLimit == null) {
        break missingId;
      }

      // Last lookup; when only this id is missing, twenty-one searches succeed first.
      id = R.id.tv_use44ksample_status;
      TextView tvUse44ksampleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUse44ksampleStatus == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only after all twenty-two lookups, so a wrong root class
      // throws ClassCastException rather than the missing-id message.
      return new CallStatusDialogBinding((RelativeLayout) rootView, callStatusAudioModeValue,
          callStatusCallQualityValue, callStatusCloudNodeValue, callStatusCpuValue,
          callStatusForceusetcp, callStatusOverallDelayValue, callStatusPacketDeliveryValue,
          callStatusPacketLossValue, callStatusPgsname, callStatusProvider,
          callStatusRoundtripValue, callStatusRudp, callStatusSecuresocket,
          callStatusSettingsButton, callStatusVad, callStatusWaitTimeValue, lvRoutepath,
          tvRtcpingresult, tvRtppingenabled, tvRudppriortotcp, tvStaticnoiseLimit,
          tvUse44ksampleStatus);
    }
    // Turns the failed id into a package:id/entry name, for example one ending in id/lv_routepath.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
