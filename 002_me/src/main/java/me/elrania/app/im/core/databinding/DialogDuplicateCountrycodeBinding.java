package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Fields cover two phone number rows, each with a country code, country name, number, tip and call
 * icon, plus the title and close views.
 */
public final class DialogDuplicateCountrycodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public TextView contentDescript;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public TextView dialogTitle;

  @NonNull
  public ImageView itemPhoneCallicon1;

  @NonNull
  public ImageView itemPhoneCallicon2;

  @NonNull
  public RelativeLayout phonenumber1Layout;

  @NonNull
  public TextView phonenumber1Tip;

  @NonNull
  public RelativeLayout phonenumber2Layout;

  @NonNull
  public TextView phonenumber2Tip;

  @NonNull
  public TextView phonenumberText1CountryCode;

  @NonNull
  public TextView phonenumberText1CountryName;

  @NonNull
  public TextView phonenumberText1Number;

  @NonNull
  public TextView phonenumberText2CountryCode;

  @NonNull
  public TextView phonenumberText2CountryName;

  @NonNull
  public TextView phonenumberText2Number;

  @NonNull
  public ImageView titleBtnClose;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView tryCallText;

  /**
   * Narrows ViewBinding's View return to LinearLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
