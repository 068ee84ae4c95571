package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.mvp.modules.ad.nativead.new3.ColorProgressbar;

/**
 * Holds typed handles to a loading dialog layout under a LinearLayout root.
 */
public final class DialogNew3LoadingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivGift;

  @NonNull
  public ColorProgressbar pbLoading;

  /**
   * Returns the root already typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
