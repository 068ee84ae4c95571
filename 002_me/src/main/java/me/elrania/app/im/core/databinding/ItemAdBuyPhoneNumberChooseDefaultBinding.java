/*
 * Binds item_ad_buy_phone_number_choose_default, a layout whose root view is itself the TextView
 * exposed as tvDesc, so bind does no child lookups.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemAdBuyPhoneNumberChooseDefaultBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  /**
   * The same object as rootView, so getRoot and tvDesc return one view.
   */
  @NonNull
  public TextView tvDesc;

  private ItemAdBuyPhoneNumberChooseDefaultBinding(@NonNull TextView rootView,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the TextView root itself because attachToRoot is false.
    View root = inflater.inflate(R.layout.item_ad_buy_phone_number_choose_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseDefaultBinding bind(@NonNull View rootView) {
    // No lookup here would fail on a null root, so this explicit check throws first, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, and a root of another type throws a ClassCastException.
    TextView tvDesc = (TextView) rootView;

    return new ItemAdBuyPhoneNumberChooseDefaultBinding((TextView) rootView, tvDesc);
  }
}
