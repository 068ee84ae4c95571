package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Check-in history row with a date, a level-change icon and a status wrapper under a LinearLayout
 * root.
 */
public final class ItemCheckinHistoryAndPreviewBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivCheckinLevelChange;

  @NonNull
  public LinearLayout llCheckinStatusWrapper;

  @NonNull
  public TextView tvCheckinDate;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
