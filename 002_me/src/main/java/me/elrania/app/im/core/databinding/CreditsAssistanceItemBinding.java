package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>credits_assistance_item.xml</code> resource.
 */
public final class CreditsAssistanceItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivComplete;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvCreditDes;

  /**
   * Typed as plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public View viewDivideAppWall;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
