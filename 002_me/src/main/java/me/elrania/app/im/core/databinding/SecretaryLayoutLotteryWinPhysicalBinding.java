package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and chatImgImage share a type but are kept in separate fields. getRoot() returns only
 * the view passed as rootView.
 */
public final class SecretaryLayoutLotteryWinPhysicalBinding implements ViewBinding {
  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvImgSize;

  @NonNull
  public final RelativeLayout chatImgImage;

  @NonNull
  private final RelativeLayout rootView;

  private SecretaryLayoutLotteryWinPhysicalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGift, @NonNull TextView tvImgSize,
      @NonNull RelativeLayout chatImgImage) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.tvImgSize = tvImgSize;
    this.chatImgImage = chatImgImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
