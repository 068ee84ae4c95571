package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Field names and types match ViewNotificationCallBgWhiteBinding one for one; renaming a field
 * here breaks code shared with that binding.
 */
public final class ViewNotificationCallBinding implements ViewBinding {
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
   * The narrow LinearLayout return type lets callers skip casting the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
