/*
 * Connects the activity_checkin layout to typed references. inflate builds the tree and passes it
 * to bind. bind looks up 53 required children one after another in the order written, wraps the
 * checkin_back view as a TopbarNavigationBackBinding, and hands everything, with the root cast to
 * RelativeLayout, to the private constructor. Two app-specific view classes are among them,
 * HorizontalCheckinListView and VertScrollTextSwitcher. The first child that cannot be found ends
 * bind with NullPointerException naming its id, so callers get either a binding with all 53
 * references or none. Adding a view needs a field, a constructor parameter, an assignment and a
 * lookup kept in step.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.HorizontalCheckinListView;
import me.elrania.app.im.view.VertScrollTextSwitcher;

/**
 * 签到 主界面
 */
public final class ActivityCheckinBinding implements ViewBinding {

  /**
   * The view given to bind, cast to RelativeLayout only after all 53 lookups have passed; returned
   * by getRoot.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * 签到页面账户余额
   */
  @NonNull
  public TextView checkinAccountBlance;

  /**
   * Found under checkin_advice, the second of the 53 lookups.
   */
  @NonNull
  public LinearLayout checkinAdvice;

  /**
   * Found under checkin_advice_detial, the third lookup.
   */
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

  /**
   * Found under checkin_bottom_layout, the seventh lookup and the first one after checkin_back is
   * wrapped.
   */
  @NonNull
  public LinearLayout checkinBottomLayout;

  /**
   * 签到按钮
   */
  @NonNull
  public LinearLayout checkinButton;

  /**
   * Found under checkin_button_remind_layout, the ninth lookup.
   */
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

  /**
   * Found under checkin_detailhint, the sixteenth lookup.
   */
  @NonNull
  public TextView checkinDetailhint;

  /**
   * Found under checkin_getcredits_app1, the 17th lookup; checkin_getcredits_app2 is checked right
   * after it.
   */
  @NonNull
  public LinearLayout checkinGetcreditsApp1;

  /**
   * Found under checkin_getcredits_app2, the 18th lookup.
   */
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

  /**
   * Found under checkin_lvl_lost_tip, the 22nd lookup.
   */
  @NonNull
  public TextView checkinLvlLostTip;

  /**
   * 签到页面-等级提示
   */
  @NonNull
  public LinearLayout checkinLvlTip;

  /**
   * Found under checkin_lvl_upgrade_tip, the 24th lookup.
   */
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
   * Found under checkin_remind_checkbox, the 27th lookup. The assignment types it as a CheckBox,
   * so a view of another class there throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public CheckBox checkinRemindCheckbox;

  /**
   * Found under checkin_textview_app1, the 28th lookup.
   */
  @NonNull
  public TextView checkinTextviewApp1;

  /**
   * Found under checkin_textview_app2, the 29th lookup.
   */
  @NonNull
  public TextView checkinTextviewApp2;

  /**
   * 签到页标题
   */
  @NonNull
  public RelativeLayout checkinTitlebar;

  /**
   * Found under checkin_titlebar_tip, the 31st lookup, right after checkin_titlebar.
   */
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
   * Found under checkin_watchvidio_imageview, the 34th lookup and the last id with the checkin_
   * prefix.
   */
  @NonNull
  public ImageView checkinWatchvidioImageview;

  /**
   * Found under iv_ticket_left_bg, the 35th lookup.
   */
  @NonNull
  public ImageView ivTicketLeftBg;

  /**
   * Found under iv_ticket_right_bg, the 36th lookup.
   */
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

  /**
   * Found under rl_ticket_right, the 40th lookup.
   */
  @NonNull
  public RelativeLayout rlTicketRight;

  /**
   * 会员等级星星图标，1星
   */
  @NonNull
  public ImageView starOne;

  /**
   * Found under star_one_tip, the 42nd lookup.
   */
  @NonNull
  public ImageView starOneTip;

