/*
 * Shows a recommended-offer dialog in place of a missing video ad. It fills the inherited views
 * from the offer and, when an AdMob native download ad is attached, binds that ad's texts and
 * views. setDownloadNativeAdInfo must be called before show(), because onCreate runs initData,
 * which reads the ad info only once. The price listener is registered on the shared AdMob loader,
 * put back in onStart and removed in onStop. onStop removes it only while the loader still holds
 * this dialog's own listener.
 */
package me.elrania.app.im.ad.videoffer.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import me.elrania.baseadlibrary.ad.loader.base.DownloadNativeAdInfo;
import me.elrania.baseadlibrary.ad.loader.mopub.NativeViewHolder;

import java.util.Map;

import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.appwall.ad.DownloadAdEventListener;
import me.elrania.app.im.appwall.ad.admob.AMNativeDownloadAdInfo;
import me.elrania.app.im.appwall.ad.admob.AMNativeDownloadAdLoader;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.RecommendOfferDialog;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class VideoOfferDialog extends RecommendOfferDialog {
    private static final String TAG = "VideoOfferDialog";
    private TextView tvTipOfferValue;
    private String mAdPlacement;
    /**
     * Stays null for non-AdMob offers, which leaves initData to fill only the offer text and
     * reward lines.
     */
    private DownloadNativeAdInfo mDownloadNativeAdInfo;
    /**
     * Kept so onStart can re-register it and onStop can compare it by identity with the loader's
     * current listener.
     */
    private DownloadAdEventListener mAdEventListener;

    public VideoOfferDialog(Activity activity, int layoutResId, DTSuperOfferWallObject directOfferWallObject, String adPlacement) {
        super(activity, layoutResId, directOfferWallObject);
        this.mAdPlacement = adPlacement;
    }

    private void initData() {
        tvDialogTitle.setText(R.string.video_offer_no_video_ads);
        btnInstall.setText(R.string.video_offer_download_and_open);
        // Only AdMob native ads get their title, summary and call-to-action bound; other providers
        // fall through to the reward text below.
        if (mDownloadNativeAdInfo != null && mDownloadNativeAdInfo.adProviderType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            final NativeViewHolder viewHolder = new NativeViewHolder();
            viewHolder.mainView = llAdBody;
            // btnInstall serves as both the clickable view and the call-to-action view, so a tap
            // on it counts as the ad click.
            viewHolder.clickableView = btnInstall;
            viewHolder.iconImageView = ivIcon;
            viewHolder.textView = tvOfferDesc;
            viewHolder.titleView = tvOfferName;
            viewHolder.callToActionView = btnInstall;

            viewHolder.textView.setText(mDownloadNativeAdInfo.summary);
            viewHolder.titleView.setText(mDownloadNativeAdInfo.title);
            TZLog.i(TAG, "video offer mDownloadNativeAdInfo.callToAction = " + mDownloadNativeAdInfo.callToAction);
            viewHolder.callToActionView.setText(mDownloadNativeAdInfo.callToAction);
            mDownloadNativeAdInfo.setTrackView(viewHolder);
            // Touch tagging is attached only when the config flag equals exactly 1; each tag
            // records which part of the ad the user pressed.
            if( AppConfig.getInstance().getAppCommonConfig().needPostClickNativeAdGA == 1) {
                setOnTouchListener(tvOfferName, "title");
                setOnTouchListener(tvOfferDesc,"content");
                setOnTouchListener(btnInstall, "call_to_action");
                setOnTouchListener(mvContent,"media_view");
                setOnTouchListener(ivIcon,"icon");
            }

            mAdEventListener = new DownloadAdEventListener() {
                @Override
                public void onImpressioned(DownloadNativeAdInfo downloadNativeAdInfo, int exposeCount) {
                    TZLog.i(TAG, "yxw video offer admob onImpressioned");

                }

                @Override
                public void onPrice(DownloadNativeAdInfo downloadNativeAdInfo, Map<String, Object> pricingValues) {
                    // Price callbacks with no ad info are dropped rather than reported.
                    if (downloadNativeAdInfo == null)
                        return;

                    // Reports the price under this dialog's placement, so the event is tied to
                    // where the offer was shown.
                    EventConstant.eventForVideoOfferPrice(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, mAdPlacement, downloadNativeAdInfo.title, downloadNativeAdInfo.callToAction, pricingValues);
                }
            };
            // Registers the listener on the shared loader so its price callbacks reach this dialog
            // while it is open.
            AMNativeDownloadAdLoader.getInstance().setAdEventListener(mAdEventListener);

            // The cast expects the AdMob ad info class, which matches the provider type checked
            // above.
            AMNativeDownloadAdInfo admobDownloadNativeAdInfo = (AMNativeDownloadAdInfo) mDownloadNativeAdInfo;
            if (admobDownloadNativeAdInfo != null) {
                admobDownloadNativeAdInfo.setAMView(nativeAppInstallAdView, tvOfferName, tvOfferDesc, ivIcon, btnInstall, ivContent,
                        mvContent);
            }
        }
        // 6 is the fallback when the reward is not an integer. For example, reward "12" gives 12,
        // while "12.5" or null throws, is logged and leaves 6. The tip line still shows the raw
        // reward string, so the two lines can differ.
        int credit = 6;
        try {
            credit = Integer.parseInt(mOffer.getReward());
        } catch (Exception e) {
            TZLog.i("VideoOfferDialog", "parse exception");
        }
        tvTipOfferValue.setVisibility(View.VISIBLE);
        tvTipOfferValue.setText(Html.fromHtml(DTApplication.getInstance().getString(R.string.video_offer_free_credits, mOffer.getReward())));
        tvDescMiddle.setText(Html.fromHtml(DTApplication.getInstance().getString(R.string.video_offer_easier_than_watching_video, "" + credit)));
        tvDialogTitle.setText(R.string.video_offer_no_video_ads);

        // The impression event's label combines the offer's provider type with the placement
        // string.
        EventConstant.eventForVideoOffer("adNativeCategory", "impression", EventConstant.makeLabel(mOffer.getAdProviderType(), "" + mAdPlacement),
                mOffer.getName(), mOffer.getCallToAction());

    }

    /**
     * A null view is skipped so optional views need no check at the call sites.
     */
    private void setOnTouchListener(View viw, final String tag) {
        if (viw == null)
            return;
        viw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The tag is set on ACTION_DOWN, so the loader knows which view was touched before
                // any click is reported.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    AMNativeDownloadAdLoader.getInstance().setClickTag(tag);
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate and before initData, which makes this view visible and
        // sets its text.
        tvTipOfferValue = findViewById(R.id.tv_tip_offer_value);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-registers on each start because onStop may have cleared the loader's listener while
        // the dialog was hidden.
        if (mAdEventListener != null) {
            AMNativeDownloadAdLoader.getInstance().setAdEventListener(mAdEventListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the loader's listener only if it is still this dialog's listener, so a listener
        // set later by another user of the loader is not removed.
        if (mAdEventListener != null && AMNativeDownloadAdLoader.getAdEventListener(AMNativeDownloadAdLoader.getInstance()) == mAdEventListener) {
            AMNativeDownloadAdLoader.getInstance().setAdEventListener(null);
        }
    }

    /**
     * Must be called before show(); initData reads this value once, in onCreate.
     */
    public void setDownloadNativeAdInfo(DownloadNativeAdInfo mDownloadNativeAdInfo) {
        this.mDownloadNativeAdInfo = mDownloadNativeAdInfo;
    }
}
