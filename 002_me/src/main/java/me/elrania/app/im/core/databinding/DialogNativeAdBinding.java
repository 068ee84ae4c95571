package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.view.roundkornerlayout.RoundKornerRelativeLayout;

/**
 * Holds typed handles to the views of a native-ad dialog layout under a RelativeLayout root.
 */
public final class DialogNativeAdBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView btnCloseAd;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public InterceptLinearLayout llAd;

  @NonNull
  public LinearLayout llAdView;

  @NonNull
  public RoundKornerRelativeLayout llDialogParent;

  @NonNull
  public RelativeLayout rlAdLayout;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public RelativeLayout rlLoadingContent;

  /**
   * Returns the root as RelativeLayout, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
