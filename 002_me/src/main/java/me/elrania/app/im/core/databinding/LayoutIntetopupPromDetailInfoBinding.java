/*
 * Binds layout_intetopup_prom_detail_info, a LinearLayout root with six required
 * AlwaysMarqueeTextView descendants. inflate inflates the resource, attaches it on request and
 * delegates to bind. bind resolves the six ids in field order and builds the object only when all
 * are present, otherwise throwing with the first absent id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class LayoutIntetopupPromDetailInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * All six value fields share the custom AlwaysMarqueeTextView type, so each id in the layout
   * must hold a view of that class; a mismatch fails with ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoAmountValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoCountryValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoEndsValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoOperatorValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoStartsValue;

  @NonNull
  public AlwaysMarqueeTextView inteTopupPromoInfoTitleValue;

  private LayoutIntetopupPromDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AlwaysMarqueeTextView inteTopupPromoInfoAmountValue,
      @NonNull AlwaysMarqueeTextView inteTopupPromoInfoCountryValue,
      @NonNull AlwaysMarqueeTextView inteTopupPromoInfoEndsValue,
      @NonNull AlwaysMarqueeTextView inteTopupPromoInfoOperatorValue,
      @NonNull AlwaysMarqueeTextView inteTopupPromoInfoStartsValue,
      @NonNull AlwaysMarqueeTextView inteTopupPromoInfoTitleValue) {
    this.rootView = rootView;
    this.inteTopupPromoInfoAmountValue = inteTopupPromoInfoAmountValue;
    this.inteTopupPromoInfoCountryValue = inteTopupPromoInfoCountryValue;
    this.inteTopupPromoInfoEndsValue = inteTopupPromoInfoEndsValue;
    this.inteTopupPromoInfoOperatorValue = inteTopupPromoInfoOperatorValue;
    this.inteTopupPromoInfoStartsValue = inteTopupPromoInfoStartsValue;
    this.inteTopupPromoInfoTitleValue = inteTopupPromoInfoTitleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupPromDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupPromDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured through addView after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_prom_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupPromDetailInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the break leaves the failing id in place.
    int id;
    missingId: {
      // Lookups go amount, country, ends, operator, starts, title. For example, with both the
      // operator and the title ids absent, only inte_topup_promo_info_operator_value is reported.
      id = R.id.inte_topup_promo_info_amount_value;
      AlwaysMarqueeTextView inteTopupPromoInfoAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupPromoInfoAmountValue == null) {
        break missingId;
      }

      id = R.id.inte_topup_promo_info_country_value;
      AlwaysMarqueeTextView inteTopupPromoInfoCountryValue = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupPromoInfoCountryValue == null) {
        break missingId;
      }

      id = R.id.inte_topup_promo_info_ends_value;
      AlwaysMarqueeTextView inteTopupPromoInfoEndsValue = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupPromoInfoEndsValue == null) {
        break missingId;
      }

      id = R.id.inte_topup_promo_info_operator_value;
      AlwaysMarqueeTextView inteTopupPromoInfoOperatorValue = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupPromoInfoOperatorValue == null) {
        break missingId;
      }

      id = R.id.inte_topup_promo_info_starts_value;
      AlwaysMarqueeTextView inteTopupPromoInfoStartsValue = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupPromoInfoStartsValue == null) {
        break missingId;
      }

      id = R.id.inte_topup_promo_info_title_value;
      AlwaysMarqueeTextView inteTopupPromoInfoTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupPromoInfoTitleValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutIntetopupPromDetailInfoBinding((LinearLayout) rootView,
          inteTopupPromoInfoAmountValue, inteTopupPromoInfoCountryValue,
          inteTopupPromoInfoEndsValue, inteTopupPromoInfoOperatorValue,
          inteTopupPromoInfoStartsValue, inteTopupPromoInfoTitleValue);
    }
    // Resolves the held id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
