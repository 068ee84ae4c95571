package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the offer-completed dialog's views: title, text and OK button, plus five option rows whose
 * LinearLayout, RadioButton and TextView share a suffix from One to Five.
 */
public final class DialogSponsorpayOfferCompletedBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnOk;

  @NonNull
  public TextView dialogText;

  @NonNull
  public TextView dialogTitle;

  @NonNull
  public LinearLayout llFive;

  @NonNull
  public LinearLayout llFour;

  @NonNull
  public LinearLayout llOne;

  @NonNull
  public LinearLayout llThree;

  @NonNull
  public LinearLayout llTwo;

  @NonNull
  public RadioButton rbFive;

  @NonNull
  public RadioButton rbFour;

  @NonNull
  public RadioButton rbOne;

  @NonNull
  public RadioButton rbThree;

  @NonNull
  public RadioButton rbTwo;

  @NonNull
  public TextView tvFive;

  @NonNull
  public TextView tvFour;

  @NonNull
  public TextView tvOne;

  @NonNull
  public TextView tvThree;

  @NonNull
  public TextView tvTwo;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
