package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Offers group and broadcast choices, each with an icon, a label and a tip, plus close and OK
 * controls. The root is a RelativeLayout.
 */
public final class DialogCreateGroupBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button btnOk;

  @NonNull
  public ImageView ivBroadcast;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public ImageView ivGroup;

  @NonNull
  public TextView tvBroadcast;

  @NonNull
  public TextView tvBroadcastTip;

  @NonNull
  public TextView tvGroup;

  @NonNull
  public TextView tvGroupTip;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
