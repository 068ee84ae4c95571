package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Title bar with a left image, centre text, and a right image and right text, under a
 * ConstraintLayout root.
 */
public final class CommonTitleViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView centerText;

  @NonNull
  public ImageView leftImg;

  @NonNull
  public ImageView rightImg;

  @NonNull
  public TextView rightText;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
