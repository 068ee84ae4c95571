package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * The root and llContainer are PercentLinearLayout, and getRoot returns that type so callers need
 * no cast.
 */
public final class DialogGetInvitationRewardBinding implements ViewBinding {
  @NonNull
  private PercentLinearLayout rootView;

  @NonNull
  public ImageView ivCloseDialog;

  @NonNull
  public PercentLinearLayout llContainer;

  @NonNull
  public TextView tvAlreadyOpen;

  @NonNull
  public TextView tvOk;

  @NonNull
  public TextView tvTipsTxt;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public PercentLinearLayout getRoot() {
    return rootView;
  }
}
