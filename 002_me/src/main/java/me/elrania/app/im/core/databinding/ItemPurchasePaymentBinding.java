package me.elrania.app.im.core.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CheckableLinearLayout;

/**
 * The root is a CheckableLinearLayout, so getRoot returns that type rather than a plain
 * LinearLayout.
 */
public final class ItemPurchasePaymentBinding implements ViewBinding {
  @NonNull
  private CheckableLinearLayout rootView;

  /**
   * Typed as CheckBox despite the iv prefix, so checked-state methods apply.
   */
  @NonNull
  public CheckBox ivChoose;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvName;

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }
}
