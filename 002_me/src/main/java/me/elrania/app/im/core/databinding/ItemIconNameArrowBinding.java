package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one icon, name and arrow row; getRoot returns the outer LinearLayout.
 */
public final class ItemIconNameArrowBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivIconLeft;

  @NonNull
  public ImageView ivIconRight;

  @NonNull
  public ImageView ivIconRightExtra;

  @NonNull
  public TextView tvText;

  /**
   * Typed as plain View, so callers must cast before using any text methods.
   */
  @NonNull
  public View tvRightText;

  @NonNull
  public View viewDivideBottom;

  @NonNull
  public View viewDivideTop;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
