package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one phone-number choice row. getRoot narrows the ViewBinding return type to
 * LinearLayout, so callers need no cast.
 */
public final class ItemAdBuyPhoneNumberChooseWithUsBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivCountry;

  @NonNull
  public TextView tvAreacode;

  @NonNull
  public TextView tvChange;

  @NonNull
  public TextView tvCountryWithCc;

  @NonNull
  public TextView tvDesc;

  @NonNull
  public TextView tvMatchNotice;

  @NonNull
  public TextView tvNoMatchNotice;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
