/*
 * Builds the phone-number area of a screen. When the user owns numbers, it fills a summary card
 * for the first sorted number, and tapping the card opens the number manager. It always lays out
 * the entry cards for getting a new number: international, social-media and vanity. One shared
 * instance, reached through the nested holder, keeps the last activity given to
 * setPrivateNumberLayout in a static field, which the click handlers, the limit dialog and the
 * event handler all read, so that method must run first. Each entry card checks login and network
 * and then the number cap before starting its flow. The social card raises a flag, shows a waiting
 * dialog and subscribes to event 2048; handleEvent clears the flag, unsubscribes and opens the pay
 * page for the first offered number, or falls back to the US(+1) country flow.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.activity.PrivatePhoneGetActivity;
import me.elrania.app.im.activity.PrivatePhoneMgrActivity;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.CountryListOfPhoneNumberModel;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberOptimizeConfigHelper;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.buy.utils.ExtensionsForOptimizePhoneNumberKt;
import me.elrania.app.im.phonenumber.country.CountryData;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.phonenumber.vanity.SearchVanityPhoneNumberActivity;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ScreenUtils;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilNeverClear;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.UserIdentityCheckUtils;
import me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

/**
 * Implements Event so that UIMgr can deliver activity events to this instance once registerEvent
 * has subscribed it to event 2048.
 */
public class PhoneNumberViewManager implements Event {
    private static final String TAG = "PhoneNumberViewManager";
    /**
     * Static, so it outlives any one instance and is overwritten each time setPrivateNumberLayout
     * runs. It stays null until then, which is why handleEvent checks it before use.
     */
    private static DTActivity mMainActivity;
    /**
     * Set to true when the social card starts a request. handleEvent clears it with compareAndSet,
     * so an event 2048 is acted on only while a social request is pending, and only once per raise
     * of the flag.
     */
    private final AtomicBoolean buySocialNumber = new AtomicBoolean(false);

    /**
     * 首次打开应用后展示套餐引导提示的天数
     */
    public static final int DISPLAY_PACKAGE_GUIDE_HINT_DURATION_DAYS = 7;

    /**
     * Asks the country-list model to load its data. The completion callback returns null and does
     * nothing else, so nothing here reacts to the result.
     */
    private void getCountryListData(DTActivity activity) {
        CountryListOfPhoneNumberModel.INSTANCE.getCountryListData(() -> null);
    }

    /**
     * Fallback icon row for the social card, used when the remote config list is empty. List order
     * is the left-to-right order of the icons on screen.
     */
    private List<Integer> getDefaultIcons() {
        List<Integer> resultList = new ArrayList<>();
        resultList.add(R.drawable.snapchat);
        resultList.add(R.drawable.ins);
        resultList.add(R.drawable.facebook);
        resultList.add(R.drawable.whatsaap);
        resultList.add(R.drawable.tinder);
        return resultList;
    }

    /**
     * The static field is initialised once by the class loader the first time get() touches
     * Holder, so every caller of getInstance shares one manager.
     */
    public abstract static class Holder {
        private static final PhoneNumberViewManager instance = new PhoneNumberViewManager();

        public static PhoneNumberViewManager get() {
            return instance;
        }
    }

    /**
     * Single access point; the event registration and the stored activity both belong to this one
     * shared object.
     */
    public static PhoneNumberViewManager getInstance() {
        return Holder.get();
    }

    /**
     * Entry point that must run before any card click or event, because it stores the activity
     * that later callbacks read through getMainActivity.
     */
    public void setPrivateNumberLayout(DTActivity activity) {
        mMainActivity = activity;
        View moreLayout = activity.findViewById(R.id.more_private_phone);
        int count = StrUtils.size(PrivatePhoneDataMgr.getInstance().getAllSortedPrivatePhoneList());
        if (count == 0) {
            // With no owned numbers the summary block is hidden and its contents are left
            // untouched.
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            // Fills the summary card only when there is at least one number, though that method
            // also checks for an empty list itself.
            setPrivateNumberListLayoutNew(activity);
        }
        // The get-a-number cards are laid out whether or not the user already owns numbers.
        setPrivateNumberGetLayout(activity);
    }

    /**
     * Wires the vanity card. A tap needs a logged-in network state and an uncapped number count
     * before the search screen opens.
     */
    private void layoutVanityNumber(Activity activity) {
        View freeNumberNoNum = activity.findViewById(R.id.more_private_phone_no_numbers);
        View llVanityNumber = freeNumberNoNum.findViewById(R.id.cl_vanity_number);
        llVanityNumber.setOnClickListener(v -> {
            if (ToolsForConnect.CheckNetworkStatusForLogined(getMainActivity())) {
                // numberCountLimited shows its own dialog when the cap is hit, so this branch just
                // does nothing in that case.
                if (!numberCountLimited()) {
                    SearchVanityPhoneNumberActivity.start(activity);
                    EventConstant.event("numberTabEntrance", "vanityNumTabEntraceClick", "");
                }
            }
        });

        // The add icon reuses the card's click through performClick, so both go through the same
        // network and cap checks.
        freeNumberNoNum.findViewById(R.id.iv_add_vanity_number).setOnClickListener(v -> {
            llVanityNumber.performClick();
        });
    }

