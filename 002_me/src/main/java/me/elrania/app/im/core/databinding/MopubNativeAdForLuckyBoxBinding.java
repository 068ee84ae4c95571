/*
 * Binds mopub_native_ad_for_lucky_box, a LinearLayout holding a call-to-action Button, an icon, a
 * privacy-information icon, title and text labels, and a content image. inflate creates the tree
 * and calls bind, which checks the six children in field order. Only when all six are found does
 * bind build the object whose public fields callers fill with ad content. A missing child raises a
 * NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MopubNativeAdForLuckyBoxBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The only Button in this binding; the other five children are image and text views.
   */
  @NonNull
  public Button nativeCta;

  @NonNull
  public ImageView nativeIconImage;

  @NonNull
  public ImageView nativePrivacyInformationIconImage;

  @NonNull
  public TextView nativeText;

  @NonNull
  public TextView nativeTitle;

  /**
   * Declared after the native fields and checked last in bind, so its absence is reported only
   * after all five native ids were found.
   */
  @NonNull
  public ImageView ivContent;

  /**
   * Private; the three ImageView parameters are not next to each other, but their order at the
   * call in bind still decides which image each field holds.
   */
  private MopubNativeAdForLuckyBoxBinding(@NonNull LinearLayout rootView, @NonNull Button nativeCta,
      @NonNull ImageView nativeIconImage, @NonNull ImageView nativePrivacyInformationIconImage,
      @NonNull TextView nativeText, @NonNull TextView nativeTitle, @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.nativeCta = nativeCta;
    this.nativeIconImage = nativeIconImage;
    this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MopubNativeAdForLuckyBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MopubNativeAdForLuckyBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout parameters only; attaching is a separate step.
    View root = inflater.inflate(R.layout.mopub_native_ad_for_lucky_box, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MopubNativeAdForLuckyBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes id before searching, so a break leaves the first missing child's id for
      // the message below.
      id = R.id.native_cta;
      Button nativeCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeCta == null) {
        break missingId;
      }

      id = R.id.native_icon_image;
      ImageView nativeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconImage == null) {
        break missingId;
      }

      id = R.id.native_privacy_information_icon_image;
      ImageView nativePrivacyInformationIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativePrivacyInformationIconImage == null) {
        break missingId;
      }

      id = R.id.native_text;
      TextView nativeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new MopubNativeAdForLuckyBoxBinding((LinearLayout) rootView, nativeCta,
          nativeIconImage, nativePrivacyInformationIconImage, nativeText, nativeTitle, ivContent);
    }
    // For example, a layout without the privacy icon produces a message ending in
    // id/native_privacy_information_icon_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
