package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Mirrors ViewNotificationMissCallBinding field for field; keep any shared filling code in step
 * with both.
 */
public final class ViewNotificationMissCallWhiteBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView iconIv;

  @NonNull
  public LinearLayout llMissedCallAction;

  @NonNull
  public LinearLayout noticeView;

  @NonNull
  public TextView tvCallNumber;

  @NonNull
  public TextView tvCallPhoneName;

  @NonNull
  public TextView tvCallback;

  @NonNull
  public TextView tvMissCallCount;

  @NonNull
  public TextView tvSms;

  @NonNull
  public TextView tvTime;

  /**
   * Returns the LinearLayout root typed narrowly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
