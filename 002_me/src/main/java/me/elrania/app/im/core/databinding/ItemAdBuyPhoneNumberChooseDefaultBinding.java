package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and tvDesc are both TextViews, declared as separate fields.
 */
public final class ItemAdBuyPhoneNumberChooseDefaultBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView tvDesc;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
