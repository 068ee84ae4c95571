/*
 * Binds the item_activity_center_list_adapter_ad_item layout, whose FrameLayout root contains a
 * NativeAdBannerView and a RoundKornerFrameLayout. inflate creates the tree and passes it to bind.
 * bind requires both ids, ad_banner_view and then cornerLayout, and throws a NullPointerException
 * with the name of the first id it does not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.roundkornerlayout.RoundKornerFrameLayout;

public final class ItemActivityCenterListAdapterAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both children are final and non-null once a binding exists.
   */
  @NonNull
  public final NativeAdBannerView adBannerView;

  @NonNull
  public final RoundKornerFrameLayout cornerLayout;

  private ItemActivityCenterListAdapterAdItemBinding(@NonNull FrameLayout rootView,
      @NonNull NativeAdBannerView adBannerView, @NonNull RoundKornerFrameLayout cornerLayout) {
    this.rootView = rootView;
    this.adBannerView = adBannerView;
    this.cornerLayout = cornerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityCenterListAdapterAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityCenterListAdapterAdItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the root, not the parent, comes back and is what bind inspects.
    View root = inflater.inflate(R.layout.item_activity_center_list_adapter_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityCenterListAdapterAdItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.ad_banner_view;
      NativeAdBannerView adBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adBannerView == null) {
        break missingId;
      }

      // R.id.cornerLayout must match the spelling of the id in the layout exactly, camel case
      // included.
      id = R.id.cornerLayout;
      RoundKornerFrameLayout cornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cornerLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the RoundKornerFrameLayout child is a separate view, not
      // the root.
      return new ItemActivityCenterListAdapterAdItemBinding((FrameLayout) rootView, adBannerView,
          cornerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
