package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. The back bar is a nested TopbarNavigationBackBinding, and the
 * state, number, instruction and waiting-time texts are separate TextViews.
 */
public final class ActivityPortingGvNumberPendingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding portingGvPendingBack;

  @NonNull
  public Button portingGvPendingCancelRequest;

  @NonNull
  public TextView portingGvPendingInstruction;

  @NonNull
  public TextView portingGvPendingNumber;

  @NonNull
  public TextView portingGvPendingState;

  @NonNull
  public TextView portingGvPendingWaitingTime;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
