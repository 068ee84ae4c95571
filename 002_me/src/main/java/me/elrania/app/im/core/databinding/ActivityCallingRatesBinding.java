package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * UI Block - CallingRates
 */
public final class ActivityCallingRatesBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot. No field is final, so any can be reassigned. callingRatesBack
   * and callingRatesPhoneLayout are nested bindings, not views; reach their views through their
   * own fields or getRoot.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Callback toggle
   */
  @NonNull
  public ToggleButton callRateCallbackTb;

  /**
   * Callback text
   */
  @NonNull
  public TextView callRateCallbackText;

  /**
   * Call rate help icon
   */
  @NonNull
  public ImageView callRateHelpText;

  /**
   * Search button
   */
  @NonNull
  public Button callRateSearchBtn;

  /**
   * Call rate help view
   */
  @NonNull
  public LinearLayout callRatesHelpLayout;

  /**
   * Top bar navigation icon
   */
  @NonNull
  public TopbarNavigationBackBinding callingRatesBack;

  /**
   * Call rates country layout
   */
  @NonNull
  public ScrollView callingRatesCountryLayout;

  /**
   * Code layout
   */
  @NonNull
  public RelativeLayout callingRatesCodeLayout;

  /**
   * UI partition line
   */
  @NonNull
  public View callingRatesDivider;

  /**
   * Hint text
   */
  @NonNull
  public TextView callingRatesHintText;

  /**
   * Call rates phone layout
   */
  @NonNull
  public ActivityCallingRatesQueryPhoneBinding callingRatesPhoneLayout;

  /**
   * Phone number edit
   */
  @NonNull
  public EditText callingRatesPhoneNumber;

  /**
   * Select contact button
   */
  @NonNull
  public ImageView callingRatesSelectContact;

  /**
   * Phone code hint
   */
  @NonNull
  public TextView callingRatesTvCode;

  /**
   * Country hint
   */
  @NonNull
  public TextView callingRatesTvCountry;

  @NonNull
  public TextView callingRatesTvLeft;

  @NonNull
  public TextView callingRatesTvRight;

  /**
   * Narrows ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