  /**
   * 会员等级星星图标，3星
   */
  @NonNull
  public ImageView starThree;

  /**
   * Found under star_three_tip, the 44th lookup. The star views are checked in the order one,
   * three, two, so star_three is reached before star_two.
   */
  @NonNull
  public ImageView starThreeTip;

  /**
   * 会员等级星星图标，2星
   */
  @NonNull
  public ImageView starTwo;

  /**
   * Found under star_two_tip, the 46th lookup and the last of the six star views.
   */
  @NonNull
  public ImageView starTwoTip;

  /**
   * Found under title_bar_tv_title, the 47th lookup.
   */
  @NonNull
  public TextView titleBarTvTitle;

  /**
   * Found under tv_checkin_go_test, the 48th lookup.
   */
  @NonNull
  public TextView tvCheckinGoTest;

  /**
   * Found under tv_checkin_lottery_free_credit, the 49th lookup.
   */
  @NonNull
  public TextView tvCheckinLotteryFreeCredit;

  /**
   * Found under tv_checkin_lottery_tip, the 50th lookup.
   */
  @NonNull
  public TextView tvCheckinLotteryTip;

  /**
   * Found under tv_checkin_lottery_title, the 51st lookup.
   */
  @NonNull
  public TextView tvCheckinLotteryTitle;

  /**
   * Found under tv_redeem_coupon, the 52nd lookup.
   */
  @NonNull
  public TextView tvRedeemCoupon;

  /**
   * Found under tv_title_coupon, the 53rd and last lookup, so a missing tv_title_coupon is
   * reported only when all 52 earlier views exist.
   */
  @NonNull
  public TextView tvTitleCoupon;

