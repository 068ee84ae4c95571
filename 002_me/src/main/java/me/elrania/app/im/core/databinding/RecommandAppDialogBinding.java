/*
 * Binds the recommand_app_dialog layout, a RelativeLayout root holding a NativeAdBannerView and
 * two TextViews, to typed fields. inflate produces the tree and passes it to bind. bind looks up
 * native_ad_banner, recommand_app_ok and recommand_app_title in that order and throws on the first
 * one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

public final class RecommandAppDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Typed as NativeAdBannerView, so the view under native_ad_banner must be that class or a
   * subclass.
   */
  @NonNull
  public NativeAdBannerView nativeAdBanner;

  @NonNull
  public TextView recommandAppOk;

  @NonNull
  public TextView recommandAppTitle;

  private RecommandAppDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull NativeAdBannerView nativeAdBanner, @NonNull TextView recommandAppOk,
      @NonNull TextView recommandAppTitle) {
    this.rootView = rootView;
    this.nativeAdBanner = nativeAdBanner;
    this.recommandAppOk = recommandAppOk;
    this.recommandAppTitle = recommandAppTitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommandAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommandAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommand_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommandAppDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.native_ad_banner;
      // findChildViewById is generic, so the check against NativeAdBannerView happens at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // reaching the null check.
      NativeAdBannerView nativeAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBanner == null) {
        break missingId;
      }

      id = R.id.recommand_app_ok;
      TextView recommandAppOk = ViewBindings.findChildViewById(rootView, id);
      if (recommandAppOk == null) {
        break missingId;
      }

      id = R.id.recommand_app_title;
      TextView recommandAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommandAppTitle == null) {
        break missingId;
      }

      return new RecommandAppDialogBinding((RelativeLayout) rootView, nativeAdBanner,
          recommandAppOk, recommandAppTitle);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
