package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Follows the same pattern as the sibling bindings, except that one view may be absent.
 */
public final class ActivityPrivatePhoneChooseItemNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  /**
   * Nullable, unlike every other field here. Check it before use, since null is allowed.
   */
  @Nullable
  public final LinearLayout itemNameLayout;

  private ActivityPrivatePhoneChooseItemNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemName, @Nullable LinearLayout itemNameLayout) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemNameLayout = itemNameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
