package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the overlay permission dialog: the allow-access button, the phone permission
 * row and its texts.
 */
public final class DialogOverlayPermissionBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAllowAccess;

  @NonNull
  public ImageView ivPhone;

  @NonNull
  public RelativeLayout rlPermissionPhone;

  @NonNull
  public TextView tvAppName;

  @NonNull
  public TextView tvPhone;

  @NonNull
  public TextView tvPhoneDetail;

  @NonNull
  public TextView tvTip;

  @NonNull
  public TextView tvTitle;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
