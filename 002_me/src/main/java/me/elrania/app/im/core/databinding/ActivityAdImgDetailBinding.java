package me.elrania.app.im.core.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a RelativeLayout root with its close button, ad image, progress bar and text rows. getRoot
 * narrows the return type to RelativeLayout so callers need no cast.
 */
public final class ActivityAdImgDetailBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageButton ibClose;

  @NonNull
  public ImageView ivAd;

  @NonNull
  public LinearLayout llCredits;

  @NonNull
  public LinearLayout llDetail;

  @NonNull
  public ProgressBar progress;

  @NonNull
  public TextView tvCredits;

  @NonNull
  public TextView tvDetail;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
