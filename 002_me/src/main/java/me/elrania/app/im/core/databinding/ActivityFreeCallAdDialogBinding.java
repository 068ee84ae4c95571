package me.elrania.app.im.core.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.view.roundkornerlayout.RoundKornerLinearLayout;

/**
 * Typed views for the free call ad dialog. The root and adMainLayout share the
 * RoundKornerLinearLayout type but are separate fields.
 */
public final class ActivityFreeCallAdDialogBinding implements ViewBinding {
  @NonNull
  private RoundKornerLinearLayout rootView;

  @NonNull
  public RoundKornerLinearLayout adMainLayout;

  @NonNull
  public InterceptLinearLayout llAd;

  @NonNull
  public ProgressBar loadProgress;

  @NonNull
  public TextView loadTime;

  @NonNull
  public RelativeLayout rlAdLayout;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public RelativeLayout rlWaitProgress;

  @NonNull
  public TextView tvWait;

  @NonNull
  public TextView tvWaitTip;

  @Override
  @NonNull
  public RoundKornerLinearLayout getRoot() {
    // Returns rootView, not adMainLayout, even though both are RoundKornerLinearLayout.
    return rootView;
  }
}
