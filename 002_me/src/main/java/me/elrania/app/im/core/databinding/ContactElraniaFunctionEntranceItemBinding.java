package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ContactElraniaFunctionEntranceItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView arrow;

  @NonNull
  public ImageView contactElraniaFunctionEntranceItemIcon;

  @NonNull
  public TextView contactElraniaFunctionEntranceItemTitle;

  /**
   * redNum is a TextView; pass setText a String, since an int argument is taken as a string
   * resource ID.
   */
  @NonNull
  public TextView redNum;

  @NonNull
  public View vDividerTopLl;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
