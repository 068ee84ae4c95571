/*
 * Picks a share URL for Facebook or Twitter from the app invite configuration. For each share type
 * it keeps a record in shared preferences of the known URLs, each with a used flag, and it returns
 * one still marked false. Chinese locales read the CN config and all other locales read the US
 * one. A language change since the last call clears the stored record for the requested type. It
 * also shows a dialog that offers to open the configured account in the Twitter app.
 */
package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.AppInviteConfig;
import me.elrania.app.im.entity.SocialForwardCountryConfig;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

public class SharedMultiLanguageMgr {
    public static final String TAG = "SharedMultiLanguageMgr";
    public static final int TYPE_FACEBOOK = 0;
    public static final int TYPE_TWITTER = 1;


    /**
     * Returns null when there is no invite config, no config for the language, an empty list for
     * shareType, or no stored entry marked false. A shareType other than the two constants leaves
     * forwardList null, which also clears the stored record for that type.
     */
    public static String getForwardURL(int shareType) {
        String resultURL = null;
        AppInviteConfig appInviteConfig = AppConfig.getInstance().getAppInviteConfig();
        if (appInviteConfig == null) {
            return null;
        }
        SocialForwardCountryConfig socialForwardCountryConfig = appInviteConfig.socialForwardCountryConfig;
        if (socialForwardCountryConfig != null) {
            String language = ToolsForTime.getCurrentLocale().getLanguage();
            SocialForwardCountryConfig.CountryConfigBean configByLangBean = socialForwardCountryConfig.getUS();
            // Any language code starting with "zh" selects CN; "en" or an empty language keeps US.
            if (!StringUtils.isEmpty(language) && language.startsWith("zh")) {
                configByLangBean = socialForwardCountryConfig.getCN();
            }
            if (configByLangBean == null) {
                TZLog.d(TAG, "Social Forward, getForwardURL configByLangBean empty");
                return null;
            }
            String lastLang = SharedPreferencesUtilForInvite.getSocialForwardCountry();
            TZLog.d(TAG, "Social Forward, getForwardURL lastLang:" + lastLang + " current: " + language);
            //check lang, if change, clear sp share data
            if (StringUtils.isEmpty(lastLang) || !lastLang.equals(language)) {
                TZLog.d(TAG, "Social Forward, getForwardURL update language and clear");
                SharedPreferencesUtilForInvite.setSocialForwardCountry(language);
                SharedPreferencesUtilForInvite.updateSocialForwardConfig(null, shareType);
            }
            List<String> forwardList = null;
            if (shareType == TYPE_FACEBOOK) {
                forwardList = configByLangBean.getFacebookForwardList();
            } else if (shareType == TYPE_TWITTER) {
                forwardList = configByLangBean.getTwitterForwardList();
            }
            TZLog.d(TAG, "Social Forward, getForwardURL shareType: " + shareType);

            //check List
            if (forwardList == null || forwardList.size() == 0) {
                TZLog.d(TAG, "Social Forward, getForwardURL clear local");
                SharedPreferencesUtilForInvite.updateSocialForwardConfig(null, shareType);
                return resultURL;
            }

            Map<String, Boolean> urlConfig = SharedPreferencesUtilForInvite.getSocialForwardConfig(shareType);
            // A null map and an empty map are both treated as first use below.
            if (urlConfig == null) {
                urlConfig = new HashMap<String, Boolean>();
            }

            //save url list first time
            if (urlConfig.size() == 0) {
                for (int i = 0; i < forwardList.size(); i++) {
                    String forwardURL = forwardList.get(i);
                    if (i == 0) {
                        resultURL = forwardURL;
                    }
                    urlConfig.put(forwardURL, false);
                }
                TZLog.d(TAG, "Social Forward, getForwardURL save all");
                SharedPreferencesUtilForInvite.updateSocialForwardConfig(urlConfig, shareType);
                return resultURL;
            }

            boolean isDeleteOld = false;
            boolean isExistNew = false;
            //check url, if delete remove it from share
            TZLog.d(TAG, "Social Forward, getForwardURL check delete old");
            // Iterator.remove is used because removing from the map inside a for-each would throw
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, Boolean>> entries = urlConfig.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Boolean> entry = entries.next();
                if (!forwardList.contains(entry.getKey())) {
                    TZLog.d(TAG, "Social Forward, getForwardURL delete: " + entry.getKey());
                    entries.remove();
                    isDeleteOld = true;
                }
            }

            //check add new, only check new add
            TZLog.d(TAG, "Social Forward, getForwardURL check new add");
            // Existing keys keep their flag, and only URLs not yet stored are added as unused.
            // E.g. stored {a:true, b:false} with new list [b, c] becomes {b:false, c:false} after
            // both passes.
            for (int i = 0; i < forwardList.size(); i++) {
                String forwardURL = forwardList.get(i);
                if (!urlConfig.containsKey(forwardURL)) {
                    TZLog.d(TAG, "Social Forward, getForwardURL add: " + forwardURL);
                    urlConfig.put(forwardURL, false);
                    isExistNew = true;
                }
            }

            // if has delete or add new, update the share sp
            if (isDeleteOld || isExistNew) {
                TZLog.d(TAG, "Social Forward, getForwardURL update needed isDeleteOld=" + isDeleteOld + " isExistNew=" + isExistNew);
                SharedPreferencesUtilForInvite.updateSocialForwardConfig(urlConfig, shareType);
            }

            //find one unused and return
            for (Map.Entry<String, Boolean> entry : urlConfig.entrySet()) {
                if (!entry.getValue()) {
                    resultURL = entry.getKey();
                    TZLog.d(TAG, "Social Forward, getForwardURL find unused one: " + entry.getKey());
                    break;
                }
            }
            if (resultURL == null) {
                TZLog.d(TAG, "Social Forward, getForwardURL url all used");
            }
        }
        return resultURL;

    }

    public static void showTwitterFollowDialog(final Activity activity){
        // A null activity returns without showing a dialog.
        if(activity == null){
            return;
        }
        String titleStr = activity.getResources().getString(R.string.checkin_earn_more_credits_twitter_follow_title);
        String msgStr = activity.getResources().getString(R.string.checkin_earn_more_credits_twitter_follow_content);
        String positiveStr = activity.getResources().getString(R.string.checkin_earn_more_credits_twitter_follow);
        String negativeStr = activity.getString(R.string.cancel);

        CustomAlertDialog.showCustomAlertDialog(
                activity,
                titleStr, msgStr,
                null,
                positiveStr,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TZLog.i(TAG, "Invite optimize, twitter show dialog go to follow");
                        try {
                            // getPackageInfo throws NameNotFoundException when the Twitter app is
                            // not installed, which skips the intent. A failing startActivity lands
                            // in the same catch, and in both cases the only result is a log line.
                            activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + Resources.TWITTER_ACCOUNT_ID));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            TZLog.e(TAG, "Invite optimize, twitter no Twitter app");
                        }
                    }

                },
                negativeStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TZLog.i(TAG, "Invite optimize, twitter show dialog cancel");
                    }
                });
    }
}
