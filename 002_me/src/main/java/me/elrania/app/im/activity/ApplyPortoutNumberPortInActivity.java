/*
 * Shows the port-in step of the port-out flow for one private phone number and lets the user edit
 * provider info, retry the port-out or report an issue. onCreate reads the item from the intent
 * and closes the screen if it is unusable. It then binds the views and calls switchPortinStatus,
 * which sets up the screen for the status derived from the item and stores that status in
 * currentStatus. onClick branches on currentStatus. A retry shows a waiting dialog and submits the
 * request, and the reply arrives through EventBus, for which the activity is registered between
 * onCreate and onDestroy.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTApplyPortoutNumberResponse;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.phonenumber.privatephone.ApplyPortoutNumberManager;
import me.elrania.app.im.support.PortOutSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.view.portouthead.ItemNormalLayout;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class ApplyPortoutNumberPortInActivity extends DTActivity implements View.OnClickListener {
    public static final String TAG = "ApplyPortoutNumberPortInActivity";
    private LinearLayout stepThreeViewBack;
    private ItemNormalLayout stepThreeViewInlPhoneNumber;
    private ItemNormalLayout stepThreeViewInlName;
    private ItemNormalLayout stepThreeViewInlAccountNumber;
    private ItemNormalLayout stepThreeViewInlZipCode;
    private ItemNormalLayout stepThreeViewInlPinCode;
    private Button stepThreeBtnOK;
    private LinearLayout stepThreeLLEdt;
    private TextView stepThreeTvPortoutFailed;
    private TextView stepThreeTvTip;
    private TextView stepThreeTvReportIssue;
    private TextView stepThreeTvInfoErrorContentTip;
    private PrivatePhoneItemOfMine itemOfMine;
    private DTActivity mActivity;
    /**
     * Holds the status last computed by switchPortinStatus and is refreshed on every call to it,
     * so the action of the OK button always matches what the screen shows.
     */
    private int currentStatus;

    /**
     * Stores the item under the "PrivatePhoneItemOfMine" key, which onCreate reads back with
     * getSerializableExtra. The item must be non-null and carry a non-empty portoutPurchaseInfo,
     * or the new screen closes itself at once.
     */
    public static void startActivity(Activity activity, PrivatePhoneItemOfMine item) {
        Intent intent = new Intent(activity, ApplyPortoutNumberPortInActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", item);
        activity.startActivity(intent);
    }

    /**
     * Sends the hardware back key through backView so the press is tracked before finishing.
     * Returning true stops the default back handling from running as well.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            backView();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portout_step_three);
        mActivity = this;
        EventTracker.getInstance().trackScreen(TAG);
        // Registration happens before the early return below; an activity finished there still
        // reaches onDestroy, which unregisters it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
        }

        // Ends the screen before any view lookup when there is nothing to show, so every later
        // method can rely on itemOfMine being non-null.
        if (itemOfMine == null || StringUtils.isEmpty(itemOfMine.portoutPurchaseInfo)) {
            finish();
            return;
        }

        TZLog.i(TAG, "Port Out Step Three - Port In"
                + ", portoutPurchaseInfo: " + itemOfMine.portoutPurchaseInfo
                + " phone number: " + itemOfMine.phoneNumber);

        initPortoutStepThreePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void backView() {
        EventTracker.getInstance().trackClickEvent("PortOut", "StepPortIn", "Back");
        TZLog.i(TAG, "Port Out onClick, back");
        finish();
    }

    private void initPortoutStepThreePage() {
        stepThreeViewBack = (LinearLayout) findViewById(R.id.step_three_view_back);
        stepThreeLLEdt = (LinearLayout) findViewById(R.id.step_three_ll_edt);

        stepThreeTvPortoutFailed = (TextView) findViewById(R.id.step_three_tv_portout_failed);
        stepThreeTvTip = (TextView) findViewById(R.id.step_three_tv_tip);
        stepThreeTvInfoErrorContentTip = (TextView) findViewById(R.id.step_three_tv_info_error_content_tip);

        stepThreeViewInlPhoneNumber = (ItemNormalLayout) findViewById(R.id.step_three_view_inl_phone_number);
        stepThreeViewInlName = (ItemNormalLayout) findViewById(R.id.step_three_view_inl_name);
        stepThreeViewInlZipCode = (ItemNormalLayout) findViewById(R.id.step_three_view_inl_zip_code);

        stepThreeViewInlAccountNumber = (ItemNormalLayout) findViewById(R.id.step_three_view_inl_account_number);
        stepThreeViewInlPinCode = (ItemNormalLayout) findViewById(R.id.step_three_view_inl_pin_code);

        stepThreeBtnOK = (Button) findViewById(R.id.step_three_btn_ok);
        stepThreeTvReportIssue = (TextView) findViewById(R.id.step_three_tv_report_issue);

        stepThreeViewBack.setOnClickListener(this);
        stepThreeLLEdt.setOnClickListener(this);
        stepThreeBtnOK.setOnClickListener(this);
        stepThreeTvReportIssue.setOnClickListener(this);

        // The phone number row is set only here; switchPortinStatus never touches it, so it stays
        // the same after a response redraws the screen.
        String formatedTargetPhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(itemOfMine.phoneNumber);
        stepThreeViewInlPhoneNumber.setRightText(formatedTargetPhoneNumber);

        switchPortinStatus();
    }

    /**
     * Starts by resetting the name, zip, tip, failure, error, report-issue, edit-row and button
     * views to their default look. A second call from updatePortinInfo therefore does not keep
     * colours or visibility left by the previous status.
     */
    private void switchPortinStatus() {
        stepThreeViewInlName.setRightText(itemOfMine.subscriberName);
        stepThreeViewInlName.setRightTextColor(R.color.hint_text_color);
        stepThreeViewInlZipCode.setRightText(itemOfMine.zipCode);
        stepThreeViewInlZipCode.setRightTextColor(R.color.hint_text_color);
        stepThreeViewInlAccountNumber.setRightText(itemOfMine.accountNumber);
        stepThreeViewInlPinCode.setRightText(itemOfMine.pin);

        stepThreeTvTip.setVisibility(View.VISIBLE);
        stepThreeTvPortoutFailed.setVisibility(View.GONE);
        stepThreeTvInfoErrorContentTip.setVisibility(View.GONE);
        stepThreeTvReportIssue.setVisibility(View.GONE);

        stepThreeLLEdt.setVisibility(View.VISIBLE);
        stepThreeBtnOK.setText(getString(R.string.ok));

        // The status is derived from the item's current fields, which is why updatePortinInfo
        // updates the item before calling this method again.
        currentStatus = ApplyPortoutNumberManager.getPortoutStepThreeStatus(itemOfMine);

        if (currentStatus == ApplyPortoutNumberManager.PORT_OUT_STEP_THREE_STATUS_CHECK_INFO_FAIL) {
            TZLog.i(TAG, "Port Out port in, switchPortinStatus: port out check information fail");
            stepThreeTvTip.setVisibility(View.GONE);
            stepThreeTvPortoutFailed.setVisibility(View.VISIBLE);
            stepThreeTvInfoErrorContentTip.setVisibility(View.VISIBLE);
            stepThreeTvPortoutFailed.setText(getString(R.string.private_phone_number_info_error_title));
            // The array is looked up by phone number; element 0 is compared with the subscriber
            // name and element 1 with the zip code, and each field that differs is drawn in red.
            // When the array is null, neither field is marked and null is passed on to
            // getProviderInfoError.
            String[] infoError = ApplyPortoutNumberManager.getProviderInfoArray(itemOfMine.phoneNumber);
            if (infoError != null) {
                if (!infoError[0].equals(itemOfMine.subscriberName)) {
                    stepThreeViewInlName.setRightTextColor(R.color.red);
                }

                if (!infoError[1].equals(itemOfMine.zipCode)) {
                    stepThreeViewInlZipCode.setRightTextColor(R.color.red);
                }
            }

            String infoErrorText = ApplyPortoutNumberManager.getProviderInfoError(
                    this, infoError, itemOfMine.subscriberName, itemOfMine.zipCode);
            stepThreeTvInfoErrorContentTip.setText(infoErrorText);
            stepThreeLLEdt.setVisibility(View.GONE);
            // In this status onClick turns the retry button into a jump to the edit screen.
            stepThreeBtnOK.setText(getString(R.string.porting_gv_fail_retry));

        } else if (currentStatus == ApplyPortoutNumberManager.PORT_OUT_STEP_THREE_STATUS_REFUND) {
            TZLog.i(TAG, "Port Out port in, switchPortinStatus: refund processing");
            stepThreeTvPortoutFailed.setVisibility(View.VISIBLE);
            stepThreeTvPortoutFailed.setText(getString(R.string.portout_refund_tip));
            // Builds the refund amount as the currency string from getCurrencyPriceStr followed by
            // the amount. This text goes into the returned-date message, and
            // getPriceSpannableString styles it inside that message.
            String contentText = ToolsForAll.getCurrencyPriceStr(itemOfMine.currency)
                    + itemOfMine.amount;
            SpannableString moneyText = StrUtils.getPriceSpannableString(this, contentText,
                    String.format(getString(R.string.port_out_credit_returned_date), contentText));
            stepThreeTvTip.setText(moneyText);
            stepThreeLLEdt.setVisibility(View.GONE);

        } else if (currentStatus == ApplyPortoutNumberManager.PORT_OUT_STEP_THREE_STATUS_REPORT_OUT) {
            TZLog.i(TAG, "Port Out port in, switchPortinStatus: re port out");
            stepThreeTvPortoutFailed.setVisibility(View.VISIBLE);
            stepThreeTvPortoutFailed.setText(getString(R.string.port_out_failed));
            stepThreeTvReportIssue.setVisibility(View.VISIBLE);
            stepThreeTvTip.setText(getString(R.string.video_server_is_busy));
            // Only the SUCCESS branch makes these two rows visible again; the reset at the top of
            // this method leaves their visibility alone.
            stepThreeViewInlAccountNumber.setVisibility(View.GONE);
            stepThreeViewInlPinCode.setVisibility(View.GONE);
            stepThreeLLEdt.setVisibility(View.GONE);
            stepThreeBtnOK.setText(getString(R.string.porting_gv_fail_retry));

        } else if (currentStatus == ApplyPortoutNumberManager.PORT_OUT_STEP_THREE_STATUS_SUCCESS) {
            TZLog.i(TAG, "Port Out port in, switchPortinStatus: port out success");
            stepThreeViewInlAccountNumber.setVisibility(View.VISIBLE);
            stepThreeViewInlPinCode.setVisibility(View.VISIBLE);
            stepThreeTvTip.setText(getString(R.string.portout_success_info_tip));
            stepThreeTvPortoutFailed.setVisibility(View.GONE);
        } else {
            TZLog.e(TAG, "Port Out port in, switchPortinStatus: port out error");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.step_three_view_back) {
            backView();
        } else if (id == R.id.step_three_btn_ok) {
            TZLog.i(TAG, "Port Out onClick, ok");
            // In CHECK_INFO_FAIL the button always opens the edit screen. In REPORT_OUT it
            // resubmits only when both the subscriber name and the zip code are present, and opens
            // the edit screen otherwise. In every other status it acts like back.
            if (currentStatus == ApplyPortoutNumberManager.PORT_OUT_STEP_THREE_STATUS_CHECK_INFO_FAIL) {
                EventTracker.getInstance().trackClickEvent("PortOut", "StepPortIn", "RetryFromProviderInfo");
                TZLog.i(TAG, "Port Out onClick, check info fail");
                ApplyPortoutNumberInfoEditActivity.startActivity(this, itemOfMine);

            } else if (currentStatus == ApplyPortoutNumberManager.PORT_OUT_STEP_THREE_STATUS_REPORT_OUT) {
                EventTracker.getInstance().trackClickEvent("PortOut", "StepPortIn", "RetryFromPortout");
                if (StringUtils.isEmpty(itemOfMine.subscriberName) || StringUtils.isEmpty(itemOfMine.zipCode)) {
                    TZLog.i(TAG, "Port Out onClick, subscriber name or zip code empty");
                    ApplyPortoutNumberInfoEditActivity.startActivity(this, itemOfMine);
                } else {
                    TZLog.i(TAG, "Port Out onClick, re port out");
                    rePortout();
                }
            } else {
                backView();
            }

        } else if (id == R.id.step_three_ll_edt) {
            EventTracker.getInstance().trackClickEvent("PortOut", "StepPortIn", "Edit");
            TZLog.i(TAG, "Port Out onClick, edit");
            ApplyPortoutNumberInfoEditActivity.startActivity(this, itemOfMine);

        } else if (id == R.id.step_three_tv_report_issue) {
            EventTracker.getInstance().trackClickEvent("PortOut", "StepPortIn", "ReportIssue");
            TZLog.i(TAG, "Port Out onClick, report issue");
            // Opens feedback with the port-out title string and an empty second argument.
            FeedbackForMoreActivity.launch(this, getString(R.string.port_out_number), "");
        }
    }

    /**
     * Returns without showing a dialog when the network check fails. Otherwise it waits up to
     * 20000 ms, showing a timeout toast if no reply comes. The reply is handled by
     * handleDTApplyPortoutNumberResponse, which dismisses the dialog.
     */
    private void rePortout() {
        boolean isNetOk = ToolsForConnect.CheckNetworkStatusForLogined(mActivity);
        if (!isNetOk) {
            return;
        }

        mActivity.showWaitingDialog(20000, R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                InteTopupManager.getInstance().showTimeOutToast();
            }
        });

        TZLog.i(TAG, "Port Out port in,, start rePort out");
        ApplyPortoutNumberManager.getInstance().submitPortoutNumberInfo(itemOfMine, itemOfMine.subscriberName, itemOfMine.zipCode);
    }

    /**
     * Runs on the main thread. It dismisses the waiting dialog and syncs the number list whatever
     * the result. Error code 0 counts as success: the support request is flagged as succeeded, the
     * provider info error saved for this number is overwritten with an empty string, and the item
     * and screen are refreshed. Any other code flags the request as failed and shows a toast, and
     * the screen keeps its previous status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDTApplyPortoutNumberResponse(final DTApplyPortoutNumberResponse event) {
        TZLog.i(TAG, "Port Out port in, response errorCode = " + event.getErrCode());
        mActivity.dismissWaitingDialog();

        ApplyPortoutNumberManager.syncPrivatePhoneNumberList();

        if (event.getErrCode() == 0) {
            EventTracker.getInstance().trackResultEvent("PortOut", "StepPortIn", "Success");
            PortOutSupport sptItem = SupportMgr.getInstance()
                    .getPortOutRequestItemByPhoneNumber(itemOfMine.phoneNumber);
            if (sptItem != null) {
                sptItem.setIsPortOutRequestSuccess(true);
            }

            showSubmitSucceedToast();
            SharedPreferencesUtil.savePortoutNumberProviderInfoError(itemOfMine.phoneNumber, "");
            updatePortinInfo(event);

        } else {
            EventTracker.getInstance().trackResultEvent("PortOut", "StepPortIn", "Fail[" + event.getErrCode() + "]");
            PortOutSupport sptItem = SupportMgr.getInstance()
                    .getPortOutRequestItemByPhoneNumber(itemOfMine.phoneNumber);
            if (sptItem != null) {
                sptItem.setIsPortOutRequestSuccess(false);
            }
            showSubmitFailedToast();
        }
    }

    /**
     * The order matters: the item must take the response values first, because switchPortinStatus
     * derives the new status from the item.
     */
    private void updatePortinInfo(DTApplyPortoutNumberResponse event) {
        ApplyPortoutNumberManager.updatePortoutInfo(itemOfMine, event);
        switchPortinStatus();
    }

    private void showSubmitSucceedToast() {
        Toast.makeText(mActivity,
                mActivity.getString(R.string.subbessfully_submit), Toast.LENGTH_SHORT).show();
    }

    private void showSubmitFailedToast() {
        Toast.makeText(mActivity,
                mActivity.getString(R.string.failed_submit), Toast.LENGTH_SHORT).show();
    }
}