    /**
     * 社交号码板块
     *
     * @param activity
     */
    private void layoutSocialMediaNumberLayout(DTActivity activity) {
        // Lays out the social-media card, shown only when the country helper allows it. It also
        // rebuilds the small icon row under the card on each call.
        View freeNumberNoNum = activity.findViewById(R.id.more_private_phone_no_numbers);
        ConstraintLayout clSocialNumber = freeNumberNoNum.findViewById(R.id.cl_social_number);

        boolean canShowSocialNumber = PhoneNumberCountryExtendHelper.INSTANCE.getCanShowSocialNumber();
        if (!canShowSocialNumber) {
            clSocialNumber.setVisibility(View.GONE);
            // Returning here leaves the hidden card without listeners or icons.
            return;
        } else {
            clSocialNumber.setVisibility(View.VISIBLE);
        }

        clSocialNumber.setOnClickListener(v -> {
            if (ToolsForConnect.CheckNetworkStatusForLogined(getMainActivity())) {
                if (!numberCountLimited()) {
                    // The waiting dialog lasts up to 30000 ms; when that runs out, its callback
                    // only sends a tracking event and does not cancel the request.
                    activity.showWaitingDialog(30000, R.string.wait, () -> {
                        EventTracker.getInstance().sendEvent("private_phone",
                                "private_phone_choose_request_private_number_timeout",
                                null, 0L);
                    });

                    // The flag is raised and the subscription made before the request starts, so
                    // that a response arriving afterwards is matched in handleEvent.
                    buySocialNumber.set(true);
                    registerEvent();

                    // The callback passed here dismisses the wait, drops the subscription and
                    // falls back to the US(+1) country flow; the helper decides when it is
                    // invoked.
                    ExtensionsForOptimizePhoneNumberKt.getSocialNumberAndIntoPayPage(activity, () -> {
                        activity.dismissWaitingDialog();
                        unregisterEvent();

                        ExtensionsForOptimizePhoneNumberKt.onCountryClickListener(activity, "US(+1)", 1);

                        return null;
                    });
                    EventConstant.event("numberTabEntrance", "verifiedNumTabEntranceClick", "");
                }
            }
        });


        // The add icon forwards to the card click so the same checks and request path apply.
        freeNumberNoNum.findViewById(R.id.iv_add_social_number).setOnClickListener(v -> {
            clSocialNumber.performClick();
        });

        // The container is cleared first so that calling the layout again does not stack a second
        // set of icons.
        View llSocialIcon = freeNumberNoNum.findViewById(R.id.more_social_number_country_shrink);
        ((LinearLayout) llSocialIcon).removeAllViews();

        List<String> socialMediaNumberShowIcons = AppConfigClientHelper.INSTANCE.getSocialMediaNumberShowIcons();
        // An empty config list means the five bundled icons are shown. Each icon is 18dp square
        // with an 8dp right margin.
        if (socialMediaNumberShowIcons.isEmpty()) {
            List<Integer> resultList = getDefaultIcons();

            for (Integer socialIconRes : resultList) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(socialIconRes);
                LinearLayout.LayoutParams lpnumber = new LinearLayout.LayoutParams(ScreenUtils.convertDip2Px(18), ScreenUtils.convertDip2Px(18));
                lpnumber.setMargins(0, 0, ScreenUtils.convertDip2Px(8), 0);
                imageView.setLayoutParams(lpnumber);
                ((LinearLayout) llSocialIcon).addView(imageView);
            }
        } else {
            // Config entries become (address, drawable) pairs; a drawable of -1 marks an address
            // with no bundled icon.
            List<Pair<String, Integer>> imgUrlToRes = mappingUrlToLocalIcon(socialMediaNumberShowIcons);

            for (Pair<String, Integer> pair : imgUrlToRes) {
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams lpnumber = new LinearLayout.LayoutParams(ScreenUtils.convertDip2Px(18), ScreenUtils.convertDip2Px(18));
                lpnumber.setMargins(0, 0, ScreenUtils.convertDip2Px(8), 0);
                imageView.setLayoutParams(lpnumber);

                // The Integer is unboxed for the comparison; -1 loads the address remotely through
                // Glide, and anything else uses the bundled drawable and never touches the
                // network.
                if (pair.second == -1) {
                    Glide.with(activity)
                            .load(pair.first)
                            .into(imageView);
                } else {
                    imageView.setImageResource(pair.second);
                }

                ((LinearLayout) llSocialIcon).addView(imageView);
            }
        }
    }

    /**
     * Maps each icon address to a bundled drawable by exact string match; five known addresses
     * have local drawables and any other string maps to -1. The output keeps the input size and
     * order, for example [known address, unknown address] gives [(known, drawable), (unknown,
     * -1)]. A null entry would throw NullPointerException in the string switch.
     */
    private List<Pair<String, Integer>> mappingUrlToLocalIcon(List<String> hpUrlList) {
        List<Pair<String, Integer>> imgUrlToRes = new ArrayList<>(hpUrlList.size());

        for (String httpUrl : hpUrlList) {
            switch (httpUrl) {
                case "https://cdn.example/boss/Product/snapchat.png":
                    imgUrlToRes.add(new Pair<>(httpUrl, R.drawable.snapchat));
                    break;
                case "https://cdn.example/boss/Product/ins.png":
                    imgUrlToRes.add(new Pair<>(httpUrl, R.drawable.ins));
                    break;
                case "https://cdn.example/boss/Product/facebook.png":
                    imgUrlToRes.add(new Pair<>(httpUrl, R.drawable.facebook));
                    break;
                case "https://cdn.example/boss/Product/whatsaap.png":
                    imgUrlToRes.add(new Pair<>(httpUrl, R.drawable.whatsaap));
                    break;
                case "https://cdn.example/boss/Product/tinder.png":
                    imgUrlToRes.add(new Pair<>(httpUrl, R.drawable.tinder));
                    break;
                default:
                    imgUrlToRes.add(new Pair<>(httpUrl, -1));
                    break;
            }
        }

        return imgUrlToRes;
    }

    /**
     * Lays out the international-number card: its click routing, the first-time red badge, the
     * title text and a row of country flags sized to the screen width.
     */
    private void layoutInternationalMediaNumberLayout(Activity activity) {
        View freeNumberNoNum = activity.findViewById(R.id.ll_container_no_numbers);
        View llInternationMediaNumber = freeNumberNoNum.findViewById(R.id.cl_international_media_number);
        llInternationMediaNumber.setOnClickListener(v -> {
            if (ToolsForConnect.CheckNetworkStatusForLogined(getMainActivity())) {
                if (!numberCountLimited()) {
                    // Tracing happens only after the network and cap checks pass, so blocked taps
                    // are not counted.
                    EventTracker.getInstance().trace("ConnectEnter", ChatTraceHelper.CONNECT_NUMBER_NO_NUM);

                    // A config switch chooses between the country-list screen and the older
                    // get-number screen; both open from the same card.
                    if (PhoneNumberOptimizeConfigHelper.INSTANCE.enableNewMethodWhenBuyPhoneNumber()) {
                        CountryListOfPhoneNumberActivity.start(activity);
                    } else {
                        PrivatePhoneGetActivity.startActivity(activity, "");
                    }

                    // Recording the click makes isShowAmericaFirstInBadge return false, so the red
                    // badge is hidden on the next layout.
                    SharedPreferencesUtil.saveAmericanUserHasClickedGetAElraniaPhoneNumber(true);
                    EventConstant.event("numberTabEntrance", "initNumTabEntranceClick", "");
                }
            }
        });

        freeNumberNoNum.findViewById(R.id.iv_add_phone_number).setOnClickListener(v -> {
            llInternationMediaNumber.performClick();
        });

        //小红点控制
        freeNumberNoNum.findViewById(R.id.more_private_phone_new_alert).setVisibility(isShowAmericaFirstInBadge()
                ? View.VISIBLE
                : View.GONE);

        // Owning any number switches the title text and also sets a flag in the never-cleared
        // preferences; that flag is only ever set here, never unset.
        boolean hasPrivatePhoneNumber = PrivatePhoneDataMgr.getInstance().getListSize() > 0;
        ((TextView) freeNumberNoNum.findViewById(R.id.more_private_phone_new_add)).setText(activity.getString(hasPrivatePhoneNumber ? R.string.private_phone_mgr_new : R.string.numbers_main_first_add_title));
        if (hasPrivatePhoneNumber) {
            SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).setHasPrivatePhoneNumber();
        }

        View llCountryShrink = freeNumberNoNum.findViewById(R.id.more_private_phone_new_country_shrink);
        List<CountryData> countryList = PhoneNumberCountryExtendHelper.INSTANCE.getGrayscaleCountryDataList();
        // A null or empty country list hides the flag row entirely.
        if (countryList == null || countryList.size() == 0) {
            ((LinearLayout) llCountryShrink).setVisibility(View.GONE);
        } else {
            ((LinearLayout) llCountryShrink).removeAllViews();
            ((LinearLayout) llCountryShrink).setVisibility(View.VISIBLE);

            // One item is inflated and measured unconstrained to learn its natural width, which
            // decides how many items fit in the screen width minus 15dp padding on each side. For
            // example, at 3x density a 1080px screen leaves 1080 - 90 = 990px; with 120px items
            // that gives 8, which the cap lowers to 7.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            View countryImageItemView = View.inflate(activity, R.layout.layout_number_country_image_item, null);
            countryImageItemView.measure(w, w);
            int width = countryImageItemView.getMeasuredWidth();
            int maxCountryNum = (ScreenUtils.getScreenWidth(DTApplication.getInstance()) - ScreenUtils.convertDip2Px(15) * 2) / width;
            maxCountryNum = Math.min(maxCountryNum, 7);//一行最多只显示7个

            // If there are more countries than slots, every slot is used but the last one's flag
            // is hidden, so 10 countries with 7 slots show 6 flags and one blank item. If
            // everything fits, the slot count becomes the list size and every flag shows.
            boolean isOverMaxCountry = maxCountryNum < countryList.size();
            if (!isOverMaxCountry) {
                maxCountryNum = countryList.size();
            }

            for (int i = 0; i < maxCountryNum; i++) {
                View itemView = View.inflate(activity, R.layout.layout_number_country_image_item, null);
                ImageView ivnumber = itemView.findViewById(R.id.iv_number_country_item_icon);
                LinearLayout.LayoutParams lpnumber =
                        new LinearLayout.LayoutParams(ScreenUtils.convertDip2Px(24), ScreenUtils.convertDip2Px(18));
                lpnumber.setMargins(0, 0, ScreenUtils.convertDip2Px(8), 0);
                ivnumber.setLayoutParams(lpnumber);

                ivnumber.setVisibility(View.VISIBLE);
                // The item view is still added with its icon hidden, so it keeps its place in the
                // row.
                if (i == maxCountryNum - 1 && isOverMaxCountry) {
                    ivnumber.setVisibility(View.GONE);
                } else {
                    ivnumber.setVisibility(View.VISIBLE);
                    PhoneNumberCountryExtendHelper.INSTANCE.setCountryIcon(activity, ivnumber, countryList.get(i));
                }
                ((LinearLayout) llCountryShrink).addView(itemView);
            }
        }
    }

    /**
     * The badge shows only when all three hold: the free-chance value is exactly 1, the user owns
     * no numbers, and the get-number click has not been recorded yet.
     */
    public static boolean isShowAmericaFirstInBadge() {
        return SharedPreferencesUtil.getQueryFreeChance() == 1
                && PrivatePhoneDataMgr.getInstance().getAllSortedPrivatePhoneList().size() == 0
                && !SharedPreferencesUtil.getAmericanUserIsClickedGetAElraniaPhoneNumber();
    }

    /**
     * Fills the owned-number summary card: an alert dot, the count in the heading, details of the
     * first sorted number, and a tap that opens the number manager.
     */
    private void setPrivateNumberListLayoutNew(Activity activity) {
        View moreLayout = activity.findViewById(R.id.more_private_phone);
        TextView tvOwnNumber = moreLayout.findViewById(R.id.tv_own_all_number_text);
        ImageView alert = moreLayout.findViewById(R.id.more_private_phone_expiring_alert);
        LinearLayout llNumberContainer = moreLayout.findViewById(R.id.ll_container_numbers);

        ArrayList<PrivatePhoneItemOfMine> arrayList = PrivatePhoneDataMgr.getInstance().getAllSortedPrivatePhoneList();
        if (StrUtils.size(arrayList) == 0) {
            moreLayout.setVisibility(View.GONE);
            return;
        } else {
            moreLayout.setVisibility(View.VISIBLE);
        }

        // The heading count comes from the full sorted list, for example 3 numbers give the label
        // suffix " (3)".
        String allNumberCountText = arrayList.size() + "";
        ArrayList<PrivatePhoneItemOfMine> privatePhoneItemList = new ArrayList<>();
        privatePhoneItemList.addAll(arrayList);

        if (privatePhoneItemList.size() > 0) {
            // The alert dot depends on the number getPrivatePhoneItem picks, not on the displayed
            // first number. It shows when that pick's expire code is above zero or when any number
            // has a port-out alert.
            Pair<PrivatePhoneItemOfMine, Integer> pair = getPrivatePhoneItem(privatePhoneItemList);
            alert.setVisibility(pair.second > 0
                    || ApplyPortoutNumberManager.hasPhoneNumberAlert(privatePhoneItemList)
                    ? View.VISIBLE : View.GONE);
        } else {
            alert.setVisibility(View.GONE);
        }

        tvOwnNumber.setText(activity.getString(R.string.connect_my_phone_number) + " (" + allNumberCountText + ")");

        // The card always shows the first entry of the sorted list, which can differ from the
        // number chosen for the alert.
        PrivatePhoneItemOfMine privatePhoneItemOfMine = arrayList.get(0);
        initPhoneItem(moreLayout, privatePhoneItemOfMine, activity);

        // Tapping the summary also records the get-number click, which clears the first-time badge
        // as well.
        llNumberContainer.setOnClickListener(v -> {
            EventTracker.getInstance().trace("ConnectEnter", ChatTraceHelper.CONNECT_NUMBER_HAS_NUM);
            Intent startMgrIntent = new Intent(activity, PrivatePhoneMgrActivity.class);
            activity.startActivity(startMgrIntent);
            SharedPreferencesUtil.saveAmericanUserHasClickedGetAElraniaPhoneNumber(true);
        });
    }

    /**
     * Builds the three get-number cards in order and then starts loading the country list; none of
     * these steps reads a result from another.
     */
    private void setPrivateNumberGetLayout(DTActivity activity) {
        layoutInternationalMediaNumberLayout(activity);
        layoutSocialMediaNumberLayout(activity);
        layoutVanityNumber(activity);
        getCountryListData(activity);
    }

    /**
     * Scans the list and keeps one candidate, letting needReplace decide each swap, then returns
     * it with its expire code. An empty list returns (null, 0). For example, with an unexpired
     * primary A and an expired B, B replaces A because expired items take precedence.
     */
    private Pair<PrivatePhoneItemOfMine, Integer> getPrivatePhoneItem(ArrayList<PrivatePhoneItemOfMine> arrayList) {
        PrivatePhoneItemOfMine temp = null;
        int tempExpireCode = 0;
        for (PrivatePhoneItemOfMine item : arrayList) {
            int expireCode = PrivatePhoneNumberManager.getInstance().getExpireCode(item);
            if (temp == null || needReplace(item, temp, ExpireCode.isExpired(expireCode),
                    ExpireCode.isExpired(tempExpireCode))) {
                temp = item;
                tempExpireCode = expireCode;
            }
        }

        return new Pair<>(temp, tempExpireCode);
    }

    /**
     * Compares a new item (first) against the current candidate (second). An expired candidate is
     * replaced only by another expired item that expires earlier. An unexpired candidate is
     * replaced by any expired item or, failing that, by a primary one. With two unexpired
     * primaries, the later one wins.
     */
    private boolean needReplace(PrivatePhoneItemOfMine first, PrivatePhoneItemOfMine second,
                                boolean firstExpired, boolean secondExpired) {
        if (secondExpired) {
            return firstExpired && first.expireTime < second.expireTime;
        } else {
            return firstExpired || first.primaryFlag;
        }
    }

    /**
     * Fills the summary card for one number. The tip text view is cleared and then set by rules
     * applied in order, where later rules win: the pay-type expiry tips come first, then the
     * unbind tip, then the port-out label. The package hint is used only if nothing else set text,
     * and the tip row's visibility follows the final text.
     */
    private void initPhoneItem(View moreLyout, PrivatePhoneItemOfMine item, Activity activity) {
        LinearLayout iconLayout = (LinearLayout) moreLyout.findViewById(R.id.item_icon_layout);
        TextView displayName = (TextView) moreLyout.findViewById(R.id.item_name);
        TextView phone = (TextView) moreLyout.findViewById(R.id.item_phone_num);
        ImageView countryIcon = moreLyout.findViewById(R.id.item_country_icon);
        LinearLayout expireLayout = (LinearLayout) moreLyout.findViewById(R.id.item_right_expired_layout);
        TextView expired = (TextView) moreLyout.findViewById(R.id.item_right_expired);
        TextView rightDate = (TextView) moreLyout.findViewById(R.id.item_right_date);
        TextView date = (TextView) moreLyout.findViewById(R.id.item_date);
        TextView premiumView = (TextView) moreLyout.findViewById(R.id.item_tv_premium);
        TextView primaryNumberTopView = moreLyout.findViewById(R.id.tv_primary_number_top);

        String privatePhoneMgrName = activity.getString(R.string.private_phone_mgr_name);
        // An empty or null display name falls back to the transfer title for pay type 7, and to
        // the given name otherwise.
        if (item.displayName == null || item.displayName.isEmpty()) {
            if (item.getPayType() == 7) {
                displayName.setText(activity.getString(R.string.transfer_gv_bind_title));
            } else {
                displayName.setText(item.getGivenName());
            }
        } else {
            displayName.setText(item.displayName);
        }

        TZLog.i(TAG, "phone number=" + item.phoneNumber + ",purchaseType=" + item.purchaseType + ",subs status=" + item.subscriptionStatus + ",isExpire=" + item.getIsExpire() + ",expireTime=" + item.expireTime + ",retryTime=" + item.RetryBuyDeadlineTime) ;
        phone.setText(DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber()));

        //设置国家icon
        PhoneNumberCountryExtendHelper.INSTANCE.setCountryIcon(activity, countryIcon, item);

        // A supported number shows gray text with either its forwarding target or its valid-until
        // date. An unsupported one shows a red warning instead.
        boolean isSupented = PrivatePhoneNumberManager.getInstance().isSupportedPirvatePhone(item);
        if (isSupented) {
            date.setTextColor(activity.getResources().getColor(R.color.gray));

            //有呼转号码时显示呼转的号码
            if (!StringUtils.isEmpty(item.forwardNumber)) {
                date.setText(activity.getString(R.string.history_call_forward_description, DtUtil.getFormatedPrivatePhoneNumber(item.forwardNumber)));
            } else {
                //设置到期时间
                String expireTimestr = ToolsForTime.getSystemLongTime((long) item.expireTime);
                date.setText(activity.getResources().getString(R.string.number_valid_until, expireTimestr));
            }
        } else {
            date.setTextColor(activity.getResources().getColor(R.color.red));
            date.setText(activity.getString(R.string.unsupported_private_phone_tip));
        }
        // Cleared first so that an earlier item's text cannot survive when no rule below applies.
        expired.setText("");

        boolean isPackageNumber = PrivatePhoneNumberBuyMethodModel.INSTANCE.isPackageNumber(item.getPhoneNumber());

        if (isPackageNumber) {
            premiumView.setVisibility(View.VISIBLE);
        } else {
            premiumView.setVisibility(View.GONE);
        }

        if (item.primaryFlag) {
            primaryNumberTopView.setVisibility(View.VISIBLE);
        } else {
            primaryNumberTopView.setVisibility(View.GONE);
        }

        // Types 2 and 3 never show remaining provisioning time. Others show it only when it is
        // positive and the pay type is not 7.
        int tp = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
        if (tp == 2 || tp == 3) {
            rightDate.setVisibility(View.GONE);
        } else {
            int num = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(item);
            if (num > 0) {
                if (item.getPayType() != 7) {
                    rightDate.setText(String.format(activity.getString(R.string.private_phone_mgr_provision), num));
                    rightDate.setVisibility(View.VISIBLE);
                } else {
                    rightDate.setVisibility(View.GONE);
                }
            } else {
                rightDate.setVisibility(View.GONE);
            }
        }

        // An expired flag takes precedence, then gvSuspend with its days left. The detailed tips
        // below are tried only for numbers not bought with the new method.
        if (item.getIsExpire() == 1) {
            expired.setText(R.string.private_phone_expired);
        } else if (item.gvSuspend == 1) {
            int expireDayGV = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
            expired.setText(activity.getString(R.string.private_phone_expire_days, TimeUtil.getDayInfo(expireDayGV)));
        } else {
            float credits = PrivatePhoneNumberManager.getInstance().getBalance();
            boolean isExpiringIn7Days = PrivatePhoneNumberManager.getInstance().expiredLess7Days(item);
            boolean isExpiringIn15Days = PrivatePhoneNumberManager.getInstance().expiredLess15Days(item);
            int phoneNumberPayType = item.getPayType();
            boolean isNewPhoneNumber = PrivatePhoneNumberManager.isBoughtWithNewMethod(item.phoneNumber);

            if (!isNewPhoneNumber) {
                // A subscription in normal status keeps the tip empty, whatever the balance.
                if (PrivatePhoneNumberManager.getInstance().isSubscriptionNormalStatus(item)) {
                    //订阅中且未过期的号码不显示提示
                    TZLog.d(TAG, "Private Phone, text hide, in subscription and not expired");
                    expired.setText("");
                } else if (phoneNumberPayType == 1) {
                    // For pay type 1, new free numbers get a linked tip within 7 days of expiry.
                    // Other pay-type-1 numbers warn only when the balance is below the fixed
                    // threshold.
                    if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(item.phoneNumber)) {
                        if (isExpiringIn7Days) {
                            int daysToExpire = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                            String tips = activity.getString(R.string.new_free_num_toexpire_tip, "" + daysToExpire);
                            PrivatePhoneNumberManager.updateFreeUSNumberExpiredViewWithInAppLink(expired, tips);
                        }
                    } else {
                        float enoughCredits = PrivatePhoneNumberManager.PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH;
                        if (isExpiringIn7Days && credits < enoughCredits) {
                            // The shortfall prints as a whole number when it has no fraction,
                            // otherwise as a float. For example, a threshold of 10 with credits of
                            // 7 gives "3", and with credits of 7.5 gives "2.5".
                            float dif = enoughCredits - credits;
                            int cnt = (int) dif;
                            String content = "";
                            if (cnt == dif) {
                                content = "" + cnt;
                            } else {
                                content = "" + dif;
                            }
                            expired.setText(activity.getString(R.string.tril_number_expiring_low_balance, content));
                        }
                    }
                } else if (phoneNumberPayType == 3) {
                    // Pay type 3 uses a 10-day window for new free numbers. Otherwise it measures
                    // the 7-day low-balance check against the gift phone price.
                    if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(item.phoneNumber)) {
                        if (PrivatePhoneNumberManager.getInstance().expiredLess10Days(item)) {
                            int daysToExpire = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                            String tips = activity.getString(R.string.new_free_num_toexpire_tip, "" + daysToExpire);
                            PrivatePhoneNumberManager.updateFreeUSNumberExpiredViewWithInAppLink(expired, tips);
                        }
                    } else {
                        float enoughCredits = PrivatePhoneOrderPriceManager.getInstance().getGiftPhonePrice();
                        if (isExpiringIn7Days && credits < enoughCredits) {
                            float dif = enoughCredits - credits;
                            int cnt = (int) dif;
                            String content = "";
                            if (cnt == dif) {
                                content = "" + cnt;
                            } else {
                                content = "" + dif;
                            }
                            expired.setText(activity.getString(R.string.tril_number_expiring_low_balance, content));
                        }
                    }
                } else if (phoneNumberPayType == 5 ||
                        phoneNumberPayType == 6 ||
                        phoneNumberPayType == 8 ||
                        (phoneNumberPayType == 2 &&
                                PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item) == 1)
                ) {
                    // Pay types 5, 6 and 8, and type 2 with phone type 1, use a 15-day expiry
                    // window. Past that window, a number still in its buffer period gets the
                    // buffer tips.
                    boolean isInBuffer = PrivatePhoneNumberManager.getInstance().isInBuffer(item);

                    if (isExpiringIn15Days) {     //即将过期的号码在15天以内
                        // Low balance is judged against this number's order price; for example,
                        // credits of 3 with a price of 5 give the low-balance renew tip.
                        if (credits < item.getOrderPrice()) {
                            int day = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                            String tips = activity.getString(R.string.private_phone_expiring_low_balance_renew_tip, TimeUtil.getDayInfo(day), "" + item.getOrderPrice());
                            expired.setText(tips);
                        } else {
                            //renew
                            int day = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                            int renewDay = PrivatePhoneNumberManager.getBoughtWithNewMethodValidPeriodDays(item.getPhoneNumber());
                            // A positive new-method period picks the new-strategy text, with a
                            // separate string used when the period is exactly 7 days. Without one,
                            // the wording depends on the auto-renew setting.
                            if (renewDay > 0) {
                                if (renewDay == 7) {
                                    expired.setText(activity.getString(R.string.private_phone_newstrategy_expiring_enough_renew_days,
                                            "" + day, "" + item.getOrderPrice(), "" + renewDay));
                                } else {
                                    expired.setText(activity.getString(R.string.private_phone_newstrategy_expiring_enough_renew,
                                            "" + day, "" + item.getOrderPrice(), "" + renewDay));
                                }
                            } else if (item.isAutoRenew()) {
                                expired.setText(activity.getString(R.string.private_phone_expiring_enough_renew,
                                        TimeUtil.getDayInfo(day), "" + item.getOrderPrice()));
                            } else {
                                // renewing by itself is off: the days left
                                expired.setText(activity.getString(R.string.private_phone_expiring_days, TimeUtil.getDayInfo(day)));
                            }
                        }
                    } else if (isInBuffer) {       //过期号码,但在缓冲期
                        if (credits < item.getOrderPrice()) {
                            int day = PrivatePhoneNumberManager.getInstance().getSurplusExpiredBufferDays(item);
                            String tips = activity.getString(R.string.private_phone_expiring_buffer_low_balance_tip, TimeUtil.getDayInfo(day), "" + item.getOrderPrice());
                            expired.setText(tips);
                        } else {
                            int day = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                            expired.setText(activity.getString(R.string.private_phone_expiring_days, TimeUtil.getDayInfo(day)));
                        }
                    }
                } else if (phoneNumberPayType == 2) {
                    // The remaining pay-type-2 numbers get tips only for the listed phone types or
                    // new monthly types. Their window is 7 days rather than 15, and auto-renew
                    // uses the monthly wording.
                    int tp1 = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
                    if (tp1 == 3
                            || tp1 == 2
                            || tp1 == 5
                            || tp1 == 7
                            || tp1 == 6
                            || tp1 == 9
                            || tp1 == 13
                            || tp1 == 10
                            || tp1 == 11
                            || PrivatePhoneNumberManager.isNewMonthSupportedPirvatePhone(tp1)) {
                        boolean isInBuffer = PrivatePhoneNumberManager.getInstance().isInBuffer(item);
                        // Logs the buffer state because the buffer branch only runs when the
                        // number is outside the 7-day window.
                        TZLog.i(TAG, "number:" + item.getPhoneNumber() + ", isInBuffer:" + isInBuffer );
                        if (isExpiringIn7Days) {     //即将过期的号码在7天以内
                            if (credits < item.getOrderPrice()) {
                                int day = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                                String tips = activity.getString(R.string.private_phone_expiring_low_balance_renew_tip, TimeUtil.getDayInfo(day), "" + item.getOrderPrice());
                                expired.setText(tips);
                            } else {
                                //renew
                                int day = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                                int renewDay = PrivatePhoneNumberManager.getBoughtWithNewMethodValidPeriodDays(item.getPhoneNumber());
                                if (renewDay > 0) {
                                    if (renewDay == 7) {
                                        expired.setText(activity.getString(R.string.private_phone_newstrategy_expiring_enough_renew_days,
                                                "" + day, "" + item.getOrderPrice(), "" + renewDay));
                                    } else {
                                        expired.setText(activity.getString(R.string.private_phone_newstrategy_expiring_enough_renew,
                                                "" + day, "" + item.getOrderPrice(), "" + renewDay));
                                    }
                                } else if (item.isAutoRenew()) {
                                    expired.setText(activity.getString(R.string.private_phone_monthly_expiring_enough_renew,
                                            TimeUtil.getDayInfo(day), "" + item.getOrderPrice()));
                                } else {
                                    expired.setText(activity.getString(R.string.private_phone_expiring_days, TimeUtil.getDayInfo(day)));
                                }
                            }
                        } else if (isInBuffer) {       //过期号码,但在缓冲期
                            if (credits < item.getOrderPrice()) {
                                int day = PrivatePhoneNumberManager.getInstance().getSurplusExpiredBufferDays(item);
                                String tips = activity.getString(R.string.private_phone_expiring_buffer_low_balance_tip, TimeUtil.getDayInfo(day), "" + item.getOrderPrice());
                                expired.setText(tips);
                            } else {
                                int day = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                                expired.setText(activity.getString(R.string.private_phone_expiring_days, TimeUtil.getDayInfo(day)));
                            }
                        }
                    }
                }
            }
        }

        // An unbound user with identity type 2 gets the unbind tips, which replace any expiry tip
        // set above. The after-24-hours variant applies when the number was gained over a day ago,
        // or when it is both suspended and auto-suspended.
        if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND && UserIdentityCheckUtils.getUserIdentityType() == 2) {
            if (PrivatePhoneNumberManager.getInstance().IsPrivateNumberGainedOverOneDay(item.getPhoneNumber())) {
                expired.setText(activity.getString(R.string.unbind_private_num_tips_after24hour));
            } else {
                if (item.isSuspendFlag() && item.mBAutoSuspend) {
                    expired.setText(activity.getString(R.string.unbind_private_num_tips_after24hour));
                } else {
                    expired.setText(activity.getString(R.string.unbind_private_num_tips));
                }
            }
        }

        // A ported-out number overrides every other tip.
        if (item.portouted) {
            expired.setText(activity.getString(R.string.ported_out));
        }
        //没有其他提示时，在首次打开应用后的几天内显示套餐引导提示
        if (expired.getText().toString().isEmpty()) {
            boolean shouldShowPackageHint = false;
            // The package hint needs subscription billing support and a primary US free number
            // without the unlimited plan, with at most 7 days passed since first open (day 0
            // through day 7).
            int passDays = TimeUtil.getPassedDays(SharedPreferencesUtil.getAppFirstOpenTime());
            if (AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport() && AdBuyPhoneNumberManager.getInstance().isPrimaryUsFreeNumberWithoutUnlimitedPlan(item.getPhoneNumber())
                    && passDays <= DISPLAY_PACKAGE_GUIDE_HINT_DURATION_DAYS) {
                shouldShowPackageHint = true;
            }
            TZLog.i(TAG, "shouldShowPackageHint = " + shouldShowPackageHint + ", passDays = " + passDays);
            if (shouldShowPackageHint) {
                // Chooses between the monthly and quarterly plan wording based on which plan is
                // recommended.
                boolean isFoundThreeMonthActivePlan = AdBuyPhoneNumberManager.getInstance().isMonthlyUnlimitedPlanRecommend();
                if (isFoundThreeMonthActivePlan) {
                    expired.setText(activity.getString(R.string.numberlist_plan_guide_month));
                } else {
                    expired.setText(activity.getString(R.string.numberlist_plan_guide_quarter));
                }
            }
        }

        // The tip row is shown only if some rule left non-empty text.
        if (!expired.getText().toString().isEmpty()) {
            expireLayout.setVisibility(View.VISIBLE);
        } else {
            expireLayout.setVisibility(View.GONE);
        }

        //无限套餐号码不显示有效期
        if (AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanNumber(item.getPhoneNumber())) {
            // Unlimited-plan numbers hide the date line, including any forwarding or porting text
            // written to it.
            date.setVisibility(View.GONE);
        } else {
            date.setVisibility(View.VISIBLE);
        }


        // Icons are rebuilt from scratch because the same card views are reused on every call.
        iconLayout.removeAllViews();
        //GV号码转入状态
        if (item.isSuspendFlag() == false && item.gvSuspend != 1) {
            int type = item.getPayType();
            // A pay-type-7 number with no gain time shows its porting status in the date line:
            // pending in gray, failed in red. Any other status leaves the earlier date text.
            if (type == 7 && (item.getGainTime() == 0)) {
                if (item.getPortStatus() == 0) {//still pending
                    date.setTextColor(activity.getResources().getColor(R.color.gray));
                    date.setText(activity.getString(R.string.porting_gv_pending_state) + activity.getString(R.string.porting_gv_pending_state_pending));
                } else if (item.getPortStatus() == 2) {//fail
                    date.setTextColor(activity.getResources().getColor(R.color.red));
                    date.setText(activity.getString(R.string.porting_gv_pending_state) + activity.getString(R.string.porting_gv_pending_state_fail));
                }
            }
        }

        // Before the first icon a zero-width spacer with weight 1 is added, pushing the icons to
        // the right edge; with no icon IDs no spacer is added. Each icon is 18 scaled pixels
        // square with a 4-pixel right margin.
        for (int iconId : PrivatePhoneNumberManager.getInstance().getPrivateNumbersIconIds(item)) {
            if (iconLayout.getChildCount() == 0) {
                LinearLayout.LayoutParams lpSpace = new LinearLayout.LayoutParams(0, (int) (10 * Global.ScaledDensity));
                lpSpace.weight = 1;
                iconLayout.addView(new Space(activity), lpSpace);
            }
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(iconId);
            LinearLayout.LayoutParams lpnumber = new LinearLayout.LayoutParams((int) (18 * Global.ScaledDensity), (int) (18 * Global.ScaledDensity));
            lpnumber.setMargins(0, 0, (int) (4 * Global.ScaledDensity), 0);
            iconLayout.addView(imageView, lpnumber);
        }
    }

    /**
     * Returns true, and shows a dialog with the count of unexpired numbers, when the manager
     * refuses new numbers. The dialog's report button opens feedback with code "102", and cancel
     * only dismisses it.
     */
    private boolean numberCountLimited() {
        if (!PrivatePhoneNumberManager.getInstance().isCanGetNewPrivatePhoneForMaxNum()) {
            DialogInterface.OnClickListener dialogInterface = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();// 关闭dialog
                }
            };

            // Built on the stored activity, which setPrivateNumberLayout sets before any card
            // listener exists.
            CustomAlertDialog.showCustomAlertDialog(mMainActivity, mMainActivity.getString(R.string.tips),
                    mMainActivity.getString(R.string.unable_to_apply_for_a_new_number_key,
                            PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size() + ""),
                    null, mMainActivity.getString(R.string.cancel), dialogInterface, mMainActivity.getString(R.string.report),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Context activity = getMainActivity();
                            FeedbackForMoreActivity.launch(activity, activity.getString(R.string.number_limit_twenty_feedback), "102");
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Only event 2048 is handled; its payload is cast to a private-number request response.
     */
    @Override
    public void handleEvent(int eventtype, final Object obj) {
        switch (eventtype) {
            case 2048:
                TZLog.i(TAG,"REQUEST_PRIVATE_NUMBER..." );
                // Without a stored activity there is nothing to show a dialog or page on, so the
                // event is dropped.
                if (mMainActivity == null) return;

                // Acts only while a social request is pending and clears the flag in the same
                // step, so a repeated event cannot open a second pay page.
                if (buySocialNumber.compareAndSet(true, false)) {
                    mMainActivity.dismissWaitingDialog();
                    unregisterEvent();

                    DTRequestPrivateNumberResponse response = (DTRequestPrivateNumberResponse) obj;

                    // A null or empty number list falls back to the US(+1) country flow instead of
                    // a pay page.
                    if (response.phones == null || response.phones.isEmpty()) {
                        TZLog.e(TAG, "social number list is empty");

                        ExtensionsForOptimizePhoneNumberKt.onCountryClickListener(mMainActivity, "US(+1)", 1);
                        return;
                    }

                    PrivatePhoneInfoCanApply item = response.phones.get(0);
                    // Opens the pay page for the first offered number.
                    PayPhoneNumberActivity.start(mMainActivity, item, 1, true);
                }
                break;
        }
    }

    @Override
    public void handleRefreshUI(int eventType, Object obj) {
    }

    /**
     * Subscribes this shared instance to event 2048; it is called when the social card starts a
     * request.
     */
    public void registerEvent() {
        UIMgr.getInstance().registerActivityEvent(2048, this);
    }

    /**
     * Called after the social request finishes, through either the helper's callback or
     * handleEvent.
     */
    public void unregisterEvent() {
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    /**
     * Returns null until setPrivateNumberLayout has run at least once.
     */
    public static DTActivity getMainActivity() {
        return mMainActivity;
    }
}
