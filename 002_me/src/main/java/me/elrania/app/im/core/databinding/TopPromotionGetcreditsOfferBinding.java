package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * viewDivideAppWall is typed as a plain View, so only View methods such as visibility apply to it.
 * tvCreditDes is a TextView.
 */
public final class TopPromotionGetcreditsOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
}
