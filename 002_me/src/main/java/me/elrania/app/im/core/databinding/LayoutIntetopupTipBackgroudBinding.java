package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. It exposes the FrameLayout inteTopupTipBannerLayout and the
 * ImageView selectNumberBgBig.
 */
public final class LayoutIntetopupTipBackgroudBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout inteTopupTipBannerLayout;

  @NonNull
  public ImageView selectNumberBgBig;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
