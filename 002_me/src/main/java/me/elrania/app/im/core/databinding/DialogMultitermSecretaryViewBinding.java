package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.MaxHeightListView;

/**
 * Holds typed handles to a dialog layout's views under a RelativeLayout root.
 */
public final class DialogMultitermSecretaryViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public View divider;

  @NonNull
  public MaxHeightListView lvSecretary;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvTitle;

  /**
   * Returns the root already typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
