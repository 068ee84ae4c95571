package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the button and the points text for this layout, under a LinearLayout root.
 */
public final class WalletPointGetToastBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnToView;

  @NonNull
  public TextView tvPointGot;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
