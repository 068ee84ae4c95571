/*
 * Binds layout_intetopup_customer_info, a LinearLayout root holding three TextViews, an
 * AlwaysMarqueeTextView and a RecyclingImageView. inflate builds the tree, optionally attaches it
 * and delegates to bind; bind resolves the five ids under the root and constructs the binding only
 * if all are present. The binding afterwards just exposes those views and the root.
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
import me.elrania.app.im.view.RecyclingImageView;

public final class LayoutIntetopupCustomerInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView customerInfoCarrier;

  /**
   * The two custom view types here must match the views in the layout; a different class under
   * either id gives ClassCastException at the assignment in bind.
   */
  @NonNull
  public AlwaysMarqueeTextView customerInfoContactName;

  @NonNull
  public TextView customerInfoCountryCode;

  /**
   * The same id customer_info_head_img is bound as a plain ImageView in
   * LayoutIntetopupViewChargeDateBinding; because each lookup stays under its own root, the two
   * uses do not clash.
   */
  @NonNull
  public RecyclingImageView customerInfoHeadImg;

  @NonNull
  public TextView customerInfoPhoneNumber;

  private LayoutIntetopupCustomerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customerInfoCarrier, @NonNull AlwaysMarqueeTextView customerInfoContactName,
      @NonNull TextView customerInfoCountryCode, @NonNull RecyclingImageView customerInfoHeadImg,
      @NonNull TextView customerInfoPhoneNumber) {
    this.rootView = rootView;
    this.customerInfoCarrier = customerInfoCarrier;
    this.customerInfoContactName = customerInfoContactName;
    this.customerInfoCountryCode = customerInfoCountryCode;
    this.customerInfoHeadImg = customerInfoHeadImg;
    this.customerInfoPhoneNumber = customerInfoPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to the parent after inflation, so the parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_intetopup_customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupCustomerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is carrier, contact name, country code, head image, phone number; the first absent
      // one is the one reported.
      id = R.id.customer_info_carrier;
      TextView customerInfoCarrier = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoCarrier == null) {
        break missingId;
      }

      id = R.id.customer_info_contact_name;
      AlwaysMarqueeTextView customerInfoContactName = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoContactName == null) {
        break missingId;
      }

      id = R.id.customer_info_country_code;
      TextView customerInfoCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoCountryCode == null) {
        break missingId;
      }

      id = R.id.customer_info_head_img;
      RecyclingImageView customerInfoHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoHeadImg == null) {
        break missingId;
      }

      id = R.id.customer_info_phone_number;
      TextView customerInfoPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoPhoneNumber == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type fails at this cast.
      return new LayoutIntetopupCustomerInfoBinding((LinearLayout) rootView, customerInfoCarrier,
          customerInfoContactName, customerInfoCountryCode, customerInfoHeadImg,
          customerInfoPhoneNumber);
    }
    // The resource name of the first absent id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
