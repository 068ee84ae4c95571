package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the three child views of this layout alongside its LinearLayout root. All are final and
 * set once.
 */
public final class ActivityPrivatePhoneChooseItemCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCityName;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final RadioButton itemRadio;

  /**
   * Private. Fields are assigned here and never reassigned.
   */
  private ActivityPrivatePhoneChooseItemCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemCityName, @NonNull TextView itemNum, @NonNull RadioButton itemRadio) {
    this.rootView = rootView;
    this.itemCityName = itemCityName;
    this.itemNum = itemNum;
    this.itemRadio = itemRadio;
  }

  /**
   * Returns the root given at construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
