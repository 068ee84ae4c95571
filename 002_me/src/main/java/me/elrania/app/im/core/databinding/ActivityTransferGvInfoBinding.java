package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Info form: each EditText has a matching label TextView, and the state field has its own
 * RelativeLayout with an arrow image. gvTransferInfoContinue is typed as a LinearLayout rather
 * than a Button.
 */
public final class ActivityTransferGvInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding gvTransferInfoBack;

  @NonNull
  public EditText gvTransferInfoCity;

  @NonNull
  public TextView gvTransferInfoCityLabel;

  @NonNull
  public LinearLayout gvTransferInfoContinue;

  @NonNull
  public EditText gvTransferInfoFirstName;

  @NonNull
  public TextView gvTransferInfoFirstNameLabel;

  @NonNull
  public EditText gvTransferInfoLastName;

  @NonNull
  public TextView gvTransferInfoLastNameLabel;

  @NonNull
  public EditText gvTransferInfoState;

  @NonNull
  public ImageView gvTransferInfoStateArrow;

  @NonNull
  public TextView gvTransferInfoStateLabel;

  @NonNull
  public RelativeLayout gvTransferInfoStateLayout;

  @NonNull
  public EditText gvTransferInfoStreetName;

  @NonNull
  public TextView gvTransferInfoStreetNameLabel;

  @NonNull
  public EditText gvTransferInfoStreetNumber;

  @NonNull
  public TextView gvTransferInfoStreetNumberLabel;

  @NonNull
  public EditText gvTransferInfoZipCode;

  @NonNull
  public TextView gvTransferInfoZipCodeLabel;

  @NonNull
  public TextView tvNote;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
