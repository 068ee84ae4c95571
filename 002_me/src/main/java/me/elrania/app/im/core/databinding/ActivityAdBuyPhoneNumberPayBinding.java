/*
 * Gives typed access to the 27 required children of the activity_ad_buy_phone_number_pay layout,
 * plus its LinearLayout root. The children include two subscription items, a country image, four
 * intro image and text pairs, price, description and note texts, a scroll container, a back bar
 * and a NumberReservedView. Both inflate overloads end in bind, which resolves each child by ID in
 * alphabetical ID order (the same order as the constructor's parameters) and builds the binding
 * only when all are present. Unlike several sibling bindings, every field here is final, so the
 * view references stay fixed for the binding's life. The view_back child is stored as a
 * TopbarNavigationBackBinding, and view_time_reserved as the app's own view type.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumberadbuy.pay.NumberReservedView;

public final class ActivityAdBuyPhoneNumberPayBinding implements ViewBinding {
  /**
   * Root passed to bind. It must be a LinearLayout, because bind casts it to one before calling
   * the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This item and itemSubscribeYearOrSeason are ConstraintLayouts. The layout's elements with
   * these IDs must be of that type, because the generic lookup result is cast on assignment in
   * bind.
   */
  @NonNull
  public final ConstraintLayout itemSubscribeMonth;

  @NonNull
  public final ConstraintLayout itemSubscribeYearOrSeason;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivIntro1;

  @NonNull
  public final ImageView ivIntro2;

  @NonNull
  public final ImageView ivIntro3;

  @NonNull
  public final ImageView ivIntro4;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final TextView privateBuyNoteBillingPeriodTip;

  @NonNull
  public final TextView privateBuyNoteTip;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextView tvChosenByUsers;

  @NonNull
  public final TextView tvDescriptionSubMonth;

  @NonNull
  public final TextView tvDescriptionSubYearOrSeason;

  @NonNull
  public final TextView tvDollarsPerMonthSubMonth;

  @NonNull
  public final TextView tvDollarsPerMonthSubYearOrSeason;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvIntro1;

  @NonNull
  public final TextView tvIntro2;

  @NonNull
  public final TextView tvIntro3;

  @NonNull
  public final TextView tvIntro4;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSaveTipSubYearOrSeason;

  @NonNull
  public final TextView tvSkip;

  /**
   * Holds the binding of the included back bar, not its root view. Reach the raw view through that
   * binding.
   */
  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  /**
   * Typed as the app's NumberReservedView, so the layout's view_time_reserved element must be that
   * class or a subclass. Otherwise the assignment in bind throws ClassCastException rather than
   * the missing-view exception.
   */
  @NonNull
  public final NumberReservedView viewTimeReserved;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument can be null here.
   */
  private ActivityAdBuyPhoneNumberPayBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemSubscribeMonth,
      @NonNull ConstraintLayout itemSubscribeYearOrSeason, @NonNull ImageView ivCountry,
      @NonNull ImageView ivIntro1, @NonNull ImageView ivIntro2, @NonNull ImageView ivIntro3,
      @NonNull ImageView ivIntro4, @NonNull LinearLayout llNote,
      @NonNull TextView privateBuyNoteBillingPeriodTip, @NonNull TextView privateBuyNoteTip,
      @NonNull ScrollView svContainer, @NonNull TextView tvChosenByUsers,
      @NonNull TextView tvDescriptionSubMonth, @NonNull TextView tvDescriptionSubYearOrSeason,
      @NonNull TextView tvDollarsPerMonthSubMonth,
      @NonNull TextView tvDollarsPerMonthSubYearOrSeason, @NonNull TextView tvFeedback,
      @NonNull TextView tvIntro1, @NonNull TextView tvIntro2, @NonNull TextView tvIntro3,
      @NonNull TextView tvIntro4, @NonNull TextView tvNote, @NonNull TextView tvNumber,
      @NonNull TextView tvSaveTipSubYearOrSeason, @NonNull TextView tvSkip,
      @NonNull TopbarNavigationBackBinding viewBack, @NonNull NumberReservedView viewTimeReserved) {
    this.rootView = rootView;
    this.itemSubscribeMonth = itemSubscribeMonth;
    this.itemSubscribeYearOrSeason = itemSubscribeYearOrSeason;
    this.ivCountry = ivCountry;
    this.ivIntro1 = ivIntro1;
    this.ivIntro2 = ivIntro2;
    this.ivIntro3 = ivIntro3;
    this.ivIntro4 = ivIntro4;
    this.llNote = llNote;
    this.privateBuyNoteBillingPeriodTip = privateBuyNoteBillingPeriodTip;
    this.privateBuyNoteTip = privateBuyNoteTip;
    this.svContainer = svContainer;
    this.tvChosenByUsers = tvChosenByUsers;
    this.tvDescriptionSubMonth = tvDescriptionSubMonth;
    this.tvDescriptionSubYearOrSeason = tvDescriptionSubYearOrSeason;
    this.tvDollarsPerMonthSubMonth = tvDollarsPerMonthSubMonth;
    this.tvDollarsPerMonthSubYearOrSeason = tvDollarsPerMonthSubYearOrSeason;
    this.tvFeedback = tvFeedback;
    this.tvIntro1 = tvIntro1;
    this.tvIntro2 = tvIntro2;
    this.tvIntro3 = tvIntro3;
    this.tvIntro4 = tvIntro4;
    this.tvNote = tvNote;
    this.tvNumber = tvNumber;
    this.tvSaveTipSubYearOrSeason = tvSaveTipSubYearOrSeason;
    this.tvSkip = tvSkip;
    this.viewBack = viewBack;
    this.viewTimeReserved = viewTimeReserved;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdBuyPhoneNumberPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so the root has no parent-derived layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdBuyPhoneNumberPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching happens below, which requires a
    // non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.activity_ad_buy_phone_number_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdBuyPhoneNumberPayBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing view's ID.
    int id;
    // Lookups follow the constructor's parameter order. The first absent ID wins, so if both
    // tv_note and tv_skip are missing, the message names tv_note.
    missingId: {
      id = R.id.item_subscribe_month;
      // findChildViewById is generic, and the result is cast to ConstraintLayout at this
      // assignment. A view with this ID but a different class throws ClassCastException instead of
      // reaching the break.
      ConstraintLayout itemSubscribeMonth = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribeMonth == null) {
        break missingId;
      }

      id = R.id.item_subscribe_year_or_season;
      ConstraintLayout itemSubscribeYearOrSeason = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribeYearOrSeason == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_intro1;
      ImageView ivIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro1 == null) {
        break missingId;
      }

      id = R.id.iv_intro2;
      ImageView ivIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro2 == null) {
        break missingId;
      }

      id = R.id.iv_intro3;
      ImageView ivIntro3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro3 == null) {
        break missingId;
      }

      id = R.id.iv_intro4;
      ImageView ivIntro4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro4 == null) {
        break missingId;
      }

      id = R.id.ll_note;
      LinearLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.private_buy_note_billing_period_tip;
      TextView privateBuyNoteBillingPeriodTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteBillingPeriodTip == null) {
        break missingId;
      }

      id = R.id.private_buy_note_tip;
      TextView privateBuyNoteTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteTip == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_chosen_by_users;
      TextView tvChosenByUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvChosenByUsers == null) {
        break missingId;
      }

      id = R.id.tv_description_sub_month;
      TextView tvDescriptionSubMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSubMonth == null) {
        break missingId;
      }

      id = R.id.tv_description_sub_year_or_season;
      TextView tvDescriptionSubYearOrSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSubYearOrSeason == null) {
        break missingId;
      }

      id = R.id.tv_dollars_per_month_sub_month;
      TextView tvDollarsPerMonthSubMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDollarsPerMonthSubMonth == null) {
        break missingId;
      }

      id = R.id.tv_dollars_per_month_sub_year_or_season;
      TextView tvDollarsPerMonthSubYearOrSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvDollarsPerMonthSubYearOrSeason == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_intro1;
      TextView tvIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro1 == null) {
        break missingId;
      }

      id = R.id.tv_intro2;
      TextView tvIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro2 == null) {
        break missingId;
      }

      id = R.id.tv_intro3;
      TextView tvIntro3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro3 == null) {
        break missingId;
      }

      id = R.id.tv_intro4;
      TextView tvIntro4 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro4 == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_save_tip_sub_year_or_season;
      TextView tvSaveTipSubYearOrSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTipSubYearOrSeason == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.view_back;
      // Looked up as a plain View, because only its included binding is stored.
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // The included binding is built before view_time_reserved is checked. This work is done even
      // when that last lookup then fails and the method throws.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      id = R.id.view_time_reserved;
      NumberReservedView viewTimeReserved = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeReserved == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all 27 lookups. A root of
      // another type is reported only once every child was found.
      return new ActivityAdBuyPhoneNumberPayBinding((LinearLayout) rootView, itemSubscribeMonth,
          itemSubscribeYearOrSeason, ivCountry, ivIntro1, ivIntro2, ivIntro3, ivIntro4, llNote,
          privateBuyNoteBillingPeriodTip, privateBuyNoteTip, svContainer, tvChosenByUsers,
          tvDescriptionSubMonth, tvDescriptionSubYearOrSeason, tvDollarsPerMonthSubMonth,
          tvDollarsPerMonthSubYearOrSeason, tvFeedback, tvIntro1, tvIntro2, tvIntro3, tvIntro4,
          tvNote, tvNumber, tvSaveTipSubYearOrSeason, tvSkip, binding_viewBack, viewTimeReserved);
    }
    // Reached only by a break. id then holds the first ID whose lookup returned null, and
    // getResources turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
