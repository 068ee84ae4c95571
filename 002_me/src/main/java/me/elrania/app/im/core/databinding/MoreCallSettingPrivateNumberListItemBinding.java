package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MoreCallSettingPrivateNumberListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Both delimiter layouts are bound separately, so each row sets their visibility independently.
   */
  @NonNull
  public LinearLayout delimiterLine;

  @NonNull
  public LinearLayout delimiterLineLonger;

  @NonNull
  public ImageView itemArrow;

  @NonNull
  public LinearLayout itemIconLayout;

  @NonNull
  public TextView privatePnTv;

  /**
   * The return type is narrowed to RelativeLayout, matching rootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
