package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * Row holder that wraps one NativeAdBannerView inside a LinearLayout.
 */
public final class HistoryNativeBannerItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public NativeAdBannerView adBannerView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
