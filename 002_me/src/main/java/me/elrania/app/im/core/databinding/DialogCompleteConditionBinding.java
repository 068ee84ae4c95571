package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * The root is a PercentLinearLayout from the percent support library. llContainer is a separate
 * PercentLinearLayout field.
 */
public final class DialogCompleteConditionBinding implements ViewBinding {
  @NonNull
  private PercentLinearLayout rootView;

  @NonNull
  public ImageView ivCloseDialog;

  @NonNull
  public ImageView ivTitleIcon;

  @NonNull
  public PercentLinearLayout llContainer;

  @NonNull
  public TextView tvAlreadyOpen;

  @NonNull
  public TextView tvOpenApp;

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
