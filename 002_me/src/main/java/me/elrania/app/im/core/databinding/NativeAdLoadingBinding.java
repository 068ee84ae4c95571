package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the native ad loading layout: title, content, social text, icon and the
 * adStarburst container.
 */
public final class NativeAdLoadingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout adStarburst;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvSocial;

  @NonNull
  public TextView tvTitle;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
