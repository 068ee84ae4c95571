/*
 * Binds the activity_earn_free_credits layout, rooted in a RelativeLayout, to fifty typed
 * references. They cover row containers, FrameLayouts, images, texts, plain divider Views, a
 * ScrollView, a ViewStub and an included back bar held as a TopbarNavigationBackBinding. inflate
 * builds the tree and hands it to bind, which resolves the ids one after another in a fixed order
 * and constructs the binding only when every one is present. The first missing id stops the walk
 * and becomes the message of a NullPointerException, so a screen using this binding can rely on
 * every field being non-null.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityEarnFreeCreditsBinding implements ViewBinding {
  /**
   * Set from the object passed to bind and returned by getRoot as a RelativeLayout; it is not one
   * of the fifty looked-up children.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * The five RelativeLayout fields prefixed activityEarnFreeCredits come first in both the fields
   * and the lookups. They share one type, so the compiler cannot catch two of them swapped in the
   * constructor call.
   */
  @NonNull
  public RelativeLayout activityEarnFreeCreditsDailyCheckin;

  @NonNull
  public RelativeLayout activityEarnFreeCreditsDailyLottery;

  @NonNull
  public RelativeLayout activityEarnFreeCreditsFeelingLucky;

  @NonNull
  public RelativeLayout activityEarnFreeCreditsMoreOffers;

  @NonNull
  public RelativeLayout activityEarnFreeCreditsShare;

  @NonNull
  public TextView earnCreditsToAppWallTv;

  /**
   * The four FrameLayout fields follow the alphabetical order of their ids,
   * fl_credit_assistance_item through fl_promotion_top_offer, in the fields, lookups and
   * constructor arguments alike.
   */
  @NonNull
  public FrameLayout flCreditAssistanceItem;

  @NonNull
  public FrameLayout flH5GameItem;

  @NonNull
  public FrameLayout flNumberAssistanceItem;

  @NonNull
  public FrameLayout flPromotionTopOffer;

  /**
   * getCreditsAppWall and getCreditsOfferwallSupersonic are both RelativeLayouts bound directly by
   * id; the field names are the id spellings in camel case.
   */
  @NonNull
  public RelativeLayout getCreditsAppWall;

  /**
   * Holds the nested binding built from the get_credits_back include, not the raw View found under
   * that id.
   */
  @NonNull
  public TopbarNavigationBackBinding getCreditsBack;

  /**
   * Two LinearLayouts come from get_credits_help and get_credits_item_lottery_bonus_layout. Like
   * every field here they are required, so removing either from the layout makes bind throw.
   */
  @NonNull
  public LinearLayout getCreditsHelp;

  @NonNull
  public LinearLayout getCreditsItemLotteryBonusLayout;

  @NonNull
  public ImageView getCreditsLotteryNew;

  @NonNull
  public RelativeLayout getCreditsOfferwallSupersonic;

  /**
   * Holds the ViewStub as found at bind time. Once inflate() or setVisibility(VISIBLE) is called
   * on a ViewStub, Android replaces it in the hierarchy, so this field keeps pointing at the stub,
   * not at the layout it expands into.
   */
  @NonNull
  public ViewStub guideContainerStub;

  @NonNull
  public ImageView imgArrow;

  @NonNull
  public ImageView imgEarnLucky;

  @NonNull
  public ImageView ivArrow;

  @NonNull
  public ImageView ivLinkEmailNew;

  @NonNull
  public ImageView ivLuckyBox;

  @NonNull
  public ImageView ivLuckyBoxAd;

  @NonNull
  public ImageView ivOfferTask;

  @NonNull
  public ImageView ivPurchaseArrow;

  @NonNull
  public LinearLayout layoutGetCredits;

  /**
   * Typed as plain View, like the four divider fields further down, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public View lineBeforeIgEntrance;

  @NonNull
  public LinearLayout llLotteryTip;

  @NonNull
  public RelativeLayout rlGet1;

  @NonNull
  public RelativeLayout rlLinkEmail;

  @NonNull
  public RelativeLayout rlLuckyBox;

  @NonNull
  public RelativeLayout rlNumberPackage;

  @NonNull
  public RelativeLayout rlPurchase;

  /**
   * Typed as android.widget.ScrollView here, while another binding in this package resolves the
   * same scroll_view id to a different view class; each binding casts to the type in its own
   * layout.
   */
  @NonNull
  public ScrollView scrollView;

  @NonNull
  public TextView tvCreditShare;

  @NonNull
  public TextView tvFeelingLucky;

  @NonNull
  public TextView tvGet;

  @NonNull
  public TextView tvGet1;

  @NonNull
  public TextView tvLinkEmail;

  @NonNull
  public TextView tvLuckyBoxTime;

  @NonNull
  public TextView tvPurchaseBonus;

  /**
   * tvTestNewOne and tvTestNewTwo are required like the rest, so this class cannot bind a layout
   * variant without them.
   */
  @NonNull
  public TextView tvTestNewOne;

  @NonNull
  public TextView tvTestNewTwo;

  @NonNull
  public View viewDivideAppWall;

  @NonNull
  public View viewDivideLinkEmail;

  @NonNull
  public View viewLotteryDivider;

  @NonNull
  public View viewSupersonicDivider;

  /**
   * The three indicator images come after the alphabetical run of fields and are also looked up
   * last, so a missing one is reported only if all forty-seven earlier ids were found.
   */
  @NonNull
  public ImageView checkinIndicator;

  @NonNull
  public ImageView feelingLuckyIndicator;

  @NonNull
  public ImageView kazooIndicator;

  /**
   * Takes the root plus fifty child references by position, in field order. Many neighbours share
   * a type, so a reordered argument compiles silently and shows only as the wrong view being used
   * at run time.
   */
  private ActivityEarnFreeCreditsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityEarnFreeCreditsDailyCheckin,
      @NonNull RelativeLayout activityEarnFreeCreditsDailyLottery,
      @NonNull RelativeLayout activityEarnFreeCreditsFeelingLucky,
      @NonNull RelativeLayout activityEarnFreeCreditsMoreOffers,
      @NonNull RelativeLayout activityEarnFreeCreditsShare,
      @NonNull TextView earnCreditsToAppWallTv, @NonNull FrameLayout flCreditAssistanceItem,
      @NonNull FrameLayout flH5GameItem, @NonNull FrameLayout flNumberAssistanceItem,
      @NonNull FrameLayout flPromotionTopOffer, @NonNull RelativeLayout getCreditsAppWall,
      @NonNull TopbarNavigationBackBinding getCreditsBack, @NonNull LinearLayout getCreditsHelp,
      @NonNull LinearLayout getCreditsItemLotteryBonusLayout,
      @NonNull ImageView getCreditsLotteryNew,
      @NonNull RelativeLayout getCreditsOfferwallSupersonic, @NonNull ViewStub guideContainerStub,
      @NonNull ImageView imgArrow, @NonNull ImageView imgEarnLucky, @NonNull ImageView ivArrow,
      @NonNull ImageView ivLinkEmailNew, @NonNull ImageView ivLuckyBox,
      @NonNull ImageView ivLuckyBoxAd, @NonNull ImageView ivOfferTask,
      @NonNull ImageView ivPurchaseArrow, @NonNull LinearLayout layoutGetCredits,
      @NonNull View lineBeforeIgEntrance, @NonNull LinearLayout llLotteryTip,
      @NonNull RelativeLayout rlGet1, @NonNull RelativeLayout rlLinkEmail,
      @NonNull RelativeLayout rlLuckyBox, @NonNull RelativeLayout rlNumberPackage,
      @NonNull RelativeLayout rlPurchase, @NonNull ScrollView scrollView,
      @NonNull TextView tvCreditShare, @NonNull TextView tvFeelingLucky, @NonNull TextView tvGet,
      @NonNull TextView tvGet1, @NonNull TextView tvLinkEmail, @NonNull TextView tvLuckyBoxTime,
      @NonNull TextView tvPurchaseBonus, @NonNull TextView tvTestNewOne,
      @NonNull TextView tvTestNewTwo, @NonNull View viewDivideAppWall,
      @NonNull View viewDivideLinkEmail, @NonNull View viewLotteryDivider,
      @NonNull View viewSupersonicDivider, @NonNull ImageView checkinIndicator,
      @NonNull ImageView feelingLuckyIndicator, @NonNull ImageView kazooIndicator) {
    this.rootView = rootView;
    this.activityEarnFreeCreditsDailyCheckin = activityEarnFreeCreditsDailyCheckin;
    this.activityEarnFreeCreditsDailyLottery = activityEarnFreeCreditsDailyLottery;
    this.activityEarnFreeCreditsFeelingLucky = activityEarnFreeCreditsFeelingLucky;
    this.activityEarnFreeCreditsMoreOffers = activityEarnFreeCreditsMoreOffers;
    this.activityEarnFreeCreditsShare = activityEarnFreeCreditsShare;
    this.earnCreditsToAppWallTv = earnCreditsToAppWallTv;
    this.flCreditAssistanceItem = flCreditAssistanceItem;
    this.flH5GameItem = flH5GameItem;
    this.flNumberAssistanceItem = flNumberAssistanceItem;
    this.flPromotionTopOffer = flPromotionTopOffer;
    this.getCreditsAppWall = getCreditsAppWall;
    this.getCreditsBack = getCreditsBack;
    this.getCreditsHelp = getCreditsHelp;
    this.getCreditsItemLotteryBonusLayout = getCreditsItemLotteryBonusLayout;
    this.getCreditsLotteryNew = getCreditsLotteryNew;
    this.getCreditsOfferwallSupersonic = getCreditsOfferwallSupersonic;
    this.guideContainerStub = guideContainerStub;
    this.imgArrow = imgArrow;
    this.imgEarnLucky = imgEarnLucky;
    this.ivArrow = ivArrow;
    this.ivLinkEmailNew = ivLinkEmailNew;
    this.ivLuckyBox = ivLuckyBox;
    this.ivLuckyBoxAd = ivLuckyBoxAd;
    this.ivOfferTask = ivOfferTask;
    this.ivPurchaseArrow = ivPurchaseArrow;
    this.layoutGetCredits = layoutGetCredits;
    this.lineBeforeIgEntrance = lineBeforeIgEntrance;
    this.llLotteryTip = llLotteryTip;
    this.rlGet1 = rlGet1;
    this.rlLinkEmail = rlLinkEmail;
    this.rlLuckyBox = rlLuckyBox;
    this.rlNumberPackage = rlNumberPackage;
    this.rlPurchase = rlPurchase;
    this.scrollView = scrollView;
    this.tvCreditShare = tvCreditShare;
    this.tvFeelingLucky = tvFeelingLucky;
    this.tvGet = tvGet;
    this.tvGet1 = tvGet1;
    this.tvLinkEmail = tvLinkEmail;
    this.tvLuckyBoxTime = tvLuckyBoxTime;
    this.tvPurchaseBonus = tvPurchaseBonus;
    this.tvTestNewOne = tvTestNewOne;
    this.tvTestNewTwo = tvTestNewTwo;
    this.viewDivideAppWall = viewDivideAppWall;
    this.viewDivideLinkEmail = viewDivideLinkEmail;
    this.viewLotteryDivider = viewLotteryDivider;
    this.viewSupersonicDivider = viewSupersonicDivider;
    this.checkinIndicator = checkinIndicator;
    this.feelingLuckyIndicator = feelingLuckyIndicator;
    this.kazooIndicator = kazooIndicator;
  }

  /**
   * Returns the RelativeLayout given to bind; when the binding came from inflate, that is the
   * freshly inflated root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEarnFreeCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach getRoot() itself, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarnFreeCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView afterwards does, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_earn_free_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarnFreeCreditsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it is the id of the view that was
    // missing.
    int id;
    // Labeled block that gives every failed lookup the same exit: break skips the remaining
    // lookups and the return and lands on the exception code below.
    missingId: {
      id = R.id.activity_earn_free_credits_daily_checkin;
      // findChildViewById is generic, so the assignment sets the result's type. If the layout puts
      // a different view class under this id, the assignment throws ClassCastException instead of
      // taking the missing-id path.
      RelativeLayout activityEarnFreeCreditsDailyCheckin = ViewBindings.findChildViewById(rootView, id);
      if (activityEarnFreeCreditsDailyCheckin == null) {
        break missingId;
      }

      id = R.id.activity_earn_free_credits_daily_lottery;
      RelativeLayout activityEarnFreeCreditsDailyLottery = ViewBindings.findChildViewById(rootView, id);
      if (activityEarnFreeCreditsDailyLottery == null) {
        break missingId;
      }

      id = R.id.activity_earn_free_credits_feeling_lucky;
      RelativeLayout activityEarnFreeCreditsFeelingLucky = ViewBindings.findChildViewById(rootView, id);
      if (activityEarnFreeCreditsFeelingLucky == null) {
        break missingId;
      }

      id = R.id.activity_earn_free_credits_more_offers;
      RelativeLayout activityEarnFreeCreditsMoreOffers = ViewBindings.findChildViewById(rootView, id);
      if (activityEarnFreeCreditsMoreOffers == null) {
        break missingId;
      }

      id = R.id.activity_earn_free_credits_share;
      // Last of the five activity_earn_free_credits rows; after it the lookups move on to the text
      // and FrameLayout children.
      RelativeLayout activityEarnFreeCreditsShare = ViewBindings.findChildViewById(rootView, id);
      if (activityEarnFreeCreditsShare == null) {
        break missingId;
      }

      id = R.id.earn_credits_to_app_wall_tv;
      TextView earnCreditsToAppWallTv = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsToAppWallTv == null) {
        break missingId;
      }

      id = R.id.fl_credit_assistance_item;
      FrameLayout flCreditAssistanceItem = ViewBindings.findChildViewById(rootView, id);
      if (flCreditAssistanceItem == null) {
        break missingId;
      }

      id = R.id.fl_h5_game_item;
      FrameLayout flH5GameItem = ViewBindings.findChildViewById(rootView, id);
      if (flH5GameItem == null) {
        break missingId;
      }

      id = R.id.fl_number_assistance_item;
      FrameLayout flNumberAssistanceItem = ViewBindings.findChildViewById(rootView, id);
      if (flNumberAssistanceItem == null) {
        break missingId;
      }

      id = R.id.fl_promotion_top_offer;
      FrameLayout flPromotionTopOffer = ViewBindings.findChildViewById(rootView, id);
      if (flPromotionTopOffer == null) {
        break missingId;
      }

      id = R.id.get_credits_app_wall;
      RelativeLayout getCreditsAppWall = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsAppWall == null) {
        break missingId;
      }

      // The back bar is found as a plain View and only then wrapped; a null here is reported under
      // get_credits_back before the nested bind is ever called.
      id = R.id.get_credits_back;
      View getCreditsBack = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsBack == null) {
        break missingId;
      }
      // An exception from the nested bind passes straight out of this method, since only null
      // lookups use the break path.
      TopbarNavigationBackBinding binding_getCreditsBack = TopbarNavigationBackBinding.bind(getCreditsBack);

      id = R.id.get_credits_help;
      LinearLayout getCreditsHelp = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsHelp == null) {
        break missingId;
      }

      id = R.id.get_credits_item_lottery_bonus_layout;
      LinearLayout getCreditsItemLotteryBonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemLotteryBonusLayout == null) {
        break missingId;
      }

      id = R.id.get_credits_lottery_new;
      ImageView getCreditsLotteryNew = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsLotteryNew == null) {
        break missingId;
      }

      id = R.id.get_credits_offerwall_supersonic;
      RelativeLayout getCreditsOfferwallSupersonic = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsOfferwallSupersonic == null) {
        break missingId;
      }

      id = R.id.guide_container_stub;
      // The stub must still be in the tree under this id when bind runs, because a ViewStub
      // removes itself from its parent once inflated.
      ViewStub guideContainerStub = ViewBindings.findChildViewById(rootView, id);
      if (guideContainerStub == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_earn_lucky;
      ImageView imgEarnLucky = ViewBindings.findChildViewById(rootView, id);
      if (imgEarnLucky == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_link_email_new;
      ImageView ivLinkEmailNew = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkEmailNew == null) {
        break missingId;
      }

      id = R.id.iv_lucky_box;
      ImageView ivLuckyBox = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyBox == null) {
        break missingId;
      }

      // iv_lucky_box and iv_lucky_box_ad are separate ids with separate fields; finding one says
      // nothing about the other.
      id = R.id.iv_lucky_box_ad;
      ImageView ivLuckyBoxAd = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyBoxAd == null) {
        break missingId;
      }

      id = R.id.iv_offer_task;
      ImageView ivOfferTask = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferTask == null) {
        break missingId;
      }

      id = R.id.iv_purchase_arrow;
      ImageView ivPurchaseArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseArrow == null) {
        break missingId;
      }

      id = R.id.layout_get_credits;
      LinearLayout layoutGetCredits = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetCredits == null) {
        break missingId;
      }

      id = R.id.line_before_ig_entrance;
      // A plain View is enough for this lookup, so any view class under line_before_ig_entrance
      // satisfies it.
      View lineBeforeIgEntrance = ViewBindings.findChildViewById(rootView, id);
      if (lineBeforeIgEntrance == null) {
        break missingId;
      }

      id = R.id.ll_lottery_tip;
      LinearLayout llLotteryTip = ViewBindings.findChildViewById(rootView, id);
      if (llLotteryTip == null) {
        break missingId;
      }

      id = R.id.rl_get1;
      RelativeLayout rlGet1 = ViewBindings.findChildViewById(rootView, id);
      if (rlGet1 == null) {
        break missingId;
      }

      id = R.id.rl_link_email;
      RelativeLayout rlLinkEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlLinkEmail == null) {
        break missingId;
      }

      id = R.id.rl_lucky_box;
      RelativeLayout rlLuckyBox = ViewBindings.findChildViewById(rootView, id);
      if (rlLuckyBox == null) {
        break missingId;
      }

      id = R.id.rl_number_package;
      RelativeLayout rlNumberPackage = ViewBindings.findChildViewById(rootView, id);
      if (rlNumberPackage == null) {
        break missingId;
      }

      id = R.id.rl_purchase;
      RelativeLayout rlPurchase = ViewBindings.findChildViewById(rootView, id);
      if (rlPurchase == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Resolved as android.widget.ScrollView; a subclass placed under scroll_view would also pass
      // the cast.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_credit_share;
      TextView tvCreditShare = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditShare == null) {
        break missingId;
      }

      id = R.id.tv_feeling_lucky;
      TextView tvFeelingLucky = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelingLucky == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_get1;
      TextView tvGet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGet1 == null) {
        break missingId;
      }

      id = R.id.tv_link_email;
      TextView tvLinkEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkEmail == null) {
        break missingId;
      }

      id = R.id.tv_lucky_box_time;
      TextView tvLuckyBoxTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyBoxTime == null) {
        break missingId;
      }

      id = R.id.tv_purchase_bonus;
      TextView tvPurchaseBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseBonus == null) {
        break missingId;
      }

      id = R.id.tv_test_new_one;
      TextView tvTestNewOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTestNewOne == null) {
        break missingId;
      }

      id = R.id.tv_test_new_two;
      TextView tvTestNewTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTestNewTwo == null) {
        break missingId;
      }

      id = R.id.view_divide_app_wall;
      View viewDivideAppWall = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideAppWall == null) {
        break missingId;
      }

      id = R.id.view_divide_link_email;
      View viewDivideLinkEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideLinkEmail == null) {
        break missingId;
      }

      id = R.id.view_lottery_divider;
      View viewLotteryDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewLotteryDivider == null) {
        break missingId;
      }

      // Last of the four divider Views. All four are typed as plain View, so no widget-specific
      // cast can fail for them.
      id = R.id.view_supersonic_divider;
      View viewSupersonicDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSupersonicDivider == null) {
        break missingId;
      }

      // From here the lookups leave alphabetical order, matching the three indicator fields at the
      // end of the field list.
      id = R.id.checkin_indicator;
      ImageView checkinIndicator = ViewBindings.findChildViewById(rootView, id);
      if (checkinIndicator == null) {
        break missingId;
      }

      id = R.id.feeling_lucky_indicator;
      ImageView feelingLuckyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (feelingLuckyIndicator == null) {
        break missingId;
      }

      id = R.id.kazoo_indicator;
      // kazoo_indicator is the final lookup, so its absence is reported only when every other id
      // was found.
      ImageView kazooIndicator = ViewBindings.findChildViewById(rootView, id);
      if (kazooIndicator == null) {
        break missingId;
      }

      // Reached only after all fifty lookups succeeded. The root must be a RelativeLayout or the
      // cast throws ClassCastException, and the nested back bar binding is passed where the
      // get_credits_back view would otherwise go.
      return new ActivityEarnFreeCreditsBinding((RelativeLayout) rootView,
          activityEarnFreeCreditsDailyCheckin, activityEarnFreeCreditsDailyLottery,
          activityEarnFreeCreditsFeelingLucky, activityEarnFreeCreditsMoreOffers,
          activityEarnFreeCreditsShare, earnCreditsToAppWallTv, flCreditAssistanceItem,
          flH5GameItem, flNumberAssistanceItem, flPromotionTopOffer, getCreditsAppWall,
          binding_getCreditsBack, getCreditsHelp, getCreditsItemLotteryBonusLayout,
          getCreditsLotteryNew, getCreditsOfferwallSupersonic, guideContainerStub, imgArrow,
          imgEarnLucky, ivArrow, ivLinkEmailNew, ivLuckyBox, ivLuckyBoxAd, ivOfferTask,
          ivPurchaseArrow, layoutGetCredits, lineBeforeIgEntrance, llLotteryTip, rlGet1,
          rlLinkEmail, rlLuckyBox, rlNumberPackage, rlPurchase, scrollView, tvCreditShare,
          tvFeelingLucky, tvGet, tvGet1, tvLinkEmail, tvLuckyBoxTime, tvPurchaseBonus, tvTestNewOne,
          tvTestNewTwo, viewDivideAppWall, viewDivideLinkEmail, viewLotteryDivider,
          viewSupersonicDivider, checkinIndicator, feelingLuckyIndicator, kazooIndicator);
    }
    // getResourceName turns the saved id into a readable name, so a missing tv_lucky_box_time
    // gives a message ending in id/tv_lucky_box_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
