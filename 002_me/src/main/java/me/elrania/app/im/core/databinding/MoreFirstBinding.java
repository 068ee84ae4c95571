/*
 * Binds more_first, the LinearLayout screen made of a profile header with photo, name, id and
 * feeling, a notice bar, rows for credits, purchase, redeem, rates, recording, invite, rating,
 * settings, help and about, and several arrows, badges, dots and split lines. inflate creates the
 * tree and calls bind. bind finds every child in alphabetical id order and keeps each in a local,
 * and only when all are present calls the private constructor to copy them into public fields.
 * Callers drive the whole screen through those fields, and a single missing child stops binding
 * with a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.airbnb.lottie.LottieAnimationView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;

public final class MoreFirstBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The contactsElraniaProfile fields make up the profile header; each one is required, so the
   * header cannot be trimmed in the layout without bind failing.
   */
  @NonNull
  public TextView contactsElraniaProfileElraniaId;

  @NonNull
  public TextView contactsElraniaProfileFeeling;

  @NonNull
  public RelativeLayout contactsElraniaProfileLayout;

  @NonNull
  public TextView contactsElraniaProfileName;

  /**
   * CircleImageView is a custom type; the layout must use this class or a subclass at this id, or
   * the typed lookup throws ClassCastException.
   */
  @NonNull
  public CircleImageView contactsElraniaProfilePhoto;

  @NonNull
  public ImageView contactsElraniaProfileWarning;

  /**
   * 积分等级头像引导
   */
  @NonNull
  public FrameLayout flPointUserGrade;

  /**
   * Typed as TextView even though its name ends in Layout; bind casts to TextView, so the layout
   * element must be a TextView or subclass.
   */
  @NonNull
  public TextView getCreditsItemBonusLayout;

  @NonNull
  public ImageView ivArrow;

  /**
   * A Lottie LottieAnimationView, not a plain ImageView; animation control goes through this
   * type's own methods.
   */
  @NonNull
  public LottieAnimationView ivLavTelegram;

  /**
   * MoreHelpAndAboutBinding also looks up iv_new_version, so both layouts define a view with this
   * id; each binding searches only its own tree.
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

  /**
   * llNotice and llNoticeClose are separate required LinearLayouts; tvNotice further down holds
   * the text of the same bar.
   */
  @NonNull
  public LinearLayout llNotice;

  @NonNull
  public LinearLayout llNoticeClose;

  /**
   * Spelled accountc as it stands in the ids; renaming the field without renaming the layout id
   * leaves bind searching the old id.
   */
  @NonNull
  public TextView moreAccountcBalance;

  @NonNull
  public TextView moreAccountcBalanceValue;

  @NonNull
  public RelativeLayout moreCallRecording;

  @NonNull
  public RelativeLayout moreCallingRates;

  /**
   * A LinearLayout child with id more_first, separate from the root: findChildViewById skips the
   * root, so this id must sit on a descendant.
   */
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

  /**
   * A LinearLayout, unlike most of the surrounding more rows, which are RelativeLayouts; code that
   * treats all rows as one type must allow for this.
   */
  @NonNull
  public LinearLayout moreSendMoney;

  /**
   * A Button rather than an ImageView like the settings new-feature marker.
   */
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

  /**
   * The screen's ScrollView; its children are still found directly, because findChildViewById
   * searches all descendants.
   */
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
   * Also bound by MessagesFirstListBinding under the same id; each binding holds its own instance
   * from its own tree.
   */
  @NonNull
  public InAppFTGuideView viewInappftGuideview;

  @NonNull
  public RelativeLayout viewPoint;

  /**
   * viewPointDot and the three split lines are plain Views; only View methods such as visibility
   * changes are available without a cast.
   */
  @NonNull
  public View viewPointDot;

  @NonNull
  public View viewSplitLineMembershipBelow;

  @NonNull
  public View viewSplitLineRedeemAbove;

  @NonNull
  public View viewSplitLineRedeemBelow;

  /**
   * Private, so only bind creates instances. Dozens of adjacent parameters share types, especially
   * the RelativeLayout rows and ImageView arrows, so the argument order at the call in bind must
   * match this list exactly or views land in the wrong fields without a compile error.
   */
  private MoreFirstBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactsElraniaProfileElraniaId,
      @NonNull TextView contactsElraniaProfileFeeling,
      @NonNull RelativeLayout contactsElraniaProfileLayout,
      @NonNull TextView contactsElraniaProfileName,
      @NonNull CircleImageView contactsElraniaProfilePhoto,
      @NonNull ImageView contactsElraniaProfileWarning, @NonNull FrameLayout flPointUserGrade,
      @NonNull TextView getCreditsItemBonusLayout, @NonNull ImageView ivArrow,
      @NonNull LottieAnimationView ivLavTelegram, @NonNull ImageView ivNewVersion,
      @NonNull ImageView ivNumberPackage, @NonNull ImageView ivPet, @NonNull ImageView ivPointArrow,
      @NonNull ImageView ivProfileShare, @NonNull ImageView ivTelegram,
      @NonNull LinearLayout llContactsElraniaProfileName, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llNoticeClose, @NonNull TextView moreAccountcBalance,
      @NonNull TextView moreAccountcBalanceValue, @NonNull RelativeLayout moreCallRecording,
      @NonNull RelativeLayout moreCallingRates, @NonNull LinearLayout moreFirst,
      @NonNull RelativeLayout moreGetCredits, @NonNull ImageView moreGetCreditsArrow,
      @NonNull RelativeLayout moreHelpAndAbout, @NonNull RelativeLayout moreInvite,
      @NonNull RelativeLayout moreJoinTelegramGroup, @NonNull RelativeLayout moreLikeUsOnFaceBook,
      @NonNull RelativeLayout morePurchaseCredits, @NonNull ImageView morePurchaseCreditsArrow,
      @NonNull RelativeLayout moreRate, @NonNull RelativeLayout moreRedeem,
      @NonNull ImageView moreRedeemArrow, @NonNull LinearLayout moreSendMoney,
      @NonNull Button moreSendMoneyNewFeature, @NonNull RelativeLayout moreSettings,
      @NonNull ImageView moreSettingsArrow, @NonNull ImageView moreSettingsNewBadge,
      @NonNull ImageView moreSettingsNewFeature, @NonNull ImageView moreTelosCreditIcon,
      @NonNull TextView rotateTvFree, @NonNull ScrollView scrollContent,
      @NonNull TextView tvLayoutMoreGetCredit, @NonNull TextView tvMoreRedeemHot,
      @NonNull TextView tvNotice, @NonNull TextView tvPoint,
      @NonNull InAppFTGuideView viewInappftGuideview, @NonNull RelativeLayout viewPoint,
      @NonNull View viewPointDot, @NonNull View viewSplitLineMembershipBelow,
      @NonNull View viewSplitLineRedeemAbove, @NonNull View viewSplitLineRedeemBelow) {
    this.rootView = rootView;
    this.contactsElraniaProfileElraniaId = contactsElraniaProfileElraniaId;
    this.contactsElraniaProfileFeeling = contactsElraniaProfileFeeling;
    this.contactsElraniaProfileLayout = contactsElraniaProfileLayout;
    this.contactsElraniaProfileName = contactsElraniaProfileName;
    this.contactsElraniaProfilePhoto = contactsElraniaProfilePhoto;
    this.contactsElraniaProfileWarning = contactsElraniaProfileWarning;
    this.flPointUserGrade = flPointUserGrade;
    this.getCreditsItemBonusLayout = getCreditsItemBonusLayout;
    this.ivArrow = ivArrow;
    this.ivLavTelegram = ivLavTelegram;
    this.ivNewVersion = ivNewVersion;
    this.ivNumberPackage = ivNumberPackage;
    this.ivPet = ivPet;
    this.ivPointArrow = ivPointArrow;
    this.ivProfileShare = ivProfileShare;
    this.ivTelegram = ivTelegram;
    this.llContactsElraniaProfileName = llContactsElraniaProfileName;
    this.llNotice = llNotice;
    this.llNoticeClose = llNoticeClose;
    this.moreAccountcBalance = moreAccountcBalance;
    this.moreAccountcBalanceValue = moreAccountcBalanceValue;
    this.moreCallRecording = moreCallRecording;
    this.moreCallingRates = moreCallingRates;
    this.moreFirst = moreFirst;
    this.moreGetCredits = moreGetCredits;
    this.moreGetCreditsArrow = moreGetCreditsArrow;
    this.moreHelpAndAbout = moreHelpAndAbout;
    this.moreInvite = moreInvite;
    this.moreJoinTelegramGroup = moreJoinTelegramGroup;
    this.moreLikeUsOnFaceBook = moreLikeUsOnFaceBook;
    this.morePurchaseCredits = morePurchaseCredits;
    this.morePurchaseCreditsArrow = morePurchaseCreditsArrow;
    this.moreRate = moreRate;
    this.moreRedeem = moreRedeem;
    this.moreRedeemArrow = moreRedeemArrow;
    this.moreSendMoney = moreSendMoney;
    this.moreSendMoneyNewFeature = moreSendMoneyNewFeature;
    this.moreSettings = moreSettings;
    this.moreSettingsArrow = moreSettingsArrow;
    this.moreSettingsNewBadge = moreSettingsNewBadge;
    this.moreSettingsNewFeature = moreSettingsNewFeature;
    this.moreTelosCreditIcon = moreTelosCreditIcon;
    this.rotateTvFree = rotateTvFree;
    this.scrollContent = scrollContent;
    this.tvLayoutMoreGetCredit = tvLayoutMoreGetCredit;
    this.tvMoreRedeemHot = tvMoreRedeemHot;
    this.tvNotice = tvNotice;
    this.tvPoint = tvPoint;
    this.viewInappftGuideview = viewInappftGuideview;
    this.viewPoint = viewPoint;
    this.viewPointDot = viewPointDot;
    this.viewSplitLineMembershipBelow = viewSplitLineMembershipBelow;
    this.viewSplitLineRedeemAbove = viewSplitLineRedeemAbove;
    this.viewSplitLineRedeemBelow = viewSplitLineRedeemBelow;
  }

  /**
   * Returns the LinearLayout root; moreFirst is a different, inner view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches or sets the root as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters; the next step attaches when asked.
    View root = inflater.inflate(R.layout.more_first, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFirstBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so after a break id holds the first child that was not found
    // and no later ids are searched.
    missingId: {
      // Worked order: ids run alphabetically from contacts_elrania_profile_elrania_id to
      // view_split_line_redeem_below. With iv_pet and tv_notice both missing, the exception names
      // iv_pet.
      id = R.id.contacts_elrania_profile_elrania_id;
      TextView contactsElraniaProfileElraniaId = ViewBindings.findChildViewById(rootView, id);
      if (contactsElraniaProfileElraniaId == null) {
        break missingId;
      }

      id = R.id.contacts_elrania_profile_feeling;
      TextView contactsElraniaProfileFeeling = ViewBindings.findChildViewById(rootView, id);
      if (contactsElraniaProfileFeeling == null) {
        break missingId;
      }

      id = R.id.contacts_elrania_profile_layout;
      RelativeLayout contactsElraniaProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsElraniaProfileLayout == null) {
        break missingId;
      }

      id = R.id.contacts_elrania_profile_name;
      TextView contactsElraniaProfileName = ViewBindings.findChildViewById(rootView, id);
      if (contactsElraniaProfileName == null) {
        break missingId;
      }

      // If the element at this id is a plain ImageView rather than a CircleImageView, this
      // assignment throws ClassCastException instead of taking the missing-id path.
      id = R.id.contacts_elrania_profile_photo;
      CircleImageView contactsElraniaProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (contactsElraniaProfilePhoto == null) {
        break missingId;
      }

      id = R.id.contacts_elrania_profile_warning;
      ImageView contactsElraniaProfileWarning = ViewBindings.findChildViewById(rootView, id);
      if (contactsElraniaProfileWarning == null) {
        break missingId;
      }

      id = R.id.fl_point_user_grade;
      FrameLayout flPointUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (flPointUserGrade == null) {
        break missingId;
      }

      // Cast to TextView on assignment, so this id must point at a text view whatever the name
      // suggests.
      id = R.id.get_credits_item_bonus_layout;
      TextView getCreditsItemBonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsItemBonusLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Checked between iv_arrow and iv_new_version like any other child; the animation view gets
      // no special handling here.
      id = R.id.iv_lav_telegram;
      LottieAnimationView ivLavTelegram = ViewBindings.findChildViewById(rootView, id);
      if (ivLavTelegram == null) {
        break missingId;
      }

      id = R.id.iv_new_version;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.iv_number_package;
      ImageView ivNumberPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberPackage == null) {
        break missingId;
      }

      id = R.id.iv_pet;
      ImageView ivPet = ViewBindings.findChildViewById(rootView, id);
      if (ivPet == null) {
        break missingId;
      }

      id = R.id.iv_point_arrow;
      ImageView ivPointArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPointArrow == null) {
        break missingId;
      }

      id = R.id.iv_profile_share;
      ImageView ivProfileShare = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileShare == null) {
        break missingId;
      }

      id = R.id.iv_telegram;
      ImageView ivTelegram = ViewBindings.findChildViewById(rootView, id);
      if (ivTelegram == null) {
        break missingId;
      }

      id = R.id.ll_contacts_elrania_profile_name;
      LinearLayout llContactsElraniaProfileName = ViewBindings.findChildViewById(rootView, id);
      if (llContactsElraniaProfileName == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_notice_close;
      LinearLayout llNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeClose == null) {
        break missingId;
      }

      id = R.id.more_accountc_balance;
      TextView moreAccountcBalance = ViewBindings.findChildViewById(rootView, id);
      if (moreAccountcBalance == null) {
        break missingId;
      }

      id = R.id.more_accountc_balance_value;
      TextView moreAccountcBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (moreAccountcBalanceValue == null) {
        break missingId;
      }

      id = R.id.more_call_recording;
      RelativeLayout moreCallRecording = ViewBindings.findChildViewById(rootView, id);
      if (moreCallRecording == null) {
        break missingId;
      }

      id = R.id.more_calling_rates;
      RelativeLayout moreCallingRates = ViewBindings.findChildViewById(rootView, id);
      if (moreCallingRates == null) {
        break missingId;
      }

      // Must match a descendant; even a root that carried this id would not satisfy the lookup,
      // since the search skips the root.
      id = R.id.more_first;
      LinearLayout moreFirst = ViewBindings.findChildViewById(rootView, id);
      if (moreFirst == null) {
        break missingId;
      }

      id = R.id.more_get_credits;
      RelativeLayout moreGetCredits = ViewBindings.findChildViewById(rootView, id);
      if (moreGetCredits == null) {
        break missingId;
      }

      id = R.id.more_get_credits_arrow;
      ImageView moreGetCreditsArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreGetCreditsArrow == null) {
        break missingId;
      }

      id = R.id.more_help_and_about;
      RelativeLayout moreHelpAndAbout = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAndAbout == null) {
        break missingId;
      }

      id = R.id.more_invite;
      RelativeLayout moreInvite = ViewBindings.findChildViewById(rootView, id);
      if (moreInvite == null) {
        break missingId;
      }

      // moreJoinTelegramGroup has ivTelegram and ivLavTelegram as related images, but the three
      // are looked up separately and each is required on its own.
      id = R.id.more_join_telegram_group;
      RelativeLayout moreJoinTelegramGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreJoinTelegramGroup == null) {
        break missingId;
      }

      id = R.id.more_like_us_on_face_book;
      RelativeLayout moreLikeUsOnFaceBook = ViewBindings.findChildViewById(rootView, id);
      if (moreLikeUsOnFaceBook == null) {
        break missingId;
      }

      id = R.id.more_purchase_credits;
      RelativeLayout morePurchaseCredits = ViewBindings.findChildViewById(rootView, id);
      if (morePurchaseCredits == null) {
        break missingId;
      }

      id = R.id.more_purchase_credits_arrow;
      ImageView morePurchaseCreditsArrow = ViewBindings.findChildViewById(rootView, id);
      if (morePurchaseCreditsArrow == null) {
        break missingId;
      }

      id = R.id.more_rate;
      RelativeLayout moreRate = ViewBindings.findChildViewById(rootView, id);
      if (moreRate == null) {
        break missingId;
      }

      id = R.id.more_redeem;
      RelativeLayout moreRedeem = ViewBindings.findChildViewById(rootView, id);
      if (moreRedeem == null) {
        break missingId;
      }

      id = R.id.more_redeem_arrow;
      ImageView moreRedeemArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreRedeemArrow == null) {
        break missingId;
      }

      id = R.id.more_send_money;
      LinearLayout moreSendMoney = ViewBindings.findChildViewById(rootView, id);
      if (moreSendMoney == null) {
        break missingId;
      }

      // Cast to Button; a layout that makes this marker an ImageView like moreSettingsNewFeature
      // would fail with ClassCastException.
      id = R.id.more_send_money_new_feature;
      Button moreSendMoneyNewFeature = ViewBindings.findChildViewById(rootView, id);
      if (moreSendMoneyNewFeature == null) {
        break missingId;
      }

      id = R.id.more_settings;
      RelativeLayout moreSettings = ViewBindings.findChildViewById(rootView, id);
      if (moreSettings == null) {
        break missingId;
      }

      id = R.id.more_settings_arrow;
      ImageView moreSettingsArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsArrow == null) {
        break missingId;
      }

      id = R.id.more_settings_new_badge;
      ImageView moreSettingsNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsNewBadge == null) {
        break missingId;
      }

      id = R.id.more_settings_new_feature;
      ImageView moreSettingsNewFeature = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsNewFeature == null) {
        break missingId;
      }

      id = R.id.more_telos_credit_icon;
      ImageView moreTelosCreditIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreTelosCreditIcon == null) {
        break missingId;
      }

      id = R.id.rotate_tv_free;
      TextView rotateTvFree = ViewBindings.findChildViewById(rootView, id);
      if (rotateTvFree == null) {
        break missingId;
      }

      // If the id appears more than once in the tree, the first match the search reaches is the
      // one stored.
      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_layout_more_get_credit;
      TextView tvLayoutMoreGetCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutMoreGetCredit == null) {
        break missingId;
      }

      id = R.id.tv_more_redeem_hot;
      TextView tvMoreRedeemHot = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRedeemHot == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // Same id as in MessagesFirstListBinding; the lookup still only sees this screen's tree.
      id = R.id.view_inappft_guideview;
      InAppFTGuideView viewInappftGuideview = ViewBindings.findChildViewById(rootView, id);
      if (viewInappftGuideview == null) {
        break missingId;
      }

      id = R.id.view_point;
      RelativeLayout viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // Found as a plain View, so any view type at this id satisfies the lookup.
      id = R.id.view_point_dot;
      View viewPointDot = ViewBindings.findChildViewById(rootView, id);
      if (viewPointDot == null) {
        break missingId;
      }

      id = R.id.view_split_line_membership_below;
      View viewSplitLineMembershipBelow = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLineMembershipBelow == null) {
        break missingId;
      }

      id = R.id.view_split_line_redeem_above;
      View viewSplitLineRedeemAbove = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLineRedeemAbove == null) {
        break missingId;
      }

      // Last lookup; a missing redeem split line is reported only after every other id was found.
      id = R.id.view_split_line_redeem_below;
      View viewSplitLineRedeemBelow = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLineRedeemBelow == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new MoreFirstBinding((LinearLayout) rootView, contactsElraniaProfileElraniaId,
          contactsElraniaProfileFeeling, contactsElraniaProfileLayout, contactsElraniaProfileName,
          contactsElraniaProfilePhoto, contactsElraniaProfileWarning, flPointUserGrade,
          getCreditsItemBonusLayout, ivArrow, ivLavTelegram, ivNewVersion, ivNumberPackage, ivPet,
          ivPointArrow, ivProfileShare, ivTelegram, llContactsElraniaProfileName, llNotice,
          llNoticeClose, moreAccountcBalance, moreAccountcBalanceValue, moreCallRecording,
          moreCallingRates, moreFirst, moreGetCredits, moreGetCreditsArrow, moreHelpAndAbout,
          moreInvite, moreJoinTelegramGroup, moreLikeUsOnFaceBook, morePurchaseCredits,
          morePurchaseCreditsArrow, moreRate, moreRedeem, moreRedeemArrow, moreSendMoney,
          moreSendMoneyNewFeature, moreSettings, moreSettingsArrow, moreSettingsNewBadge,
          moreSettingsNewFeature, moreTelosCreditIcon, rotateTvFree, scrollContent,
          tvLayoutMoreGetCredit, tvMoreRedeemHot, tvNotice, tvPoint, viewInappftGuideview,
          viewPoint, viewPointDot, viewSplitLineMembershipBelow, viewSplitLineRedeemAbove,
          viewSplitLineRedeemBelow);
    }
    // The resource name gives a readable package:id/name string, for example one ending in
    // id/more_redeem_arrow when that arrow is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
