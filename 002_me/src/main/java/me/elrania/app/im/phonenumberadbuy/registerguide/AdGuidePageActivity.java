/*
 * Shows a deprecated ad-driven guide screen whose background and picture come from the current
 * campaign's AdGuideUiRules. Tapping the get-number button waits for login when needed, then opens
 * one of three number-choosing screens. The waiting works through event 258: the activity
 * registers for it in onCreate and removes itself in onDestroy. handleEvent acts on that event
 * only after a tap, which is tracked by isClickGetNumberBtn. The "has_killed" extra, set through
 * start, sends logged-in users straight to the country page and also changes the analytics events
 * sent.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumberadbuy.choose.AdBuyPhoneNumberChooseWithAreaCodeActivity;
import me.elrania.app.im.phonenumberadbuy.choose.AdBuyPhoneNumberChooseWithCountryActivity;
import me.elrania.app.im.phonenumberadbuy.choose.AdBuyPhoneNumberChooseWithUSActivity;
import me.dt.imageloader.ImageLoadOptions;
import me.dt.imageloader.ImageLoader;
import me.syvovik.app.im.datatype.DTLoginResponse;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;

@Deprecated
public class AdGuidePageActivity extends DTActivity implements Event {
    /**
     * Used as the log tag.
     */
    public static final String TAG = "AdGuidePageActivity";
    public AdGuideUiRules mRules;
    /**
     * Set by a tap and cleared on login timeout. It keeps a login success that arrives without a
     * pending tap from navigating away.
     */
    public boolean isClickGetNumberBtn;
    public boolean mHasKilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_guide);
        // Defaults to false when the activity is launched without start().
        this.mHasKilled = getIntent().getBooleanExtra("has_killed", false);
        // Must be paired with the unregister in onDestroy, or the manager keeps a reference to a
        // destroyed activity.
        UIMgr.getInstance().registerActivityEvent(258, this);
        // mRules must be loaded before init() and any click, since every later method dereferences
        // it.
        this.mRules = CampaignConfigMgr.getInstance().getCurrentAdGuideUiRules();
        init();
        // The value sent is 2 for the killed flow and 1 otherwise.
        FBEventForAdBuy.getInstance().sendShowLaunchGuideEvent(this.mHasKilled ? 2 : 1);
        if (this.mHasKilled) {
            FBEventForAdBuy.getInstance().sendShowKilledGuideEvent();
        }
    }

    @Override
    public void onDestroy() {
        UIMgr.getInstance().unregisterActivityEvent(this);
        super.onDestroy();
    }

    private void init() {
        ImageView img = findViewById(R.id.ad_img);
        findViewById(R.id.root_view).setBackground(getBackGroundDrawable());
        TZLog.i(TAG, "localImgResId = " + this.mRules.localImgResId);
        TZLog.i(TAG, "imageUrl = " + this.mRules.imageUrl);
        int localImgResId = this.mRules.localImgResId;
        // A non-zero local resource takes priority. Only when it is 0 is imageUrl loaded, with
        // R.drawable.ad_guide_2nd_ine shown on error.
        if (localImgResId != 0) {
            img.setImageResource(localImgResId);
        } else {
            ImageLoader.INSTANCE.loadImage(this, this.mRules.imageUrl, img, new ImageLoadOptions.Builder().error(R.drawable.ad_guide_2nd_ine).build());
        }
    }

    /**
     * Builds the background from colorArr hex strings without a leading "#". For example, "FF8800"
     * is parsed as "#FF8800", and Color.parseColor throws IllegalArgumentException on a malformed
     * value.
     */
    private Drawable getBackGroundDrawable() {
        Drawable backgroundDrawble;
        if (this.mRules.colorArr != null) {
            if (this.mRules.colorArr.size() == 2) {
                GradientDrawable.Orientation orientation = this.mRules.orientation;
                int[] colors = {Color.parseColor("#" + this.mRules.colorArr.get(0)), Color.parseColor("#" + this.mRules.colorArr.get(1))};
                backgroundDrawble = new GradientDrawable(orientation, colors);
            } else if (this.mRules.colorArr.size() == 1) {
                GradientDrawable.Orientation orientation = this.mRules.orientation;
                int[] colors = {Color.parseColor("#" + this.mRules.colorArr.get(0)), Color.parseColor("#" + this.mRules.colorArr.get(0))};
                backgroundDrawble = new GradientDrawable(orientation, colors);
            } else {
                backgroundDrawble = getResources().getDrawable(R.drawable.ad_guide_bg);
            }
        } else {
            backgroundDrawble = getResources().getDrawable(R.drawable.ad_guide_bg);
        }
        return backgroundDrawble;
    }

    public static void start(Activity activity, boolean hasKilled) {
        Intent intent = new Intent();
        intent.setClass(activity, AdGuidePageActivity.class);
        intent.putExtra("has_killed", hasKilled);
        activity.startActivity(intent);
        // Finishes the calling activity, so back navigation does not return to it.
        activity.finish();
    }

    @Override
    public void handleEvent(int eventType, Object data) {
        // All three conditions are required: a pending tap, a login-response event and errCode 0.
        // Any other login result leaves the waiting dialog to its own timeout.
        if (this.isClickGetNumberBtn && eventType == 258 && ((DTLoginResponse) data).errCode == 0) {
            TZLog.d(TAG, "login success");
            dismissWaitingDialog();
            if (this.mHasKilled) {
                gotoChooseWithCountryPageForLoginUser();
            } else {
                onClickGetNumberBtnContinue();
            }
        }
    }

    @Override
    public void handleRefreshUI(int refreshType, Object data) {
    }

    /**
     * Either branch proceeds at once when already logged in. Otherwise it shows a waiting dialog
     * and lets handleEvent continue after login succeeds.
     */
    public void onClickGetNumberBtn(View view) {
        this.isClickGetNumberBtn = true;
        TZLog.i(TAG, "ADBuy, campaignCountry = " + this.mRules.campaignCountry);
        FBEventForAdBuy.getInstance().sendClickLaunchGuideStartEvent();
        if (!this.mHasKilled) {
            if (AppConnectionManager.getInstance().isLoggedIn()) {
                onClickGetNumberBtnContinue();
            } else {
                FBEventForAdBuy.getInstance().sendWaitLoginEvent();
                showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        // Clearing the flag means a login that succeeds after the timeout no
                        // longer triggers navigation; the user has to tap again.
                        AdGuidePageActivity.this.isClickGetNumberBtn = false;
                        FBEventForAdBuy.getInstance().sendLoginTimeoutEvent();
                    }
                });
            }
        } else if (AppConnectionManager.getInstance().isLoggedIn()) {
            gotoChooseWithCountryPageForLoginUser();
        } else {
            FBEventForAdBuy.getInstance().sendWaitLoginEvent();
            showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    AdGuidePageActivity.this.isClickGetNumberBtn = false;
                    FBEventForAdBuy.getInstance().sendLoginTimeoutEvent();
                }
            });
        }
    }

    private void onClickGetNumberBtnContinue() {
        // Routing depends on campaignCountry. An empty value or a comma list such as "US,CA" opens
        // the country page, exactly "US" opens the US page, and any single other code, such as
        // "GB", opens the area-code page with that code.
        if (TextUtils.isEmpty(this.mRules.campaignCountry) || this.mRules.campaignCountry.contains(",")) {
            TZLog.i(TAG, "ADBuy, register-guide go to choose with Country page");
            AdBuyPhoneNumberChooseWithCountryActivity.startActivity(this);
        } else if ("US".equals(this.mRules.campaignCountry)) {
            TZLog.i(TAG, "ADBuy, register-guide go to choose with US number page");
            AdBuyPhoneNumberChooseWithUSActivity.start(this);
        } else {
            TZLog.i(TAG, "ADBuy, register-guide go to choose with Area Code number page");
            AdBuyPhoneNumberChooseWithAreaCodeActivity.start(this, this.mRules.campaignCountry);
        }
        // The guide finishes after every route, so it is left off the back stack.
        finish();
    }

    private void gotoChooseWithCountryPageForLoginUser() {
        TZLog.i(TAG, "ADBuy, login-guide go to choose with Country page");
        AdBuyPhoneNumberChooseWithCountryActivity.startActivity(this);
        finish();
    }
}
