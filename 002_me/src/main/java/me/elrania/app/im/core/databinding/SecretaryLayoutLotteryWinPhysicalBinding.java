/*
 * Inflates or binds the secretary_layout_lottery_win_physical tree, whose root is a
 * RelativeLayout, and keeps references to an ImageView, a TextView and a nested RelativeLayout
 * inside it. The inflate overloads funnel into bind, which resolves the three ids in order and
 * returns an instance only when all are present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

  @NonNull
  public static SecretaryLayoutLotteryWinPhysicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecretaryLayoutLotteryWinPhysicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout params; attaching happens in the next
    // step, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.secretary_layout_lottery_win_physical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecretaryLayoutLotteryWinPhysicalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id an error reports: iv_gift is tried first, so a tree missing
      // both iv_gift and chat_img_image reports iv_gift.
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_img_size;
      TextView tvImgSize = ViewBindings.findChildViewById(rootView, id);
      if (tvImgSize == null) {
        break missingId;
      }

      id = R.id.chat_img_image;
      RelativeLayout chatImgImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImgImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new SecretaryLayoutLotteryWinPhysicalBinding((RelativeLayout) rootView, ivGift,
          tvImgSize, chatImgImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
