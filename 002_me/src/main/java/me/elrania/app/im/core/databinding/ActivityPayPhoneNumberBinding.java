/*
 * Binds the activity_pay_phone_number layout, rooted at a LinearLayout, to public fields. These
 * cover its buttons, payment-method blocks, price containers, note texts, divider views, image
 * views and a back-bar include. The inflate overloads only create or attach the root and hand it
 * to bind. bind walks the ids in field order, keeps the current id so a missing view can be named,
 * binds the view_back include through TopbarNavigationBackBinding last, and passes every reference
 * to the private constructor. If any id is absent, bind throws a NullPointerException and no
 * binding is made.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Instances exist only through bind, so every field starts out holding a view that bind found
 * under rootView.
 */
public final class ActivityPayPhoneNumberBinding implements ViewBinding {
  /**
   * Assigned only in the constructor within this class, although not final; getRoot returns it.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Public and not final, so code holding the binding may reassign these fields after bind has set
   * them.
   */
  @NonNull
  public Button btnMore;

  @NonNull
  public Button btnStartPay;

  @NonNull
  public LinearLayout content;

  /**
   * Field names follow the ids but hide their spelling: imageView12 is found by image_view12,
   * while imageView6 is found by imageView6. Renaming an id in the layout therefore means matching
   * the exact form used in bind.
   */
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

  /**
   * itemCPayment and itemCreditPayment are both ConstraintLayouts found by separate ids,
   * item_c_payment and item_credit_payment; neither lookup depends on the other.
   */
  @NonNull
  public ConstraintLayout itemCPayment;

  @NonNull
  public ConstraintLayout itemCreditPayment;

  @NonNull
  public ConstraintLayout layoutEmptyPayMethod;

  @NonNull
  public ConstraintLayout layoutPurchaseLargeCreditForFreeNumber;

  /**
   * line1, line4 and line5 are typed only as View, so any kind of view may carry these ids; bind
   * checks only that they are present.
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

  /**
   * Found by price_items_container and cast to ConstraintLayout, so the layout must keep that type
   * under that id.
   */
  @NonNull
  public ConstraintLayout priceItemsContainer;

  @NonNull
  public TextView privateBuyNoteBillingPeriodTip;

  @NonNull
  public TextView privateBuyNoteFairUse;

  @NonNull
  public TextView privateBuyNoteTip;

  /**
   * Looked up by the camel-case id relativeLayout2, not a snake-case form.
   */
  @NonNull
  public RelativeLayout relativeLayout2;

  @NonNull
  public ScrollView svContainer;

  /**
   * textView10 comes from text_view10, while textView12 and textView14 come from the ids
   * textView12 and textView14, so these names mix both id styles.
   */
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

  /**
   * Found by tv_phone_number, an id also bound in other layouts; the search is limited to this
   * binding's root.
   */
  @NonNull
  public TextView tvPhoneNumber;

  @NonNull
  public TextView tvSubscription;

  @NonNull
  public TextView tvTobeReplaceCountryName;

  /**
   * Holds the include's binding; its views are reached through that binding's fields.
   */
  @NonNull
  public TopbarNavigationBackBinding viewBack;

