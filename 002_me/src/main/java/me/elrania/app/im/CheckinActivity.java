/*
 * Runs the daily check-in screen. onCreate binds the views and fills in the stars, level tips,
 * balance and region-specific labels. It then registers a CheckinCouponHelper callback, a
 * broadcast receiver and the banner and ActivityTracker callbacks, all of which are undone in
 * onDestroy. Tapping the check-in button shows a loading state and sends the check-in through
 * CheckinCouponHelper; results return through callback objects built with this activity. Those
 * objects can then call methods here such as setCouponInfo, setLanguage, showRepeatResult,
 * setBottomRankText and updateBalance. Ad callbacks either show an ActivityTracker ad or fall back
 * to an AdManager2 ad through showFallbackDialog.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.ad.ActivityTracker;
import me.elrania.app.im.ad.AdBannerManager;
import me.elrania.app.im.ad.AdCallbackBanner;
import me.elrania.app.im.ad.AdCallbackKiip;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdManager2;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTGetDailyCheckinUserInfoResponse;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;
import me.syvovik.app.im.datatype.DailyCheckinUserInfo;
import me.elrania.app.im.dialog.CheckinResultDialog;
import me.elrania.app.im.dialog.RemindDialog;
import me.elrania.app.im.dialog.SecretaryDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.manager.coupon.CheckinCouponHelper;
import me.elrania.app.im.manager.coupon.CheckinWeekManager;
import me.elrania.app.im.manager.coupon.CouponDescription;
import me.elrania.app.im.manager.coupon.CouponManager;
import me.elrania.app.im.superofferwall.OfferTipListener;
import me.elrania.app.im.superofferwall.OfferWallTracker;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CallFeeTextUtil;
import me.elrania.app.im.util.CheckinLevelUtil;
import me.elrania.app.im.util.CreditsUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * Acts as its own click listener and as the banner and ActivityTracker ad callback, so the ad
 * managers hold a reference to it until onDestroy clears them.
 */
public class CheckinActivity extends DTActivity implements View.OnClickListener, AdCallbackBanner, AdCallbackKiip {
    private AlwaysMarqueeTextView rankTextView;
    RelativeLayout titleBarTip;
    private LinearLayout couponLayout;
    LinearLayout buttonRemindLayout;
    private LinearLayout couponLayoutType1;
    private LinearLayout couponLayoutType2;
    private LinearLayout getCreditsApp1Layout;
    private LinearLayout getCreditsApp2Layout;
    private LinearLayout levelLayout;
    /**
     * Set to true only in handleCheckinResponse, just before the result dialog is shown.
     */
    boolean levelDialogShown = false;
    /**
     * Assigned in onCreate and set back to null in onDestroy.
     */
    Activity activity;
    private TextView textApp1;
    private TextView textApp2;
    private ImageView watchVideoImage;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starOneTip;
    private ImageView starTwoTip;
    private ImageView starThreeTip;
    private TextView levelUpgradeTip;
    private TextView levelLostTip;
    private TextView levelUserText;
    private LinearLayout checkinMainLayout;
    private LinearLayout backLayout;
    private LinearLayout checkinButton;
    private TextView detailHintText;
    private TextView accountBalanceText;
    private TextView couponTextType1;
    private TextView couponTextType2;
    /**
     * Removed from OfferWallTracker and reset to null in onDestroy whenever it is non-null.
     */
    OfferTipListener superOfferWallListener = null;

    /**
     * Created on the first showFallbackDialog call and reused by every later ad request.
     */
    private CheckinAdListener checkinListener;

