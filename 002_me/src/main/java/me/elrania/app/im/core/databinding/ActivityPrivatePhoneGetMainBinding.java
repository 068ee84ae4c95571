/*
 * Binds the activity_private_phone_get_main layout: three ImageViews and two TextViews under a
 * LinearLayout root, all required. Either inflate overload inflates the layout and hands it to
 * bind, and bind also accepts a root inflated elsewhere. A missing id stops bind with a
 * NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneGetMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tipBannerImage;

  @NonNull
  public final TextView tipBannerText;

  @NonNull
  public final ImageView tipImage;

  @NonNull
  public final ImageView tipPhoneImage;

  @NonNull
  public final TextView tipPhoneText;

  private ActivityPrivatePhoneGetMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tipBannerImage, @NonNull TextView tipBannerText,
      @NonNull ImageView tipImage, @NonNull ImageView tipPhoneImage,
      @NonNull TextView tipPhoneText) {
    this.rootView = rootView;
    this.tipBannerImage = tipBannerImage;
    this.tipBannerText = tipBannerText;
    this.tipImage = tipImage;
    this.tipPhoneImage = tipPhoneImage;
    this.tipPhoneText = tipPhoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneGetMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneGetMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_private_phone_get_main, parent, false);
    // Manual attach; requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneGetMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five checks run from tip_banner_image to tip_phone_text, and the first failure ends
      // bind without checking the rest.
      id = R.id.tip_banner_image;
      ImageView tipBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (tipBannerImage == null) {
        break missingId;
      }

      id = R.id.tip_banner_text;
      TextView tipBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tipBannerText == null) {
        break missingId;
      }

      // tip_image is also used by the end-call, msg and why-simple layouts; the search is limited
      // to rootView's tree.
      id = R.id.tip_image;
      ImageView tipImage = ViewBindings.findChildViewById(rootView, id);
      if (tipImage == null) {
        break missingId;
      }

      id = R.id.tip_phone_image;
      ImageView tipPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (tipPhoneImage == null) {
        break missingId;
      }

      id = R.id.tip_phone_text;
      TextView tipPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (tipPhoneText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPrivatePhoneGetMainBinding((LinearLayout) rootView, tipBannerImage,
          tipBannerText, tipImage, tipPhoneImage, tipPhoneText);
    }
    // For example, if tip_phone_image is absent, id equals R.id.tip_phone_image here, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
