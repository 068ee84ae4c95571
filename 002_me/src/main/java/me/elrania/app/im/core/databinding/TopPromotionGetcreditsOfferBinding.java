/*
 * Inflates or binds the top_promotion_getcredits_offer tree, a LinearLayout root with a plain View
 * at view_divide_app_wall and a TextView at tv_credit_des, and keeps both in a holder. bind
 * resolves the two ids in order and builds the holder only when both exist.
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

public final class TopPromotionGetcreditsOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewDivideAppWall;

  @NonNull
  public final TextView tvCreditDes;

  private TopPromotionGetcreditsOfferBinding(@NonNull LinearLayout rootView,
      @NonNull View viewDivideAppWall, @NonNull TextView tvCreditDes) {
    this.rootView = rootView;
    this.viewDivideAppWall = viewDivideAppWall;
    this.tvCreditDes = tvCreditDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPromotionGetcreditsOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPromotionGetcreditsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root for bind; attaching with a null parent
    // would throw NullPointerException at addView.
    View root = inflater.inflate(R.layout.top_promotion_getcredits_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPromotionGetcreditsOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_divide_app_wall;
      View viewDivideAppWall = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideAppWall == null) {
        break missingId;
      }

      id = R.id.tv_credit_des;
      // A non-TextView at tv_credit_des throws ClassCastException on assignment rather than
      // reaching the missing-view error.
      TextView tvCreditDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditDes == null) {
        break missingId;
      }

      return new TopPromotionGetcreditsOfferBinding((LinearLayout) rootView, viewDivideAppWall,
          tvCreditDes);
    }
    // For example, with the divider view absent, id is R.id.view_divide_app_wall and tv_credit_des
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
