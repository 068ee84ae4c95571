package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the payment reminder dialog. llPaymentFail is typed ConstraintLayout, like
 * the root, while llPaymentSuccess is a LinearLayout.
 */
public final class DialogPaymentReminderBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView ivPaymentStatus;

  @NonNull
  public ConstraintLayout llPaymentFail;

  @NonNull
  public LinearLayout llPaymentSuccess;

  @NonNull
  public View midDivider;

  @NonNull
  public View topDivider;

  @NonNull
  public TextView tvPaymentFailCancel;

  @NonNull
  public TextView tvPaymentFailFeedback;

  @NonNull
  public TextView tvPaymentReminder;

  @NonNull
  public TextView tvPaymentStatus;

  @NonNull
  public TextView tvPaymentSuccessEnable;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
