package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MoreFirstBindBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * This is the same nested back-bar binding type as on the other More screens, but each screen
   * holds its own instance.
   */
  @NonNull
  public TopbarNavigationBackBinding bindBack;

  @NonNull
  public RelativeLayout bindFirstAddLayout;

  @NonNull
  public TextView bindFirstAddTv;

  @NonNull
  public ImageView bindFirstMainArrow;

  /**
   * The main and add rows are separate RelativeLayouts, each with its own arrow or text field.
   */
  @NonNull
  public RelativeLayout bindFirstMainLayout;

  @NonNull
  public ImageView bindFirstNumberArrow;

  @NonNull
  public TextView bindMainPhoneTv;

  @NonNull
  public TextView bindTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
