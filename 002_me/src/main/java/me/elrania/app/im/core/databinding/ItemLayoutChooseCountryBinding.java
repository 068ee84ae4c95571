package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References for the choose-country item; getRoot returns the outer LinearLayout, typed like two
 * of its fields.
 */
public final class ItemLayoutChooseCountryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout morePrivatePhoneNew;

  @NonNull
  public TextView morePrivatePhoneNewAdd;

  @NonNull
  public LinearLayout morePrivatePhoneNewCountryShrink;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
