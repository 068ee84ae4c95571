package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * UI Block - CallingRatesItem
 */
public final class ActivityCallingRatesItemBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot. No field here is final, so any of them can be reassigned.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * callingRateLl, callingRatePrell and callingRateStandardll are all LinearLayouts, told apart
   * only by name.
   */
  @NonNull
  public LinearLayout callingRateLl;

  @NonNull
  public LinearLayout callingRatePrell;

  @NonNull
  public LinearLayout callingRateStandardll;

  /**
   * Text layout of item
   */
  @NonNull
  public RelativeLayout callingRatesItemTextLayout;

  /**
   * Star
   */
  @NonNull
  public TextView callingRatesItemTextStar;

  /**
   * Standard star
   */
  @NonNull
  public TextView callingRatesItemTextStarStandard;

  @NonNull
  public TextView callingRatesItemTextText;

  @NonNull
  public TextView callingRatesItemTextTextStandard;

  /**
   * Text calling rate tag
   */
  @NonNull
  public TextView callingRatesItemTextTextTag;

  /**
   * Title of item
   */
  @NonNull
  public TextView callingRatesItemTextTitle;

  /**
   * Narrows ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
