/*
 * Shows the guide screen for porting out a private phone number, opened through startActivity with
 * the item to port. Without that item or its portoutPurchaseInfo it closes at once. Otherwise it
 * shows terms text with a clickable terms-of-service link, and the agree button opens a feedback
 * form filled with the formatted number. The screen is registered for event 4096 from creation
 * until onDestroy. A successful credit payment, handled in handleEvent, marks the item purchased,
 * refreshes number and balance data, and moves on to the info input page.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTPayPortoutCreditsResponse;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.privatephone.ApplyPortoutNumberManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;

public class ApplyPortoutNumberGuideActivity extends DTActivity implements View.OnClickListener, Event {
    public static final String TAG = "ApplyPortoutNumberGuideActivity";
    private PrivatePhoneItemOfMine itemOfMine;
    private boolean isLaunchPurchasePage;
    /**
     * Formatted number set in initView and reused by the agree button's feedback text.
     */
    private String phoneNumberStr = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_portout_guide);
        EventTracker.getInstance().trackScreenView("ApplyPortoutNumberGuideActivity");
        Intent intent = getIntent();
        if (intent != null) {
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
        }
        // Without an item, or when portoutPurchaseInfo is empty (StringUtils.isEmpty), the screen
        // closes before any view or event setup.
        if (itemOfMine == null || StringUtils.isEmpty(itemOfMine.portoutPurchaseInfo)) {
            finish();
        } else {
            TZLog.i(TAG, "Port Out Step Guide, portoutPurchaseInfo: " + itemOfMine.portoutPurchaseInfo + " phone number: " + itemOfMine.phoneNumber);
            // Registered only on the valid path; onDestroy unregisters in every case.
            UIMgr.getInstance().registerActivityEvent(4096, this);
            initView();
            if (AppSeeUtil.isAppseeStarted()) {
                AppSeeUtil.addEnterPortoutCard();
            }
        }
    }

    /**
     * Opens the terms-of-service URL in WebViewActivity with the terms title.
     */
    ClickableSpan termsOfServiceClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("Title", R.string.welcome_first_by_terms);
            bundle.putString("URL", Resources.TOS_URL);
            Intent intent = new Intent(ApplyPortoutNumberGuideActivity.this, WebViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private void initView() {
        findViewById(R.id.portout_view_back).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        TextView tvGuideTip = (TextView) findViewById(R.id.tv_guide_tip_service);
        TextView tvGuideTipPayPortout = (TextView) findViewById(R.id.tv_guide_tip_get_port_out);


        String appName = getString(R.string.app_name);
        String fullServiceTip = getString(R.string.portout_step_guide_term_of_service);
        // Itself and the app name fill the service phrase that StrUtils turns into the colored,
        // clickable part of the full tip.
        phoneNumberStr = DtUtil.getFormatedPrivatePhoneNumber(itemOfMine.phoneNumber);
        String serviceTip = String.format(getString(R.string.private_phone_number_get_terms_of_service), phoneNumberStr, appName);
        String portoutPayTip = getString(R.string.private_phone_number_get_port_out_pay);
        tvGuideTipPayPortout.setText(String.format(portoutPayTip, appName, appName));

        ForegroundColorSpan sp = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_theme_base_blue));
        List<ParcelableSpan> spList = new ArrayList<ParcelableSpan>();
        spList.add(sp);

        CharSequence spannableString = StrUtils.getClickableSpannableString(fullServiceTip, serviceTip, spList, termsOfServiceClickableSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvGuideTip.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan inside the text receive taps.
        tvGuideTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Entry point: the item is sent as a Serializable under the key onCreate reads back.
     */
    public static void startActivity(Activity context, PrivatePhoneItemOfMine itemOfMine) {
        Intent intentToStart = new Intent(context, ApplyPortoutNumberGuideActivity.class);
        intentToStart.putExtra("PrivatePhoneItemOfMine", itemOfMine);
        context.startActivity(intentToStart);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.portout_view_back) {
            EventTracker.getInstance().trackEvent("PortOut", "StepGuide", "Back");
            TZLog.i(TAG, "Port Out onClick, back");
            finish();
        } else if (id == R.id.btn_agree) {
            EventTracker.getInstance().trackEvent("PortOut", "StepGuide", "Agree");
            TZLog.i(TAG, "Port Out onClick, agree");
                TZLog.i(TAG, "Port Out onClick, openViaFeedback");
                // The phone number passed in is the one formatted in initView, so initView must
                // have run.
                FeedbackForMoreActivity.launchWithPreFillContent(ApplyPortoutNumberGuideActivity.this, "Phone Number", getString(R.string.port_out_feedback_content, phoneNumberStr));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    /**
     * Handles only 4096, whose object is read as a DTPayPortoutCreditsResponse; it dismisses the
     * waiting dialog shown by payPortoutCredits.
     */
    @Override
    public void handleEvent(int eventType, Object eventObj) {
        switch (eventType) {
            case 4096:
                TZLog.i(TAG, "Port Out fallback DTPayPortoutCreditsResponse");
                dismissWaitingDialog();
                DTPayPortoutCreditsResponse createdResponse = (DTPayPortoutCreditsResponse) eventObj;
                // A null response is ignored after the dialog is closed; a nonzero code is tracked
                // as, for example, "Fail[5]" for code 5.
                if (createdResponse != null) {
                    int errorCode = createdResponse.getErrCode();
                    TZLog.i(TAG, "Port Out fallback errorCode:" + errorCode);
                    if (errorCode == 0) {
                        TZLog.i(TAG, "Port Out fallback pay credits success");
                        EventTracker.getInstance().trackEventResult("PortOut", "StepGuide", "PayCredits", "Success");
                        // Marks the item purchased before it is handed to the secretary and before
                        // the number list and balance are refreshed.
                        itemOfMine.isPurchased = 1;
                        UtilSecretary.secretaryPortoutFallbackCredits(itemOfMine);
                        ApplyPortoutNumberManager.syncPrivatePhoneNumberList();
                        TpClient.getInstance().getMyBalance();
                        TZLog.i(TAG, "Port Out begin, after pay cc");
                        gotoPortoutInfoPage();
                    } else {
                        EventTracker.getInstance().trackEventResult("PortOut", "StepGuide", "PayCredits", String.format("Fail[%s]", errorCode));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleRefreshUI(int eventType, Object eventObj) {
    }

    /**
     * Finishes this guide so going back from the info page does not return here.
     */
    private void gotoPortoutInfoPage() {
        ApplyPortoutNumberInfoInputActivity.startActivity(this, itemOfMine);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset after one check, so each return from the purchase page tries payment
        // at most once, and only with enough balance.
        if (isLaunchPurchasePage) {
            boolean isBalanceEnough = ApplyPortoutNumberManager.isBalanceEnoughForPayNumber(itemOfMine);
            TZLog.i(TAG, "Port Out fallback onResume isBalanceEnough:" + isBalanceEnough);
            if (isBalanceEnough) {
                EventTracker.getInstance().trackEvent("PortOut", "StepGuide", "FallbackPurchaseByCreditsLaunchBack");
                payPortoutCredits();
            }
            isLaunchPurchasePage = false;
        }
    }

    /**
     * Does nothing without an item; otherwise it shows the waiting dialog before the request so
     * handleEvent can dismiss it.
     */
    public void payPortoutCredits() {
        TZLog.i(TAG, "Port Out fallback payPortoutCredits");
        if (itemOfMine != null) {
            showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    TZLog.i(TAG, "Port Out fallback payPortoutCredits time out");
                }
            });
            ApplyPortoutNumberManager.getInstance().payPortoutCredits(itemOfMine);
        }
    }

}
