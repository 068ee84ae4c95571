package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Field names and types match ViewNotificationMissCallWhiteBinding one for one, so both can be
 * filled by the same code.
 */
public final class ViewNotificationMissCallBinding implements ViewBinding {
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
   * Returns the LinearLayout root typed narrowly, so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
