package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. The back bar is held as a nested TopbarNavigationBackBinding,
 * not as a View.
 */
public final class ActivityPortingGvNumberCompleteBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding gvTransferConfirmBack;

  @NonNull
  public Button portingGvCompleteConfigure;

  @NonNull
  public TextView portingGvCompleteNumber;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
