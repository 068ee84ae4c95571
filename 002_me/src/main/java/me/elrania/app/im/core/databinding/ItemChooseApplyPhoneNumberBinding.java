package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Phone number choice row with a ConstraintLayout root. dividerTopMid is a plain View, so only
 * View calls apply to it.
 */
public final class ItemChooseApplyPhoneNumberBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public View dividerTopMid;

  @NonNull
  public ImageView ivCheck;

  @NonNull
  public ImageView ivVanityNumber;

  @NonNull
  public TextView tvCity;

  @NonNull
  public TextView tvPhoneNumber;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
