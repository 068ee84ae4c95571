/*
 * Decides whether the credits screen shows a game entry and builds that entry. Two separate
 * configs feed the decision. The H5 game config uses an enable flag plus country black and white
 * lists checked against the real country ISO. The game center config uses an on switch, a
 * payment-risk check and its own country lists checked against the system ISO code.
 * handleH5GameEntranceItem hides the container when neither feature is open; otherwise it inflates
 * one entry whose title and click target depend on which features are on.
 */
package me.elrania.app.im.mvp.modules.webactivity.game;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dt.client.android.analytics.DTEvent;

import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.entity.H5GameConfig;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.mvp.modules.webactivity.creditsassistance.sp.SharedPreferencesUtilAssistance;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

public class H5GameConfigDataProcessor {

    public static H5GameConfigDataProcessor getInstance(){
        return H5GameConfigDataProcessor.H5GameConfigDataProcessorHolder.getInstance();
    }

    /**
     * Used whenever the H5 game config is missing or has an empty URL.
     */
    private static String DEFAULT_URL = "https://assets-web.example/h5/app/game_activity/index.html#/";
    private static String TAG = "H5GameConfigDataProcessor";

    /**
     * The checks run in order: disabled flag, then blacklist, then whitelist. A blacklist hit
     * returns false even when the whitelist contains "All". Example: blacklist ["CN"] with ISO
     * "CN" gives false; whitelist ["US"] with ISO "BR" gives false.
     */
    private boolean isH5GameEntranceOpen() {
        H5GameConfig h5GameConfig = getH5GameConfig();
        if (h5GameConfig == null){
            return false;
        } else {
            if (h5GameConfig.getEnable() == 0) {
                return false;
            }
            String isoLocal = DtUtil.getRealCountryIso();
            TZLog.d(TAG,"isoLocal = " + isoLocal);
            List<String> blackList = h5GameConfig.getBlackList();
            if (isInCountryListConfig(blackList, isoLocal)) {
                TZLog.d(TAG,"is in black list");
               return false;
            }

            List<String> whiteList = h5GameConfig.getWhiteList();
            // A whitelist with no entries opens the entry to every country that is not
            // blacklisted.
            if (StrUtils.size(whiteList) == 0){
                TZLog.d(TAG,"open for all");
                return true;
            } else {
                for (int i = 0; i < whiteList.size(); i++) {
                    // "All" is matched ignoring case, but country codes are compared
                    // case-sensitively in isInCountryListConfig.
                    if (whiteList.get(i).equalsIgnoreCase("All")){
                        TZLog.d(TAG,"match all and open for all");
                        return true;
                    }
                }
                return isInCountryListConfig(whiteList, isoLocal);
            }
        }
    }

