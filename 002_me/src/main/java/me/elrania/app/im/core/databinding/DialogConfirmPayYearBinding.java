package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a title, a tip, a divider, and the cancel and OK RelativeLayouts. The root is also a
 * RelativeLayout.
 */
public final class DialogConfirmPayYearBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView alertTip;

  @NonNull
  public TextView alertTitle;

  @NonNull
  public View divider;

  @NonNull
  public RelativeLayout rlCancel;

  @NonNull
  public RelativeLayout rlOk;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
