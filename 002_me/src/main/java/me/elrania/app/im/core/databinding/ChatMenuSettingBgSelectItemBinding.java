package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is public and non-final, so replacing one here changes what every other holder of
 * this binding sees.
 */
public final class ChatMenuSettingBgSelectItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView chatSettingBgSelectItemImg;

  @NonNull
  public ImageView chatSettingBgSelectItemChecked;

  @NonNull
  public ImageView chatSettingBgSelectItemTransparent;

  @NonNull
  public ProgressBar chatSettingBgSelectItemProgress;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
