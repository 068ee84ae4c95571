/*
 * Gives typed access to the native_banner_ad_reward layout, a RelativeLayout root with an arrow
 * image, a LinearLayout, a nested RelativeLayout and a text view; bind resolves all four by id,
 * and the inflate methods build the tree before calling it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class NativeBannerAdRewardBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivArrow;

  @NonNull
  public LinearLayout llBonusContainer;

  @NonNull
  public RelativeLayout rlRewardView;

  @NonNull
  public TextView tvBonus;

  private NativeBannerAdRewardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llBonusContainer, @NonNull RelativeLayout rlRewardView,
      @NonNull TextView tvBonus) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llBonusContainer = llBonusContainer;
    this.rlRewardView = rlRewardView;
    this.tvBonus = tvBonus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeBannerAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeBannerAdRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while false keeps the root detached; the explicit add
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.native_banner_ad_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeBannerAdRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its search; if ll_bonus_container is missing, id still holds it at the
    // break, and rl_reward_view and tv_bonus are not searched.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_bonus_container;
      LinearLayout llBonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBonusContainer == null) {
        break missingId;
      }

      id = R.id.rl_reward_view;
      RelativeLayout rlRewardView = ViewBindings.findChildViewById(rootView, id);
      if (rlRewardView == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      // Assumes the layout's top element is a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new NativeBannerAdRewardBinding((RelativeLayout) rootView, ivArrow, llBonusContainer,
          rlRewardView, tvBonus);
    }
    // Only reached by a break; the message names the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
