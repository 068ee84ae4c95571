package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * Binding rooted at a LinearLayout for pay info. chargeInfoPromTitle is an AlwaysMarqueeTextView
 * and chargeInfoPromLayout is a RelativeLayout. layoutLocalPrice and layoutPayDetail are
 * LinearLayouts, and payInfoCardIcon is an ImageView.
 */
public final class LayoutIntetopPayInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chargeInfoLocalCurrency;

  @NonNull
  public TextView chargeInfoLocalPrice;

  @NonNull
  public RelativeLayout chargeInfoPromLayout;

  @NonNull
  public AlwaysMarqueeTextView chargeInfoPromTitle;

  @NonNull
  public LinearLayout layoutLocalPrice;

  @NonNull
  public LinearLayout layoutPayDetail;

  @NonNull
  public ImageView payInfoCardIcon;

  @NonNull
  public TextView payInfoCommissionPrice;

  @NonNull
  public TextView payInfoCurrency;

  @NonNull
  public TextView payInfoMark;

  @NonNull
  public TextView payInfoPrice;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
