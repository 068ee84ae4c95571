package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Five plain View bars, networkSignal1 to networkSignal5, inside one LinearLayout root.
 */
public final class NetworkSignalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View networkSignal1;

  @NonNull
  public View networkSignal2;

  @NonNull
  public View networkSignal3;

  @NonNull
  public View networkSignal4;

  @NonNull
  public View networkSignal5;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
