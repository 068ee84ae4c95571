/*
 * Binds layout_intetopup_view_charge_date, a LinearLayout root with two TextViews and an
 * ImageView. inflate inflates the resource, attaches it on request and calls bind; bind looks up
 * the three ids under the root in a fixed order and builds the binding only if all of them are
 * found.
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

public final class LayoutIntetopupViewChargeDateBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * chargeDetailDate and chargeDetailTime are separate TextViews, each found by its own id.
   */
  @NonNull
  public TextView chargeDetailDate;

  @NonNull
  public TextView chargeDetailTime;

  /**
   * The id customer_info_head_img is bound as a plain ImageView here but as a RecyclingImageView
   * in LayoutIntetopupCustomerInfoBinding; each lookup is limited to its own root.
   */
  @NonNull
  public ImageView customerInfoHeadImg;

  private LayoutIntetopupViewChargeDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeDetailDate, @NonNull TextView chargeDetailTime,
      @NonNull ImageView customerInfoHeadImg) {
    this.rootView = rootView;
    this.chargeDetailDate = chargeDetailDate;
    this.chargeDetailTime = chargeDetailTime;
    this.customerInfoHeadImg = customerInfoHeadImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupViewChargeDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupViewChargeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_view_charge_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupViewChargeDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is date, time, head image; the first absent id ends the block and is the only one
      // reported.
      id = R.id.charge_detail_date;
      TextView chargeDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailDate == null) {
        break missingId;
      }

      id = R.id.charge_detail_time;
      TextView chargeDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailTime == null) {
        break missingId;
      }

      id = R.id.customer_info_head_img;
      ImageView customerInfoHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoHeadImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutIntetopupViewChargeDateBinding((LinearLayout) rootView, chargeDetailDate,
          chargeDetailTime, customerInfoHeadImg);
    }
    // The message carries the resource name of the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
