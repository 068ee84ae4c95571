package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the title, text, icon, content image, privacy icon and call-to-action button as separate
 * fields.
 */
public final class MopubNativeAdForLuckyBoxBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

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

  @NonNull
  public ImageView ivContent;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