  /**
   * Every argument is positional and many share a type, so the call in bind must follow this exact
   * order; swapping two TextView arguments would still compile but would put each view in the
   * wrong field.
   */
  private ActivityPayPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore,
      @NonNull Button btnStartPay, @NonNull LinearLayout content, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull ImageView imageView15, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView imageView9,
      @NonNull ConstraintLayout itemCPayment, @NonNull ConstraintLayout itemCreditPayment,
      @NonNull ConstraintLayout layoutEmptyPayMethod,
      @NonNull ConstraintLayout layoutPurchaseLargeCreditForFreeNumber, @NonNull View line1,
      @NonNull View line4, @NonNull View line5, @NonNull LinearLayout llDescContainer,
      @NonNull LinearLayout llNotes, @NonNull LinearLayout llPaySub,
      @NonNull LinearLayout llPhoneNumberDelete, @NonNull ConstraintLayout priceItemsContainer,
      @NonNull TextView privateBuyNoteBillingPeriodTip, @NonNull TextView privateBuyNoteFairUse,
      @NonNull TextView privateBuyNoteTip, @NonNull RelativeLayout relativeLayout2,
      @NonNull ScrollView svContainer, @NonNull TextView textView10, @NonNull TextView textView12,
      @NonNull TextView textView14, @NonNull TextView textView4, @NonNull TextView textView6,
      @NonNull TextView tvChangeNumber, @NonNull TextView tvCreditPriceDesc,
      @NonNull TextView tvDddPayment, @NonNull TextView tvDescriptionCreditPay,
      @NonNull TextView tvDescriptionDddPay, @NonNull TextView tvFeatureApplyTip,
      @NonNull TextView tvFeedback, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvSubscription, @NonNull TextView tvTobeReplaceCountryName,
      @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnStartPay = btnStartPay;
    this.content = content;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView15 = imageView15;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.itemCPayment = itemCPayment;
    this.itemCreditPayment = itemCreditPayment;
    this.layoutEmptyPayMethod = layoutEmptyPayMethod;
    this.layoutPurchaseLargeCreditForFreeNumber = layoutPurchaseLargeCreditForFreeNumber;
    this.line1 = line1;
    this.line4 = line4;
    this.line5 = line5;
    this.llDescContainer = llDescContainer;
    this.llNotes = llNotes;
    this.llPaySub = llPaySub;
    this.llPhoneNumberDelete = llPhoneNumberDelete;
    this.priceItemsContainer = priceItemsContainer;
    this.privateBuyNoteBillingPeriodTip = privateBuyNoteBillingPeriodTip;
    this.privateBuyNoteFairUse = privateBuyNoteFairUse;
    this.privateBuyNoteTip = privateBuyNoteTip;
    this.relativeLayout2 = relativeLayout2;
    this.svContainer = svContainer;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.tvChangeNumber = tvChangeNumber;
    this.tvCreditPriceDesc = tvCreditPriceDesc;
    this.tvDddPayment = tvDddPayment;
    this.tvDescriptionCreditPay = tvDescriptionCreditPay;
    this.tvDescriptionDddPay = tvDescriptionDddPay;
    this.tvFeatureApplyTip = tvFeatureApplyTip;
    this.tvFeedback = tvFeedback;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSubscription = tvSubscription;
    this.tvTobeReplaceCountryName = tvTobeReplaceCountryName;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching is never left to the inflater.
    View root = inflater.inflate(R.layout.activity_pay_phone_number, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPhoneNumberBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a failed lookup it still names the missing
    // view.
    int id;
    // The first null lookup breaks out of this block and skips the rest; with several ids missing,
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_start_pay;
      Button btnStartPay = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPay == null) {
        break missingId;
      }

      id = R.id.content;
      // Cast to LinearLayout by the assignment; a different view type under content throws
      // ClassCastException rather than the missing-view error.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image_view12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.image_view13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.image_view15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      // Uses the id imageView6, unlike its neighbours image_view7 to image_view9, even though the
      // field names share one pattern.
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.image_view7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.image_view8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.image_view9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.item_c_payment;
      ConstraintLayout itemCPayment = ViewBindings.findChildViewById(rootView, id);
      if (itemCPayment == null) {
        break missingId;
      }

      id = R.id.item_credit_payment;
      ConstraintLayout itemCreditPayment = ViewBindings.findChildViewById(rootView, id);
      if (itemCreditPayment == null) {
        break missingId;
      }

