/*
 * Drives the credit card verify step: the caller passes card details, a pay type and a photo flag,
 * and the screen offers a verify button. onCreate stops early unless card info, a card number and
 * a pay type are all present, then subscribes to event 4352 through UIMgr and re-arms the scan
 * tips. A verify click shows those tips while the flag is set, asks for camera and storage
 * permission, and then starts a 15-second countdown that only flips isScanCountDownEnd. Upload
 * photo responses arrive through handleEvent, which records success or shows a failure toast;
 * onDestroy unsubscribes and stops the timer.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.CreditCardInfo;
import me.elrania.app.im.datatype.DTUploadCreditCardPhotoResponse;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import lib.tracking.app.core.analytics.Analytics;
import app.analytics.AnalyticsAction;
import core.app.common.base.tracking.AnalyticsCategory;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.Event;
import lib.app.im.base.util.AppPrefs;
import app.base.util.ToastHelper;
import me.elrania.app.permission.PermissionHelper;

public class PayByCreditCardVerifyActivity extends DTActivity implements View.OnClickListener, Event {
    public static final String TAG = "PayByCreditCardVerifyActivity";
    public boolean isTakePhotoNeeded;
    public CreditCardInfo creditCardInfo;
    public String originCardNumber;
    public String payType;

    public static final String EXTRA_CREDIT_CARD_TAKE_PHOTO = "extra_credit_card_take_photo";
    public DTTimer countDownTimer;
    /**
     * Cleared when a countdown starts and set once COUNT_DOWN_TIME_OUT, in milliseconds, has
     * elapsed.
     */
    public boolean isScanCountDownEnd;
    public static final long COUNT_DOWN_TIME_OUT = 15000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_credit_card_verify);
        Analytics.getInstance().trackScreen(TAG);
        Intent activityIntent = getIntent();
        if (null != activityIntent) {
            isTakePhotoNeeded = activityIntent.getBooleanExtra(EXTRA_CREDIT_CARD_TAKE_PHOTO, false);
            payType = activityIntent.getStringExtra("card_pay_type");
            creditCardInfo = (CreditCardInfo) activityIntent.getSerializableExtra("credit_card_info");

            if(creditCardInfo != null) {
                String cardNumber = creditCardInfo.getCardNumber();
                // Spaces are stripped before storing, so "1234 5678" becomes "12345678"; an empty
                // number leaves originCardNumber null, and the check below closes the screen.
                if (!org.apache.commons.lang.StringUtils.isEmpty(cardNumber)) {
                    cardNumber = cardNumber.replace(" ", "");
                    originCardNumber = cardNumber;
                }
            }
        }

        if (creditCardInfo == null || org.apache.commons.lang.StringUtils.isEmpty(originCardNumber)
        || org.apache.commons.lang.StringUtils.isEmpty(payType)) {
            TZLog.i(TAG, "Credit Card Optimize, creditCardInfo info or param is empty, finish");
            finish();
            return;
        }

        //register upload credit card photo response observer
        UIMgr.getInstance().registerActivityEvent(Integer.valueOf(4352), this);

        // Reset on every creation, so the scan tips dialog appears on the first verify click of
        // each visit.
        AppPrefs.setCreditCardScanTipsNeeded(true);

        initView();
    }

    private void initView() {
        LinearLayout returnLayout = (LinearLayout) this.findViewById(R.id.layout_verify_back);
        returnLayout.setOnClickListener(this);

        Button btnVerify = (Button) this.findViewById(R.id.btn_verify);
        btnVerify.setOnClickListener(this);
    }

    /**
     * Counterpart of onCreate: the extra keys written here are the ones read there, and payCode
     * arrives there as payType.
     */
    public static void startActivity(DTActivity dtActivity, boolean isTakePhotoNeeded, CreditCardInfo creditCardInfo, String payCode) {
        Intent intent = new Intent(dtActivity, PayByCreditCardVerifyActivity.class);
        intent.putExtra(EXTRA_CREDIT_CARD_TAKE_PHOTO, isTakePhotoNeeded);
        intent.putExtra("credit_card_info", creditCardInfo);
        intent.putExtra("card_pay_type", payCode);
        dtActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        int layoutId = v.getId();
        if (layoutId == R.id.layout_verify_back) {
            finish();
        } else if (layoutId == R.id.btn_verify) {
            TZLog.i(TAG, "Credit Card Optimize, verify click");

            //add analytics
            Analytics.getInstance().logEvent(AnalyticsCategory.CREDIT_CARD, new String[]{AnalyticsAction.CREDIT_CARD_VERIFY,
                    AnalyticsAction.VERIFY_CLICK});
            // On OK the flag is cleared before verifying, so later clicks in the same visit go
            // straight to creditCardVerify.
            if (AppPrefs.isCreditCardScanTipsNeeded()) {
                CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.tips), getString(R.string.credit_card_optimize_scan_tips), null,
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppPrefs.setCreditCardScanTipsNeeded(false);
                        creditCardVerify();
                    }
                }
                );
            } else {
                creditCardVerify();
            }
        }
    }

    private void creditCardVerify() {
        // The returned flag gates the direct call below, while onSuccess continues the same flow
        // from the permission callback.
        boolean hasPermission = runWithPermission("credit_card_verify", true, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
        }, new PermissionHelper.PermissionCallback() {
                @Override
                public void onSuccess(PermissionHelper.PermissionResult request) {
                    creditCardVerifyContinue();
                }
                @Override
                public void onFail(PermissionHelper.PermissionResult request, boolean shouldShowRequestPermissionRationale) {}
            });
            // Without camera and storage permission, the flow continues only through onSuccess. A
            // denial does nothing.
            if (!hasPermission) {
                return;
            }
        creditCardVerifyContinue();
    }

    private void creditCardVerifyContinue() {
        // Reset before the timer starts so a value left true by an earlier countdown does not
        // carry over into this one.
        isScanCountDownEnd = false;
        startCountDownTimer();
        return;
    }

    @Override
    public void handleEvent(int eventType, Object event) {
        switch(eventType) {
            // Only the upload photo response is handled; any other event type reaches default and
            // is ignored.
            case 4352:
                TZLog.i(TAG, "Credit Card Optimize, onUploadCreditCardPhotoResponse");
                DTUploadCreditCardPhotoResponse resp = (DTUploadCreditCardPhotoResponse) event;
                if (resp != null) {
                    int errCode = resp.getErrCode();
                    TZLog.i(TAG, "Credit Card Optimize, onUploadCreditCardPhotoResponse error code:" + errCode);
                    // A zero error code counts as success and returns before the toast; a nonzero
                    // code, or a null response, reaches the failure toast below.
                    if (errCode == 0) {
                        Analytics.getInstance().trackEvent(AnalyticsCategory.CREDIT_CARD, AnalyticsAction.CREDIT_CARD_VERIFY,
                                AnalyticsAction.UPLOAD_PHOTO_SUCCESS);
                        return;
                    } else {
                        Analytics.getInstance().trackEvent(AnalyticsCategory.CREDIT_CARD, AnalyticsAction.CREDIT_CARD_VERIFY,
                                String.format(AnalyticsAction.UPLOAD_PHOTO_FAILED_FORMAT, "" + errCode));
                    }
                }
                //show payment failed message
                ToastHelper.show(PayByCreditCardVerifyActivity.this, getString(R.string.private_number_pay_result_failed));
                break;

            default:
                break;
        }

    }

    @Override
    public void handleRefreshUI(int eventType, Object event) {

    }


    private void startCountDownTimer() {
        // Any running timer is stopped first, so repeated verify clicks leave a single countdown.
        stopCountDownTimer();

        countDownTimer = new DTTimer(COUNT_DOWN_TIME_OUT, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.i(TAG, "Credit Card Optimize, onTimer is end");
                isScanCountDownEnd = true;
                // The fired timer drops its own reference, so a later stopCountDownTimer call
                // finds nothing to stop.
                stopCountDownTimer();
            }
        });

        countDownTimer.startTimer();
    }

    private void stopCountDownTimer() {
        if (null != countDownTimer) {
            countDownTimer.stopTimer();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; stopping the timer here ends any countdown
        // still pending when the screen goes away.
        UIMgr.getInstance().unregisterActivityEvent(this);
        stopCountDownTimer();
    }
}
