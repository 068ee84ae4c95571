/*
 * Binds ad_banner_view to six children under a LinearLayout root, one of them an
 * InterceptTouchEventFrameLayout looked up under fragment_container. inflate builds the tree and
 * defers to bind. bind finds the ids in order and throws a NullPointerException naming the first
 * one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.InterceptTouchEventFrameLayout;

public final class AdBannerViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A plain View, so any class under ad_banner_top satisfies the lookup.
   */
  @NonNull
  public View adBannerTop;

  @NonNull
  public FrameLayout flRemoveAd;

  /**
   * Typed as InterceptTouchEventFrameLayout; a view of another class under fragment_container
   * fails bind with ClassCastException.
   */
  @NonNull
  public InterceptTouchEventFrameLayout fragmentContainer;

  @NonNull
  public ImageButton ibAdClose;

  @NonNull
  public LinearLayout llContainerBanner;

  @NonNull
  public TextView tvTest;

  /**
   * Only bind calls this, passing the root and then the six children in field order.
   */
  private AdBannerViewBinding(@NonNull LinearLayout rootView, @NonNull View adBannerTop,
      @NonNull FrameLayout flRemoveAd, @NonNull InterceptTouchEventFrameLayout fragmentContainer,
      @NonNull ImageButton ibAdClose, @NonNull LinearLayout llContainerBanner,
      @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.adBannerTop = adBannerTop;
    this.flRemoveAd = flRemoveAd;
    this.fragmentContainer = fragmentContainer;
    this.ibAdClose = ibAdClose;
    this.llContainerBanner = llContainerBanner;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; root layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Params come from parent; attaching is left to the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdBannerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id naming the first lookup that found nothing.
    missingId: {
      id = R.id.ad_banner_top;
      View adBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (adBannerTop == null) {
        break missingId;
      }

      id = R.id.fl_remove_ad;
      FrameLayout flRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (flRemoveAd == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      InterceptTouchEventFrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ib_ad_close;
      ImageButton ibAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ibAdClose == null) {
        break missingId;
      }

      id = R.id.ll_container_banner;
      LinearLayout llContainerBanner = ViewBindings.findChildViewById(rootView, id);
      if (llContainerBanner == null) {
        break missingId;
      }

      // tv_test is required like the rest; a layout without it fails bind even if every other view
      // exists.
      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast after all six lookups pass.
      return new AdBannerViewBinding((LinearLayout) rootView, adBannerTop, flRemoveAd,
          fragmentContainer, ibAdClose, llContainerBanner, tvTest);
    }
    // Example: if ib_ad_close is missing, the three lookups before it pass and the message names
    // ib_ad_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