      id = R.id.layout_empty_pay_method;
      ConstraintLayout layoutEmptyPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyPayMethod == null) {
        break missingId;
      }

      id = R.id.layout_purchase_large_credit_for_free_number;
      ConstraintLayout layoutPurchaseLargeCreditForFreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseLargeCreditForFreeNumber == null) {
        break missingId;
      }

      id = R.id.line1;
      // Assigned as a plain View, so no narrower cast happens here; only a missing line1 can fail
      // this step.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.ll_desc_container;
      LinearLayout llDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDescContainer == null) {
        break missingId;
      }

      id = R.id.ll_notes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.ll_pay_sub;
      LinearLayout llPaySub = ViewBindings.findChildViewById(rootView, id);
      if (llPaySub == null) {
        break missingId;
      }

      id = R.id.ll_phone_number_delete;
      LinearLayout llPhoneNumberDelete = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumberDelete == null) {
        break missingId;
      }

      id = R.id.price_items_container;
      ConstraintLayout priceItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceItemsContainer == null) {
        break missingId;
      }

      id = R.id.private_buy_note_billing_period_tip;
      TextView privateBuyNoteBillingPeriodTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteBillingPeriodTip == null) {
        break missingId;
      }

      id = R.id.private_buy_note_fair_use;
      TextView privateBuyNoteFairUse = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteFairUse == null) {
        break missingId;
      }

      id = R.id.private_buy_note_tip;
      TextView privateBuyNoteTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteTip == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      // The id relativeLayout2 must belong to a RelativeLayout for this assignment's cast to
      // succeed.
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.sv_container;
      // sv_container must be a ScrollView for the cast.
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.text_view10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      // The id here is textView12, so a layout using text_view12 would fail this lookup.
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.text_view6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_change_number;
      TextView tvChangeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeNumber == null) {
        break missingId;
      }

      id = R.id.tv_credit_price_desc;
      TextView tvCreditPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditPriceDesc == null) {
        break missingId;
      }

      id = R.id.tv_ddd_payment;
      TextView tvDddPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvDddPayment == null) {
        break missingId;
      }

      id = R.id.tv_description_credit_pay;
      TextView tvDescriptionCreditPay = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionCreditPay == null) {
        break missingId;
      }

      id = R.id.tv_description_ddd_pay;
      TextView tvDescriptionDddPay = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionDddPay == null) {
        break missingId;
      }

      id = R.id.tv_feature_apply_tip;
      TextView tvFeatureApplyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureApplyTip == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      // Each binding searches only below its own rootView, so the same tv_phone_number id in other
      // layouts does not interfere.
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_tobe_replace_country_name;
      TextView tvTobeReplaceCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvTobeReplaceCountryName == null) {
        break missingId;
      }

      id = R.id.view_back;
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // The back bar is the last required view; its own bind checks the include's children and
      // throws its own error if one is missing, after every other id here has passed.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // LinearLayout, and the arguments must match the constructor's parameter order.
      return new ActivityPayPhoneNumberBinding((LinearLayout) rootView, btnMore, btnStartPay,
          content, imageView12, imageView13, imageView15, imageView6, imageView7, imageView8,
          imageView9, itemCPayment, itemCreditPayment, layoutEmptyPayMethod,
          layoutPurchaseLargeCreditForFreeNumber, line1, line4, line5, llDescContainer, llNotes,
          llPaySub, llPhoneNumberDelete, priceItemsContainer, privateBuyNoteBillingPeriodTip,
          privateBuyNoteFairUse, privateBuyNoteTip, relativeLayout2, svContainer, textView10,
          textView12, textView14, textView4, textView6, tvChangeNumber, tvCreditPriceDesc,
          tvDddPayment, tvDescriptionCreditPay, tvDescriptionDddPay, tvFeatureApplyTip, tvFeedback,
          tvPhoneNumber, tvSubscription, tvTobeReplaceCountryName, binding_viewBack);
    }
    // For example, if only tv_feedback is missing, every earlier lookup passes, id ends as
    // tv_feedback's id, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
