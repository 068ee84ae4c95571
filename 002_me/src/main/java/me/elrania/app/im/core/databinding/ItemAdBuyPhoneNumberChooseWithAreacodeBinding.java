/*
 * Binds item_ad_buy_phone_number_choose_with_areacode: a ConstraintLayout root with an ImageView
 * and two TextViews at tv_country_with_cc and tv_desc. bind looks them up in that order and throws
 * a NullPointerException naming the first missing id. inflate builds the layout and delegates to
 * bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemAdBuyPhoneNumberChooseWithAreacodeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView ivCountry;

  @NonNull
  public TextView tvCountryWithCc;

  /**
   * A child found by id, unlike ItemAdBuyPhoneNumberChooseDefaultBinding, where tvDesc is the root
   * itself.
   */
  @NonNull
  public TextView tvDesc;

  private ItemAdBuyPhoneNumberChooseWithAreacodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCountry, @NonNull TextView tvCountryWithCc, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivCountry = ivCountry;
    this.tvCountryWithCc = tvCountryWithCc;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseWithAreacodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseWithAreacodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ConstraintLayout root because attachToRoot is false, and bind needs that view.
    View root = inflater.inflate(R.layout.item_ad_buy_phone_number_choose_with_areacode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseWithAreacodeBinding bind(@NonNull View rootView) {
    int id;
    // iv_country is checked first, so a layout missing all three ids reports iv_country.
    missingId: {
      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.tv_country_with_cc;
      TextView tvCountryWithCc = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryWithCc == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all three children were found; rootView must be a ConstraintLayout for
      // the cast.
      return new ItemAdBuyPhoneNumberChooseWithAreacodeBinding((ConstraintLayout) rootView,
          ivCountry, tvCountryWithCc, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resource name of the missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
