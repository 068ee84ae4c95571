package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Conditions screen: a single content text plus the included back bar binding.
 */
public final class ActivityTransferGvConditionsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView gvConditionsContent1;

  @NonNull
  public TopbarNavigationBackBinding gvTransferConditionsBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
