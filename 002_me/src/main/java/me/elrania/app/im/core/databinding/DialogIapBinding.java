package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.mvp.libs.widget.CustomBonusTextView;

/**
 * customTvBonus is a CustomBonusTextView from this app's widget package, kept apart from the plain
 * tvBonus and tvPurchaseBonus TextViews; getRoot narrows the root to FrameLayout.
 */
public final class DialogIapBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public ConstraintLayout clGetFreeCredit;

  @NonNull
  public CustomBonusTextView customTvBonus;

  @NonNull
  public ImageView imvClose;

  @NonNull
  public ImageView imvCredits;

  @NonNull
  public TextView tvBonus;

  @NonNull
  public TextView tvDes;

  @NonNull
  public TextView tvGetFreeCredit;

  @NonNull
  public TextView tvPurchase;

  @NonNull
  public TextView tvPurchaseBonus;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