    /**
     * Routes clicks by view id; only the views given this listener in initViews can reach it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkin_back) {
            goBack();
        } else if (id == R.id.checkin_button) {
            doCheckin();
        }else if(id == R.id.checkin_lvl){
        	showLevelDialog();
        }
        else if (id == R.id.checkin_getcredits_app1) {
            watchVideo();
        }
        else if (id == R.id.checkin_getcredits_app2) {
            openOfferWall();
        }
        else if (id == R.id.checkin_coupon_layout_type1) {
            openGetCreditsCoupon();
        }else if (id == R.id.checkin_coupon_layout_type2) {
            openSuperOfferWall();
        }
    }
    
    /**
     * Must run after setContentView, because every findViewById here looks up the inflated
     * check-in layout.
     */
    private void initViews() {
        checkinMainLayout = (LinearLayout) findViewById(R.id.checkin_main_linearlayout);
        starOne = (ImageView) findViewById(R.id.star_one);
        starTwo = (ImageView) findViewById(R.id.star_two);
        starThree = (ImageView) findViewById(R.id.star_three);
        rankTextView = (AlwaysMarqueeTextView)findViewById(R.id.checkin_rank);
        couponLayout = (LinearLayout) findViewById(R.id.checkin_coupon_layout);
        backLayout = (LinearLayout) findViewById(R.id.checkin_back);
        checkinButton = (LinearLayout) findViewById(R.id.checkin_button);
        levelLayout = (LinearLayout) findViewById(R.id.checkin_lvl);
        levelUpgradeTip = (TextView) findViewById(R.id.checkin_lvl_upgrade_tip);
        levelLostTip = (TextView) findViewById(R.id.checkin_lvl_lost_tip);
        levelUserText = (TextView) findViewById(R.id.checkin_level_user);
        starOneTip = (ImageView) findViewById(R.id.star_one_tip);
        starTwoTip = (ImageView) findViewById(R.id.star_two_tip);
        starThreeTip = (ImageView) findViewById(R.id.star_three_tip);
        titleBarTip = (RelativeLayout) findViewById(R.id.checkin_titlebar_tip);
        detailHintText = (TextView) findViewById(R.id.checkin_detailhint);
        accountBalanceText = (TextView) findViewById(R.id.checkin_account_blance);
        buttonRemindLayout = (LinearLayout) findViewById(R.id.checkin_button_remind_layout);
        couponLayoutType1 = (LinearLayout) findViewById(R.id.checkin_coupon_layout_type1);
        couponLayoutType2 = (LinearLayout) findViewById(R.id.checkin_coupon_layout_type2);
        couponTextType1 = (TextView) findViewById(R.id.checkin_coupon_text_type1);
        couponTextType2 = (TextView) findViewById(R.id.checkin_coupon_text_type2);
        
        getCreditsApp1Layout = (LinearLayout) findViewById(R.id.checkin_getcredits_app1);
        getCreditsApp2Layout = (LinearLayout) findViewById(R.id.checkin_getcredits_app2);
        watchVideoImage = (ImageView) findViewById(R.id.checkin_watchvidio_imageview);
        remindCheckBox = (CheckBox) findViewById(R.id.checkin_remind_checkbox);
        
        textApp1 = (TextView) findViewById(R.id.checkin_textview_app1);
        textApp2 = (TextView) findViewById(R.id.checkin_textview_app2);
        // The label is wrapped in u tags so that Html.fromHtml renders it underlined, like a link.
        String string1 = "<u>" + getResources().getString(R.string.checkin_app1) + "</u>";
        textApp1.setText(Html.fromHtml(string1));
        String string2 = "<u>" + getResources().getString(R.string.checkin_app2) + "</u>";
        textApp2.setText(Html.fromHtml(string2));
        
        checkinButton.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        getCreditsApp1Layout.setOnClickListener(this);
        getCreditsApp2Layout.setOnClickListener(this);
        couponLayoutType1.setOnClickListener(this);
        couponLayoutType2.setOnClickListener(this);
        // A pending reminder request wins over the stored setting: it checks the box, stores
        // remind as true and clears the pending flag, so it takes effect only once.
        if(CreditsUtil.isCheckinRemindPending())
        {
        	remindCheckBox.setChecked(true);
        	CheckinCouponHelper.setRemind(true);
        	CreditsUtil.setCheckinRemindPending(false);
        }else{
        	remindCheckBox.setChecked(CheckinCouponHelper.isRemind());
        }
        // The listener is attached after the initial setChecked calls, so setting the starting
        // state does not trigger it.
        remindCheckBox.setOnCheckedChangeListener(new RemindCheckChangeListener(this));
    }

