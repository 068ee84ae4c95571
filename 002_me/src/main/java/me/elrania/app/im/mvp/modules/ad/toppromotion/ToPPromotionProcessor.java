/*
 * Decides whether to show promotion entries taken from the app's common config: a get-credits
 * dialog, a get-credits list item, and Twitter and Telegram follow entries. Each entry is found by
 * its position number through getPromotionContentData. Show and click counts are stored per entry
 * under a key made of position plus id. The display paths check these counts against the entry's
 * limits before building views, then increment them. The dialog appears only when its image is
 * already cached, so preloadGetCreditsDialogImg must have fetched it earlier.
 */
package me.elrania.app.im.mvp.modules.ad.toppromotion;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.headimg.FacebookHeadImageFetcher;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.ad.toppromotion.TopPromotionInfo.ContentBean;
import me.elrania.app.im.mvp.modules.ad.toppromotion.sp.SharedPreferenceUtilsTopPromotion;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

/**
 * 控制下发广告的操作类
 */

public class ToPPromotionProcessor {

    /**
     * Log tag shared by every log line in this class.
     */
    private static String TAG = ToPPromotionProcessor.class.getSimpleName();


    /**
     * Position numbers are matched against ContentBean.getPosition() in the configured content
     * list.
     */
    private static final int POSITION_GET_CREDIT_ACTIVITY_DIALOG = 1;
    public static final int POSITION_GET_CREDIT_ACTIVITY_ITEM = 2;
    public static final int POSITION_CHECK_IN_TWITTER_ACTIVITY_ITEM = 5;
    public static final int POSITION_CHECK_IN_ACTIVITY_ITEM = 7;
    public static final int POSITION_CHECK_IN_TELEGRAM_ACTIVITY_ITEM = 10;




    /**
     * The single instance is created when this holder class is first initialized by the JVM.
     */
    public abstract static class ToPPromotionProcessorHolder {
        private static ToPPromotionProcessor INSTANCE = new ToPPromotionProcessor();


        public static ToPPromotionProcessor getInstance() {
            return INSTANCE;
        }
    }

    public static ToPPromotionProcessor getInstance() {
        return ToPPromotionProcessor.ToPPromotionProcessorHolder.getInstance();
    }


    /**
     * Does nothing when no promotion config exists. If there is no dialog entry, getImgUrl returns
     * an empty string and that is passed to the preloader.
     */
    public void preloadGetCreditsDialogImg() {
        TopPromotionInfo topPromotionInfo = getTopPromotionInfo();
        if (topPromotionInfo != null) {
            TZLog.i(TAG, "topPromotionInfo = " + topPromotionInfo.toString());
            FacebookHeadImageFetcher.preloadImage(getImgUrl(POSITION_GET_CREDIT_ACTIVITY_DIALOG));
        }
    }

    /**
     * The dialog is handled before the list item. Both are skipped when the device country is
     * blacklisted or no config exists.
     */
    public void handleGetCreditsActivityOffer(Activity activity, FrameLayout adContent) {
        if (isInBlackList()) {
            return;
        }
        if (getTopPromotionInfo() == null) {
            return;
        }
        handleGetCreditsActivityDialogOffer(activity);
        handleGetCreditsActivityItemOffer(activity, adContent);
    }


    /**
     * The entry is hidden when any one check fails: config missing, country blacklisted, entry
     * missing or disabled, the Twitter app not installed, or a follow already recorded.
     */
    public boolean isCheckinTwitterActivityItemOfferShow(Activity activity) {
        if (isInBlackList()) {
            return false;
        }
        if (getTopPromotionInfo() == null) {
            return false;
        }
        ToPPromotionProcessor toPPromotionProcessor = ToPPromotionProcessor.getInstance();
        ContentBean contentBean = toPPromotionProcessor.getPromotionContentData(POSITION_CHECK_IN_TWITTER_ACTIVITY_ITEM);
        if (contentBean == null || contentBean.getEnable() == 0) {
            return false;
        }
        if (!DtUtil.isPackageInstalled("com.twitter.android", activity)) {
            return false;
        }
        if (SharedPreferencesUtilForInvite.hasTopFollowTwitter()) {
            return false;
        }
        return true;
    }



    /**
     * Compares the system ISO code with each listed code by exact, case-sensitive equality. The
     * list must be non-null, because the for-each loop would throw on null.
     */
    private boolean inWhiteList(List<String> whiteCountryList) {
        String countryIso = DTSystemContext.getISOCode();
        for (String countryIsoCode : whiteCountryList) {
            if (countryIsoCode.equals(countryIso)) {
                return true;
            }
        }
        return false;
    }


