package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NoSoftInputEditText;

/**
 * Forward-number setup binding. bindPhoneBottom and forwardBtnBack are nested bindings, each with
 * its own getRoot.
 */
public final class PrivateNumberForwardSetBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public BindPhoneKeypadLayoutBinding bindPhoneBottom;

  @NonNull
  public RelativeLayout bindPhoneTop;

  @NonNull
  public TopbarNavigationBackBinding forwardBtnBack;

  @NonNull
  public LinearLayout forwardBtnOk;

  @NonNull
  public Button forwardBtnOkText;

  /**
   * The plain and Us phone fields are separate views, so text set on one does not appear in the
   * other.
   */
  @NonNull
  public NoSoftInputEditText forwardCountryBindPhoneNumber;

  @NonNull
  public NoSoftInputEditText forwardCountryBindPhoneNumberUs;

  @NonNull
  public TextView forwardCountryCode;

  @NonNull
  public RelativeLayout forwardCountryCodeLayoutHint;

  @NonNull
  public RelativeLayout forwardCountryCodeLayoutResult;

  @NonNull
  public TextView forwardCountryCountry;

  @NonNull
  public TextView forwardCountryLeft;

  @NonNull
  public TextView forwardCountryName;

  @NonNull
  public RelativeLayout forwardCountryPhoneLayout;

  /**
   * Pairs with forwardCountryPhoneLayout; the two layouts are distinct RelativeLayout fields.
   */
  @NonNull
  public RelativeLayout forwardCountryPhoneLayoutUs;

  @NonNull
  public TextView forwardCountryRight;

  @NonNull
  public TextView forwardNote;

  @NonNull
  public LinearLayout forwardOkButtonLayout;

  @NonNull
  public RelativeLayout forwardPhoneCountryCode;

  @NonNull
  public ImageView forwardPhoneCountryCodeArrow;

  @NonNull
  public TextView textView1;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
