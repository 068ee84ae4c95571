package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a three-step dialog. Each step has its own LinearLayout plus credit and detail TextViews,
 * named first, second and third.
 */
public final class InviteStepDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public LinearLayout llFirstStep;

  @NonNull
  public LinearLayout llSecondStep;

  @NonNull
  public LinearLayout llThirdStep;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvFirstStepCredit;

  @NonNull
  public TextView tvFirstStepDetail;

  @NonNull
  public TextView tvSecondStepCredit;

  @NonNull
  public TextView tvSecondStepDetail;

  @NonNull
  public TextView tvThirdStepCredit;

  @NonNull
  public TextView tvThirdStepDetail;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