    /**
     * The order matters: the layout must be set before initViews, and initViews before
     * setupContent, which writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        activity = this;
        initViews();
        setupContent();
        registerCouponCallback();
        registerReceiver(checkinReceiver, new IntentFilter(BroadcastActions.CHECKIN_RECEIVER_ACTION));
        AdBannerManager.getInstance().setBannerCallback(this);
        ActivityTracker.getInstance().setKiipCallback(this);
        // The ActivityTracker session and its analytics event start only when the reported network
        // type equals 16 and ads are enabled; the later ad callbacks apply the same checks.
        if (DTSystemContext.getNetworkType() == 16
                && AdConfig.getInstance().isEnabled()) {
            AnalyticsTracker.getInstance().trackEvent("get_credits",
                    "pelmevex_load_views_checkin", null, 0L);
            ActivityTracker.getInstance().startSession(this);
        }
        
        OfferWallTracker.getInstance().reportOpen();
        AdManager2.getInstance().init(this);
    }

    /**
     * Reverses the registrations made in onCreate so that the helper and the ad singletons stop
     * calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(checkinReceiver);
        super.onDestroy();
        // The helper's callbacks are unregistered before its state is reset.
        CheckinCouponHelper.unregisterCallbacks();
        CheckinCouponHelper.reset();
        // Clearing these callbacks drops the singletons' references to this activity.
        AdBannerManager.getInstance().setBannerCallback(null);
        ActivityTracker.getInstance().setKiipCallback(null);
        activity = null;
        AdManager2.getInstance().destroy();
        if (superOfferWallListener != null) {
            OfferWallTracker.getInstance().removeListener(superOfferWallListener);
            superOfferWallListener = null;
        }
        // The native ad manager can be null; its fetch listener is cleared before all of its ads
        // are destroyed.
        if (AdManager2.getInstance().getNativeAdManager() != null) {
        	AdManager2.getInstance().getNativeAdManager().setNativeAdFetchListener(null);
        	AdManager2.getInstance().getNativeAdManager().destroyAllAds();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // AdManager2 is paused whenever the screen stops being visible.
        AdManager2.getInstance().pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * The coupon area starts hidden and the rank line starts invisible; INVISIBLE keeps its space.
     * Both appear only after data arrive through setCouponInfo or setBottomRankText.
     */
    private void setupContent() {
        couponLayout.setVisibility(View.GONE);
        rankTextView.setVisibility(View.INVISIBLE);
        updateStars();
        checkFirstRun();
        showLevelTips();
        updateBalance();
        // For users in China the icon and both link labels are replaced, overwriting the text set
        // in initViews.
        if (UserManager.getInstance().isInChina()) {
            watchVideoImage.setImageResource(R.drawable.icon_checkin_app);
            String string1 = "<u>" + getResources().getString(R.string.checkin_app1_china) + "</u>";
            textApp1.setText(Html.fromHtml(string1));
            String string2 = "<u>" + getResources().getString(R.string.checkin_app2_china) + "</u>";
            textApp2.setText(Html.fromHtml(string2));
        }
    }

    /**
     * A negative balance is clamped to 0 before formatting, so a balance of -2.5 is displayed as
     * formatted 0 followed by the unit string.
     */
    final void updateBalance() {
        float balance = UserManager.getInstance().getBalance();
        if (balance < 0) {
            balance = 0;
        }
        String balanceStr = CallFeeTextUtil.formatCredits(balance);
        accountBalanceText.setText(balanceStr + " " + getString(R.string.checkin_acount_blance_number));
    }
    
    private void registerCouponCallback() {
        CheckinCouponHelper.register(new CouponRegisterCallback(this));
    }
    
