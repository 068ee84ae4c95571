package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three separate Buttons; each needs its own click handling.
 */
public final class WarningFindFriendInContactsSecondBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCancel;

  @NonNull
  public Button btnOk;

  @NonNull
  public Button btnPrivacy;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
