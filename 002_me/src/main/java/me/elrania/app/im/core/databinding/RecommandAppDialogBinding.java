package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * Binds the recommendation dialog, which has a native ad banner, a title and an OK text, under a
 * RelativeLayout root.
 */
public final class RecommandAppDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public NativeAdBannerView nativeAdBanner;

  @NonNull
  public TextView recommandAppOk;

  @NonNull
  public TextView recommandAppTitle;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
