/*
 * Binds dialog_feeling_lucky, a layout with a LinearLayout root. It holds coupon views (a tip, a
 * text and a LinearLayout container), an arrow image, a main text, a free-credits text, a get_more
 * RelativeLayout with its text, a gift image, a placeholder view and an unavailable text. bind
 * looks up all eleven ids in the order they are written, and only when each one is present does it
 * pass them to the private constructor. Both inflate overloads end in bind, and getRoot returns
 * the LinearLayout root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogFeelingLuckyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView checkinCouponTip;

  @NonNull
  public TextView couponText;

  /**
   * couponView is a LinearLayout container; the binding tracks only the container, not any
   * children added to it at runtime.
   */
  @NonNull
  public LinearLayout couponView;

  @NonNull
  public ImageView flArrow;

  @NonNull
  public TextView flMainText;

  @NonNull
  public TextView freeCredits;

  /**
   * getMore is a field that holds a RelativeLayout, not an accessor, so it is read as
   * binding.getMore without parentheses.
   */
  @NonNull
  public RelativeLayout getMore;

  @NonNull
  public TextView getMoreText;

  @NonNull
  public ImageView giftImage;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public View placeholder;

  @NonNull
  public TextView unavailableText;

  /**
   * The constructor is private, so each argument has already passed bind's null check.
   */
  private DialogFeelingLuckyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkinCouponTip, @NonNull TextView couponText,
      @NonNull LinearLayout couponView, @NonNull ImageView flArrow, @NonNull TextView flMainText,
      @NonNull TextView freeCredits, @NonNull RelativeLayout getMore, @NonNull TextView getMoreText,
      @NonNull ImageView giftImage, @NonNull View placeholder, @NonNull TextView unavailableText) {
    this.rootView = rootView;
    this.checkinCouponTip = checkinCouponTip;
    this.couponText = couponText;
    this.couponView = couponView;
    this.flArrow = flArrow;
    this.flMainText = flMainText;
    this.freeCredits = freeCredits;
    this.getMore = getMore;
    this.getMoreText = getMoreText;
    this.giftImage = giftImage;
    this.placeholder = placeholder;
    this.unavailableText = unavailableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeelingLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeelingLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated on its own and attached only through the addView call below, so bind
    // sees the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.dialog_feeling_lucky, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeelingLuckyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup that returns null ends the block, so later ids are not checked, and only
      // that first absent id appears in the message.
      id = R.id.checkin_coupon_tip;
      TextView checkinCouponTip = ViewBindings.findChildViewById(rootView, id);
      if (checkinCouponTip == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.coupon_view;
      LinearLayout couponView = ViewBindings.findChildViewById(rootView, id);
      if (couponView == null) {
        break missingId;
      }

      id = R.id.fl_arrow;
      ImageView flArrow = ViewBindings.findChildViewById(rootView, id);
      if (flArrow == null) {
        break missingId;
      }

      id = R.id.fl_main_text;
      TextView flMainText = ViewBindings.findChildViewById(rootView, id);
      if (flMainText == null) {
        break missingId;
      }

      id = R.id.free_credits;
      TextView freeCredits = ViewBindings.findChildViewById(rootView, id);
      if (freeCredits == null) {
        break missingId;
      }

      id = R.id.get_more;
      RelativeLayout getMore = ViewBindings.findChildViewById(rootView, id);
      if (getMore == null) {
        break missingId;
      }

      id = R.id.get_more_text;
      TextView getMoreText = ViewBindings.findChildViewById(rootView, id);
      if (getMoreText == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      // placeholder is required like every other view here: if the layout drops it, bind throws
      // instead of returning a binding with a null field.
      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.unavailable_text;
      TextView unavailableText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableText == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException.
      return new DialogFeelingLuckyBinding((LinearLayout) rootView, checkinCouponTip, couponText,
          couponView, flArrow, flMainText, freeCredits, getMore, getMoreText, giftImage,
          placeholder, unavailableText);
    }
    // The message names the first id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
