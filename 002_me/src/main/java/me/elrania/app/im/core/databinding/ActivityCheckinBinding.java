package me.elrania.app.im.core.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.HorizontalCheckinListView;
import me.elrania.app.im.view.VertScrollTextSwitcher;

/**
 * 签到 主界面
 */
public final class ActivityCheckinBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot as a RelativeLayout. No field is final. checkinBack is a nested
   * binding, not a view; reach its views through its own fields.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * 签到页面账户余额
   */
  @NonNull
  public TextView checkinAccountBlance;

  @NonNull
  public LinearLayout checkinAdvice;

  @NonNull
  public LinearLayout checkinAdviceDetial;

  /**
   * 签到页面-签到文案提示
   */
  @NonNull
  public TextView checkinAdviceText;

  /**
   * 签到提示文案
   */
  @NonNull
  public TextView checkinAdviceText2;

  /**
   * 返回
   */
  @NonNull
  public TopbarNavigationBackBinding checkinBack;

  @NonNull
  public LinearLayout checkinBottomLayout;

  /**
   * 签到按钮
   */
  @NonNull
  public LinearLayout checkinButton;

  @NonNull
  public LinearLayout checkinButtonRemindLayout;

  /**
   * Lottery layout
   */
  @NonNull
  public LinearLayout checkinCouponLayout;

  /**
   * Lottery layout type 1
   */
  @NonNull
  public LinearLayout checkinCouponLayoutType1;

  /**
   * Lottery layout type 2
   */
  @NonNull
  public LinearLayout checkinCouponLayoutType2;

  /**
   * Lottery coupon
   */
  @NonNull
  public TextView checkinCouponTextType1;

  /**
   * Lottery coupon
   */
  @NonNull
  public TextView checkinCouponTextType2;

  /**
   * Lottery tip
   */
  @NonNull
  public TextView checkinCouponTip;

  @NonNull
  public TextView checkinDetailhint;

  @NonNull
  public LinearLayout checkinGetcreditsApp1;

  @NonNull
  public LinearLayout checkinGetcreditsApp2;

  /**
   * 签到页面列表
   */
  @NonNull
  public HorizontalCheckinListView checkinHorizontalList;

  /**
   * 会员等级
   */
  @NonNull
  public TextView checkinLevelUser;

  /**
   * 签到页面-等级布局
   */
  @NonNull
  public LinearLayout checkinLvl;

  @NonNull
  public TextView checkinLvlLostTip;

  /**
   * 签到页面-等级提示
   */
  @NonNull
  public LinearLayout checkinLvlTip;

  @NonNull
  public TextView checkinLvlUpgradeTip;

  /**
   * 签到其他条目总布局
   */
  @NonNull
  public LinearLayout checkinMainLinearlayout;

  /**
   * 签到滚动列表
   */
  @NonNull
  public VertScrollTextSwitcher checkinRank;

  /**
   * The only CheckBox here; its checked state lives in the widget, since this binding holds only
   * the reference.
   */
  @NonNull
  public CheckBox checkinRemindCheckbox;

  @NonNull
  public TextView checkinTextviewApp1;

  @NonNull
  public TextView checkinTextviewApp2;

  /**
   * 签到页标题
   */
  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public RelativeLayout checkinTitlebarTip;

  /**
   * Lottery button for use type1
   */
  @NonNull
  public LinearLayout checkinUsecouponType1;

  /**
   * Lottery button for use type2
   */
  @NonNull
  public LinearLayout checkinUsecouponType2;

  /**
   * checkinWatchvidioImageview is spelled this way; references must use the same spelling.
   */
  @NonNull
  public ImageView checkinWatchvidioImageview;

  @NonNull
  public ImageView ivTicketLeftBg;

  @NonNull
  public ImageView ivTicketRightBg;

  /**
   * 签到用户信息布局
   */
  @NonNull
  public LinearLayout llCheckinAccountInfo;

  /**
   * checkin rues click layout
   */
  @NonNull
  public LinearLayout llCheckinRules;

  /**
   * lottery click layout
   */
  @NonNull
  public LinearLayout llLotteryInfo;

  @NonNull
  public RelativeLayout rlTicketRight;

  /**
   * 会员等级星星图标，1星
   */
  @NonNull
  public ImageView starOne;

  /**
   * The Tip star icons are ImageViews separate from starOne, starThree and starTwo. Fields are
   * alphabetical, so Three comes before Two.
   */
  @NonNull
  public ImageView starOneTip;

  /**
   * 会员等级星星图标，3星
   */
  @NonNull
  public ImageView starThree;

  @NonNull
  public ImageView starThreeTip;

  /**
   * 会员等级星星图标，2星
   */
  @NonNull
  public ImageView starTwo;

  @NonNull
  public ImageView starTwoTip;

  /**
   * titleBarTvTitle is a TextView separate from the checkinTitlebar layout; set the title through
   * this field.
   */
  @NonNull
  public TextView titleBarTvTitle;

  @NonNull
  public TextView tvCheckinGoTest;

  @NonNull
  public TextView tvCheckinLotteryFreeCredit;

  @NonNull
  public TextView tvCheckinLotteryTip;

  @NonNull
  public TextView tvCheckinLotteryTitle;

  @NonNull
  public TextView tvRedeemCoupon;

  @NonNull
  public TextView tvTitleCoupon;

  /**
   * Narrows ViewBinding.getRoot to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
