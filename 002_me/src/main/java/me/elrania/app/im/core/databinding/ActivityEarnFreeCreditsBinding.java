package me.elrania.app.im.core.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEarnFreeCreditsBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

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

  @NonNull
  public FrameLayout flCreditAssistanceItem;

  @NonNull
  public FrameLayout flH5GameItem;

  @NonNull
  public FrameLayout flNumberAssistanceItem;

  @NonNull
  public FrameLayout flPromotionTopOffer;

  @NonNull
  public RelativeLayout getCreditsAppWall;

  /**
   * This is a nested binding for the back bar, not a View itself.
   */
  @NonNull
  public TopbarNavigationBackBinding getCreditsBack;

  @NonNull
  public LinearLayout getCreditsHelp;

  @NonNull
  public LinearLayout getCreditsItemLotteryBonusLayout;

  @NonNull
  public ImageView getCreditsLotteryNew;

  @NonNull
  public RelativeLayout getCreditsOfferwallSupersonic;

  /**
   * Once a ViewStub is inflated it removes itself from its parent. This field then points to a
   * detached stub, not the inflated content.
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

  @NonNull
  public ImageView checkinIndicator;

  @NonNull
  public ImageView feelingLuckyIndicator;

  @NonNull
  public ImageView kazooIndicator;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, not scrollView or layoutGetCredits, which are children.
    return rootView;
  }
}
