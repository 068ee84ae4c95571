package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Incoming-call bottom bar. The answer, end and two voicemail controls are all ImageViews.
 */
public final class CallInBottomBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView callInAnswer;

  @NonNull
  public ImageView callInEnd;

  @NonNull
  public LinearLayout callInLayout;

  @NonNull
  public ImageView callMenuVoicemailMessage;

  @NonNull
  public ImageView callMenuVoicemailSpeaker;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
