package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout with date and time TextViews. Here customerInfoHeadImg is a
 * plain ImageView, not a RecyclingImageView.
 */
public final class LayoutIntetopupViewChargeDateBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chargeDetailDate;

  @NonNull
  public TextView chargeDetailTime;

  @NonNull
  public ImageView customerInfoHeadImg;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
