package me.elrania.app.im.core.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a ConstraintLayout. The two ImageView fields are the only other views this binding
 * exposes.
 */
public final class PopupChatRightSurpriseBinding implements ViewBinding {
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
