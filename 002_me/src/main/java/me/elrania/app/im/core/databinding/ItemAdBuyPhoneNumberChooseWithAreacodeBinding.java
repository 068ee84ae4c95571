package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a phone-number choice row with a country image, a country text and a description, under a
 * ConstraintLayout root.
 */
public final class ItemAdBuyPhoneNumberChooseWithAreacodeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView ivCountry;

  @NonNull
  public TextView tvCountryWithCc;

  @NonNull
  public TextView tvDesc;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
