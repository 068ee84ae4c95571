package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Call status dialog. Every statistic is a separate TextView, so values must be turned into text
 * before display. Only lvRoutepath is a list and only callStatusSettingsButton is a button.
 */
public final class CallStatusDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView callStatusAudioModeValue;

  @NonNull
  public TextView callStatusCallQualityValue;

  @NonNull
  public TextView callStatusCloudNodeValue;

  @NonNull
  public TextView callStatusCpuValue;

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

  @NonNull
  public Button callStatusSettingsButton;

  @NonNull
  public TextView callStatusVad;

  @NonNull
  public TextView callStatusWaitTimeValue;

  /**
   * This is a ListView, so its rows come from an adapter rather than from fields of this binding.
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

  @NonNull
  public TextView tvUse44ksampleStatus;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
