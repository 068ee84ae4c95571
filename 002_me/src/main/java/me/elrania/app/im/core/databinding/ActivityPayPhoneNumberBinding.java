package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one reference per view of the pay phone number layout. The fields are not final, so they
 * can be reassigned after construction.
 */
public final class ActivityPayPhoneNumberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnMore;

  @NonNull
  public Button btnStartPay;

  @NonNull
  public LinearLayout content;

  @NonNull
  public ImageView imageView12;

  @NonNull
  public ImageView imageView13;

  @NonNull
  public ImageView imageView15;

  @NonNull
  public ImageView imageView6;

  @NonNull
  public ImageView imageView7;

  @NonNull
  public ImageView imageView8;

  @NonNull
  public ImageView imageView9;

  @NonNull
  public ConstraintLayout itemCPayment;

  @NonNull
  public ConstraintLayout itemCreditPayment;

  @NonNull
  public ConstraintLayout layoutEmptyPayMethod;

  @NonNull
  public ConstraintLayout layoutPurchaseLargeCreditForFreeNumber;

  /**
   * The line views are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public View line1;

  @NonNull
  public View line4;

  @NonNull
  public View line5;

  @NonNull
  public LinearLayout llDescContainer;

  @NonNull
  public LinearLayout llNotes;

  @NonNull
  public LinearLayout llPaySub;

  @NonNull
  public LinearLayout llPhoneNumberDelete;

  @NonNull
  public ConstraintLayout priceItemsContainer;

  @NonNull
  public TextView privateBuyNoteBillingPeriodTip;

  @NonNull
  public TextView privateBuyNoteFairUse;

  @NonNull
  public TextView privateBuyNoteTip;

  @NonNull
  public RelativeLayout relativeLayout2;

  @NonNull
  public ScrollView svContainer;

  @NonNull
  public TextView textView10;

  @NonNull
  public TextView textView12;

  @NonNull
  public TextView textView14;

  @NonNull
  public TextView textView4;

  @NonNull
  public TextView textView6;

  @NonNull
  public TextView tvChangeNumber;

  @NonNull
  public TextView tvCreditPriceDesc;

  @NonNull
  public TextView tvDddPayment;

  @NonNull
  public TextView tvDescriptionCreditPay;

  @NonNull
  public TextView tvDescriptionDddPay;

  @NonNull
  public TextView tvFeatureApplyTip;

  @NonNull
  public TextView tvFeedback;

  @NonNull
  public TextView tvPhoneNumber;

  @NonNull
  public TextView tvSubscription;

  @NonNull
  public TextView tvTobeReplaceCountryName;

  /**
   * The top bar is an included layout, held as a nested binding whose own fields reach its views.
   */
  @NonNull
  public TopbarNavigationBackBinding viewBack;

  /**
   * Returns the LinearLayout held in rootView, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