    private void handleGetCreditsActivityDialogOffer(Activity activity) {
        // A local switch that blocks promotion ads takes precedence over the server config.
        if (DTMoreLocalInfo.getInstance().shouldBlockPromotionAd()) {
            TZLog.d(TAG, "do not show ad cause hide ad switch is on");
            return;
        }
        TZLog.d(TAG, "handleGetCreditsActivityDialogOffer");
        ContentBean adDialog = getPromotionContentData(POSITION_GET_CREDIT_ACTIVITY_DIALOG);
        if (adDialog != null && adDialog.getEnable() == BOOL.TRUE) {
            // Long.parseLong throws NumberFormatException if the stored ID is not numeric.
            long elraniaId = Long.parseLong(DtAppInfo.getInstance().getElraniaID());
            // This gives a stable per-user bucket from 0 to 99000 in steps of 1000. For example,
            // ID 123456789 gives 89, so 89000, and the dialog shows only if the configured ratio
            // is greater than 89000.
            int randomNumber = (int) ((elraniaId % 100) * 1000);
            TZLog.d(TAG, "elraniaId = " + elraniaId + ",ratio=" + randomNumber);
            if (randomNumber < adDialog.getRatio()) {
                // The storage key is the int position followed by the id string, so position 1 and
                // id "a7" give the key "1a7".
                int showTimes = SharedPreferenceUtilsTopPromotion.getCreditsDialogShowTimes(adDialog.getPosition() + adDialog.getId());
                int clickTimes = SharedPreferenceUtilsTopPromotion.getCreditsDialogClickTimes(adDialog.getPosition() + adDialog.getId());
                TZLog.d(TAG, "getCreditsDialogShowTimes = " + showTimes);
                TZLog.d(TAG, "getGetCreditsDialogClickTimes = " + clickTimes);
                // Both limits must still be unreached. Because the close button also counts as a
                // click, closing the dialog uses up click allowance too.
                if (showTimes < adDialog.getShowTimes() && clickTimes < adDialog.getClickTimes()) {
                    boolean haveCache = FacebookHeadImageFetcher.hasCache(adDialog.getImgUrl());
                    TZLog.d(TAG, "hasCache = " + haveCache);
                    // An uncached image means no dialog this time, and the show count is not
                    // incremented.
                    if (haveCache) {
                        showDialog(activity, adDialog);
                    }
                }
            }
        }
    }