  /**
   * Private and reached only from bind. Its 53 child parameters follow the lookup order, with
   * checkin_back arriving already wrapped as a binding.
   */
  private ActivityCheckinBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkinAccountBlance, @NonNull LinearLayout checkinAdvice,
      @NonNull LinearLayout checkinAdviceDetial, @NonNull TextView checkinAdviceText,
      @NonNull TextView checkinAdviceText2, @NonNull TopbarNavigationBackBinding checkinBack,
      @NonNull LinearLayout checkinBottomLayout, @NonNull LinearLayout checkinButton,
      @NonNull LinearLayout checkinButtonRemindLayout, @NonNull LinearLayout checkinCouponLayout,
      @NonNull LinearLayout checkinCouponLayoutType1,
      @NonNull LinearLayout checkinCouponLayoutType2, @NonNull TextView checkinCouponTextType1,
      @NonNull TextView checkinCouponTextType2, @NonNull TextView checkinCouponTip,
      @NonNull TextView checkinDetailhint, @NonNull LinearLayout checkinGetcreditsApp1,
      @NonNull LinearLayout checkinGetcreditsApp2,
      @NonNull HorizontalCheckinListView checkinHorizontalList, @NonNull TextView checkinLevelUser,
      @NonNull LinearLayout checkinLvl, @NonNull TextView checkinLvlLostTip,
      @NonNull LinearLayout checkinLvlTip, @NonNull TextView checkinLvlUpgradeTip,
      @NonNull LinearLayout checkinMainLinearlayout, @NonNull VertScrollTextSwitcher checkinRank,
      @NonNull CheckBox checkinRemindCheckbox, @NonNull TextView checkinTextviewApp1,
      @NonNull TextView checkinTextviewApp2, @NonNull RelativeLayout checkinTitlebar,
      @NonNull RelativeLayout checkinTitlebarTip, @NonNull LinearLayout checkinUsecouponType1,
      @NonNull LinearLayout checkinUsecouponType2, @NonNull ImageView checkinWatchvidioImageview,
      @NonNull ImageView ivTicketLeftBg, @NonNull ImageView ivTicketRightBg,
      @NonNull LinearLayout llCheckinAccountInfo, @NonNull LinearLayout llCheckinRules,
      @NonNull LinearLayout llLotteryInfo, @NonNull RelativeLayout rlTicketRight,
      @NonNull ImageView starOne, @NonNull ImageView starOneTip, @NonNull ImageView starThree,
      @NonNull ImageView starThreeTip, @NonNull ImageView starTwo, @NonNull ImageView starTwoTip,
      @NonNull TextView titleBarTvTitle, @NonNull TextView tvCheckinGoTest,
      @NonNull TextView tvCheckinLotteryFreeCredit, @NonNull TextView tvCheckinLotteryTip,
      @NonNull TextView tvCheckinLotteryTitle, @NonNull TextView tvRedeemCoupon,
      @NonNull TextView tvTitleCoupon) {
    this.rootView = rootView;
    this.checkinAccountBlance = checkinAccountBlance;
    this.checkinAdvice = checkinAdvice;
    this.checkinAdviceDetial = checkinAdviceDetial;
    this.checkinAdviceText = checkinAdviceText;
    this.checkinAdviceText2 = checkinAdviceText2;
    this.checkinBack = checkinBack;
    this.checkinBottomLayout = checkinBottomLayout;
    this.checkinButton = checkinButton;
    this.checkinButtonRemindLayout = checkinButtonRemindLayout;
    this.checkinCouponLayout = checkinCouponLayout;
    this.checkinCouponLayoutType1 = checkinCouponLayoutType1;
    this.checkinCouponLayoutType2 = checkinCouponLayoutType2;
    this.checkinCouponTextType1 = checkinCouponTextType1;
    this.checkinCouponTextType2 = checkinCouponTextType2;
    this.checkinCouponTip = checkinCouponTip;
    this.checkinDetailhint = checkinDetailhint;
    this.checkinGetcreditsApp1 = checkinGetcreditsApp1;
    this.checkinGetcreditsApp2 = checkinGetcreditsApp2;
    this.checkinHorizontalList = checkinHorizontalList;
    this.checkinLevelUser = checkinLevelUser;
    this.checkinLvl = checkinLvl;
    this.checkinLvlLostTip = checkinLvlLostTip;
    this.checkinLvlTip = checkinLvlTip;
    this.checkinLvlUpgradeTip = checkinLvlUpgradeTip;
    this.checkinMainLinearlayout = checkinMainLinearlayout;
    this.checkinRank = checkinRank;
    this.checkinRemindCheckbox = checkinRemindCheckbox;
    this.checkinTextviewApp1 = checkinTextviewApp1;
    this.checkinTextviewApp2 = checkinTextviewApp2;
    this.checkinTitlebar = checkinTitlebar;
    this.checkinTitlebarTip = checkinTitlebarTip;
    this.checkinUsecouponType1 = checkinUsecouponType1;
    this.checkinUsecouponType2 = checkinUsecouponType2;
    this.checkinWatchvidioImageview = checkinWatchvidioImageview;
    this.ivTicketLeftBg = ivTicketLeftBg;
    this.ivTicketRightBg = ivTicketRightBg;
    this.llCheckinAccountInfo = llCheckinAccountInfo;
    this.llCheckinRules = llCheckinRules;
    this.llLotteryInfo = llLotteryInfo;
    this.rlTicketRight = rlTicketRight;
    this.starOne = starOne;
    this.starOneTip = starOneTip;
    this.starThree = starThree;
    this.starThreeTip = starThreeTip;
    this.starTwo = starTwo;
    this.starTwoTip = starTwoTip;
    this.titleBarTvTitle = titleBarTvTitle;
    this.tvCheckinGoTest = tvCheckinGoTest;
    this.tvCheckinLotteryFreeCredit = tvCheckinLotteryFreeCredit;
    this.tvCheckinLotteryTip = tvCheckinLotteryTip;
    this.tvCheckinLotteryTitle = tvCheckinLotteryTitle;
    this.tvRedeemCoupon = tvRedeemCoupon;
    this.tvTitleCoupon = tvTitleCoupon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout parameters and is left for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, which bind
    // expects. The parent, when present, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_checkin, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException before any lookup
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckinBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id still holding that resource. For example, if
    // checkin_rank and star_two are both absent, checkin_rank is 26th and star_two 45th, so
    // checkin_rank is reported and star_two is never checked.
    missingId: {
      id = R.id.checkin_account_blance;
      // The TextView cast happens at this assignment, since the lookup is generic. Every later
      // lookup is typed the same way by its variable.
      TextView checkinAccountBlance = ViewBindings.findChildViewById(rootView, id);
      if (checkinAccountBlance == null) {
        break missingId;
      }

      id = R.id.checkin_advice;
      LinearLayout checkinAdvice = ViewBindings.findChildViewById(rootView, id);
      if (checkinAdvice == null) {
        break missingId;
      }

      id = R.id.checkin_advice_detial;
      LinearLayout checkinAdviceDetial = ViewBindings.findChildViewById(rootView, id);
      if (checkinAdviceDetial == null) {
        break missingId;
      }

      id = R.id.checkin_advice_text;
      TextView checkinAdviceText = ViewBindings.findChildViewById(rootView, id);
      if (checkinAdviceText == null) {
        break missingId;
      }

      id = R.id.checkin_advice_text2;
      TextView checkinAdviceText2 = ViewBindings.findChildViewById(rootView, id);
      if (checkinAdviceText2 == null) {
        break missingId;
      }

      id = R.id.checkin_back;
      View checkinBack = ViewBindings.findChildViewById(rootView, id);
      if (checkinBack == null) {
        break missingId;
      }
      // Wrapped right after the view is found, so the wrapping runs before checkin_bottom_layout
      // and every later view are looked up.
      TopbarNavigationBackBinding binding_checkinBack = TopbarNavigationBackBinding.bind(checkinBack);

      id = R.id.checkin_bottom_layout;
      LinearLayout checkinBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinBottomLayout == null) {
        break missingId;
      }

      id = R.id.checkin_button;
      LinearLayout checkinButton = ViewBindings.findChildViewById(rootView, id);
      if (checkinButton == null) {
        break missingId;
      }

      id = R.id.checkin_button_remind_layout;
      LinearLayout checkinButtonRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinButtonRemindLayout == null) {
        break missingId;
      }

      // checkin_coupon_layout and its type1 and type2 layouts are the 10th to 12th lookups, ahead
      // of the two coupon texts at 13th and 14th.
      id = R.id.checkin_coupon_layout;
      LinearLayout checkinCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinCouponLayout == null) {
        break missingId;
      }

      id = R.id.checkin_coupon_layout_type1;
      LinearLayout checkinCouponLayoutType1 = ViewBindings.findChildViewById(rootView, id);
      if (checkinCouponLayoutType1 == null) {
        break missingId;
      }

      id = R.id.checkin_coupon_layout_type2;
      LinearLayout checkinCouponLayoutType2 = ViewBindings.findChildViewById(rootView, id);
      if (checkinCouponLayoutType2 == null) {
        break missingId;
      }

      id = R.id.checkin_coupon_text_type1;
      TextView checkinCouponTextType1 = ViewBindings.findChildViewById(rootView, id);
      if (checkinCouponTextType1 == null) {
        break missingId;
      }

      id = R.id.checkin_coupon_text_type2;
      TextView checkinCouponTextType2 = ViewBindings.findChildViewById(rootView, id);
      if (checkinCouponTextType2 == null) {
        break missingId;
      }

      id = R.id.checkin_coupon_tip;
      TextView checkinCouponTip = ViewBindings.findChildViewById(rootView, id);
      if (checkinCouponTip == null) {
        break missingId;
      }

      id = R.id.checkin_detailhint;
      TextView checkinDetailhint = ViewBindings.findChildViewById(rootView, id);
      if (checkinDetailhint == null) {
        break missingId;
      }

      id = R.id.checkin_getcredits_app1;
      LinearLayout checkinGetcreditsApp1 = ViewBindings.findChildViewById(rootView, id);
      if (checkinGetcreditsApp1 == null) {
        break missingId;
      }

      id = R.id.checkin_getcredits_app2;
      LinearLayout checkinGetcreditsApp2 = ViewBindings.findChildViewById(rootView, id);
      if (checkinGetcreditsApp2 == null) {
        break missingId;
      }

      id = R.id.checkin_horizontal_list;
      // The assignment types it as a HorizontalCheckinListView, so a view of another class under
      // checkin_horizontal_list throws ClassCastException.
      HorizontalCheckinListView checkinHorizontalList = ViewBindings.findChildViewById(rootView, id);
      if (checkinHorizontalList == null) {
        break missingId;
      }

      id = R.id.checkin_level_user;
      TextView checkinLevelUser = ViewBindings.findChildViewById(rootView, id);
      if (checkinLevelUser == null) {
        break missingId;
      }

      id = R.id.checkin_lvl;
      LinearLayout checkinLvl = ViewBindings.findChildViewById(rootView, id);
      if (checkinLvl == null) {
        break missingId;
      }

      id = R.id.checkin_lvl_lost_tip;
      TextView checkinLvlLostTip = ViewBindings.findChildViewById(rootView, id);
      if (checkinLvlLostTip == null) {
        break missingId;
      }

      id = R.id.checkin_lvl_tip;
      LinearLayout checkinLvlTip = ViewBindings.findChildViewById(rootView, id);
      if (checkinLvlTip == null) {
        break missingId;
      }

      id = R.id.checkin_lvl_upgrade_tip;
      TextView checkinLvlUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (checkinLvlUpgradeTip == null) {
        break missingId;
      }

      id = R.id.checkin_main_linearlayout;
      LinearLayout checkinMainLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinMainLinearlayout == null) {
        break missingId;
      }

      id = R.id.checkin_rank;
      // The assignment types it as a VertScrollTextSwitcher, with the same ClassCastException rule
      // as the list above.
      VertScrollTextSwitcher checkinRank = ViewBindings.findChildViewById(rootView, id);
      if (checkinRank == null) {
        break missingId;
      }

      id = R.id.checkin_remind_checkbox;
      CheckBox checkinRemindCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (checkinRemindCheckbox == null) {
        break missingId;
      }

      id = R.id.checkin_textview_app1;
      TextView checkinTextviewApp1 = ViewBindings.findChildViewById(rootView, id);
      if (checkinTextviewApp1 == null) {
        break missingId;
      }

      id = R.id.checkin_textview_app2;
      TextView checkinTextviewApp2 = ViewBindings.findChildViewById(rootView, id);
      if (checkinTextviewApp2 == null) {
        break missingId;
      }

      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      id = R.id.checkin_titlebar_tip;
      RelativeLayout checkinTitlebarTip = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebarTip == null) {
        break missingId;
      }

      id = R.id.checkin_usecoupon_type1;
      LinearLayout checkinUsecouponType1 = ViewBindings.findChildViewById(rootView, id);
      if (checkinUsecouponType1 == null) {
        break missingId;
      }

      id = R.id.checkin_usecoupon_type2;
      LinearLayout checkinUsecouponType2 = ViewBindings.findChildViewById(rootView, id);
      if (checkinUsecouponType2 == null) {
        break missingId;
      }

      id = R.id.checkin_watchvidio_imageview;
      ImageView checkinWatchvidioImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkinWatchvidioImageview == null) {
        break missingId;
      }

      id = R.id.iv_ticket_left_bg;
      ImageView ivTicketLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketLeftBg == null) {
        break missingId;
      }

      id = R.id.iv_ticket_right_bg;
      ImageView ivTicketRightBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketRightBg == null) {
        break missingId;
      }

      id = R.id.ll_checkin_account_info;
      LinearLayout llCheckinAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinAccountInfo == null) {
        break missingId;
      }

      id = R.id.ll_checkin_rules;
      LinearLayout llCheckinRules = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinRules == null) {
        break missingId;
      }

      id = R.id.ll_lottery_info;
      LinearLayout llLotteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLotteryInfo == null) {
        break missingId;
      }

      id = R.id.rl_ticket_right;
      RelativeLayout rlTicketRight = ViewBindings.findChildViewById(rootView, id);
      if (rlTicketRight == null) {
        break missingId;
      }

      // The six star views take lookups 41 to 46, each checked right before its tip view.
      id = R.id.star_one;
      ImageView starOne = ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      id = R.id.star_one_tip;
      ImageView starOneTip = ViewBindings.findChildViewById(rootView, id);
      if (starOneTip == null) {
        break missingId;
      }

      id = R.id.star_three;
      ImageView starThree = ViewBindings.findChildViewById(rootView, id);
      if (starThree == null) {
        break missingId;
      }

      id = R.id.star_three_tip;
      ImageView starThreeTip = ViewBindings.findChildViewById(rootView, id);
      if (starThreeTip == null) {
        break missingId;
      }

      id = R.id.star_two;
      ImageView starTwo = ViewBindings.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      id = R.id.star_two_tip;
      ImageView starTwoTip = ViewBindings.findChildViewById(rootView, id);
      if (starTwoTip == null) {
        break missingId;
      }

      id = R.id.title_bar_tv_title;
      TextView titleBarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_checkin_go_test;
      TextView tvCheckinGoTest = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinGoTest == null) {
        break missingId;
      }

      id = R.id.tv_checkin_lottery_free_credit;
      TextView tvCheckinLotteryFreeCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinLotteryFreeCredit == null) {
        break missingId;
      }

      id = R.id.tv_checkin_lottery_tip;
      TextView tvCheckinLotteryTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinLotteryTip == null) {
        break missingId;
      }

      id = R.id.tv_checkin_lottery_title;
      TextView tvCheckinLotteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinLotteryTitle == null) {
        break missingId;
      }

      id = R.id.tv_redeem_coupon;
      TextView tvRedeemCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemCoupon == null) {
        break missingId;
      }

      id = R.id.tv_title_coupon;
      TextView tvTitleCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCoupon == null) {
        break missingId;
      }

      // Reached only when all 53 lookups found a view; the RelativeLayout cast of the root is the
      // last check.
      return new ActivityCheckinBinding((RelativeLayout) rootView, checkinAccountBlance,
          checkinAdvice, checkinAdviceDetial, checkinAdviceText, checkinAdviceText2,
          binding_checkinBack, checkinBottomLayout, checkinButton, checkinButtonRemindLayout,
          checkinCouponLayout, checkinCouponLayoutType1, checkinCouponLayoutType2,
          checkinCouponTextType1, checkinCouponTextType2, checkinCouponTip, checkinDetailhint,
          checkinGetcreditsApp1, checkinGetcreditsApp2, checkinHorizontalList, checkinLevelUser,
          checkinLvl, checkinLvlLostTip, checkinLvlTip, checkinLvlUpgradeTip,
          checkinMainLinearlayout, checkinRank, checkinRemindCheckbox, checkinTextviewApp1,
          checkinTextviewApp2, checkinTitlebar, checkinTitlebarTip, checkinUsecouponType1,
          checkinUsecouponType2, checkinWatchvidioImageview, ivTicketLeftBg, ivTicketRightBg,
          llCheckinAccountInfo, llCheckinRules, llLotteryInfo, rlTicketRight, starOne, starOneTip,
          starThree, starThreeTip, starTwo, starTwoTip, titleBarTvTitle, tvCheckinGoTest,
          tvCheckinLotteryFreeCredit, tvCheckinLotteryTip, tvCheckinLotteryTitle, tvRedeemCoupon,
          tvTitleCoupon);
    }
    // getResourceName renders the failed id as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
