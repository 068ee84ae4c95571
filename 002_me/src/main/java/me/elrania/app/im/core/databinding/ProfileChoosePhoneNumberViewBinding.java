package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Its single bound TextView is choosePhoneNumber. getRoot returns the LinearLayout root.
 */
public final class ProfileChoosePhoneNumberViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView choosePhoneNumber;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
