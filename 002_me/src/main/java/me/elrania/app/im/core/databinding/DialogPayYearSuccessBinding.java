package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the yearly payment success dialog, rooted in a RelativeLayout.
 */
public final class DialogPayYearSuccessBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public View divider;

  @NonNull
  public RelativeLayout rlOk;

  @NonNull
  public TextView tvContent;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
