package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout, with the back bar as a nested TopbarNavigationBackBinding.
 * Both retry and give-up are plain Buttons.
 */
public final class ActivityPortingGvNumberFailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding portingGvFailBack;

  @NonNull
  public Button portingGvFailGiveUp;

  @NonNull
  public TextView portingGvFailNumber;

  @NonNull
  public TextView portingGvFailReason1;

  @NonNull
  public Button portingGvFailRetry;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
