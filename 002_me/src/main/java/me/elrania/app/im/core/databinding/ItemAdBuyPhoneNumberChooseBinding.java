/*
 * Binds the item_ad_buy_phone_number_choose layout: a ConstraintLayout root with an ImageView, a
 * number TextView and a plain View at view_mid_divider. bind finds the three ids in order and
 * throws a NullPointerException naming the first one missing. inflate inflates without attaching
 * and then calls bind.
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

public final class ItemAdBuyPhoneNumberChooseBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView ivRecommend;

  @NonNull
  public TextView tvNumber;

  /**
   * Held as a plain View, so any view type at view_mid_divider satisfies bind.
   */
  @NonNull
  public View viewMidDivider;

  private ItemAdBuyPhoneNumberChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRecommend, @NonNull TextView tvNumber, @NonNull View viewMidDivider) {
    this.rootView = rootView;
    this.ivRecommend = ivRecommend;
    this.tvNumber = tvNumber;
    this.viewMidDivider = viewMidDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; the lines below attach the root when asked.
    View root = inflater.inflate(R.layout.item_ad_buy_phone_number_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups: iv_recommend, tv_number and view_mid_divider; id keeps the last one tried.
    missingId: {
      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.view_mid_divider;
      View viewMidDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMidDivider == null) {
        break missingId;
      }

      // Only the root cast can still fail here, if rootView is not a ConstraintLayout.
      return new ItemAdBuyPhoneNumberChooseBinding((ConstraintLayout) rootView, ivRecommend,
          tvNumber, viewMidDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tv_number is reported with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
