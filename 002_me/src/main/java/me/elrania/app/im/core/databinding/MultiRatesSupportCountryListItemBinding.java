package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for one row of the supported-country list: country name, country code and an arrow.
 */
public final class MultiRatesSupportCountryListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView multiRatesCountryCodeTv;

  @NonNull
  public TextView multiRatesCountryNameTv;

  @NonNull
  public ImageView multiRatesItemArrow;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
