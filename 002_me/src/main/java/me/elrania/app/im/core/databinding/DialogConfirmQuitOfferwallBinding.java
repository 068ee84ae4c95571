package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds four reason rows, each with a checkbox image, and dividers under three of them. Only the
 * storage and not-easy reasons have solution layouts and text views.
 */
public final class DialogConfirmQuitOfferwallBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View dividerAboveOk;

  @NonNull
  public View dividerUnderReasonNotEasy;

  @NonNull
  public View dividerUnderReasonNotLike;

  @NonNull
  public View dividerUnderReasonStorage;

  @NonNull
  public ImageView ivCheckboxNoReason;

  @NonNull
  public ImageView ivCheckboxNotEasy;

  @NonNull
  public ImageView ivCheckboxNotLike;

  @NonNull
  public ImageView ivCheckboxStorage;

  @NonNull
  public LinearLayout llReasonNoReason;

  @NonNull
  public LinearLayout llReasonNotEasy;

  @NonNull
  public LinearLayout llReasonNotLike;

  @NonNull
  public LinearLayout llReasonStorage;

  @NonNull
  public LinearLayout llSolutionToNotEasy;

  @NonNull
  public LinearLayout llSolutionToStorage;

  @NonNull
  public TextView tvOk;

  @NonNull
  public TextView tvReasonNotEasy;

  @NonNull
  public TextView tvReasonStorage;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
