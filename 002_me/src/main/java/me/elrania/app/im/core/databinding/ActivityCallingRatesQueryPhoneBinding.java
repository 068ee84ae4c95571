package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * This binding is the type of ActivityCallingRatesBinding.callingRatesPhoneLayout, so its views
 * are reached through that field.
 */
public final class ActivityCallingRatesQueryPhoneBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot. No field here is final.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView callDeviderTitlePhoneQuery;

  @NonNull
  public TextView callingRatesPhoneTextStar;

  @NonNull
  public TextView callingRatesPhoneTextText;

  @NonNull
  public TextView callingRatesPhoneTextTitle;

  @NonNull
  public RelativeLayout callingRatesPhoneTipLayout;

  @NonNull
  public TextView callingRatesPhoneTipStar;

  @NonNull
  public TextView callingRatesPhoneTipText;

  @NonNull
  public TextView callingRatesPhoneTipTextBottom;

  /**
   * MMS rates star
   */
  @NonNull
  public TextView mmsRatesPhoneTextStar;

  /**
   * MMS rates text
   */
  @NonNull
  public TextView mmsRatesPhoneTextText;

  /**
   * MMS rates title
   */
  @NonNull
  public TextView mmsRatesPhoneTextTitle;

  /**
   * Phonenumber mms rates item
   */
  @NonNull
  public RelativeLayout rlPhonenumberMmsRates;

  /**
   * Phonenumber sms rates item
   */
  @NonNull
  public RelativeLayout rlPhonenumberSmsRates;

  /**
   * SMS rates star
   */
  @NonNull
  public TextView smsRatesPhoneTextStar;

  /**
   * SMS rates text
   */
  @NonNull
  public TextView smsRatesPhoneTextText;

  /**
   * SMS rates title
   */
  @NonNull
  public TextView smsRatesPhoneTextTitle;

  /**
   * Returns RelativeLayout, unlike the LinearLayout roots beside it; code that casts the root must
   * match.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
