/*
 * Shows one offer-wall offer as a dialog with its name, description, icon and reward, and lets the
 * user install it or close the dialog. onCreate picks one of two layouts by the offer's provider
 * type. It then runs initView, initData and initListeners in that order, because each later step
 * reads the view fields the earlier one filled. getDiffColorString highlights reward amounts in
 * orange inside localized strings. The dialog itself is the click listener for its views: install
 * opens the offer, close adds a rotary chance, and both dismiss the dialog.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import me.elrania.app.im.ad.VideoInterstitialCenter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.headimg.FacebookHeadImageFetcher;
import me.elrania.app.im.rotarytable.RotaryRequest;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import me.elrania.app.im.superofferwall.SuperofferwallUtil;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

public class RecommendOfferDialog extends SuperDialog implements android.view.View.OnClickListener {
    private static final String TAG = "RecommendOfferDialog";

    /**
     * Set only by the three-argument constructor. onCreate reads it before any null check, so the
     * dialog must be built with a non-null offer.
     */
    protected DTSuperOfferWallObject mOffer;
    /**
     * Used for resources, the image loader and openOffer. initData dismisses the dialog when it is
     * null or finishing.
     */
    public Activity mActivty;

    protected TextView tvDialogTitle; // the dialog's title
    protected TextView tvOfferLast; // text at the bottom showing the reward
    protected TextView tvDescMiddle;
    protected TextView tvTakeLessTime;

    protected TextView tvOfferName; // offer name
    protected TextView tvOfferDesc; // offer desc
    protected TextView tvNativeAdSponsoredLabel;
    protected Button btnInstall;
    private ImageView ivClose; // close dialog
    protected ImageView ivIcon; // icon image view

    protected RelativeLayout llAdBody;
    protected ImageView ivContent;
    protected RelativeLayout layoutAdChoice;
    protected com.facebook.ads.MediaView adIconView;

    protected com.facebook.ads.MediaView fbMediaView;
    protected NativeAdLayout nativeAdLayout;

    // admob ads
    protected com.google.android.gms.ads.nativead.MediaView mvContent;
    /**
     * Filled only when onCreate inflates the provider-type-34 layout. For other offers it stays
     * null, as does mvContent.
     */
    protected NativeAdView nativeAppInstallAdView = null;

    public RecommendOfferDialog(Activity activity, int theme, DTSuperOfferWallObject offer) {
        super(activity, theme);
        mOffer = offer;
        mActivty = activity;
    }

    /**
     * Leaves mOffer and mActivty unset, although onCreate, initView and initData all read them.
     */
    public RecommendOfferDialog(Context activity) {
        super(activity);
    }

    /**
     * Returns allStr with the first occurrence of subStr colored orange, or an empty span when
     * either string is empty. The range comes from indexOf, so subStr must occur in allStr. For
     * example, allStr "Earn 50 credits" with subStr "50" gives start 5 and end 7, which colors
     * just the two digits.
     */
    private SpannableString getDiffColorString(String allStr, String subStr) {
        if (TextUtils.isEmpty(allStr) || TextUtils.isEmpty(subStr)) {
            return new SpannableString("");
        }
        int start = allStr.indexOf(subStr);
        int end = start + subStr.length();
        SpannableString spannableString = new SpannableString(allStr);
        int color = mActivty.getResources().getColor(R.color.orange);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Bails out with a tracked event and a dismiss when the activity is missing or finishing or
     * there is no offer, so no text is set for a dead activity.
     */
    private void initData() {
        TZLog.i(TAG, "new recommend offer initData");
        if (mActivty == null || mActivty.isFinishing() ||
                mOffer == null
        ) {
            EventTracker.getInstance().trackEvent("get_credits", "recommend_offer_show_dialog_context_or_data_is_null", null, 0L);
            TZLog.i(TAG, "new recommend offer mActivity is null");
            dismiss();
            return;
        }
        // The reward is turned into text once and used both as the format argument and as the
        // substring to color, so the colored range matches what was inserted.
        String reward = String.valueOf(mOffer.getReward());
        // Only tvOfferLast is null-checked, because findViewById returns null when the inflated
        // layout has no view with that id.
        if (tvOfferLast != null) {
            // Providers for which the video center allows a click reward get its text in place of
            // the reward amount.
            if (VideoInterstitialCenter.getInstance().canShowClickRewardView(mOffer.getAdProviderType())) {
                String freeStr = VideoInterstitialCenter.getInstance().getShowClickRewardStr(mActivty);
                tvOfferLast.setText(freeStr);
            } else {
                String fullStr = String.format(mActivty.getResources().getString(R.string.recommend_offer_dialog_title_middle), reward);
                String addStr = mActivty.getResources().getString(R.string.recommend_offer_dialog_title_middle_top);
                // The result is the prefix string, a space, then the formatted reward line with
                // the amount in orange.
                tvOfferLast.setText(TextUtils.concat(addStr, " ", getDiffColorString(fullStr, reward)));
            }

        }

        tvOfferName.setText(mOffer.getName());
        String desc = SuperofferwallUtil.getOfferDescription(mActivty, mOffer);
        tvOfferDesc.setText(desc);

        String creditStr = String.format(mActivty.getResources().getString(R.string.recommend_offer_dialog_title_btn), reward);
        btnInstall.setText(getDiffColorString(creditStr, reward));

        FacebookHeadImageFetcher.displayImage(mOffer.getImageUrl(), ivIcon);
    }

    /**
     * Five views send clicks here, but onClick acts only on the install button and the close icon.
     * Taps on the middle tips, the name and the description do nothing.
     */
    private void initListeners() {
        TZLog.i(TAG, "new recommend offer initListeners");
        tvDescMiddle.setOnClickListener(this);
        tvOfferName.setOnClickListener(this);
        tvOfferDesc.setOnClickListener(this);
        btnInstall.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * Looks up views in whichever layout onCreate inflated, so it must run after setContentView.
     */
    private void initView() {
        TZLog.i(TAG, "new recommend offer initView");
        tvOfferLast = (TextView) findViewById(R.id.tv_last_tips_bottom);
        tvDescMiddle = (TextView) findViewById(R.id.tv_middle_tips_bottom);
        tvOfferName = (TextView)findViewById(R.id.tv_offer_name);
        tvOfferDesc = (TextView)findViewById(R.id.tv_offer_desc);
        btnInstall = (Button)findViewById(R.id.iv_call_to_action);
        ivClose = (ImageView)findViewById(R.id.iv_close);
        ivIcon = findViewById(R.id.iv_offer_icon);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        tvTakeLessTime = findViewById(R.id.tv_take_less_time);

        llAdBody = findViewById(R.id.ll_ad_body);
        ivContent = findViewById(R.id.iv_content);
        // provider type 34 uses the admob layout
        if(mOffer.getAdProviderType() == 34) {
            mvContent = findViewById(R.id.mv_content);
        }
        adIconView = findViewById(R.id.ad_icon_offer);
        tvNativeAdSponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        layoutAdChoice = findViewById(R.id.layout_ad_choice);

        nativeAdLayout = findViewById(R.id.native_ad_container);

    }

    @Override
    public void onClick(View v) {
        TZLog.i(TAG, "new recommend offer onClick");
        int id = v.getId();
        if (id == R.id.iv_call_to_action) {
            // The install button opens the offer: the click is kept and the offer's link opened.
            SuperOfferWallManager.getInstance().openOffer(mActivty, mOffer);
            dismiss();
        } else if (id == R.id.iv_close) {
            // Closing grants a rotary chance before dismissing.
            RotaryRequest.addRotaryChance(true, 5);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The show event is tracked before initData checks the offer and activity, so it is
        // counted even when the dialog then dismisses itself.
        EventTracker.getInstance().trackEvent("get_credits", "recommend_offer_value_offer_show", null, 0L);
        // Provider type 34 gets the alternate layout with an admob_ad_view container. All other
        // types share dialog_recommend_offer.
        int adProviderType = mOffer.getAdProviderType();
        if(adProviderType == 34) {
            setContentView(R.layout.dialog_recommend_offer_for_admob2);
            nativeAppInstallAdView = findViewById(R.id.admob_ad_view);
        } else {
            setContentView(R.layout.dialog_recommend_offer);
        }

        initView();
        initData();
        initListeners();
    }
}