    private void handleGetCreditsActivityItemOffer( Activity activity, FrameLayout adContent) {
        // The container is cleared first so repeated calls do not stack views. If the entry is
        // missing, disabled or outside the ratio bucket, the container stays empty with its
        // visibility unchanged.
        adContent.removeAllViews();
        TZLog.d(TAG, "handleGetCreditsActivityItemOffer");
        ContentBean weeklyContentData = getPromotionContentData(POSITION_GET_CREDIT_ACTIVITY_ITEM);
        if (weeklyContentData != null && weeklyContentData.getEnable() == BOOL.TRUE) {
            long elraniaId = Long.parseLong(DtAppInfo.getInstance().getElraniaID());
            // The same per-user bucket as the dialog: (ID % 100) * 1000 is compared with this
            // entry's ratio.
            int randomNumber = (int) ((elraniaId % 100) * 1000);
            TZLog.d(TAG, "elraniaId = " + elraniaId + ",ratio=" + randomNumber);
            if (randomNumber < weeklyContentData.getRatio()) {
                int showTimes = SharedPreferenceUtilsTopPromotion.getGetCreditsItemShowTimes(weeklyContentData.getPosition() + weeklyContentData.getId());
                int clickTimes = SharedPreferenceUtilsTopPromotion.getGetCreditsItemClickTimes(weeklyContentData.getPosition() + weeklyContentData.getId());
                TZLog.d(TAG, "getGetCreditsItemShowTimes = " + showTimes);
                TZLog.d(TAG, "getGetCreditsItemShowTimes = " + clickTimes);
                if (showTimes < weeklyContentData.getShowTimes() && clickTimes < weeklyContentData.getClickTimes()) {
                    String id = weeklyContentData.getId();
                    final String actionUrl = weeklyContentData.getActionUrl();
                    final String imgUrl = weeklyContentData.getImgUrl();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The layout is inflated with the application context and no parent, then
                    // added to adContent to fill it.
                    View view = LayoutInflater.from(DTApplication.getInstance()).inflate(R.layout.top_promotion_getcredits_offer, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_credit_des);
                    // The configured reward amount is turned into a string and put into the offer
                    // text.
                    String textCredit = activity.getString(R.string.top_share_special_offer, "" + weeklyContentData.getRewardAmount());
                    textView.setText(textCredit);
                    adContent.addView(view);
                    adContent.setVisibility(View.VISIBLE);
                    TZLog.d(TAG, "handleGetCreditsActivityItemOffer");

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click is tracked, then the action URL is opened in the in-app web
                            // page, then the click count for this entry is incremented.
                            EventTracker.getInstance().trackEvent("TopProject", ChatTraceHelper.TOP_PROJECT_GET_CREDIT_ITEM_CLICK);
                            openBrowser(activity, actionUrl);
                            SharedPreferenceUtilsTopPromotion.saveGetCreditsItemClickTimes(weeklyContentData.getPosition() + weeklyContentData.getId());
                        }
                    });
                    // The show count goes up each time the item is built, even if it is never
                    // tapped.
                    SharedPreferenceUtilsTopPromotion.saveGetCreditsItemShowTimes(weeklyContentData.getPosition() + weeklyContentData.getId());
                } else {
                    // Once either limit is reached, the emptied container is hidden.
                    adContent.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showDialog(Activity activity, final ContentBean contentBean) {
        // A null or finishing activity cannot host the dialog, and in that case the show count is
        // not incremented.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TranslucentFloatDialogWithAnim);
        LayoutInflater flater = LayoutInflater.from(activity);
        final Dialog dialog = builder.create();
        View v = flater.inflate(R.layout.top_promotion_dialog, null);
        String imgUrl = contentBean.getImgUrl();

        ImageView imageView = (ImageView) v.findViewById(R.id.imv);
        // Tapping the image counts a click, opens the action URL and closes the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().trackEvent("TopProject", ChatTraceHelper.TOP_PROJECT_GET_CREDIT_DIALOG_CLICK);
                SharedPreferenceUtilsTopPromotion.saveGetCreditsDialogClickTimes(contentBean.getPosition() + contentBean.getId());
                openBrowser(activity, contentBean.getActionUrl());
                dialog.dismiss();
            }
        });

        FacebookHeadImageFetcher.displayImage(imgUrl, imageView);
        // Closing the dialog is also recorded as a click, which lowers how many more times it can
        // appear.
        v.findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().trackEvent("TopProject", ChatTraceHelper.TOP_PROJECT_GET_CREDIT_DIALOG_CLOSE);
                SharedPreferenceUtilsTopPromotion.saveGetCreditsDialogClickTimes(contentBean.getPosition() + contentBean.getId());
                dialog.dismiss();
            }
        });
        // show() runs before the custom view is set on the window, so that view replaces the
        // layout AlertDialog installs when it is shown.
        dialog .show();
        // Back and outside touches cannot dismiss the dialog, so only the image or the close
        // button can.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(v);
        window.setGravity(Gravity.CENTER);
        // The show count is recorded only after the dialog has actually been shown.
        SharedPreferenceUtilsTopPromotion.saveGetCreditsDialogShowTimes(contentBean.getPosition() + contentBean.getId());
        EventTracker.getInstance().trackShowEvent("TopProject",ChatTraceHelper.TOP_PROJECT_GET_CREDIT_DIALOG_SHOW);
    }


    private void openBrowser(Activity activity, final String actionUrl) {
        // Opens nothing if the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            DTEventWebViewActivity.start(activity, actionUrl);
        }
    }

    /**
     * Returns the first entry whose position matches, or null for an empty or missing list. The
     * config must be non-null here because it is dereferenced without a check.
     */
    public ContentBean getPromotionContentData(int position) {
        TopPromotionInfo topPromotionInfo = getTopPromotionInfo();
        List<ContentBean> contentBeanList = topPromotionInfo.getContent();
        if (contentBeanList == null || contentBeanList.size() == 0) {
            return null;
        }
        for (int i = 0, l = contentBeanList.size(); i < l; i++) {
            ContentBean contentBean = contentBeanList.get(i);
            if (contentBean.getPosition() == position) {
                return contentBean;
            }
        }
        return null;
    }

    /**
     * A missing config counts as blacklisted. The check uses DtUtil.getRealCountryIso, while the
     * whitelist check uses DTSystemContext.getISOCode.
     */
    private boolean isInBlackList() {
        TopPromotionInfo topPromotionInfo = getTopPromotionInfo();
        if (topPromotionInfo == null) {
            return true;
        }
        String isoLocal = DtUtil.getRealCountryIso();
        TZLog.d(TAG, "isoLocal = " + isoLocal);
        List<String> blackCountryList = topPromotionInfo.getBlackList();
        int size = blackCountryList.size();
        for (int i = 0; i < size; i++) {
            String countryIso = blackCountryList.get(i);
            if (countryIso.equals(isoLocal)) {
                TZLog.d(TAG, "isoLocal isInBlackList");
                return true;
            }
        }
        return false;
    }

    public TopPromotionInfo getTopPromotionInfo() {
        // Read from the common config on every call; nothing is cached in this class.
        return AppConfig.getInstance().getAppCommonConfig().top_promotion;
    }

    /**
     * Returns an empty string rather than null when no entry exists for the position.
     */
    public String getImgUrl(int position) {
        String imgUrl = "";
        ContentBean contentBean = getPromotionContentData(position);
        if (contentBean != null) {
            imgUrl = contentBean.getImgUrl();
        }
        return imgUrl;
    }



    public boolean isMoreLayoutTelegramItemShow(Activity activity) {
        TopPromotionInfo topPromotionInfo = getTopPromotionInfo();
        if (topPromotionInfo == null) {
            return false;
        }
        // 10 is POSITION_CHECK_IN_TELEGRAM_ACTIVITY_ITEM. The entry must be enabled and the
        // country whitelisted before the installed-app check runs.
        ContentBean contentBean = getPromotionContentData(10);
        if (contentBean == null || contentBean.getEnable() == 0) {
            return false;
        }
        boolean ret = inWhiteList(contentBean.getWhiteList());
        TZLog.d(TAG, "telegram item inWhiteList=" + ret);
        if (!ret) {
            return false;
        }
        return DtUtil.isPackageInstalled("org.telegram.messenger", activity);
    }


    /**
     * Has the same checks as the Telegram more-layout item, and also returns false once a Telegram
     * follow has been recorded.
     */
    public boolean isCheckinTelegramActivityItemOfferShow(Activity activity) {
        TopPromotionInfo topPromotionInfo = getTopPromotionInfo();
        if (topPromotionInfo == null) {
            return false;
        }
        ContentBean contentBean = getPromotionContentData(10);
        if (contentBean == null || contentBean.getEnable() == 0) {
            return false;
        }

        boolean ret = inWhiteList(contentBean.getWhiteList());
        TZLog.d(TAG, "telegram item inWhiteList=" + ret);
        if (!ret) {
            return false;
        }

        if ( DtUtil.isPackageInstalled("org.telegram.messenger", activity)) {
            if (!SharedPreferencesUtilForInvite.hasTopFollowTelegram() ) {
                return true;
            }
        }
        return false;
    }


    public void clickMoreLayoutTelegramItemView(DTActivity activity, LinearLayout linearLayout) {
        if (activity == null || linearLayout == null) {
            TZLog.e(TAG, "MoreLayoutTelegramItem, clickMoreLayoutTelegramItemView null");
            return;
        }
        ContentBean contentBean = getPromotionContentData(POSITION_CHECK_IN_TELEGRAM_ACTIVITY_ITEM);
        if (contentBean == null) {
            TZLog.e(TAG, "MoreLayoutTelegramItem, clickMoreLayoutTelegramItemView config null");
            return;
        }
        TZLog.d(TAG, "MoreLayoutTelegramItem, clickMoreLayoutTelegramItemView");

        //用telegram打开配置的链接
        try {
            // The URL is opened in the Telegram app by package. Any failure, such as no matching
            // activity, is caught and printed, and the event bookkeeping below still runs.
            Intent web = new Intent(Intent.ACTION_VIEW);
            web.setData(Uri.parse(contentBean.getActionUrl()));
            web.setPackage("org.telegram.messenger");
            activity.startActivity(web);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //查询是否在活动期间
        long currentTime = System.currentTimeMillis()/1000;
        // Event bounds are in epoch seconds and both are exclusive, so a click exactly at the
        // start or end second counts as outside the event.
        long eventStartTime = contentBean.getStartSecond();
        long eventEndTime = contentBean.getEndSecond();

        if (currentTime > eventStartTime && currentTime < eventEndTime) {
            TZLog.d(TAG, "MoreLayoutTelegramItem, clickMoreLayoutTelegramItemView during event");
            //保存是否第一次点击活动
            long time = SharedPreferenceUtilsTopPromotion.getLastClickTelegramEventEndTimeSecond();
            // The stored value is the end second of the last event clicked. A smaller value means
            // this event has not been clicked yet; for example, stored 0 and end 1800000000 save
            // 1800000000 and refresh the icon. Later clicks find the values equal and skip this
            // step.
            if(time < eventEndTime) {
                TZLog.d(TAG, "MoreLayoutTelegramItem, clickMoreLayoutTelegramItemView event first click");
                SharedPreferenceUtilsTopPromotion.saveLastClickTelegramEventEndTimeSecond(eventEndTime);
                //更新icon
                updateMoreLayoutTelegramItemView(activity, linearLayout);
            }
        } else {
            TZLog.d(TAG, "MoreLayoutTelegramItem, clickMoreLayoutTelegramItemView out of date");
        }

    }

    /**
     * Sets the Telegram row's visibility, click handler and icon. Outside an event it shows the
     * default static icon. During an event it shows a static event icon once this event was
     * clicked, and otherwise an endlessly looping animation.
     */
    public void updateMoreLayoutTelegramItemView(DTActivity activity, LinearLayout linearLayout) {
        if (activity == null || linearLayout == null) {
            TZLog.e(TAG, "MoreLayoutTelegramItem, updateMoreLayoutTelegramItemView null");
            return;
        }
        RelativeLayout telegramGroupLayout = (RelativeLayout) linearLayout.findViewById(R.id.more_join_telegram_group);
        LottieAnimationView lavTelegram = (LottieAnimationView) linearLayout.findViewById(R.id.iv_lav_telegram);
        ImageView ivTelegram = (ImageView) linearLayout.findViewById(R.id.iv_telegram);

        //update containerView 显示状态
        //config为null、未开启、不在白名单或手机上未安装telegram时，telegramGroupLayout隐藏
        boolean telegramMoreLayoutItemShow = isMoreLayoutTelegramItemShow(activity);
        ContentBean contentBean = getPromotionContentData(POSITION_CHECK_IN_TELEGRAM_ACTIVITY_ITEM);
        // If the more-layout check fails, the row is hidden and the method returns before any
        // listener or icon is set.
        if (telegramMoreLayoutItemShow && contentBean != null) {
            TZLog.d(TAG, "MoreLayoutTelegramItem, updateMoreLayoutTelegramItemView containerView show");
            telegramGroupLayout.setVisibility(View.VISIBLE);
        } else {
            TZLog.d(TAG, "MoreLayoutTelegramItem, updateMoreLayoutTelegramItemView containerView hide");
            telegramGroupLayout.setVisibility(View.GONE);
            return;
        }

        //更新view
        //点击事件
        telegramGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking re-enters clickMoreLayoutTelegramItemView, which calls this method
                // again after the first click in an event so the icon turns static.
                clickMoreLayoutTelegramItemView(activity, linearLayout);
            }
        });

        long currentTime = System.currentTimeMillis()/1000;
        long eventStartTime = contentBean.getStartSecond();
        long eventEndTime = contentBean.getEndSecond();

        if (currentTime > eventStartTime && currentTime < eventEndTime) {
            //活动期间，区分是否第一次点击
            long time = SharedPreferenceUtilsTopPromotion.getLastClickTelegramEventEndTimeSecond();
            // Equality means this event's end second was saved by a click during this event.
            if (time == eventEndTime) {
                //点击过一次了，静态图标
                TZLog.d(TAG, "MoreLayoutTelegramItem, updateMoreLayoutTelegramItemView event clicked");
                ivTelegram.setVisibility(View.VISIBLE);
                lavTelegram.setVisibility(View.GONE);
                // The animation is cancelled as well as hidden, so it stops running in the
                // background.
                lavTelegram.cancelAnimation();
                ivTelegram.setImageResource(R.drawable.icon_telegram_event);
            } else {
                TZLog.d(TAG, "MoreLayoutTelegramItem, updateMoreLayoutTelegramItemView event unClick");
                //未点击或是第一次点击，动态图标
                ivTelegram.setVisibility(View.GONE);
                lavTelegram.setVisibility(View.VISIBLE);
                lavTelegram.setRepeatCount(ValueAnimator.INFINITE);
                lavTelegram.playAnimation();
            }
        } else {
            TZLog.d(TAG, "MoreLayoutTelegramItem, updateMoreLayoutTelegramItemView no event");
            //非活动期间，静态图标
            lavTelegram.setVisibility(View.GONE);
            lavTelegram.cancelAnimation();
            ivTelegram.setVisibility(View.VISIBLE);
            ivTelegram.setImageResource(R.drawable.icon_telegram_default);
        }
    }
}
