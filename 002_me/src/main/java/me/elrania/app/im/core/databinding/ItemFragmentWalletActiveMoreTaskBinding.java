package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wallet task row with four reward steps. Each TextView step pairs with a View marker of the same
 * number.
 */
public final class ItemFragmentWalletActiveMoreTaskBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView imv;

  @NonNull
  public TextView tvRewardNum;

  @NonNull
  public TextView tvRewardStatus;

  @NonNull
  public TextView tvRewardStep1;

  @NonNull
  public TextView tvRewardStep2;

  @NonNull
  public TextView tvRewardStep3;

  @NonNull
  public TextView tvRewardStep4;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public View vRewardStep1;

  @NonNull
  public View vRewardStep2;

  @NonNull
  public View vRewardStep3;

  @NonNull
  public View vRewardStep4;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
