package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a close FrameLayout, a background image, a product container and a tip; getRoot narrows
 * the root to ConstraintLayout.
 */
public final class DialogFtPlanSubUpgradeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public FrameLayout flClose;

  @NonNull
  public ImageView ivBg;

  @NonNull
  public LinearLayout llProductContainer;

  @NonNull
  public TextView tvTip;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
