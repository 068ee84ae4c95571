package me.elrania.app.im.core.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two image views under a ConstraintLayout root; getRoot returns that root typed as
 * ConstraintLayout, so no cast is needed.
 */
public final class ChatBottomSurpriseBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView imvChatSurpriseGift;

  @NonNull
  public ImageView imvChatSurpriseTxt;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
