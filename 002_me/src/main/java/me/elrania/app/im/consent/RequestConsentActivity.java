/*
 * Screen that lets the user open the privacy policy or go on to deactivate the device. Tapping the
 * inline link opens the policy page through RequestConsentManager. The consent row and the clean
 * row lead through chains of confirmation dialogs to the same deactivation request. That request
 * is sent through TpClient while a 30-second waiting dialog runs, and a timeout offers a retry.
 * The result arrives as event 512, which the activity registers for in onCreate and unregisters in
 * onDestroy; a zero error code hands off to DeactivateMgr.DeactivateMyself, and any other code
 * shows a failure dialog.
 */
package me.elrania.app.im.consent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.consent.manager.RequestConsentManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTDeactiveSelf;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTDeactivResponse;
import me.syvovik.app.im.log.TZLog;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

public class RequestConsentActivity extends DTActivity implements View.OnClickListener , Event {

    /**
     * Click span attached to the consent text in initView. A click logs the event and asks the
     * manager to open the policy page, passing the stored activity reference.
     */
    private ClickableSpan consentClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            EventTracker.getInstance().trackEvent("RequestConsent",ChatTraceHelper.REQUEST_CONSENT_PRIVACY_POLICY_PP);
            RequestConsentManager.getInstance().requestPrivacyConsent(getActivity(RequestConsentActivity.this));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The underline is turned off, so the link is marked only by the blue color span added
            // in initView.
            ds.setUnderlineText(false);
        }
    };

    public static final String TAG = "RequestConsentActivity";
    /**
     * Set in onCreate so the span's onClick can reach it through getActivity. Before that it is
     * null, and requestPrivacyConsent returns without doing anything.
     */
    private Activity activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_consent);
        EventTracker.getInstance().trackScreen(TAG);
        activity = this;
        // Subscribes to event 512, the deactivation response handled in handleEvent. The matching
        // unregister in onDestroy stops events from reaching a destroyed screen.
        UIMgr.getInstance().registerActivityEvent(512, this);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_clean).setOnClickListener(this);

        findViewById(R.id.view_back).setOnClickListener(this);

        TextView tvConsentAbout = findViewById(R.id.tv_consent);
        String consentAbout = getString(R.string.request_consent_about);
        // The about text is passed to StrUtils both on its own and as the tail of content,
        // together with the color span, the click span and the number 18.
        String content = getString(R.string.request_consent_switch_about) + consentAbout;

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.app_theme_base_blue));
        List<ParcelableSpan> spanList = new ArrayList<>();
        spanList.add(colorSpan2);
        tvConsentAbout.setText(StrUtils.getClickableSpannableString(consentAbout,content, spanList,consentClickableSpan,18));
        // A TextView needs LinkMovementMethod for taps to reach ClickableSpan.onClick; without it
        // the link does nothing.
        tvConsentAbout.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.ll_request_consent).setOnClickListener(this);
    }

    private static Activity getActivity(RequestConsentActivity requestConsentActivity) {
        return requestConsentActivity.activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    @Override
    public void onClick(View v) {
        // The consent row shows one extra dialog before reaching the deactivation warning; the
        // clean row goes straight to that warning.
        int id = v.getId();
        if (id == R.id.view_back) {
            finish();
        } else if (id == R.id.ll_request_consent) {
            EventTracker.getInstance().trackEvent("RequestConsent",ChatTraceHelper.REQUEST_CONSENT_PRIVACY_POLICY_REJECT);

            showConsentDenyTip();
        } else if (id == R.id.rl_clean) {
            EventTracker.getInstance().trackEvent("RequestConsent",ChatTraceHelper.REQUEST_CONSENT_PRIVACY_POLICY_CLEAN);
            showDeactivateWarningTip();
        }
    }

    /**
     * Cancel only logs and closes. OK logs, closes and moves on to the deactivation warning, so
     * both rows end up in the same chain.
     */
    private void showConsentDenyTip() {
        String title = getString(R.string.request_consent_close);
        String message = getString(R.string.request_consent_close_tip);
        String btnCancel = getString(R.string.cancel);
        String btnOK = getString(R.string.ok);
        CustomAlertDialog.showCustomAlertDialog(this, title, message, null, btnCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().trackEvent("RequestConsent", ChatTraceHelper.REQUEST_CONSENT_PRIVACY_POLICY_CANCEL);
                dialog.dismiss();
            }
        }, btnOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().trackEvent("RequestConsent", ChatTraceHelper.REQUEST_CONSENT_PRIVACY_POLICY_OK);
                dialog.dismiss();
                showDeactivateWarningTip();
            }
        });
    }

    /**
     * Second step of the chain. Only OK continues, to the final yes/no confirmation in
     * deactivateConfirm.
     */
    private void showDeactivateWarningTip() {
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning), getString(R.string.more_warning_deactivate),
                null, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deactivateConfirm();
                    }
                });
    }



    /**
     * Last confirmation; only Yes sends the deactivation request.
     */
    private void deactivateConfirm() {
        String title = this.getString(R.string.more_warning_deactivate_confirm_title);
        String msg = this.getString(R.string.more_warning_deactivate_confirm);
        String negButtonText = this.getString(R.string.no);
        String posButtonText = this.getString(R.string.yes);
        CustomAlertDialog.showCustomAlertDialog(this, title, msg,null, negButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, posButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deActiveDevice();
            }
        });
    }

    private void deActiveDevice() {
        // With no network nothing happens: no dialog is shown and no request is sent.
        if (ToolsForConnect.CheckNetworkStatus(this)) {
            // The waiting dialog is shown before the request so that handleDeactiveResponse has a
            // dialog to dismiss. If no response arrives within 30000 ms, the retry dialog is
            // offered.
            showWaitingDialog(30000, R.string.deactivating, new OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    deActiveDeviceRetry();
                }
            });

            TpClient.getInstance().deactiveSelf(new DTDeactiveSelf());
        }
    }

    private void deActiveDeviceRetry() {
        // When the manager returns no dialog, no retry is offered. Otherwise its positive button
        // is replaced so that it dismisses the dialog and sends the request again, which restarts
        // the 30-second wait.
        final CustomAlertDialog dialog = DeactivateMgr.ShowDialogForDeactivateTimeout();
        if (dialog != null) {
            dialog.getBuilder().getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    deActiveDevice();
                }
            });
        }
    }

    @Override
    public void handleEvent(int eventId, Object ob) {
        switch (eventId) {
            case 512:
                // The cast relies on event 512 always carrying a DTDeactivResponse; any other
                // event id is ignored.
                DTDeactivResponse response = (DTDeactivResponse) ob;
                handleDeactiveResponse(response);
                break;
        }
    }

    @Override
    public void handleRefreshUI(int eventId, Object ob) {

    }

    private void handleDeactiveResponse(DTDeactivResponse response) {
        TZLog.i(TAG, "handleDeactiveResponse errorCode " + response.getErrCode());
        // The waiting dialog is closed for every outcome. Error code 0 counts as success. Any
        // other code, for example 5, is formatted as "5" into the fail event before the failure
        // dialog is shown.
        dismissWaitingDialog();
        if (response.getErrCode() == 0) {
            EventTracker.getInstance().trackResultEvent("RequestConsent",ChatTraceHelper.REQUEST_CONSENT_DEACTIVE_SUCCESS);
            DeactivateMgr.DeactivateMyself();
        } else {
            EventTracker.getInstance().trackResultEvent("RequestConsent",String.format(ChatTraceHelper.REQUEST_CONSENT_DEACTIVE_FAIL, response.getErrCode()+ ""));
            DeactivateMgr.ShowDialogForDeactivateFailed();
        }
    }

    /**
     * Launches the screen with no extras.
     */
    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity,RequestConsentActivity.class);
        activity.startActivity(intent);
    }

}
