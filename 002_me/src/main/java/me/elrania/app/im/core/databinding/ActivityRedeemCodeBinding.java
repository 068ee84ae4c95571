package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * View references for the redeem-code screen. viewBack is the binding of an included top bar, so
 * the back control is reached through it.
 */
public final class ActivityRedeemCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NativeAdBannerView adBannerView;

  @NonNull
  public final EditText edtInviteCode;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvRedeem;

  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  private ActivityRedeemCodeBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdBannerView adBannerView, @NonNull EditText edtInviteCode,
      @NonNull TextView tvFeedback, @NonNull TextView tvRedeem,
      @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.adBannerView = adBannerView;
    this.edtInviteCode = edtInviteCode;
    this.tvFeedback = tvFeedback;
    this.tvRedeem = tvRedeem;
    this.viewBack = viewBack;
  }

  /**
   * Returns the root LinearLayout holding the banner, code field and labels.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
