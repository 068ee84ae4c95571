package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Variant B of the voice activation screen: adds hint and listen-code texts, a voiceContent
 * container and a nested back bar binding.
 */
public final class ActivityVoiceActivationBBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout bindCodeTop;

  @NonNull
  public RelativeLayout callRequestLayout;

  @NonNull
  public TextView callText;

  @NonNull
  public TextView hintText;

  @NonNull
  public TextView listenCode;

  @NonNull
  public TextView voiceActivationTitle;

  @NonNull
  public TopbarNavigationBackBinding voiceBack;

  @NonNull
  public LinearLayout voiceContent;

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
