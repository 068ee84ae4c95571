package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three state panels (fail, complete and pending) as separate LinearLayouts. Nothing here
 * keeps only one visible, so callers set each panel's visibility.
 */
public final class TransferGvNumberStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout transferGvNumberFail;

  @NonNull
  public final LinearLayout transferGvNumberComplete;

  @NonNull
  public final LinearLayout transferGvNumberPending;

  @NonNull
  private final LinearLayout rootView;

  private TransferGvNumberStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout transferGvNumberFail,
      @NonNull LinearLayout transferGvNumberComplete,
      @NonNull LinearLayout transferGvNumberPending) {
    this.rootView = rootView;
    this.transferGvNumberFail = transferGvNumberFail;
    this.transferGvNumberComplete = transferGvNumberComplete;
    this.transferGvNumberPending = transferGvNumberPending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
