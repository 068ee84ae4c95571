/*
 * Binds the history_native_banner_item layout, whose only required child is a NativeAdBannerView
 * under ad_banner_view. inflate builds the root LinearLayout and bind returns an instance only
 * when that child exists. Otherwise bind throws with the ID's resource name, so adBannerView is
 * set whenever an instance exists.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

public final class HistoryNativeBannerItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public NativeAdBannerView adBannerView;

  private HistoryNativeBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdBannerView adBannerView) {
    this.rootView = rootView;
    this.adBannerView = adBannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryNativeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryNativeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_native_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryNativeBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_banner_view;
      // The assignment casts to NativeAdBannerView. A view of another class under ad_banner_view
      // throws ClassCastException instead of taking the missing-view path.
      NativeAdBannerView adBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adBannerView == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout.
      return new HistoryNativeBannerItemBinding((LinearLayout) rootView, adBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
