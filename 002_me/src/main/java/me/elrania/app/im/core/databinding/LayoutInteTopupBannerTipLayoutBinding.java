package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. It exposes the banner tip icon, the LinearLayout around it and
 * the tip text.
 */
public final class LayoutInteTopupBannerTipLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView bannerTipIcon;

  @NonNull
  public LinearLayout bannerTipIconLayout;

  @NonNull
  public TextView bannerTipTipText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