    /**
     * Builds one scrolling line: padding, the total check-in count, the total earned count, then
     * at most 10 users, each with a shortened id and the credits they earned.
     */
    protected void setBottomRankText(DTGetDailyCheckinUserInfoResponse info) {
        if (info == null) {
            DTLog.e("CheckinActivity", "setBottomRankTextView, DTGetDailyCheckinUserInfoResponse is null");
            return;
        }
        StringBuilder rankString = new StringBuilder();
        rankString.append("                         ");//for some left margin
        rankString.append(getString(R.string.checkin_bottom_1, info.getTotalDailyCheck()));
        rankString.append(" ");
        rankString.append(getString(R.string.checkin_bottom_2, info.getTotalEarnCount()));
        rankString.append(" ");
        ArrayList<DailyCheckinUserInfo> userList = info.getCheckUserInfo();
        if (userList != null) {
            DTLog.d("CheckinActivity", "setBottomRankTextView, userList.size:" + userList.size());
            int i = 0;
            for(DailyCheckinUserInfo tempUser : userList){
                    // Stops after 10 entries, whatever the size of the list.
                    if (i>= 10) {
                        break;
                    }

                    String didString = "" + tempUser.getElraniaId();
                    String elraniaID;
                    if (didString != null) {
                        // Keeps at most the first 4 characters of the id; for example, 12345678
                        // becomes "1234" and 12 stays "12".
                        elraniaID = didString.substring(0, Math.min(4, didString.length()));
                    } else {
                        elraniaID = "";
                    }
                    rankString.append(" ");
                rankString.append(getString(R.string.checkin_bottom_3, elraniaID, "" + tempUser.getfEarnCredits()));
                i++;
            }
            // The line becomes visible only when a user list exists; if the list is null, the rank
            // text stays invisible.
            rankTextView.setText(rankString);
            rankTextView.setVisibility(View.VISIBLE);
            
        } else {
            DTLog.e("CheckinActivity", "setBottomRankTextView, ArrayList<DailyCheckinUserInfo> is null");
        }
    }
    
    private void doCheckin() {
        // The event label carries the current weekday, and its value comes from
        // CheckinWeekManager.
        AnalyticsTracker.getInstance().trackEvent("get_credits", "get_credits_checkin_click_checkin", "weekday:" + CheckinWeekManager.getInstance().getWeekday(), CheckinWeekManager.getInstance().getValue());
           // The loading state has a 15000 ms limit; handleCheckinResponse dismisses it early when
           // it shows a level dialog.
           showLoadingWithMessage(15000, R.string.wait, new CheckinLoadingCallback(this));
           CheckinCouponHelper.checkin(0, new CheckinResponseCallback(this));
    }
    
    private void showLevelDialog(){
    	showSecretaryDialog();
    }
    
    /**
     * A null or empty list goes straight to the no-coupon view. Otherwise both coupon rows are
     * hidden first, and each usable coupon with schema coupon_basic or coupon_ad_bonus reveals its
     * row. j counts the rows shown.
     */
    protected void setCouponInfo(ArrayList<DTCouponType> couponList, boolean isClick) {
        if (couponList == null || couponList.size() <= 0) {
            showNoCouponView(isClick);
            return;
        }
        couponLayoutType1.setVisibility(View.GONE);
        couponLayoutType2.setVisibility(View.GONE);
        int j = 0;
        for (DTCouponType couponType : couponList) {
            // Every coupon in the list is stamped with the current time, including coupons that
            // are not displayed.
            couponType.setGetTimeLong(System.currentTimeMillis());
            String couponTypeString = couponType.getSchema();
            if ("coupon_basic".equals(couponTypeString) && couponType.canUse()) {
                String couponDescription;
                CouponDescription description = (CouponDescription) CouponManager.getCouponValue(couponType);
                couponDescription = description.toString();
                if (couponDescription.length() > 0) {
                    // Newlines become br tags because Html.fromHtml treats plain newlines as
                    // whitespace.
                    couponDescription = couponDescription.replaceAll("\n", "<br>");
                    couponTextType1.setText(Html.fromHtml(couponDescription));
                    j++;
                    couponLayoutType1.setVisibility(View.VISIBLE);
                }
            } else if ("coupon_ad_bonus".equals(couponTypeString) && couponType.canUse()) {
                //add checking ad coupon credits percent value
                String valueTxt = (String) CouponManager.getCouponValue(couponType);
                if (valueTxt != null) {
                    try {
                        String per="";
                        // Converts a fraction to a whole percent by truncation: "0.25" gives 25
                        // and "25%", and "0.155" gives 15.
                        int percent = (int)(Float.parseFloat(valueTxt) * 100);
                        per = percent + "%";
                        couponTextType2.setText(getString(R.string.checkin_checkin_coupon_extra_credits2, per));
                        j++;
                        couponLayoutType2.setVisibility(View.VISIBLE);
                    } catch(Exception e) {
                        // If parsing fails, the error is only logged and the ad bonus row stays
                        // hidden.
                        DTLog.e("CheckinActivity", "error when handle ad coupon: Exception:" + e.toString());
                    }
                }
            }
        }
        // If neither row was revealed, for example because every coupon was unusable, the
        // no-coupon view is shown instead.
        if (j > 0) {
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            showNoCouponView(isClick);
        }
    }
    
