package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a banner image and text, a phone image and text, and a tip image. All five are non-null
 * and fixed after construction.
 */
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

  /**
   * Private. Arguments are stored in order with no checks.
   */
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

  /**
   * Returns the constructor's root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
