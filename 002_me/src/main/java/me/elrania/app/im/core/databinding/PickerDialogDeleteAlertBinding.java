package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Delete alert views: cancel and delete choices inside rlRoot, which is itself a RelativeLayout
 * under the root.
 */
public final class PickerDialogDeleteAlertBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout popupChooseCancel;

  @NonNull
  public LinearLayout popupChooseDelete;

  @NonNull
  public RelativeLayout rlRoot;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
