package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout with an ImageView and a TextView. viewDivideUp and
 * viewDivideDown are typed only as View.
 */
public final class LayoutInviteItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvText;

  @NonNull
  public View viewDivideDown;

  @NonNull
  public View viewDivideUp;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
