/*
 * Gives typed access to the native_banner_ad_reward_for_lucky_box_second layout, a RelativeLayout
 * root with an arrow image, a text view and an inner RelativeLayout; bind finds them under ids
 * ending in 2, and inflate builds the tree before calling bind.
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

public final class NativeBannerAdRewardForLuckyBoxSecondBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivArrow2;

  @NonNull
  public TextView tvBonus2;

  @NonNull
  public RelativeLayout viewBonus2;

  private NativeBannerAdRewardForLuckyBoxSecondBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow2, @NonNull TextView tvBonus2, @NonNull RelativeLayout viewBonus2) {
    this.rootView = rootView;
    this.ivArrow2 = ivArrow2;
    this.tvBonus2 = tvBonus2;
    this.viewBonus2 = viewBonus2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeBannerAdRewardForLuckyBoxSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeBannerAdRewardForLuckyBoxSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for the
    // add below.
    View root = inflater.inflate(R.layout.native_banner_ad_reward_for_lucky_box_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeBannerAdRewardForLuckyBoxSecondBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each search, so the break leaves the missing one; a missing
    // tv_bonus2 ends the block before view_bonus2 is searched.
    missingId: {
      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.tv_bonus2;
      TextView tvBonus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus2 == null) {
        break missingId;
      }

      id = R.id.view_bonus2;
      RelativeLayout viewBonus2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBonus2 == null) {
        break missingId;
      }

      // Requires a RelativeLayout top element; another type throws ClassCastException.
      return new NativeBannerAdRewardForLuckyBoxSecondBinding((RelativeLayout) rootView, ivArrow2,
          tvBonus2, viewBonus2);
    }
    // Only reached by a break; names the missing id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
