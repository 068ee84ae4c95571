/*
 * Binds layout_intetop_charge_info: a LinearLayout root and eight required descendants, namely six
 * TextViews, one AlwaysMarqueeTextView and one LinearLayout. Construction goes through inflate,
 * which inflates and optionally attaches before calling bind, or straight through bind on a tree
 * the caller already holds. bind resolves the ids one after another and builds the object only
 * when all eight exist; otherwise it throws, naming the first absent id. The instance then just
 * carries the references, with getRoot returning the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class LayoutIntetopChargeInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chargeChargeDate;

  @NonNull
  public TextView chargeChargeTime;

  /**
   * Typed as AlwaysMarqueeTextView, so the view under charge_info_contact_name must be of that
   * class; a view of another class there fails with ClassCastException at the assignment in bind
   * rather than with the missing-view error.
   */
  @NonNull
  public AlwaysMarqueeTextView chargeInfoContactName;

  @NonNull
  public TextView chargeInfoCountryCode;

  @NonNull
  public TextView chargeInfoCountryName;

  /**
   * Unlike its TextView neighbours this is a LinearLayout container; chargeChargeDate and
   * chargeChargeTime are looked up separately by their own ids.
   */
  @NonNull
  public LinearLayout chargeInfoDate;

  @NonNull
  public TextView chargeInfoOperatorName;

  @NonNull
  public TextView chargeInfoPhoneNumber;

  private LayoutIntetopChargeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeChargeDate, @NonNull TextView chargeChargeTime,
      @NonNull AlwaysMarqueeTextView chargeInfoContactName, @NonNull TextView chargeInfoCountryCode,
      @NonNull TextView chargeInfoCountryName, @NonNull LinearLayout chargeInfoDate,
      @NonNull TextView chargeInfoOperatorName, @NonNull TextView chargeInfoPhoneNumber) {
    this.rootView = rootView;
    this.chargeChargeDate = chargeChargeDate;
    this.chargeChargeTime = chargeChargeTime;
    this.chargeInfoContactName = chargeInfoContactName;
    this.chargeInfoCountryCode = chargeInfoCountryCode;
    this.chargeInfoCountryName = chargeInfoCountryName;
    this.chargeInfoDate = chargeInfoDate;
    this.chargeInfoOperatorName = chargeInfoOperatorName;
    this.chargeInfoPhoneNumber = chargeInfoPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopChargeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopChargeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, so passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_intetop_charge_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopChargeInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The eight lookups run in field order. For example, if charge_info_country_name and
      // charge_info_phone_number are both absent, the message names only charge_info_country_name,
      // because the break at the fifth lookup skips the rest.
      id = R.id.charge_charge_date;
      TextView chargeChargeDate = ViewBindings.findChildViewById(rootView, id);
      if (chargeChargeDate == null) {
        break missingId;
      }

      id = R.id.charge_charge_time;
      TextView chargeChargeTime = ViewBindings.findChildViewById(rootView, id);
      if (chargeChargeTime == null) {
        break missingId;
      }

      id = R.id.charge_info_contact_name;
      AlwaysMarqueeTextView chargeInfoContactName = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoContactName == null) {
        break missingId;
      }

      id = R.id.charge_info_country_code;
      TextView chargeInfoCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoCountryCode == null) {
        break missingId;
      }

      id = R.id.charge_info_country_name;
      TextView chargeInfoCountryName = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoCountryName == null) {
        break missingId;
      }

      id = R.id.charge_info_date;
      LinearLayout chargeInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoDate == null) {
        break missingId;
      }

      id = R.id.charge_info_operator_name;
      TextView chargeInfoOperatorName = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoOperatorName == null) {
        break missingId;
      }

      id = R.id.charge_info_phone_number;
      TextView chargeInfoPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoPhoneNumber == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; by this point all eight children have been
      // found.
      return new LayoutIntetopChargeInfoBinding((LinearLayout) rootView, chargeChargeDate,
          chargeChargeTime, chargeInfoContactName, chargeInfoCountryCode, chargeInfoCountryName,
          chargeInfoDate, chargeInfoOperatorName, chargeInfoPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the id held when the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
