package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the views of the offer ad layout under a LinearLayout root. The fields are
 * not final, so they can be reassigned after the binding is built.
 */
public final class OfferAdBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llDialogParent;

  @NonNull
  public LinearLayout llInterstialContent;

  @NonNull
  public ProgressBar loadProgress;

  @NonNull
  public TextView loadTime;

  @NonNull
  public RelativeLayout rlWaitProgress;

  @NonNull
  public TextView tvBtn;

  @NonNull
  public TextView tvDialogTitle;

  @NonNull
  public TextView tvMiddleTips;

  @NonNull
  public LinearLayout tvTitleContainer;

  @NonNull
  public ImageView ivBottomClose;

  @NonNull
  public ImageView ivNativeClose;

  @NonNull
  public TextView tvWait;

  /**
   * Returns the LinearLayout root, the view to attach to a parent or pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
