/*
 * Receives install attribution from two sources, a Facebook deferred app link and an Adjust
 * attribution change, and turns each into a report string. That string is the deep link URL or a
 * JSON form of the attribution, with "idfa=info_not_ad_user" when there is nothing. Each callback
 * sends that string to the server when its own preference flag reads false or is absent, and
 * stores it through AdBuyPhoneNumberSPUtil. It then decides whether the user came from paid ads
 * and persists that flag, which both callbacks read and write, so whichever sets it true first
 * makes the other skip its own decision. The campaign or tracker name is finally matched to an
 * AttributeType and pushed, with the flag, into VideoInterstitialConfig.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;
import com.facebook.applinks.AppLinkData;

import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.ad.test.utils.GsonUtil;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

public class DataHandler implements AppLinkData.CompletionHandler, OnAttributionChangedListener {
    private static final String TAG = "DataHandler";
    /**
     * Holder-class idiom: INSTANCE is built when Holder is first initialized, normally through
     * getHandler, and the JVM runs that initialization once.
     */
    public abstract static class Holder {
        public static final DataHandler INSTANCE = new DataHandler();
    }

    /**
     * Private so that the Holder instance is the only one.
     */
    private DataHandler() {}

    public static DataHandler getHandler() {
        return Holder.INSTANCE;
    }


    /**
     * Can hold its calling thread in the connection loop below while the report is still pending,
     * so the UI thread is a poor place to call it; url stays null when appLinkData is null.
     */
    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        TZLog.i(TAG, "campaign type DeepLink ");
        String url = null;
        if (null != appLinkData) {
            url = appLinkData.getTargetUri().toString();
            TZLog.i(TAG, "onDeferredAppLinkDataFetched url = " + url);
        } else {
            TZLog.i(TAG, "onDeferredAppLinkDataFetched appLinkData = null");
        }


        // Means no ad data; it stays unless a non-empty URL arrived, and the ad-user test below
        // compares against it.
        String reportContent = "idfa=info_not_ad_user";
        if (!TextUtils.isEmpty(url)) {
            reportContent = url;
        }

        String spFileName = "sp_fb_report_file";
        String key = "sp_fb_report_before_register_key";
        // SPUtils.get returns an Object that is cast to boolean; a missing key yields the false
        // default, so a fresh install goes on to report.
        boolean hasReport = (boolean) SPUtils.get(DTApplication.getInstance().getApplicationContext(), spFileName, key, false);
        TZLog.d(TAG, "AdReport, report FB before register and hasReport=" + hasReport);
        if (!hasReport) {
            // Wait until the app is connected before reporting
            while (!AppConnectionManager.getInstance().isAppConnectedWithServer()) {
                // Polls every 500 ms; an interrupt is only logged and the loop keeps going, so the
                // one exit is a connected state.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Report type 8 belongs to this path (the Adjust path uses 6); the local copy is
            // written only after the send call returns.
            DtAppInfo.getInstance().reportFBDeepLinkInfoToServer(8, reportContent);
            AdBuyPhoneNumberSPUtil.setFBReportContent(reportContent);
        }

        boolean isAlreadyAdUser = AdBuyPhoneNumberSPUtil.isAdBuyUser();
        // Once stored as true, the ad-buy flag is never cleared here. A later callback cannot turn
        // a user back into a non-ad user. The track pid is set on both paths, each time after the
        // ad-buy flag is stored, so the track-user flag it pushes is the stored value.
        if (isAlreadyAdUser) {
            TZLog.i(TAG, "FB isAdBuyUser already true");
            convertFBDeeplinkToTrackPid(getFbDeepLinkCampaign(url));
            return;
        } else {
            // Source event 2 is sent only for users not yet flagged, with the parsed campaign,
            // which is empty when the URL has no campaign= parameter.
            FBEventForAdBuy.getInstance().sendAdUserSourceEvent(2, getFbDeepLinkCampaign(url));
        }
        // True exactly when a non-empty URL replaced the default: url null gives
        // "idfa=info_not_ad_user" and false, while any deep link, even one without a campaign
        // parameter, gives true.
        boolean isAdUser = (!TextUtils.isEmpty(reportContent) && !"idfa=info_not_ad_user".equals(reportContent));

        TZLog.i(TAG, "FB reportContent=" + reportContent + " isAdBuyUser=" + isAdUser);
        AdBuyPhoneNumberSPUtil.setAdBuyUser(isAdUser);
        // The track pid changes only when the URL carried a non-empty campaign= value; otherwise
        // VideoInterstitialConfig is not updated from here.
        convertFBDeeplinkToTrackPid(getFbDeepLinkCampaign(url));
    }

    /**
     * Unlike the deep-link callback, this one does not wait for the server connection before
     * reporting, and it returns without touching the track pid when the user is already flagged.
     */
    @Override
    public void onAttributionChanged(AdjustAttribution adjustAttribution) {
        TZLog.i(TAG, "campaign type Adjust ");
        String reportContent = "";
        String appName = "";

        try {
            // Cost is set to 0.0 on the passed object itself before serializing, so the report
            // carries zero.
            adjustAttribution.costAmount = 0.0;
            // Runs before appName is read and before serialization, so both use the shortened
            // campaign.
            adjustCampaignAdaptation(adjustAttribution);

            if (!TextUtils.isEmpty(adjustAttribution.campaign)) {
                appName = adjustAttribution.campaign;
            }

            reportContent = GsonUtil.parseBeanToGson(adjustAttribution).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TZLog.i(TAG, "Adjust onAttributionChanged " + reportContent);
        if (TextUtils.isEmpty(reportContent)) {
            reportContent = "idfa=info_not_ad_user";
        }

        String spFileName = "sp_adjust_report_file";
        String key = "sp_adjust_report_before_register_key";
        boolean hasReport = (boolean) SPUtils.get(DTApplication.getInstance().getApplicationContext(),
                spFileName, key, false);
        TZLog.d(TAG, "AdReport, report Adjust before register and hasReport=" + hasReport);
        if (!hasReport) {
            DtAppInfo.getInstance().reportAdjustLinkInfoToServer(6, reportContent);
            AdBuyPhoneNumberSPUtil.setAdjustReportContent(reportContent);
        }

        boolean isAlreadyAdUser = AdBuyPhoneNumberSPUtil.isAdBuyUser();
        if (isAlreadyAdUser) {
            TZLog.i(TAG, "Adjust isAdBuyUser already true");
            return;
        } else {
            // Source event 3 carries the adapted campaign, or an empty string when there was none.
            FBEventForAdBuy.getInstance().sendAdUserSourceEvent(3, appName);
        }
        // Organic installs are excluded by looking for the quoted word, as a JSON string value
        // "Organic" appears; a value such as "Organic Search" does not match.
        boolean isAdUser = (!TextUtils.isEmpty(reportContent)
                && !"idfa=info_not_ad_user".equals(reportContent)
                && !reportContent.contains("\"Organic\""));

        TZLog.i(TAG, "Adjust reportContent=" + reportContent + " isAdBuyUser=" + isAdUser);
        AdBuyPhoneNumberSPUtil.setAdBuyUser(isAdUser);
        // Uses trackerName rather than campaign; an empty tracker name leaves the pid and
        // VideoInterstitialConfig unchanged.
        convertTrackPidByAdjust(adjustAttribution.trackerName);
    }

    /**
     * Shortens a seven-part campaign by cutting a bracketed suffix off its last underscore
     * segment. Example: "a_b_c_d_e_f_src (42)" splits into 7 parts, media_source is "src (42)", "
     * (" is found at 3, so campaign becomes "a_b_c_d_e_f_src". Any other part count, an empty
     * campaign, or a last segment without "(" leaves it unchanged.
     */
    private void adjustCampaignAdaptation(AdjustAttribution adjustAttribution) {
        boolean isAdjustAdaptation = false;
        int index = 0;
        String media_source;

        TZLog.i(TAG, "Adjust adjustCampaignAdaptation before campaign=" + adjustAttribution.campaign);
        if (TextUtils.isEmpty(adjustAttribution.campaign)) {
            return;
        }

        String []campaignSplits = adjustAttribution.campaign.split("_");
        // String.split drops trailing empty parts, so "a_b_c_d_e_f_" yields 6 parts and is left
        // alone.
        if (campaignSplits.length != 7) {
            return;
        }
        media_source = campaignSplits[6];
        isAdjustAdaptation = true;
        // The cut point is the first occurrence of the last segment's text anywhere in the
        // campaign.
        index = adjustAttribution.campaign.indexOf(media_source);

        // Strip a trailing "(...)" suffix from the last campaign segment
        int backSlashPos = media_source.indexOf(" (");
        int leftPos = media_source.indexOf("(");
        // " (" is tried first so the space before the bracket goes too; "src(42)" falls to the
        // second branch and also gives "src".
        if (backSlashPos != -1) {
            media_source = media_source.substring(0, backSlashPos);
        } else if (leftPos != -1) {
            media_source = media_source.substring(0, leftPos);
        } else {
            isAdjustAdaptation = false;
        }

        if (isAdjustAdaptation) {
            adjustAttribution.campaign = adjustAttribution.campaign.substring(0, index) + media_source;
        }
        TZLog.i(TAG, "Adjust adjustCampaignAdaptation after campaign=" + adjustAttribution.campaign);
    }

    /**
     * Possible track pid values; the mapping below sets each except TWITTER and NULL.
     */
    public static enum AttributeType {
        FACEBOOK,
        GOOGLE,
        APPLE,
        SNAPCHAT,
        TIKTOK,
        UNITYADS,
        APPLOVIN,
        VUNGLE,
        MINTEGRAL,
        IRONSOURCE,
        TWITTER, REDDIT, BIGO, BING,
        NULL,
    }

    /**
     * Any non-empty campaign maps to the Facebook pid; the campaign text itself is not inspected,
     * and exceptions from the mapping are logged and swallowed.
     */
    private void convertFBDeeplinkToTrackPid(String fbDeepLinkCampaign) {
        try {
            if (TextUtils.isEmpty(fbDeepLinkCampaign)) {
                return;
            }
            converPidByMediaSource("Facebook Ads");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getFbDeepLinkCampaign(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String campaign = "";
        int start = url.indexOf("campaign=");
        if (start == -1) {
            return "";
        }
        String temp = url.substring(start);
        int end = temp.indexOf("&");
        campaign = temp.substring(9, end == -1 ? temp.length() : end);
        return campaign;
    }

    private void convertTrackPidByAdjust(String adjustCampaign) {
        TZLog.i(TAG, "adjust trackerName: " + adjustCampaign);
        if (TextUtils.isEmpty(adjustCampaign)) {
            return;
        }
        converPidByMediaSource(adjustCampaign);
    }

    /**
     * Matching is case-insensitive through toUpperCase, and each check is a separate if, so
     * several can fire for one name and the setter is called in this order: "google_bing" sets
     * GOOGLE, then BING. The argument must be non-null, which both callers ensure with their empty
     * checks.
     */
    private void converPidByMediaSource(String media_source) {
        if ("Facebook Ads".equals(media_source)
                || media_source.toUpperCase().contains("FACEBOOK")
                || media_source.toUpperCase().contains("MESSENGER")
        ) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.FACEBOOK);
        }

        if ("googleadWords_int".equals(media_source)
                || media_source.toUpperCase().contains("GOOGLE")
        ) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.GOOGLE);
        }

        if ("snapchat_int".equals(media_source)
                || media_source.toUpperCase().contains("SNAPCHAT")

        ) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.SNAPCHAT);
        }

        if ("bytedanceglobal_int".equals(media_source)
                || media_source.toUpperCase().contains("BYTEDANCE")
        ) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.TIKTOK);
        }

        if (media_source.toUpperCase().contains("APPLE")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.APPLE);
        }

        if (media_source.toUpperCase().contains("UNITY")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.UNITYADS);
        }

        if (media_source.toUpperCase().contains("APPLOVIN")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.APPLOVIN);
        }

        if (media_source.toUpperCase().contains("VUNGLE")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.VUNGLE);
        }

        if (media_source.toUpperCase().contains("MINTEGRAL")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.MINTEGRAL);
        }

        if (media_source.toUpperCase().contains("IRONSOURCE")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.IRONSOURCE);
        }

        if (media_source.toUpperCase().contains("REDDIT")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.REDDIT);
        }

        if (media_source.toUpperCase().contains("BIGO")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.BIGO);
        }

        if (media_source.toUpperCase().contains("BING")) {
            AdBuyPhoneNumberSPUtil.setAdBuyTrackPid(AttributeType.BING);
        }

        // Both values are read back from AdBuyPhoneNumberSPUtil and pushed even when no rule
        // matched, so VideoInterstitialConfig then gets whatever pid was stored before.
        VideoInterstitialConfig.getInstance().setTrackUser(AdBuyPhoneNumberSPUtil.isAdBuyUser());
        VideoInterstitialConfig.getInstance().setAdBuyTrackPid(AdBuyPhoneNumberSPUtil.getAdBuyTrackPid());
    }
}
