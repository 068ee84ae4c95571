package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs progressBar1 with the warningDialogDetail text under one LinearLayout root.
 */
public final class WarningWaitingDialogProgressbarBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ProgressBar progressBar1;

  @NonNull
  public TextView warningDialogDetail;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