    /**
     * The hint text is replaced only when isClick is true. The no-coupon block is added to
     * checkinMainLayout once, and its click listeners are set again on each call.
     */
    protected void showNoCouponView(boolean isClick) {
        if (isClick) {
            detailHintText.setText(getString(R.string.checkin_result_nocoupon));
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = checkinMainLayout;
        // The lookup checks whether the block was already inflated, so repeated calls never add a
        // second copy.
        if (view.findViewById(R.id.layout_checkin_nocoupon_invite) == null) {
            inflater.inflate(R.layout.layout_checkin_nocoupon, checkinMainLayout);
        }
        LinearLayout inviteLayout = (LinearLayout) view.findViewById(R.id.layout_checkin_nocoupon_invite);
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.layout_checkin_nocoupon_share);
        ImageView shareImage = (ImageView) view.findViewById(R.id.imageview_checkin_nocoupon_share);
        TextView shareText = (TextView) view.findViewById(R.id.textview_checkin_nocoupon_share);
        inviteLayout.setOnClickListener(new InviteClickListener(this));
        
        // Users in China get a different share icon and text.
        if (UserManager.getInstance().isInChina()) {
            shareImage.setImageResource(R.drawable.icon_invite_wechatgroup);
            shareText.setText(getString(R.string.checkin_earn_more_credits_share_inchina));
        }
        
        
        shareLayout.setOnClickListener(new ShareClickListener(this));
    }
    
    /**
     * Created when the activity is constructed, so it already exists when onCreate registers it
     * for CHECKIN_RECEIVER_ACTION; it is unregistered in onDestroy.
     */
    private BroadcastReceiver checkinReceiver = new CheckinReceiver(this);
    private CheckBox remindCheckBox;

    protected void setLanguage(int credits) {
        // Shows the check-in success message with the number of credits earned.
        detailHintText.setText(getString(R.string.checkin_result_ok, "" + credits));
    }
    
    final void showRepeatResult() {
        // Shows the message used when the check-in is a repeat.
        detailHintText.setText(getString(R.string.checkin_result_repeat));
    }
    
    private void openGetCreditsCoupon() {
        Intent intent = new Intent(CheckinActivity.this, GetCreditsActivity.class);
        startActivity(intent);
    }
    
    /**
     * Users in China get an AdManager2 ad; everyone else opens SuperofferwallActivity.
     */
    private void openSuperOfferWall() {
    	if(UserManager.getInstance().isInChina())
    	{
    		AdManager2.getInstance().showAd(15, this); 
    	}else
    	{
    		Intent intent = new Intent(CheckinActivity.this, SuperofferwallActivity.class);
    		startActivity(intent);
    	}
    }
    
    /**
     * Outside China this opens GetCreditsActivity with the secretary_watch extra; in China it
     * shows the same AdManager2 ad as openSuperOfferWall.
     */
    private void watchVideo() {
    	if(UserManager.getInstance().isInChina())
    	{
    		AdManager2.getInstance().showAd(15, this); 
    	}else
    	{
    		Intent intent = new Intent(CheckinActivity.this, GetCreditsActivity.class);
    		intent.putExtra("secretary_watch", "secretary_watch_vedio");
    		startActivity(intent);
    	}
    }
    
