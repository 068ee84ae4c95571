package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * Binding rooted at a LinearLayout for charge info. The contact name is an AlwaysMarqueeTextView
 * and chargeInfoDate is a LinearLayout. The other fields are plain TextViews.
 */
public final class LayoutIntetopChargeInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chargeChargeDate;

  @NonNull
  public TextView chargeChargeTime;

  @NonNull
  public AlwaysMarqueeTextView chargeInfoContactName;

  @NonNull
  public TextView chargeInfoCountryCode;

  @NonNull
  public TextView chargeInfoCountryName;

  @NonNull
  public LinearLayout chargeInfoDate;

  @NonNull
  public TextView chargeInfoOperatorName;

  @NonNull
  public TextView chargeInfoPhoneNumber;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
