/*
 * Binds one activity_inte_topup_charge_history_item layout: a LinearLayout root with two
 * ImageViews, two TextViews and an AlwaysMarqueeTextView. bind finds ccard_arrow,
 * charge_history_date, charge_history_phone_number, charge_history_price and
 * charge_history_status_icon in that order. It throws a NullPointerException naming the first id
 * that is not found. No nested bindings are involved.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class ActivityInteTopupChargeHistoryItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ccardArrow;

  @NonNull
  public TextView chargeHistoryDate;

  /**
   * Typed as the custom AlwaysMarqueeTextView; a child of another class under this id fails the
   * assignment with ClassCastException.
   */
  @NonNull
  public AlwaysMarqueeTextView chargeHistoryPhoneNumber;

  @NonNull
  public TextView chargeHistoryPrice;

  @NonNull
  public ImageView chargeHistoryStatusIcon;

  private ActivityInteTopupChargeHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ccardArrow, @NonNull TextView chargeHistoryDate,
      @NonNull AlwaysMarqueeTextView chargeHistoryPhoneNumber, @NonNull TextView chargeHistoryPrice,
      @NonNull ImageView chargeHistoryStatusIcon) {
    this.rootView = rootView;
    this.ccardArrow = ccardArrow;
    this.chargeHistoryDate = chargeHistoryDate;
    this.chargeHistoryPhoneNumber = chargeHistoryPhoneNumber;
    this.chargeHistoryPrice = chargeHistoryPrice;
    this.chargeHistoryStatusIcon = chargeHistoryStatusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupChargeHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is left unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupChargeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. addView attaches afterwards if
    // asked, which needs the parent to be non-null.
    View root = inflater.inflate(R.layout.activity_inte_topup_charge_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupChargeHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup so the code after the block can name the one that failed. If the
    // price view is missing, three lookups succeed and the message names charge_history_price.
    missingId: {
      id = R.id.ccard_arrow;
      ImageView ccardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ccardArrow == null) {
        break missingId;
      }

      id = R.id.charge_history_date;
      TextView chargeHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryDate == null) {
        break missingId;
      }

      id = R.id.charge_history_phone_number;
      AlwaysMarqueeTextView chargeHistoryPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryPhoneNumber == null) {
        break missingId;
      }

      id = R.id.charge_history_price;
      TextView chargeHistoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryPrice == null) {
        break missingId;
      }

      id = R.id.charge_history_status_icon;
      ImageView chargeHistoryStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (chargeHistoryStatusIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the row's root is a LinearLayout.
      return new ActivityInteTopupChargeHistoryItemBinding((LinearLayout) rootView, ccardArrow,
          chargeHistoryDate, chargeHistoryPhoneNumber, chargeHistoryPrice, chargeHistoryStatusIcon);
    }
    // Only reached by break, with id set to the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
