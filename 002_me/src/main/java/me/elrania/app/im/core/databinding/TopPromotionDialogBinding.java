package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A FrameLayout root holding the promotion image and its close control. Both ImageView references
 * are final.
 */
public final class TopPromotionDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imv;

  @NonNull
  public final ImageView imvClose;

  private TopPromotionDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView imv,
      @NonNull ImageView imvClose) {
    this.rootView = rootView;
    this.imv = imv;
    this.imvClose = imvClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
