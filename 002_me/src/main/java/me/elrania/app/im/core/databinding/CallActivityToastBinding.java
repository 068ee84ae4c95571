package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallActivityToastBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  /**
   * This binding exposes no view other than its TextView root.
   */
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
