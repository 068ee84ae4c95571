package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a RelativeLayout. It exposes the countdown FrameLayout, its time text and a
 * toast text as public fields.
 */
public final class LayoutExtendFreeNumberPeriodFloatingEntranceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout layoutCountdown;

  @NonNull
  public TextView tvCountdownTime;

  @NonNull
  public TextView tvToast;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
