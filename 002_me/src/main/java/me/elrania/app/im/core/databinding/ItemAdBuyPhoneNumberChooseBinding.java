package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a phone-number choice row with a ConstraintLayout root. viewMidDivider is typed as a plain
 * View.
 */
public final class ItemAdBuyPhoneNumberChooseBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView ivRecommend;

  @NonNull
  public TextView tvNumber;

  @NonNull
  public View viewMidDivider;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
