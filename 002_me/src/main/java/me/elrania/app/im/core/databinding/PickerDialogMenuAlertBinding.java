package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Menu alert views: cancel, delete, favorite and forward choices inside rlRoot. Each choice is a
 * LinearLayout paired with a TextView label.
 */
public final class PickerDialogMenuAlertBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout popupChooseCancel;

  @NonNull
  public TextView popupChooseCancelText;

  @NonNull
  public LinearLayout popupChooseDelete;

  @NonNull
  public TextView popupChooseDeleteText;

  @NonNull
  public LinearLayout popupChooseFavorite;

  @NonNull
  public TextView popupChooseFavoriteText;

  @NonNull
  public LinearLayout popupChooseForward;

  @NonNull
  public TextView popupChooseForwardText;

  @NonNull
  public RelativeLayout rlRoot;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