    private void openOfferWall() {
    	if(UserManager.getInstance().isInChina())
    	{
    		// In China the offer wall is loaded right before it is shown.
    		AdManager2.getInstance().loadOfferWall();
    		AdManager2.getInstance().showOfferWall(this);
    	}else
    	{
    		Intent intent = new Intent(CheckinActivity.this, SuperofferwallActivity.class);
    		startActivity(intent);
    	}
    }

    private void goBack() {
        finish();
    }

    /**
     * The listener is built lazily and shared, so repeated fallbacks do not create new listener
     * objects.
     */
    private void showFallbackDialog() {
        if (checkinListener == null) {
            checkinListener = new CheckinAdListener(this);
        }
        AdManager2.getInstance().showAdWithListener(this, 1, false, checkinListener);
    }
    
    /**
     * Shows the ActivityTracker ad only when ads are enabled, the network type equals 16 and the
     * tracker reports an ad available; otherwise it falls back to the AdManager2 ad.
     */
    @Override
    public void applyStoredLanguage() {
        DTLog.d("CheckinActivity", "ononKiipAdUnvailable");
        if ((AdConfig.getInstance().isEnabled())
                && (DTSystemContext.getNetworkType() == 16)
                && ActivityTracker.getInstance().isAvailable()) {
            ActivityTracker.getInstance().showAd(this, false);
        } else {
            showFallbackDialog();
        }

    }
    
    /**
     * Uses the same three checks as applyStoredLanguage, and also logs an analytics event before
     * showing the ActivityTracker ad.
     */
    @Override
    public void onUserCanceledKiipAd() {
        DTLog.d("CheckinActivity", "onUserCanceledKiipAd");
        if ((AdConfig.getInstance().isEnabled())
                && (DTSystemContext.getNetworkType() == 16)
                && ActivityTracker.getInstance().isAvailable()) {
            AnalyticsTracker.getInstance().trackEvent("get_credits",
                    "pelmevex_show_views_checkin", null, 0L);
            ActivityTracker.getInstance().showAd(this, false);
        } else {
            showFallbackDialog();
        }
    }
    
    @Override
    public void onKiipAdClosed() {
    }
    
    /**
     * Falls back to the AdManager2 ad.
     */
    @Override
    public void onPelmevexAdUnavailable() {
        DTLog.i("CheckinActivity", "onPelmevexAdUnvailable");
        showFallbackDialog();
    }

    /**
     * This callback also leads to showFallbackDialog.
     */
    @Override
    public void onPelmevexAdShown() {
        DTLog.i("CheckinActivity", "onPelmevex");
        showFallbackDialog();
    }
    
    @Override
    public void onAdEvent(String event) {
    }
    
    @Override
    public void onAdStarted() {
        
    }

    @Override
    public void onAdFinished() {
        
    }

    @Override
    public void onAdClosed() {
    }
    
    /**
     * Resets all three stars to empty, then fills the first starNum of them; a level outside 1 to
     * 3, such as 0, leaves every star empty.
     */
    private void updateStars() {
        int starNum = CheckinLevelUtil.getLevel();
        starOne.setImageResource(R.drawable.icon_star_tip_no);
        starTwo.setImageResource(R.drawable.icon_star_tip_no);
        starThree.setImageResource(R.drawable.icon_star_tip_no);
        
        if (starNum == 1) {
            starOne.setImageResource(R.drawable.icon_star_tip);
        } else if (starNum == 2) {
            starOne.setImageResource(R.drawable.icon_star_tip);
            starTwo.setImageResource(R.drawable.icon_star_tip);
        } else if (starNum == 3) {
            starOne.setImageResource(R.drawable.icon_star_tip);
            starTwo.setImageResource(R.drawable.icon_star_tip);
            starThree.setImageResource(R.drawable.icon_star_tip);
        }
    
    }
    
