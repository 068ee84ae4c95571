package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.phonenumber.vanity.view.StarLayout;

/**
 * Holds one reference per view of the vanity number payment layout. The fields are not final, so
 * they can be reassigned after construction.
 */
public final class ActivityPayVanityPhoneNumberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnMore;

  @NonNull
  public Button btnPurchaseText;

  @NonNull
  public Button btnStartPay;

  @NonNull
  public ConstraintLayout clPhoneInfo;

  @NonNull
  public LinearLayout content;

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

  @NonNull
  public LinearLayout llNotes;

  @NonNull
  public LinearLayout llPaySub;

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
  public TextView tvTipForGettingFreeNumber;

  @NonNull
  public TextView tvTobeReplaceCountryName;

  @NonNull
  public TextView tvVanity;

  /**
   * The top bar is an included layout, reached through its own binding rather than as a View.
   */
  @NonNull
  public TopbarNavigationBackBinding viewBack;

  /**
   * This view is the app's StarLayout type, so the layout must declare that class for this field's
   * type to match.
   */
  @NonNull
  public StarLayout viewStarLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
