package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Field names and types match ViewNotificationCallBinding one for one, so code filling either
 * binding can use the same field names.
 */
public final class ViewNotificationCallBgWhiteBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView iconIv;

  @NonNull
  public LinearLayout llInboundCallAction;

  @NonNull
  public LinearLayout llInboundCallingAction;

  @NonNull
  public LinearLayout noticeView;

  @NonNull
  public TextView tvAnswer;

  @NonNull
  public TextView tvCallNumber;

  @NonNull
  public TextView tvCallPhoneName;

  @NonNull
  public TextView tvCallingTime;

  @NonNull
  public TextView tvEndCall;

  @NonNull
  public TextView tvReject;

  @NonNull
  public TextView tvSms;

  @NonNull
  public TextView tvTime;

  /**
   * Typed as LinearLayout rather than View, so callers can use layout methods on the root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
