package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds five LinearLayout sections (info, bind, unlock, conditions and confirm) under one
 * LinearLayout root. References are final, so switching sections means changing visibility, not
 * swapping views.
 */
public final class TransferGvNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout transferGvInfo;

  @NonNull
  public final LinearLayout transferGvBind;

  @NonNull
  public final LinearLayout transferGvUnlock;

  @NonNull
  public final LinearLayout transferGvConditions;

  @NonNull
  public final LinearLayout transferGvConfirm;

  @NonNull
  private final LinearLayout rootView;

  private TransferGvNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout transferGvInfo, @NonNull LinearLayout transferGvBind,
      @NonNull LinearLayout transferGvUnlock, @NonNull LinearLayout transferGvConditions,
      @NonNull LinearLayout transferGvConfirm) {
    this.rootView = rootView;
    this.transferGvInfo = transferGvInfo;
    this.transferGvBind = transferGvBind;
    this.transferGvUnlock = transferGvUnlock;
    this.transferGvConditions = transferGvConditions;
    this.transferGvConfirm = transferGvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
