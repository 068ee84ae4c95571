package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * References for one phone-number pay option; the root and clPayItem are both ConstraintLayouts
 * but are separate fields.
 */
public final class ItemPayPhoneNumberBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ConstraintLayout clPayItem;

  @NonNull
  public ImageView ivPayCheck;

  @NonNull
  public TextView tvBilledPeriodDescription;

  @NonNull
  public TextView tvPayDescription;

  @NonNull
  public TextView tvPayPrice;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
