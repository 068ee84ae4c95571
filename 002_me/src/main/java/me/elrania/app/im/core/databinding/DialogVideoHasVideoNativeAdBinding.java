package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns rootView, the outermost LinearLayout of this layout.
 */
public final class DialogVideoHasVideoNativeAdBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnPlayNow;

  @NonNull
  public TextView tvVideoIsReady;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
