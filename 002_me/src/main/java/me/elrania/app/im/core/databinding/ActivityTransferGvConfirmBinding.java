package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Confirm screen views under a LinearLayout root. gvTransferConfirmBack is a nested binding, not a
 * View, so its children come from that binding.
 */
public final class ActivityTransferGvConfirmBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button gvConfirmConfirm;

  @NonNull
  public TextView gvConfirmNote1;

  @NonNull
  public TextView gvConfirmNote2;

  @NonNull
  public TextView gvConfirmNumber;

  @NonNull
  public TopbarNavigationBackBinding gvTransferConfirmBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
