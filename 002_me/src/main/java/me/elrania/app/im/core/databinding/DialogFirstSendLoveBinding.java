package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * rlOk and rlCancel are typed RelativeLayout and divider is a plain View; getRoot narrows the root
 * to RelativeLayout.
 */
public final class DialogFirstSendLoveBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView alertTip;

  @NonNull
  public TextView alertTitle;

  @NonNull
  public View divider;

  @NonNull
  public ImageView ivSendLove;

  @NonNull
  public RelativeLayout rlCancel;

  @NonNull
  public RelativeLayout rlOk;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
