package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * unblockUsersImg is the app's RecyclingImageView, while unblockUsersImgIvFb is a plain ImageView.
 * Code needing the RecyclingImageView type must use the former.
 */
public final class UnblockUserItemBinding implements ViewBinding {
  @NonNull
  public final Button unblockUsersButtonGreen;

  @NonNull
  public final FrameLayout unblockUsersImgLayout;

  @NonNull
  public final RecyclingImageView unblockUsersImg;

  @NonNull
  public final ImageView unblockUsersImgIvFb;

  @NonNull
  public final TextView unblockUsersNameText;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private. The root and five child references are fixed at construction.
   */
  private UnblockUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button unblockUsersButtonGreen, @NonNull FrameLayout unblockUsersImgLayout,
      @NonNull RecyclingImageView unblockUsersImg, @NonNull ImageView unblockUsersImgIvFb,
      @NonNull TextView unblockUsersNameText) {
    this.rootView = rootView;
    this.unblockUsersButtonGreen = unblockUsersButtonGreen;
    this.unblockUsersImgLayout = unblockUsersImgLayout;
    this.unblockUsersImg = unblockUsersImg;
    this.unblockUsersImgIvFb = unblockUsersImgIvFb;
    this.unblockUsersNameText = unblockUsersNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
