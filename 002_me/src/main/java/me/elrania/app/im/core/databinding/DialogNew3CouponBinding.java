/*
 * Binds the dialog_new3_coupon layout to its LinearLayout root and three children: btn_coupon,
 * iv_credit and tv_coupon. inflate feeds the new tree to bind, which either fills the private
 * constructor or throws on the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogNew3CouponBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCoupon;

  @NonNull
  public ImageView ivCredit;

  @NonNull
  public TextView tvCoupon;

  /**
   * Only bind calls this, after all three views were found, so no field is ever null.
   */
  private DialogNew3CouponBinding(@NonNull LinearLayout rootView, @NonNull Button btnCoupon,
      @NonNull ImageView ivCredit, @NonNull TextView tvCoupon) {
    this.rootView = rootView;
    this.btnCoupon = btnCoupon;
    this.ivCredit = ivCredit;
    this.tvCoupon = tvCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNew3CouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNew3CouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true, it must be non-null
    // for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_new3_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNew3CouponBinding bind(@NonNull View rootView) {
    int id;
    // Searched in order; a missing iv_credit, for example, leaves id at R.id.iv_credit, and
    // tv_coupon is not looked up.
    missingId: {
      id = R.id.btn_coupon;
      Button btnCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupon == null) {
        break missingId;
      }

      id = R.id.iv_credit;
      ImageView ivCredit = ViewBindings.findChildViewById(rootView, id);
      if (ivCredit == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all three lookups, so a different root type
      // throws ClassCastException at this point.
      return new DialogNew3CouponBinding((LinearLayout) rootView, btnCoupon, ivCredit, tvCoupon);
    }
    // Names the missing view by resource name; bind returns no binding at all rather than one with
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