    /**
     * The tips are one-shot: they show only while the stored flag is set, the flag is then
     * cleared, and hideTipsRunnable is scheduled 5000 ms later.
     */
    private void showLevelTips() {
        int starNum = CheckinLevelUtil.getLevel();
        int levelChange = CheckinLevelUtil.getLevelChange();
        boolean show = CheckinLevelUtil.isShowLevelTips();
        
        if (show) {
            // A change of 1 shows the upgrade tip and -1 shows the lost tip; any other value shows
            // neither, although the user text and star tips still appear.
            if(levelChange == 1 && show) {
                levelUpgradeTip.setVisibility(View.VISIBLE);
            } else if (levelChange == -1 && show) {
                levelLostTip.setVisibility(View.VISIBLE);
            }
            levelUserText.setVisibility(View.VISIBLE);
            
            if (starNum == 1) {
                starOneTip.setVisibility(View.VISIBLE);
            } else if (starNum == 2) {
                starOneTip.setVisibility(View.VISIBLE);
                starTwoTip.setVisibility(View.VISIBLE);
            } else if (starNum == 3) {
                starOneTip.setVisibility(View.VISIBLE);
                starTwoTip.setVisibility(View.VISIBLE);
                starThreeTip.setVisibility(View.VISIBLE);
            }
            
            CheckinLevelUtil.setShowLevelTips(false);
            handler.postDelayed(hideTipsRunnable, 5000);
        }
    }
    
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    
    /**
     * Posted by showLevelTips to hide the tips after the delay.
     */
    private Runnable hideTipsRunnable = new HideTipsRunnable(this);
    
    
    /**
     * When the response reports a level change, stores the new level and its direction and redraws
     * the stars. A result dialog is then shown in any of three cases: a level change; the last
     * check-in of the window, below level 3, with exactly the upgrade minimum; or level 1 with
     * fewer check-ins than the keep minimum on the last check-in.
     */
    private void handleCheckinResponse(DTGetDoDailyCheckinResponse response) {
        boolean isLCT = response.getCheckinLevelInfo().isLevelChangeTriggered();
        int curLevel = response.getCheckinLevelInfo().getLevel();
        int lastLevel = response.getCheckinLevelInfo().getLastLevel();
        boolean isLastWin = response.getCheckinWindow().isLastCheckin();
        int checkInTimes = response.getCheckinWindow().getCheckinTimes();
        int upgradeMinTimes = response.getCheckinLevelInfo().getUpgradeMinCheckinTimes();
        int keepMinTimes = response.getCheckinLevelInfo().getKeepMinCheckinTimes();
        
        if (isLCT) {
            CheckinLevelUtil.setLevel(response.getCheckinLevelInfo().getLevel());
            
            // Any level that is not higher than the last one, including an equal level, is
            // recorded as -1.
            if(curLevel > lastLevel) {
                CheckinLevelUtil.setLevelChange(1);
            } else {
                CheckinLevelUtil.setLevelChange(-1);
            }
            updateStars();
        }
        
        // Example: curLevel 2, isLastWin true, checkInTimes 5 and upgradeMinTimes 5 meet the
        // second condition, so the dialog opens.
        if (isLCT ||                            //level change, show level dialog
            (isLastWin && curLevel < 3 && checkInTimes == upgradeMinTimes) ||   //next level
                (curLevel == 1 && checkInTimes < keepMinTimes && isLastWin)) {  //lose level 1
            levelDialogShown = true;
            // Loading is dismissed first so that the dialog is not covered by the loading state.
            dismissLoading();
            new CheckinResultDialog(this, R.style.mydialog, response).show();
        }
    }
    
    private void showSecretaryDialog()
    {
    	 new SecretaryDialog(this, R.style.mydialog).show();
    }
    private void showRemindDialog() {
        new RemindDialog(this, R.style.mydialog).show();
    }

    /**
     * At level 0 the reminder is marked as dismissed if it was not already. shouldShowRemind is
     * read before that write, so this call decides with the previously stored state.
     */
    private void checkFirstRun() {
        int starNum = CheckinLevelUtil.getLevel();
        boolean shouldShowRemind = CheckinLevelUtil.shouldShowRemind();
        boolean isDismissed = CheckinLevelUtil.isRemindDismissed();
        
        if (starNum == 0 && !isDismissed) {
            CheckinLevelUtil.setRemindDismissed(true);
        }
        
        if (shouldShowRemind) {
            showRemindDialog();
        }
    }
}
