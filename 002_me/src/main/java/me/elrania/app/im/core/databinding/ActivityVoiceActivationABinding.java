package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Variant A of the voice activation screen. Unlike variant B it has clock and progress images and
 * a wait-progress layout, and no back bar binding.
 */
public final class ActivityVoiceActivationABinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout bindCodeTop;

  @NonNull
  public RelativeLayout callRequestLayout;

  @NonNull
  public TextView callText;

  @NonNull
  public ImageView ivClock;

  @NonNull
  public ImageView ivProgress;

  @NonNull
  public RelativeLayout rlWaitProgress;

  @NonNull
  public TextView tvWait;

  @NonNull
  public TextView voiceActivationTitle;

  @NonNull
  public TextView waitCall;

  @NonNull
  public TextView waitTime;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
