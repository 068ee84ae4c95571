package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;

public final class MoreFirstBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView contactsElraniaProfileElraniaId;

  @NonNull
  public TextView contactsElraniaProfileFeeling;

  @NonNull
  public RelativeLayout contactsElraniaProfileLayout;

  @NonNull
  public TextView contactsElraniaProfileName;

  @NonNull
  public CircleImageView contactsElraniaProfilePhoto;

  @NonNull
  public ImageView contactsElraniaProfileWarning;

  /**
   * 积分等级头像引导
   */
  @NonNull
  public FrameLayout flPointUserGrade;

  @NonNull
  public TextView getCreditsItemBonusLayout;

  @NonNull
  public ImageView ivArrow;

  /**
   * ivLavTelegram is a Lottie animation view beside the plain ivTelegram image. They are separate
   * views, so showing one does not hide the other.
   */
  @NonNull
  public LottieAnimationView ivLavTelegram;

  /**
   * ivNewVersion also exists in MoreHelpAndAboutBinding as a different view, so each screen sets
   * its own.
   */
  @NonNull
  public ImageView ivNewVersion;

  @NonNull
  public ImageView ivNumberPackage;

  @NonNull
  public ImageView ivPet;

  @NonNull
  public ImageView ivPointArrow;

  @NonNull
  public ImageView ivProfileShare;

  @NonNull
  public ImageView ivTelegram;

  @NonNull
  public LinearLayout llContactsElraniaProfileName;

  @NonNull
  public LinearLayout llNotice;

  @NonNull
  public LinearLayout llNoticeClose;

  @NonNull
  public TextView moreAccountcBalance;

  @NonNull
  public TextView moreAccountcBalanceValue;

  @NonNull
  public RelativeLayout moreCallRecording;

  @NonNull
  public RelativeLayout moreCallingRates;

  @NonNull
  public LinearLayout moreFirst;

  /**
   * 积分
   */
  @NonNull
  public RelativeLayout moreGetCredits;

  @NonNull
  public ImageView moreGetCreditsArrow;

  @NonNull
  public RelativeLayout moreHelpAndAbout;

  @NonNull
  public RelativeLayout moreInvite;

  /**
   * 加入电报群
   */
  @NonNull
  public RelativeLayout moreJoinTelegramGroup;

  @NonNull
  public RelativeLayout moreLikeUsOnFaceBook;

  @NonNull
  public RelativeLayout morePurchaseCredits;

  @NonNull
  public ImageView morePurchaseCreditsArrow;

  @NonNull
  public RelativeLayout moreRate;

  @NonNull
  public RelativeLayout moreRedeem;

  @NonNull
  public ImageView moreRedeemArrow;

  @NonNull
  public LinearLayout moreSendMoney;

  @NonNull
  public Button moreSendMoneyNewFeature;

  @NonNull
  public RelativeLayout moreSettings;

  @NonNull
  public ImageView moreSettingsArrow;

  @NonNull
  public ImageView moreSettingsNewBadge;

  @NonNull
  public ImageView moreSettingsNewFeature;

  @NonNull
  public ImageView moreTelosCreditIcon;

  @NonNull
  public TextView rotateTvFree;

  @NonNull
  public ScrollView scrollContent;

  @NonNull
  public TextView tvLayoutMoreGetCredit;

  @NonNull
  public TextView tvMoreRedeemHot;

  @NonNull
  public TextView tvNotice;

  @NonNull
  public TextView tvPoint;

  /**
   * This is the same guide view type as in MessagesFirstListBinding, but a separate instance per
   * layout.
   */
  @NonNull
  public InAppFTGuideView viewInappftGuideview;

  @NonNull
  public RelativeLayout viewPoint;

  /**
   * viewPointDot and the split lines are typed as plain View, so only View methods such as
   * setVisibility apply without a cast.
   */
  @NonNull
  public View viewPointDot;

  @NonNull
  public View viewSplitLineMembershipBelow;

  @NonNull
  public View viewSplitLineRedeemAbove;

  @NonNull
  public View viewSplitLineRedeemBelow;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
