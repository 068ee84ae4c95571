package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unlock screen: back bar binding, one button and one instruction text, under a LinearLayout root.
 */
public final class ActivityTransferGvUnlockBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding gvTransferUnlockBack;

  @NonNull
  public Button gvUnlockHaveUnlock;

  @NonNull
  public TextView gvUnlockInstruction;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