    /**
     * An empty key returns false, so an unknown country never hits the blacklist and never matches
     * a non-"All" whitelist.
     */
    private boolean isInCountryListConfig(List<String> list, String key) {
        if (StrUtils.size(list) == 0){
            return false;
        }
        if (TextUtils.isEmpty(key)){
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the config afresh on every call; a payment-risk flag hides the game center regardless
     * of the country lists.
     */
    public static boolean needShowGameCenter() {
        AppCommonConfig appCommonConfig = AppConfig.getInstance().getAppCommonConfig();
        TZLog.i(TAG, "isGPPayInRisk = " + InviteUtil.isGPPayInRisk());

        if (appCommonConfig == null || appCommonConfig.gameCenterConfig == null || appCommonConfig.connectGameCenterOpen != 1) {
            return false;
        } else if (InviteUtil.isGPPayInRisk()) {
            return false;
        }

        String countryCode = DTSystemContext.getISOCode();
        List<String> blackListCountries = appCommonConfig.gameCenterConfig.getBlackListCountries();
        List<String> whiteListCountries = appCommonConfig.gameCenterConfig.getWhiteListCountries();
        TZLog.i(TAG, "needShowGameCenter countryCode = " + countryCode);
        if (blackListCountries != null) {
            TZLog.i(TAG, "needShowGameCenter blackListCountries = " + Arrays.toString(blackListCountries.toArray()));
        }
        if (whiteListCountries != null) {
            TZLog.i(TAG, "needShowGameCenter whiteListCountries = " + Arrays.toString(whiteListCountries.toArray()));
        }
        // A non-empty blacklist decides alone and the whitelist is ignored. Example: blacklist
        // ["IN"], whitelist ["US"], country "BR" gives true.
        if (blackListCountries != null && blackListCountries.size() > 0) { //如果设置了黑名单，直接根据黑名单设置的国家是否包含该国家来判断
            return !blackListCountries.contains(countryCode);
        } else if (whiteListCountries != null && whiteListCountries.size() > 0) {//否则根据白名单设置的国家是否包含该国家来判断
            return whiteListCountries.contains(countryCode);
        }

        // With both lists null or empty, the game center is shown in every country.
        return true;
    }

    /**
     * Like needShowGameCenter, this allows for a null getAppCommonConfig(), and then returns null.
     */
    public H5GameConfig getH5GameConfig(){
        AppCommonConfig appCommonConfig = AppConfig.getInstance().getAppCommonConfig();
        if (appCommonConfig == null) {
            return null;
        }
        H5GameConfig h5GameConfig  = appCommonConfig.H5GameConfig;
        return h5GameConfig;
    }

    /**
     * Falls back to DEFAULT_URL, so the result is never empty while DEFAULT_URL is non-empty.
     */
    public String getUrl() {
        H5GameConfig h5GameConfig = getH5GameConfig();
        if (h5GameConfig == null || TextUtils.isEmpty(h5GameConfig.getUrl())){
            return DEFAULT_URL;
        } else {
            return h5GameConfig.getUrl();
        }
    }

    public void handleH5GameEntranceItem(final Activity activity, FrameLayout rl_h5_game_container) {
        if (activity == null || activity.isFinishing()) return;
        if (rl_h5_game_container == null) return;
        final boolean h5GameEntranceOpen = isH5GameEntranceOpen();
        // The two checks are independent; either one being true is enough to show the entry.
        boolean needShowGameCenter = needShowGameCenter();
        TZLog.d(TAG,"handleH5GameEntranceItem h5GameEntranceOpen = " + h5GameEntranceOpen + " ,needShowGameCenter = " + needShowGameCenter);
        if (!h5GameEntranceOpen && !needShowGameCenter) {
            rl_h5_game_container.setVisibility(View.GONE);
        } else {
            final String url = getUrl();
            if (h5GameEntranceOpen && TextUtils.isEmpty(url)) {
                rl_h5_game_container.setVisibility(View.GONE);
                return;
            }

            rl_h5_game_container.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(activity).inflate(R.layout.credits_assistance_item, null);
            // Each call appends a new entry to the container, so the method is meant to run once
            // per container.
            rl_h5_game_container.addView(view);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(R.drawable.icon_get_credits_game_red);
            TextView tv_credit_des = view.findViewById(R.id.tv_credit_des);
            // The title follows the game center whenever it is on, whatever the H5 game flag is.
            if (needShowGameCenter) {
                tv_credit_des.setText(R.string.game_center_title);
            } else {
                tv_credit_des.setText(R.string.getcredits_via_game_tip);
            }
            // The marker is looked up in the container, not in the inflated view. It stays visible
            // until the entry has been clicked once as an H5 game.
            final ImageView ivComplete = rl_h5_game_container.findViewById(R.id.iv_complete);
            if (SharedPreferencesUtilAssistance.getHasClickH5GameItem()) {
                ivComplete.setVisibility(View.GONE);
            } else {
                ivComplete.setVisibility(View.VISIBLE);
            }

            // h5GameEntranceOpen and url are captured when the entry is built, so later config
            // changes do not affect the click until the entry is built again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h5GameEntranceOpen) {
                        EventConstant.event("GetFreeCredit","DTClickPlayGameEarnCredits","");
                        EventTracker.getInstance().sendEvent("activity", ChatTraceHelper.H5_GAME_ITEM_CLICK);
                        SharedPreferencesUtilAssistance.saveHasClickH5GameItem(true);
                        ivComplete.setVisibility(View.GONE);
                        DTEventWebViewActivity.start(activity, url);
                    } else {
                        DTEvent.event("ClickGameCenterEntry","","");
                        // This branch runs only when the H5 game entry was closed at build time,
                        // which means needShowGameCenter was true; the open URL is re-read from
                        // the config at click time.
                        DTEventWebViewActivity.start(activity, AppConfig.getInstance().getAppCommonConfig().gameCenterConfig.getOpenUrl());
                    }
                }
            });
        }
    }

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call.
     */
    public static abstract class H5GameConfigDataProcessorHolder {
        private static H5GameConfigDataProcessor INSTANCE = new H5GameConfigDataProcessor();

        public static H5GameConfigDataProcessor getInstance(){
            return H5GameConfigDataProcessorHolder.INSTANCE;
        }
    }
}
