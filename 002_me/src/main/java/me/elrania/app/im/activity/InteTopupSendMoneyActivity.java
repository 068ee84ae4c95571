/*
 * Runs a phone top-up flow inside one activity as a stack of pages: charge history, history
 * detail, number entry, product list, pay selection and charge result. Each init method inflates
 * its page with Tools.AddPageView, points mCurrentLayout at it and records it in pageMap, and
 * backView or the back key walks that map back down. Server work goes through the InteTopupManager
 * singleton, and its answers arrive as EventBus events handled on the main thread; each handler
 * branches on mCurrentLayout's id to pick the page it updates. mTopupChargeModel is the charge
 * being built and is shared by most steps, while displayModel holds the history entry on screen.
 * onCreate picks the first page from the intent extras and the in-memory history, and onDestroy
 * unregisters from the bus.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.adapter.InteTopupChargeHistoryAdapter;
import me.elrania.app.im.adapter.InteTopupProductsAdapter;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BillingKeyInfoResponse;
import me.elrania.app.im.datatype.DTInteTopupChooseProductResponse;
import me.elrania.app.im.datatype.DTInteTopupGetChargeHistoryResponse;
import me.elrania.app.im.datatype.DTInteTopupGetProductListResponse;
import me.elrania.app.im.datatype.InteTopupChargeModel;
import me.elrania.app.im.datatype.InteTopupCommissionPayType;
import me.elrania.app.im.datatype.InteTopupProduct;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.KeypadWarningDuplicateCountryCodeDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.InteTopupCheckCountryEvent;
import me.elrania.app.im.event.InteTopupDownloadFlatEvent;
import me.elrania.app.im.intetopup.InteTopupCustomer;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.intetopup.InteTopupPromotion;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.BindPhoneMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.CreditUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.app.GoogleApiLocationHelper;
import me.elrania.app.im.view.AdjustPanLinearLayout;
import me.elrania.app.im.view.DispatchTouchEventLinearLayout;
import me.elrania.app.im.view.InteTopupBannerTipView;
import me.elrania.app.im.view.InteTopupDisplayViews;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Implements View.OnClickListener so that every page's buttons share one onClick, and
 * KeyBordStateListener so that the number page learns through stateChange when the soft keyboard
 * opens or closes.
 */
public class InteTopupSendMoneyActivity extends UploadAntiFraudActivity implements View.OnClickListener, AdjustPanLinearLayout.KeyBordStateListener {
    public static final int CHARGE_RESULT_PENDING = 0;
    public static final int CHARGE_RESULT_SUCCESSFUL = 1;
    /**
     * Keys of the intent extras that onCreate reads. The phone number is read with the literal
     * "phoneNumber", which matches INTENT_PHONE_NUMBER, so either spelling reaches the same extra.
     */
    public static final String INTENT_CHARGE_MODEL = "chargeModel";
    public static final String INTENT_CONTACT_MODEL = "contactModel";
    public static final String INTENT_PHONE_NUMBER = "phoneNumber";
    public static final String INTENT_PUSHED_PROM = "pushedProm";
    /**
     * Message codes that mHandler dispatches. Background or delayed work posts these codes so that
     * keyboard and view changes run on the handler's thread.
     */
    private static final int MSG_WHAT_HIDE_SOFTINPUT = 1;
    private static final int MSG_WHAT_SHOW_SOFTINPUT = 0;
    private static final int MSG_WHAT_UPDATE_CUSTOMER_INFO = 2;
    /**
     * Request codes for startActivityForResult. onActivityResult consumes the three card codes
     * without acting on them. Only REQUEST_CODE_MORE_RECHARGE_HISTORY leads anywhere, to a history
     * detail page.
     */
    private static final int REQUEST_CODE_ADD_CARD = 100;
    private static final int REQUEST_CODE_CONFIRM_CARD = 103;
    private static final int REQUEST_CODE_Edit_CARD = 101;
    private static final int REQUEST_CODE_MORE_RECHARGE_HISTORY = 102;
    /**
     * History entry shown on the detail page. clickOnRecharge and rechargeProductsFinishCheck
     * clone it into mTopupChargeModel, so a repeat charge never edits the stored entry. The
     * MSG_WHAT_UPDATE_CUSTOMER_INFO handler reads it when it redraws the customer info.
     */
    private InteTopupChargeModel displayModel;
    /**
     * Contact found for a target number. The background thread in initChargeHistoryDetail writes
     * it, and initChargeResultPage fills it only while it is still null, so a value found earlier
     * is reused.
     */
    private ContactListItemModel findContactModel;
    private String intentPhoneNumber;
    private LinearLayout layout_pay_detail;
    /**
     * Set to this in onCreate and cleared in onDestroy. The dialog helpers test it for null, so a
     * late callback after destruction shows nothing.
     */
    private DTActivity mActivity;
    private InteTopupProductsAdapter mAmountAdapter;
    private String mBackCountryCode;
    private String mBackIsoCode;
    private String mBackTargetPhoneNumber;
    private LinearLayout mBacklayout;
    private ContactListItemModel mBackupContactModel;
    private String mBackupPhoneNumber;
    private LinearLayout mCardListLayout;
    private LinearLayout mChargeDetailBack;
    private LinearLayout mChargeDetailHelp;
    private View mChargeDetailPinNote;
    private Button mChargeDetailRecharge;
    private InteTopupChargeHistoryAdapter mChargeHistoryAdapter;
    private LinearLayout mChargeHistoryBack;
    private LinearLayout mChargeHistoryHelp;
    private ListView mChargeHistoryListView;
    private TextView mChargeHistoryMore;
    private LinearLayout mChargeResultAmountInfo;
    private LinearLayout mChargeResultBack;
    private LinearLayout mChargeResultCustomerInfo;
    private ImageView mChargeResultHelp;
    private LinearLayout mChargeResultOK;
    private Button mChargeResultOKBtn;
    private LinearLayout mChargeResultPendingInfo;
    private TextView mChargeResultPendingNote;
    private TextView mChargeResultPendingTime;
    private LinearLayout mChargeResultSuccessfulInfo;
    private TextView mChargeResultSuccessfulNote;
    private TextView mChargeResultTitle;
    private LinearLayout mChargeTipLayout;
    private InteTopupBannerTipView mConfirmPayBannerTip;
    private LinearLayout mConfirmPayChargeInfo;
    private LinearLayout mConfirmPayCustomerInfo;
    private Button mConfirmPaymentEdit;
    private Button mConfirmPaymentSubmit;
    private LinearLayout mConfirmPaymentTopBack;
    private ContactListItemModel mContactModel;
    /**
     * Dialog code as digits without a plus, such as "1". It is set by the country picker, by
     * contact number parsing or by clickOnNext, and cleared when a country is rejected. The target
     * number is this code followed by mPhoneNumber, and the number field's TextWatcher checks
     * prefixes only while it is non-empty.
     */
    private String mCountryCode;
    private RelativeLayout mCountryCodeDisplayLayout;
    private RelativeLayout mCountryCodeLayout;
    private TextView mCountryCodeTV;
    private LinearLayout mCountryCodeTipLayout;
    private String mCountryName;
    private TextView mCountryNameTV;
    /**
     * Page now on screen. Event handlers compare its id with the page ids to decide what to
     * update, so it must be reassigned whenever a page is added or popped.
     */
    private LinearLayout mCurrentLayout;
    /**
     * Only INIT and RUNNING are assigned in this class. createDeviceCollector resets the state to
     * INIT, and startCollect moves it to RUNNING.
     */
    private DeviceCollectorState mCollectState = DeviceCollectorState.INIT;
    private boolean mNeedSubmitPurchaseRequest = false;
    private String mDeviceSessionId = null;
    /**
     * Error dialog shown by GetProductListTimer. handleDTInteTopupGetProductListResponse dismisses
     * it when a late answer arrives. It is set to null before each new request so that a dismissed
     * dialog is not dismissed twice.
     */
    private CustomAlertDialog mGetProductTimeOutDialog = null;
    private LinearLayout mHelpLayout;
    private InteTopupChargeModel mIntentChargeModel;
    private String mIsoCode;
    /**
     * Promotion tied to the chosen country. verifyRechargedPhoneNumber uses it only while its ISO
     * code still equals mIsoCode. Each country check event clears it.
     */
    private InteTopupPromotion mMatchedProm;
    /**
     * Charge shown on the result page while it is pending or paid. When a history refresh brings
     * an entry with the same transactionId, the result page is redrawn from that entry.
     */
    private InteTopupChargeModel mPendingChargeModel;
    private ImageView mPhoneBookIV;
    private String mPhoneNumber;
    private EditText mPhoneNumberET;
    private InteTopupPromotion mPushedProm;
    private ArrayList<InteTopupPromotion> mPushedPromList;
    private LinearLayout mReChargeDetailInviteLayout;
    private LinearLayout mReChargeDetailPayAmountInfo;
    private LinearLayout mRechargeDetailInfo;
    private TextView mRechargeDetailResult;
    private Button mRechargeNewPhone;
    private LinearLayout mRechargeResult;
    private LinearLayout mRechargeResultRechargeInfo;
    private AdjustPanLinearLayout mSelectNumberParentView;
    private ScrollView mSelectNumberScrollView;
    private InteTopupBannerTipView mSelectPayBannerTip;
    private GridView mSelectPayCardsGrid;
    private LinearLayout mSelectPayChargeInfo;
    private LinearLayout mSelectPayPayInfo;
    private LinearLayout mSelectPayTopBack;
    private DispatchTouchEventLinearLayout mSelectPayTypesLayout;
    private ListView mSelectProductAmountList;
    private InteTopupBannerTipView mSelectProductBannerView;
    private LinearLayout mSelectProductCustomerInfo;
    private View mSelectProductCustomerInfoView;
    private ScrollView mSelectProductLayout;
    private ProgressBar mSelectProductLoadingBar;
    private LinearLayout mSelectProductTopBack;
    private String mTargetNumber;
    /**
     * Product the user tapped, kept until the server confirms the choice.
     * handleDTInteTopupChooseProductResponse then copies it into mTopupChargeModel.product.
     */
    private InteTopupProduct mTempProduct;
    /**
     * Charge being built or shown. handleVerifyPhoneNumber and clickOnRecharge replace it, and
     * getProductListFromServer reads its customer, so it must be set before any product request.
     */
    private InteTopupChargeModel mTopupChargeModel;
    private TextView tv_select_product_tip_bottom;
    private Button mNextButton = null;
    /**
     * Pages added so far, handled only through Tools helpers. It must exist before any init method
     * runs and is null after onDestroy.
     */
    public Map<Integer, LinearLayout> pageMap = null;
    private final String TAG = "InteTopupSendMoneyActivity";
    /**
     * Length limits that setPhoneNumberMaxLength applies to the number field: 14 characters for
     * dial code "1" and 11 for every other code.
     */
    private InputFilter[] mUSPhoneInputFilter = {new InputFilter.LengthFilter(14)};
    private InputFilter[] mOtherPhoneInputFilter = {new InputFilter.LengthFilter(11)};
    /**
     * The handler is built during activity construction with the no-argument constructor, so it
     * uses that thread's looper. It overrides dispatchMessage, so every message goes through this
     * switch, including the message posted from the contact lookup thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_SHOW_SOFTINPUT:
                    ToolsForAll.ShowInputMethod(InteTopupSendMoneyActivity.this.mActivity);
                    return;
                case MSG_WHAT_HIDE_SOFTINPUT:
                    ToolsForAll.hideSoftInputMethod(InteTopupSendMoneyActivity.this.mActivity);
                    return;
                case MSG_WHAT_UPDATE_CUSTOMER_INFO:
                    InteTopupSendMoneyActivity.this.updateCustomerInfoView(InteTopupSendMoneyActivity.this.displayModel, InteTopupSendMoneyActivity.this.findContactModel);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Only rebindListeners reads it, and it only ever sets it back to false there.
     */
    private boolean refreshCredList = false;

    /**
     * Builds a new charge model that holds only a customer made from the current fields, with no
     * product. The target number is the plain concatenation of code and local number, for example
     * "1" and "5551234567" give "15551234567".
     */
    private InteTopupChargeModel getInteTopCustomer() {
        InteTopupChargeModel temp = new InteTopupChargeModel();
        InteTopupCustomer customer = new InteTopupCustomer();
        customer.setContactModel(this.mContactModel);
        customer.setCountryCode(this.mCountryCode);
        customer.setCountryName(this.mCountryName);
        customer.setIsoCode(this.mIsoCode);
        customer.setTargetPhoneNumber(this.mCountryCode + this.mPhoneNumber);
        temp.customer = customer;
        return temp;
    }

    /**
     * Recharge button on the history detail page. While the detail page is current, the
     * product-list answer is routed to handleRechargeAgain.
     */
    private void clickOnRecharge() {
        if (!ToolsForConnect.CheckNetworkStatusForLogined(this.mActivity)) {
            return;
        }
        // Works on a clone of displayModel so that matching a new product never changes the
        // history entry.
        this.mTopupChargeModel = InteTopupChargeModel.cloneModel(this.displayModel);
        this.mActivity.showWaitingDialog(R.string.wait);
        // Passes its own listener, which only dismisses the waiting dialog and only when this
        // activity is on top. The retry dialog of GetProductListTimer is therefore not used on
        // this path.
        getProductListFromServer(new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                DTActivity topActivity = DTApplication.getInstance().getCurrentActivity();
                if (topActivity != null && (topActivity instanceof InteTopupSendMoneyActivity)) {
                    topActivity.dismissWaitingDialog();
                }
            }
        });
    }

    /**
     * Next button on the number page. The code is taken from the text view, not from mCountryCode,
     * because a pushed promotion fills only the view. The number then follows one of three paths:
     * too short, starting with the dial code, or straight to verification.
     */
    private void clickOnNext() {
        ToolsForAll.hideSoftInputMethod(this.mActivity);
        String cc = this.mCountryCodeTV.getText().toString().trim();
        // While the country tip is showing, no country counts as chosen,
        // even if the code view still holds text.
        if (cc == null || cc.isEmpty() || this.mCountryCodeTipLayout.getVisibility() == View.VISIBLE) {
            showNoCountryCodeDialog();
            return;
        }
        this.mCountryCode = cc;
        this.mCountryName = this.mCountryNameTV.getText().toString().trim();
        // The regular expression removes every non-digit, so "(555) 123-4567" becomes "5551234567"
        // before the length check.
        this.mPhoneNumber = this.mPhoneNumberET.getText().toString().trim().replaceAll("[^\\d]*", "");
        // Numbers with fewer than 7 digits are rejected with the invalid-number dialog, for
        // example "12345".
        if (this.mPhoneNumber.length() < 7) {
            // Short.valueOf throws NumberFormatException for a code that is not numeric. The code
            // here comes from the country views, which hold digits.
            String disPhoneNumber = BindPhoneMgr.formatPhoneNumberDisplayFormat(Short.valueOf(this.mCountryCode), this.mPhoneNumber);
            BindPhoneMgr.ShowDialogForBindPhoneInvalid(this.mActivity, this.mCountryCode, disPhoneNumber);
        } else if (this.mPhoneNumber.startsWith(this.mCountryCode)) {
            // Reached when the local number repeats the dial code. With code "44" and input
            // "447700900123", tempNumber is "7700900123". Row 1 offers the stripped number and row
            // 2 keeps the input as typed.
            final String tempNumber = this.mPhoneNumber.substring(this.mCountryCode.length());
            final KeypadWarningDuplicateCountryCodeDialog dialog = new KeypadWarningDuplicateCountryCodeDialog(this.mActivity, R.style.KeyPadWarningDialog);
            dialog.setWhoDuplicateCountryCode(false, true);
            dialog.setTitle(this.mActivity.getResources().getString(R.string.warning));
            dialog.setDescript(this.mActivity.getResources().getString(R.string.inte_topup_recharge_phone_number_duplicate_country_code));
            dialog.setPhoneNumber1Text(this.mCountryCode, this.mCountryName, tempNumber);
            dialog.setPhoneNumber2Text(this.mCountryCode, this.mCountryName, this.mPhoneNumber);
            dialog.show();
            dialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The two number rows are the only actions left besides close.
            dialog.getTryButton().setVisibility(View.GONE);
            dialog.getPhoneButton1().setVisibility(View.GONE);
            dialog.getPhoneButton2().setVisibility(View.GONE);
            // Row 1 takes the stripped number. It clears the field if the number begins with an
            // international prefix, writes the number back and stores it in mPhoneNumber, then
            // checks the length again, since stripping can drop it below 7 digits.
            dialog.getPhoneLayout1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String phoneNumber = tempNumber;
                    if (ActivationUtil.checkInterPrefix(InteTopupSendMoneyActivity.this.mActivity, phoneNumber)) {
                        InteTopupSendMoneyActivity.this.mPhoneNumberET.setText("");
                        return;
                    }
                    InteTopupSendMoneyActivity.this.mPhoneNumberET.setText(phoneNumber);
                    InteTopupSendMoneyActivity.this.mPhoneNumberET.requestFocus();
                    InteTopupSendMoneyActivity.this.mPhoneNumberET.setSelection(InteTopupSendMoneyActivity.this.mPhoneNumberET.length());
                    // Only this row updates mPhoneNumber, because row 2 keeps the value already
                    // stored there.
                    InteTopupSendMoneyActivity.this.mPhoneNumber = phoneNumber;
                    if (phoneNumber.length() < 7) {
                        String disPhoneNumber = BindPhoneMgr.formatPhoneNumberDisplayFormat(Short.valueOf(InteTopupSendMoneyActivity.this.mCountryCode), phoneNumber);
                        BindPhoneMgr.ShowDialogForBindPhoneInvalid(InteTopupSendMoneyActivity.this.mActivity, InteTopupSendMoneyActivity.this.mCountryCode, disPhoneNumber);
                        return;
                    }
                    InteTopupSendMoneyActivity.this.verifyRechargedPhoneNumber();
                }
            });
            // Row 2 keeps the number as typed. It runs the same prefix and length checks before
            // verification.
            dialog.getPhoneLayout2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String phoneNumber = InteTopupSendMoneyActivity.this.mPhoneNumber;
                    if (ActivationUtil.checkInterPrefix(InteTopupSendMoneyActivity.this.mActivity, phoneNumber)) {
                        InteTopupSendMoneyActivity.this.mPhoneNumberET.setText("");
                        return;
                    }
                    InteTopupSendMoneyActivity.this.mPhoneNumberET.setText(phoneNumber);
                    InteTopupSendMoneyActivity.this.mPhoneNumberET.requestFocus();
                    InteTopupSendMoneyActivity.this.mPhoneNumberET.setSelection(InteTopupSendMoneyActivity.this.mPhoneNumberET.length());
                    if (phoneNumber.length() < 7) {
                        String disPhoneNumber = BindPhoneMgr.formatPhoneNumberDisplayFormat(Short.valueOf(InteTopupSendMoneyActivity.this.mCountryCode), phoneNumber);
                        BindPhoneMgr.ShowDialogForBindPhoneInvalid(InteTopupSendMoneyActivity.this.mActivity, InteTopupSendMoneyActivity.this.mCountryCode, disPhoneNumber);
                        return;
                    }
                    InteTopupSendMoneyActivity.this.verifyRechargedPhoneNumber();
                }
            });
        } else {
            verifyRechargedPhoneNumber();
        }
    }

    /**
     * Chooses whether the confirmation should carry a promotion. With no matched promotion, or one
     * for another country, it confirms straight away. A promotion that has not started yet shows a
     * warning first, and a started one becomes the expected promotion before the confirmation.
     */
    private void verifyRechargedPhoneNumber() {
        if (null == this.mMatchedProm || !this.mMatchedProm.getIsoCountryCode().equals(this.mIsoCode)) {
            showDialogToVerifyPhoneNumber(this.mCountryCode, this.mCountryName, this.mPhoneNumber);
            return;
        }
        long nowMills = ToolsForTime.getCurrentTimeMillis();
        long startMills = this.mMatchedProm.getDateFrom();
        if (startMills > nowMills) {
            // Time left until the start. A start one hour ahead gives 3600000, which
            // getHoursByMilles turns into the text shown.
            long milles = startMills - nowMills;
            // Cleared because the charge may go ahead before the promotion starts, and it must not
            // be applied then.
            InteTopupManager.getInstance().setExpectedPromotion(null);
            // The highlighted hours string fills both placeholders of the tip string.
            String hours = highLightColor("" + InteTopupManager.getInstance().getHoursByMilles(this.mActivity, milles));
            String tip = this.mActivity.getString(R.string.inte_topup_prom_not_start_recharge_tip, hours, hours);
            CustomAlertDialog.showCustomAlertDialog(this.mActivity, this.mActivity.getString(R.string.warning), Html.fromHtml(tip), null, this.mActivity.getString(R.string.inte_topup_prom_not_start_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    InteTopupSendMoneyActivity.this.showDialogToVerifyPhoneNumber(InteTopupSendMoneyActivity.this.mCountryCode, InteTopupSendMoneyActivity.this.mCountryName, InteTopupSendMoneyActivity.this.mPhoneNumber);
                }
            }, this.mActivity.getString(R.string.inte_topup_remind_me), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Asks the manager for a reminder when the promotion starts. The number is not
                    // confirmed on this branch.
                    InteTopupManager.getInstance().remindMeWhenPromStart(InteTopupSendMoneyActivity.this.mActivity, InteTopupSendMoneyActivity.this.mMatchedProm);
                }
            });
            return;
        }
        InteTopupManager.getInstance().setExpectedPromotion(this.mMatchedProm);
        showDialogToVerifyPhoneNumber(this.mCountryCode, this.mCountryName, this.mPhoneNumber);
    }

    /**
     * Shown when the number cannot be charged, either because the product list is empty or because
     * of one of two error codes. It does nothing if the activity is gone or the app is in the
     * background.
     */
    public void showPhoneNumberCanotCharged() {
        TZLog.i("InteTopupSendMoneyActivity", "showPhoneNumberCanotCharged");
        if (this.mActivity == null || DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(this.mActivity, this.mActivity.getString(R.string.error), this.mActivity.getString(R.string.inte_topup_recharge_phone_number_not_supported), Gravity.LEFT, this.mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // On the number page the user can type a different number, so only other pages
                // step back.
                if (InteTopupSendMoneyActivity.this.mCurrentLayout.getId() != R.id.send_money_select_number) {
                    InteTopupSendMoneyActivity.this.backView();
                }
            }
        });
    }

    /**
     * Final confirmation before products are fetched. Cancel returns focus to the number field and
     * reopens the keyboard. Confirm checks the network and then calls handleVerifyPhoneNumber.
     */
    public void showDialogToVerifyPhoneNumber(String cc, String countryName, String phoneNumber) {
        TZLog.i("InteTopupSendMoneyActivity", "verifyRechargedPhoneNumber");
        if (this.mActivity == null || DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        // Produces text such as "+1 (United States) 5551234567", with the code and the number
        // wrapped by highLightColor.
        String numberWithCC = String.format("+%s (%s) %s", highLightColor(cc), countryName, highLightColor(phoneNumber));
        String tip = this.mActivity.getString(R.string.inte_topup_confirm_phone_number_tip) + "\n" + numberWithCC + "\n";
        // Html.fromHtml treats a raw newline as plain whitespace, so each newline becomes a line
        // break tag before parsing.
        CustomAlertDialog.showCustomAlertDialog(this.mActivity, this.mActivity.getString(R.string.inte_topup_confirm_phone_number), Html.fromHtml(tip.replaceAll("\n", "<br>")), null, this.mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                InteTopupSendMoneyActivity.this.mPhoneNumberET.requestFocus();
                InteTopupSendMoneyActivity.this.mPhoneNumberET.setSelection(InteTopupSendMoneyActivity.this.mPhoneNumberET.length());
                // The keyboard shows again 300 ms later, after the dialog is gone.
                InteTopupSendMoneyActivity.this.mHandler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_SOFTINPUT, 300L);
                EventTracker.getInstance().trackEvent("inte_topup", "topup_input_number_cancel", null, 0L);
            }
        }, this.mActivity.getString(R.string.deactivate_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!ToolsForConnect.CheckNetworkStatusForLogined(InteTopupSendMoneyActivity.this.mActivity)) {
                    return;
                }
                InteTopupSendMoneyActivity.this.handleVerifyPhoneNumber();
                EventTracker.getInstance().trackEvent("inte_topup", "topup_input_number_confirm", null, 0L);
            }
        });
    }

    /**
     * Wraps text in an HTML font tag with a fixed color so that Html.fromHtml shows it colored.
     * The text is inserted as is.
     */
    private String highLightColor(String text) {
        return "<font color=\"#FFA500\">" + text + "</font>";
    }

    /**
     * Turns the confirmed number into a new charge. It looks up a system contact by the full
     * number, builds the customer model and shows a waiting dialog for 20000 ms, that is 20
     * seconds, whose timeout only closes the dialog. A null listener makes
     * getProductListFromServer use GetProductListTimer.
     */
    private void handleVerifyPhoneNumber() {
        this.mContactModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(this.mCountryCode + this.mPhoneNumber);
        this.mTopupChargeModel = getInteTopCustomer();
        this.mTopupChargeModel.getCustomer().setContactModel(this.mContactModel);
        showWaitingDialog(20000, R.string.inte_topup_v2_new_recharge_amount_secure_toast, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                InteTopupSendMoneyActivity.this.dismissWaitingDialog();
            }
        });
        getProductListFromServer(null);
    }

    /**
     * Reads the country code, ISO code and target number from mTopupChargeModel's customer, so
     * that model must exist. A null listener is replaced by a GetProductListTimer built from those
     * same values. The manager takes the listener along with the request.
     */
    private void getProductListFromServer(@Nullable DTTimer.TimerListener timerListener) {
        String countryCode = this.mTopupChargeModel.getCustomer().getCountryCode();
        String isoCode = this.mTopupChargeModel.getCustomer().getIsoCode();
        String targetPhoneNumber = this.mTopupChargeModel.getCustomer().getTargetPhoneNumber();
        if (timerListener == null) {
            timerListener = new GetProductListTimer(countryCode, isoCode, targetPhoneNumber);
        }
        InteTopupManager.getInstance().getProductList(countryCode, isoCode, targetPhoneNumber, timerListener);
    }

    /**
     * Timer listener for product requests started from the number or product pages. When it fires
     * while this activity is on top, it hides the product spinner and shows a network error
     * dialog. Cancel steps back a page, and Retry shows the spinner again and sends the request
     * again with this same listener.
     */
    public class GetProductListTimer implements DTTimer.TimerListener {
        private String countryCode;
        private String isoCode;
        private String targetPhoneNumber;

        public GetProductListTimer(String countryCode, String isoCode, String targetPhoneNumber) {
            this.countryCode = countryCode;
            this.isoCode = isoCode;
            this.targetPhoneNumber = targetPhoneNumber;
        }

        @Override
        public void onTimer(DTTimer timer) {
            DTActivity topActivity = DTApplication.getInstance().getCurrentActivity();
            // Checks the activity on top before showing the dialog, so nothing is shown once the
            // user has left this screen.
            if (topActivity == null || !(topActivity instanceof InteTopupSendMoneyActivity)) {
                return;
            }
            if (InteTopupSendMoneyActivity.this.mSelectProductLoadingBar != null) {
                InteTopupSendMoneyActivity.this.mSelectProductLoadingBar.setVisibility(View.GONE);
            }
            // Kept in a field so that an answer arriving after the timer closes the error dialog.
            InteTopupSendMoneyActivity.this.mGetProductTimeOutDialog = CustomAlertDialog.showCustomAlertDialog(topActivity, DTApplication.getInstance().getString(R.string.error), DTApplication.getInstance().getString(R.string.operation_not_allowed_network_poor), null, DTApplication.getInstance().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    InteTopupSendMoneyActivity.this.backView();
                }
            }, DTApplication.getInstance().getString(R.string.dialog_disconnected_retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    InteTopupSendMoneyActivity.this.mSelectProductLoadingBar.setVisibility(View.VISIBLE);
                    // Cleared before the new request so that the next answer does not dismiss a
                    // dialog that is already closed.
                    InteTopupSendMoneyActivity.this.mGetProductTimeOutDialog = null;
                    InteTopupSendMoneyActivity.this.getProductListFromServer(GetProductListTimer.this);
                }
            });
        }
    }

    /**
     * Builds the product page for mTopupChargeModel's customer and does nothing while that model
     * is null. The spinner shows and the list stays hidden until products are displayed.
     */
    private void initSelectProductPage(ArrayList<InteTopupProduct> productList) {
        if (this.mTopupChargeModel == null) {
            return;
        }
        TZLog.i("InteTopupSendMoneyActivity", "initSelectProductPage");
        Tools.AddPageView(this, R.id.send_money_select_product, R.layout.activity_inte_topup_recharge_amount);
        this.mCurrentLayout = (LinearLayout) findViewById(R.id.send_money_select_product);
        Tools.PutMap(this.pageMap, this.mCurrentLayout);
        this.mSelectProductBannerView = (InteTopupBannerTipView) this.mCurrentLayout.findViewById(R.id.select_product_banner_layout);
        this.mSelectProductCustomerInfo = (LinearLayout) this.mCurrentLayout.findViewById(R.id.intetopup_customer_info_layout);
        this.mSelectProductCustomerInfoView = InteTopupDisplayViews.getCustomerInfoIconStyle(this.mActivity, this.mTopupChargeModel.getCustomer());
        this.mSelectProductCustomerInfo.removeAllViews();
        this.mSelectProductCustomerInfo.addView(this.mSelectProductCustomerInfoView);
        this.mSelectProductLayout = (ScrollView) this.mCurrentLayout.findViewById(R.id.recharge_amount_layout);
        this.mSelectProductAmountList = (ListView) this.mCurrentLayout.findViewById(R.id.recharge_amount_list);
        this.mSelectProductTopBack = (LinearLayout) this.mCurrentLayout.findViewById(R.id.select_product_back);
        this.mSelectProductLoadingBar = (ProgressBar) this.mCurrentLayout.findViewById(R.id.recharge_products_loading);
        this.tv_select_product_tip_bottom = (TextView) this.mCurrentLayout.findViewById(R.id.tv_select_product_tip_bottom);
        this.mSelectProductLoadingBar.setVisibility(View.VISIBLE);
        this.mSelectProductLayout.setVisibility(View.GONE);
        this.tv_select_product_tip_bottom.setVisibility(View.GONE);
        GoogleApiLocationHelper.getInstance().updateLocation();
        // An empty or null list starts a fetch. Its answer arrives while this page is current and
        // calls this method again with the products.
        if (productList == null || productList.size() == 0) {
            // Any earlier timeout dialog is forgotten so that the new request starts clean.
            this.mGetProductTimeOutDialog = null;
            getProductListFromServer(null);
        } else {
            displayProductList(productList);
        }
        setListenersForSelectProduct();
    }

    /**
     * Fills the product list and wires product selection. The spinner always hides, but the list
     * and banners change only when products exist. It also decides between the bottom promotion
     * tip and the missing-promotion banner.
     */
    private void displayProductList(ArrayList<InteTopupProduct> productList) {
        this.mSelectProductLoadingBar.setVisibility(View.GONE);
        if (productList != null && productList.size() > 0) {
            this.mSelectProductLayout.setVisibility(View.VISIBLE);
            // The carrier is filled from the first product only when the customer has none, and
            // the header text is updated to match.
            if (this.mTopupChargeModel.getCustomer().getCarrier() == null) {
                InteTopupProduct firstProduct = productList.get(0);
                if (firstProduct != null && firstProduct.carrier != null) {
                    this.mTopupChargeModel.getCustomer().setCarrier(firstProduct.carrier);
                    updateCustomerCarrierInfo(this.mTopupChargeModel.getCustomer());
                }
            }
            // One adapter is kept for the life of the activity. Later calls set it on the list
            // again and swap in the new data.
            if (this.mAmountAdapter == null) {
                this.mAmountAdapter = new InteTopupProductsAdapter(this.mActivity, productList);
                this.mSelectProductAmountList.setAdapter(this.mAmountAdapter);
            } else {
                this.mSelectProductAmountList.setAdapter(this.mAmountAdapter);
                this.mAmountAdapter.setListData(productList);
                this.mAmountAdapter.notifyDataSetChanged();
            }
            // The list sits inside a ScrollView, so its height is set from all its rows to show
            // every product.
            ToolsForListView.SetListViewHeightBasedOnChildren(this.mSelectProductAmountList);
            this.mSelectProductAmountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    // Without a network connection the tap is ignored, with no product stored and
                    // no request sent.
                    if (ToolsForConnect.CheckNetworkStatusForLogined(InteTopupSendMoneyActivity.this.mActivity)) {
                        TZLog.i("InteTopupSendMoneyActivity", "clientInfo:" + BillingMgr.makeClientInfoJsonObj().toString());
                        InteTopupProduct product = InteTopupSendMoneyActivity.this.mAmountAdapter.getItem(position);
                        InteTopupManager.getInstance().chooseProduct(InteTopupSendMoneyActivity.this.mTopupChargeModel.getCustomer(), product, true, false);
                        // Stored until the server confirms. handleDTInteTopupChooseProductResponse
                        // then makes it the charge's product and opens the pay page.
                        InteTopupSendMoneyActivity.this.mTempProduct = product;
                        EventTracker.getInstance().trackEvent("inte_topup", "topup_select_product", null, 0L);
                        // Waits up to 20000 ms. On timeout the manager shows its toast, and
                        // mTempProduct stays set.
                        InteTopupSendMoneyActivity.this.mActivity.showWaitingDialog(20000, R.string.wait, new DTActivity.OnTimeoutListener() {
                            @Override
                            public void onTimeout() {
                                InteTopupManager.getInstance().showTimeOutToast();
                            }
                        });
                    }
                }
            });
            // If any product carries a promotion, the bottom tip shows and the expected-promotion
            // check below is skipped.
            for (InteTopupProduct product : productList) {
                if (product.promotion != null) {
                    this.tv_select_product_tip_bottom.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Runs only when no listed product carries a promotion. In that case the banner below
            // shows whenever the manager holds an expected promotion.
            InteTopupPromotion prom = InteTopupManager.getInstance().getExpectedPromotion();
            if (prom != null) {
                for (InteTopupProduct product : productList) {
                    InteTopupPromotion promotionInTheList = product.promotion;
                    if (promotionInTheList != null && promotionInTheList.getPromotionId().equals(prom.getPromotionId())) {
                        return;
                    }
                }
                // the expected promotion is not offered by any product
                this.mSelectProductBannerView.setVisibility(View.VISIBLE);
                this.mSelectProductBannerView.setTipText(this.mActivity.getString(R.string.inte_topup_pushed_prom_not_exit_in_product_list));
                this.mSelectProductBannerView.setIcon(R.drawable.icon_pop_close_white);
                this.mSelectProductBannerView.setIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InteTopupSendMoneyActivity.this.mSelectProductBannerView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Writes the carrier into the header of the product page. It does nothing when another page is
     * current, since the view is looked up inside that page.
     */
    private void updateCustomerCarrierInfo(InteTopupCustomer customer) {
        if (this.mCurrentLayout.getId() == R.id.send_money_select_product) {
            TextView carrier = (TextView) this.mCurrentLayout.findViewById(R.id.customer_info_carrier);
            carrier.setText(customer.getCarrier());
            carrier.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the pay page from mTopupChargeModel. It returns early when the model or its product
     * is null, and rechargeAgain is only logged. The billing key request it sends leads to
     * handleBillingKeyInfoResponse, which starts the device collector.
     */
    private void initSelectPayPage(boolean rechargeAgain) {
        TZLog.i("InteTopupSendMoneyActivity", "initSelectPayPage, rechargeAgain:" + rechargeAgain);
        if (this.mTopupChargeModel == null) {
            TZLog.i("InteTopupSendMoneyActivity", "initSelectPayPage, mTopupChargeModel is null, return");
            return;
        }
        InteTopupProduct product = this.mTopupChargeModel.getProduct();
        if (product == null) {
            TZLog.i("InteTopupSendMoneyActivity", "initSelectPayPage, mTopupChargeModel product is null, return");
            return;
        }
        Tools.AddPageView(this, R.id.send_money_select_pay, R.layout.activity_inte_topup_select_pay);
        this.mCurrentLayout = (LinearLayout) findViewById(R.id.send_money_select_pay);
        Tools.PutMap(this.pageMap, this.mCurrentLayout);
        this.mSelectPayBannerTip = (InteTopupBannerTipView) this.mCurrentLayout.findViewById(R.id.select_pay_banner_layout);
        this.mSelectPayChargeInfo = (LinearLayout) this.mCurrentLayout.findViewById(R.id.select_pay_charge_info);
        this.mSelectPayChargeInfo.addView(InteTopupDisplayViews.getChargeInfoView(this.mActivity, this.mTopupChargeModel));
        this.mSelectPayPayInfo = (LinearLayout) this.mCurrentLayout.findViewById(R.id.select_pay_pay_info);
        // The boolean flags choose which rows getPayInfoView shows. updateMatchedProduct passes
        // the same flags when it redraws this view.
        View payInfoView = InteTopupDisplayViews.getPayInfoView(this.mActivity, this.mTopupChargeModel, false, true, true, false, true, false);
        this.mSelectPayPayInfo.addView(payInfoView);
        this.mSelectPayTypesLayout = (DispatchTouchEventLinearLayout) this.mCurrentLayout.findViewById(R.id.select_pay_pay_types);
        this.mSelectPayCardsGrid = (GridView) this.mCurrentLayout.findViewById(R.id.select_pay_card_gridview);
        this.mSelectPayTopBack = (LinearLayout) this.mCurrentLayout.findViewById(R.id.select_pay_back);
        this.mCardListLayout = (LinearLayout) this.mCurrentLayout.findViewById(R.id.select_pay_card_list_layout);
        InteTopupManager.getInstance().getBillingKeyInfo();
        setListenersForSelectPay();
    }

    /** The server took the product picked on the product page: it becomes the charge's product and the pay page opens once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDTInteTopupChooseProductResponse(DTInteTopupChooseProductResponse response) {
        this.mActivity.dismissWaitingDialog();
        // The response fields are not read. The product comes from mTempProduct, which the product
        // tap sets before the request.
        this.mTopupChargeModel.product = this.mTempProduct;
        // goToSelectPay returns true only when no page in pageMap is the pay page.
        if (goToSelectPay()) {
            initSelectPayPage(false);
        }
    }

    /**
     * The response content is not read. Each billing key answer resets the collector to INIT and
     * starts it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBillingKeyInfoResponse(BillingKeyInfoResponse response) {
        createDeviceCollector();
        startCollect();
    }

    /**
     * Resets the state and calls getBrtreeAccount on BillingMgr. The returned account is not kept
     * here.
     */
    private void createDeviceCollector() {
        this.mCollectState = DeviceCollectorState.INIT;
        BillingMgr.getInstance().getBrtreeAccount();
    }

    /**
     * Moves INIT to RUNNING. In any other state the call only logs.
     */
    private void startCollect() {
        TZLog.i("InteTopupSendMoneyActivity", "start collect collector state " + this.mCollectState);
        if (this.mCollectState == DeviceCollectorState.INIT) {
            this.mCollectState = DeviceCollectorState.RUNNING;
            TZLog.i("InteTopupSendMoneyActivity", "enter start collect device session id = " + this.mDeviceSessionId);
        }
    }

    /**
     * isSandboxMode always returns false, so this returns the account's CEC key.
     */
    private String getPublicKey() {
        return !isSandboxMode() ? BillingMgr.getInstance().getBrtreeAccount().getCECKey() : "";
    }

    private boolean isSandboxMode() {
        return false;
    }

    private void submitPayment() {
    }

    /**
     * Shown when the country check says the country is not supported. OK clears the country, name
     * and number, both on screen and in the fields, and shows the country tip again, so
     * clickOnNext refuses to go on until a new country is chosen.
     */
    private void showCountryNotSupportedDialog() {
        if (this.mActivity == null || DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        TZLog.i("InteTopupSendMoneyActivity", "showCountryNotSupportedDialog");
        Dialog dialog = CustomAlertDialog.showCustomAlertDialog(this.mActivity, this.mActivity.getString(R.string.info), this.mActivity.getString(R.string.inte_topup_recharge_country_not_supported), null, this.mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                InteTopupSendMoneyActivity.this.mCountryNameTV.setText("");
                InteTopupSendMoneyActivity.this.mCountryCodeTV.setText("");
                InteTopupSendMoneyActivity.this.mPhoneNumberET.setText("");
                InteTopupSendMoneyActivity.this.mCountryName = null;
                InteTopupSendMoneyActivity.this.mCountryCode = null;
                InteTopupSendMoneyActivity.this.mPhoneNumber = null;
                InteTopupSendMoneyActivity.this.mCountryCodeTipLayout.setVisibility(View.VISIBLE);
                InteTopupSendMoneyActivity.this.mCountryCodeDisplayLayout.setVisibility(View.GONE);
            }
        });
        // The dialog cannot be cancelled, so the reset above runs every time it closes.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    private void setListenerForConfirmPayment() {
        this.mConfirmPaymentTopBack.setOnClickListener(this);
        this.mConfirmPaymentSubmit.setOnClickListener(this);
    }

    /**
     * Reattaches listeners after a page switch, based on the page now in mCurrentLayout. The
     * history page also redraws its list from the manager's in-memory history.
     */
    private void rebindListeners() {
        if (this.mCurrentLayout != null) {
            int id = this.mCurrentLayout.getId();
            if (id == R.id.send_money_select_number) {
                setListenersForSelectNumber();
            } else if (id == R.id.send_money_select_product) {
                setListenersForSelectProduct();
            } else if (id == R.id.send_money_select_pay) {
                if (this.refreshCredList) {
                    this.refreshCredList = false;
                }
                setListenersForSelectPay();
            } else if (id == R.id.send_money_charge_history) {
                displayChargeHistoryList(InteTopupManager.getInstance().getChargeHistoryList());
                setListenerForChargeHistory();
            }
        }
    }

    private void setListenersForSelectPay() {
        TZLog.i("InteTopupSendMoneyActivity", "setListenersForSelectPay");
        this.mSelectPayTopBack.setOnClickListener(this);
    }

    private void setListenersForSelectProduct() {
        this.mSelectProductTopBack.setOnClickListener(this);
    }

    /**
     * Shows the outcome of a charge and makes the model the current charge. Complete hides the
     * back button and shows the success view. Pending and paid hide OK and show help, and keep the
     * model as pending so that history refreshes can update it. The two failed states turn OK into
     * a report button.
     */
    private void initChargeResultPage(InteTopupChargeModel model) {
        if (model == null) {
            return;
        }
        TZLog.i("InteTopupSendMoneyActivity", "initChargeResultPage");
        // Cleared first, so only the pending and paid branches below set it again.
        this.mPendingChargeModel = null;
        this.mTopupChargeModel = model;
        Tools.AddPageView(this, R.id.send_money_charge_result, R.layout.activity_inte_topup_charge_result);
        this.mCurrentLayout = (LinearLayout) findViewById(R.id.send_money_charge_result);
        Tools.PutMap(this.pageMap, this.mCurrentLayout);
        // A contact is looked up only when the customer has none, and the result is stored on the
        // customer.
        if (model.getCustomer() != null && model.getCustomer().getContactModel() == null) {
            if (this.findContactModel == null) {
                this.findContactModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(model.getCustomer().getTargetPhoneNumber());
            }
            model.getCustomer().setContactModel(this.findContactModel);
        }
        this.mChargeResultTitle = (TextView) this.mCurrentLayout.findViewById(R.id.charge_result_title);
        this.mChargeResultBack = (LinearLayout) this.mCurrentLayout.findViewById(R.id.charge_result_back);
        this.mChargeResultOK = (LinearLayout) this.mCurrentLayout.findViewById(R.id.charge_result_ok_layout);
        this.mChargeResultOKBtn = (Button) this.mCurrentLayout.findViewById(R.id.charge_result_ok);
        this.mChargeResultHelp = (ImageView) this.mCurrentLayout.findViewById(R.id.charge_result_help);
        this.mRechargeResult = (LinearLayout) this.mCurrentLayout.findViewById(R.id.recharge_result);
        this.mRechargeResultRechargeInfo = (LinearLayout) this.mCurrentLayout.findViewById(R.id.recharge_result_recharge_info);
        // The info container is emptied before this page is filled again.
        this.mRechargeResultRechargeInfo.removeAllViews();
        this.mChargeResultPendingNote = (TextView) this.mCurrentLayout.findViewById(R.id.charge_result_pending_note);
        this.mChargeResultSuccessfulNote = (TextView) this.mCurrentLayout.findViewById(R.id.charge_result_successful_note);
        this.mChargeResultPendingNote.setVisibility(View.GONE);
        this.mChargeResultSuccessfulNote.setVisibility(View.GONE);
        this.mChargeResultHelp.setVisibility(View.GONE);
        if (model.status == InteTopupChargeModel.STATUS_COMPLETE) {
            this.mChargeResultBack.setVisibility(View.GONE);
            this.mChargeResultTitle.setText(R.string.inte_topup_recharge_successful);
            this.mChargeResultTitle.setPadding(ToolsForAll.dip2px(this.mActivity, 16.0f), 0, ToolsForAll.dip2px(this.mActivity, 16.0f), 0);
            View resultView = InteTopupDisplayViews.getRechargeSuccessfulView(this.mActivity);
            this.mRechargeResult.addView(resultView);
            // Only a topupType of 1 shows the successful note.
            if (model.topupType == 1) {
                this.mChargeResultSuccessfulNote.setVisibility(View.VISIBLE);
            }
        } else if (model.status == InteTopupChargeModel.STATUS_PENDDING) {
            this.mChargeResultTitle.setText(R.string.inte_topup_recharge_pending);
            this.mChargeResultOKBtn.setVisibility(View.GONE);
            this.mChargeResultHelp.setVisibility(View.VISIBLE);
            View payingView = InteTopupDisplayViews.getRechargePendingView(this.mActivity, model);
            this.mRechargeResult.addView(payingView);
            // Kept so that handleDTInteTopupGetChargeHistoryResponse can find the newer copy of
            // this charge by transactionId.
            this.mPendingChargeModel = model;
            this.mChargeResultPendingNote.setVisibility(View.VISIBLE);
        } else if (model.status == InteTopupChargeModel.STATUS_REFUND_FAILED || model.status == InteTopupChargeModel.STATUS_TRANSFER_FAILED) {
            this.mChargeResultTitle.setText(R.string.inte_topup_recharge_fail);
            this.mChargeResultOKBtn.setText(R.string.report);
            View failedView = InteTopupDisplayViews.getRechargeFailedView(this.mActivity, model);
            this.mRechargeResult.addView(failedView);
        } else if (model.status == InteTopupChargeModel.STATUS_PAYD) {
            this.mChargeResultTitle.setText(R.string.inte_topup_dealing_payment);
            this.mChargeResultOKBtn.setVisibility(View.GONE);
            this.mChargeResultHelp.setVisibility(View.VISIBLE);
            this.mPendingChargeModel = model;
            // Reads model.getProduct() for the log, so a paid model must have a product.
            TZLog.i("InteTopupSendMoneyActivity", "initChargeResultPage, status payed, commission:" + model.commission + ", takeCommission:" + model.getProduct().takeCommission);
            View processingView = InteTopupDisplayViews.getRechargeProcessingView(this.mActivity, model);
            this.mRechargeResult.addView(processingView);
        }
        setListenersForChargeResult();
    }

    private void setListenersForChargeResult() {
        this.mChargeResultBack.setOnClickListener(this);
        this.mChargeResultOK.setOnClickListener(this);
    }

    private void setListenersForChargeDetail() {
        this.mChargeDetailBack.setOnClickListener(this);
        this.mChargeDetailHelp.setOnClickListener(this);
    }

    /**
     * Builds the number page with no country chosen and Next disabled. With a promotion, it shows
     * that promotion, fills the country views from its ISO code, keeps it as mMatchedProm if it
     * has not ended and may prefill a number from history. mCountryCode stays null on that path,
     * so clickOnNext reads the code from the view.
     */
    private void initSelectNumberPage(InteTopupPromotion promotion) {
        Tools.AddPageView(this, R.id.send_money_select_number, R.layout.activity_inte_topup_select_number);
        this.mCurrentLayout = (LinearLayout) findViewById(R.id.send_money_select_number);
        Tools.PutMap(this.pageMap, this.mCurrentLayout);
        this.mSelectNumberParentView = (AdjustPanLinearLayout) this.mCurrentLayout.findViewById(R.id.select_phone_parent_view);
        this.mSelectNumberParentView.setKeyBordStateListener(this);
        this.mBacklayout = (LinearLayout) this.mCurrentLayout.findViewById(R.id.send_money_back);
        this.mChargeTipLayout = (LinearLayout) this.mCurrentLayout.findViewById(R.id.select_number_tip_layout);
        this.mCountryCodeLayout = (RelativeLayout) this.mCurrentLayout.findViewById(R.id.send_money_country_layout);
        this.mCountryCodeTipLayout = (LinearLayout) this.mCurrentLayout.findViewById(R.id.send_money_country_tip_layout);
        this.mCountryCodeDisplayLayout = (RelativeLayout) this.mCurrentLayout.findViewById(R.id.send_money_country_display_layout);
        this.mHelpLayout = (LinearLayout) this.mCurrentLayout.findViewById(R.id.send_money_help);
        this.mCountryCodeTV = (TextView) this.mCurrentLayout.findViewById(R.id.send_money_country_code);
        this.mCountryNameTV = (TextView) this.mCurrentLayout.findViewById(R.id.send_money_country_name);
        this.mPhoneNumberET = (EditText) this.mCurrentLayout.findViewById(R.id.send_money_phone_number);
        this.mSelectNumberScrollView = (ScrollView) this.mCurrentLayout.findViewById(R.id.select_number_scroolview);
        this.mPhoneBookIV = (ImageView) this.mCurrentLayout.findViewById(R.id.send_money_select_contact);
        this.mNextButton = (Button) this.mCurrentLayout.findViewById(R.id.send_money_next);
        this.mCountryCodeTipLayout.setVisibility(View.VISIBLE);
        this.mCountryCodeDisplayLayout.setVisibility(View.GONE);
        // Stays disabled until the TextWatcher sees a non-empty field.
        this.mNextButton.setEnabled(false);
        this.mCountryCode = null;
        this.mIsoCode = null;
        this.mCountryName = null;
        showBannerTipView();
        // Pushed promotions are read only when the manager's list is empty.
        if (InteTopupManager.getInstance().getPushedPromotionList().size() == 0) {
            InteTopupManager.getInstance().readPushedPromSync(null);
        }
        // Cleared on entry. verifyRechargedPhoneNumber sets it again only for a matched promotion
        // that has started.
        InteTopupManager.getInstance().setExpectedPromotion(null);
        // The watcher is attached before the prefill below. That setText reaches the watcher while
        // mCountryCode is null, so the watcher only enables Next.
        setListenersForSelectNumber();
        if (promotion != null) {
            long millis = ToolsForTime.getCurrentTimeMillis();
            ArrayList<InteTopupPromotion> proms = new ArrayList<>();
            proms.add(promotion);
            showSupportedPromotion(proms);
            ArrayList<InteTopupChargeModel> chargeHistoryList = InteTopupManager.getInstance().getChargeHistoryList();
            if (chargeHistoryList != null) {
                // The shared history list is locked while it is walked, so the indices stay valid
                // during the loop.
                synchronized (chargeHistoryList) {
                    // prefill the newest history number of the promotion's country and carrier
                    for (int i = chargeHistoryList.size() - 1; i >= 0; i--) {
                        InteTopupChargeModel chargeModel = chargeHistoryList.get(i);
                        if (promotion.getIsoCountryCode() != null && promotion.getCarrier() != null && chargeModel.getCustomer() != null && promotion.getIsoCountryCode().equals(chargeModel.getCustomer().getIsoCode()) && promotion.getCarrier().equals(chargeModel.getCustomer().getCarrier())) {
                            String number = chargeModel.getCustomer().getTargetPhoneNumber();
                            String cc = chargeModel.getCustomer().getCountryCode();
                            if (number != null && cc != null && number.startsWith(cc)) {
                                TZLog.i("InteTopupSendMoneyActivity", "initSelectNumberPage, history number fit this promition. number:" + number + "  promition:" + promotion + "  customer:" + chargeModel.getCustomer());
                                // The startsWith check guarantees the code sits at the front, so
                                // replaceFirst strips exactly that prefix. "15551234567" with code
                                // "1" gives "5551234567".
                                String localNumber = number.replaceFirst(cc, "");
                                this.mPhoneNumberET.setText(localNumber);
                                this.mNextButton.setEnabled(true);
                                break;
                            }
                        }
                    }
                }
            }
            this.mCountryCodeTipLayout.setVisibility(View.GONE);
            this.mCountryCodeDisplayLayout.setVisibility(View.VISIBLE);
            this.mCountryCodeTV.setText(ToolsForCountryCode.GetCountryCodeForIsoCode(promotion.getIsoCountryCode()));
            this.mCountryNameTV.setText(ToolsForCountryCode.GetCountryNameForIsoCode(promotion.getIsoCountryCode()));
            this.mIsoCode = promotion.getIsoCountryCode();
            // The end date is compared with the time taken when the method started. An ended
            // promotion only warns the user and is not matched.
            if (promotion.getDateTo() > millis) {
                this.mMatchedProm = promotion;
            } else {
                CustomAlertDialog.showCustomAlertDialog(this, "Warning", getString(R.string.inte_topup_v2_promotion_out_of_date), null, getText(R.string.vv_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
            }
        }
    }

    /**
     * Wires the number page's buttons and adds a TextWatcher that checks the number on each edit.
     * Country-specific checks run only once mCountryCode is set. A failing check clears the whole
     * field.
     */
    private void setListenersForSelectNumber() {
        this.mHelpLayout.setOnClickListener(this);
        this.mBacklayout.setOnClickListener(this);
        this.mCountryCodeLayout.setOnClickListener(this);
        this.mPhoneBookIV.setOnClickListener(this);
        this.mNextButton.setOnClickListener(this);
        this.mPhoneNumberET.addTextChangedListener(new TextWatcher() {
            // Text before the current edit, captured in beforeTextChanged. A shorter new text
            // means the user deleted characters.
            String oldStr = "";
            int location = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.oldStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The cursor position is read before any setText can move it.
                this.location = InteTopupSendMoneyActivity.this.mPhoneNumberET.getSelectionEnd();
                if (str.isEmpty()) {
                    InteTopupSendMoneyActivity.this.mNextButton.setEnabled(false);
                    return;
                }
                InteTopupSendMoneyActivity.this.mNextButton.setEnabled(true);
                if (InteTopupSendMoneyActivity.this.mCountryCode == null || InteTopupSendMoneyActivity.this.mCountryCode.isEmpty()) {
                    return;
                }
                // A leading 0, 1 or 9 goes to ActivationUtil.checkInterPrefix. The field is
                // cleared when that check returns true.
                if ((str.startsWith("0") || str.startsWith("1") || str.startsWith("9")) && ActivationUtil.checkInterPrefix(InteTopupSendMoneyActivity.this.mActivity, str)) {
                    s.clear();
                    return;
                }
                if ("1".equals(InteTopupSendMoneyActivity.this.mCountryCode)) {
                    // Typing, or an edit of equal length, uses the overload that also takes the
                    // activity. Deleting uses the overload without it.
                    if (this.oldStr == null || this.oldStr.length() <= str.length()) {
                        if (!ActivationUtil.checkUsaPhoneNumberPrefix(str, InteTopupSendMoneyActivity.this.mActivity)) {
                            s.clear();
                            return;
                        }
                    } else if (!ActivationUtil.checkUsaPhoneNumberPrefix(str)) {
                        s.clear();
                        return;
                    }
                    // setText re-enters this watcher, and the recursion ends on the first pass
                    // that finds the text equal to oldStr.
                    if (!this.oldStr.equals(str)) {
                        String formatedNumber = ActivationUtil.getFormatUsaPhoneNumber(str);
                        TZLog.i("InteTopupSendMoneyActivity", "formatedNumber:" + formatedNumber);
                        if (!formatedNumber.isEmpty()) {
                            InteTopupSendMoneyActivity.this.mPhoneNumberET.setText(formatedNumber);
                            // The cursor is set back to the saved spot and then moved to the end,
                            // so it always ends up after the last character.
                            Selection.setSelection(InteTopupSendMoneyActivity.this.mPhoneNumberET.getText(), this.location);
                            InteTopupSendMoneyActivity.this.mPhoneNumberET.setSelection(InteTopupSendMoneyActivity.this.mPhoneNumberET.length());
                        }
                    }
                } else {
                    // Dial code 86 gets an extra checkPhoneNumberCountryCode test, and the field
                    // is cleared when it returns true.
                    if ("86".equals(InteTopupSendMoneyActivity.this.mCountryCode) && ActivationUtil.checkPhoneNumberCountryCode(InteTopupSendMoneyActivity.this.mActivity, InteTopupSendMoneyActivity.this.mCountryCode, str)) {
                        s.clear();
                        return;
                    }
                    if (!ActivationUtil.checkNonUsPhoneNumberPrefix(Short.valueOf(InteTopupSendMoneyActivity.this.mCountryCode).shortValue(), str, InteTopupSendMoneyActivity.this.mActivity)) {
                        s.clear();
                        return;
                    } else if (!this.oldStr.equals(str)) {
                        InteTopupSendMoneyActivity.this.mPhoneNumberET.setText(str);
                        Selection.setSelection(InteTopupSendMoneyActivity.this.mPhoneNumberET.getText(), this.location);
                        InteTopupSendMoneyActivity.this.mPhoneNumberET.setSelection(InteTopupSendMoneyActivity.this.mPhoneNumberET.length());
                    }
                }
            }
        });
    }

    /**
     * Replaces the tip area only when a promotions view was built. The "supportProms" tag lets the
     * country event recognize this content and restore the default later.
     */
    private void showSupportedPromotion(ArrayList<InteTopupPromotion> promotions) {
        View promotionsView = InteTopupDisplayViews.getPromotionsView(this.mActivity, promotions);
        if (promotionsView != null) {
            this.mChargeTipLayout.removeAllViews();
            this.mChargeTipLayout.addView(promotionsView);
            this.mChargeTipLayout.setTag("supportProms");
        }
    }

    /**
     * Default tip. The "default" tag keeps handleInteTopupCheckCountryEvent from rebuilding it.
     */
    private void showBannerTipView() {
        this.mChargeTipLayout.removeAllViews();
        View defaultView = InteTopupDisplayViews.getSendMoneyTipBannerView(this.mActivity);
        this.mChargeTipLayout.addView(defaultView);
        this.mChargeTipLayout.setTag("default");
    }

    /**
     * Shows one pushed promotion, tagged "pushedProms", which the country event also treats as
     * replaceable.
     */
    private void showPushedPromotion(InteTopupPromotion promotion) {
        this.mChargeTipLayout.removeAllViews();
        View promotionView = InteTopupDisplayViews.getPushedPromInfoView(this.mActivity, promotion);
        this.mChargeTipLayout.addView(promotionView);
        this.mChargeTipLayout.setTag("pushedProms");
    }

    /**
     * Shows the history list. With isFirstPage the page becomes the bottom of pageMap and every
     * page above it is cleared, which backView uses after a completed charge. Otherwise it is
     * pushed on top like the other pages.
     */
    private void initChargeHistoryPage(boolean isFirstPage) {
        Tools.AddPageView(this, R.id.send_money_charge_history, R.layout.activity_inte_topup_charge_history);
        this.mCurrentLayout = (LinearLayout) findViewById(R.id.send_money_charge_history);
        if (isFirstPage) {
            Tools.PutMapInFirst(this.pageMap, this.mCurrentLayout);
            this.mCurrentLayout = Tools.ClearMapToFirst(this.pageMap, this.mActivity);
        } else {
            Tools.PutMap(this.pageMap, this.mCurrentLayout);
        }
        this.mChargeHistoryBack = (LinearLayout) this.mCurrentLayout.findViewById(R.id.charge_history_back);
        this.mChargeHistoryHelp = (LinearLayout) this.mCurrentLayout.findViewById(R.id.charge_history_help);
        this.mChargeHistoryListView = (ListView) this.mCurrentLayout.findViewById(R.id.charge_history_list);
        this.mRechargeNewPhone = (Button) this.mCurrentLayout.findViewById(R.id.charge_history_recharge_new);
        this.mChargeHistoryMore = (TextView) this.mCurrentLayout.findViewById(R.id.charge_history_more);
        updateChargeHistory();
        long time = InteTopupManager.getInstance().getLastRequestChargeHistoryTime();
        // Fetches from the server when history was never requested (time 0) or the last request is
        // more than 300000 ms, that is 5 minutes, old. The answer redraws this page.
        if (time == 0 || System.currentTimeMillis() - time > 300000) {
            InteTopupManager.getInstance().getChargeHistoryFromServer();
        }
        setListenerForChargeHistory();
    }

    /**
     * More than 10 entries show an underlined "more" link. The link opens the full list with
     * request code REQUEST_CODE_MORE_RECHARGE_HISTORY, handled in onActivityResult.
     */
    private void updateChargeHistory() {
        ArrayList<InteTopupChargeModel> chargeHistories = InteTopupManager.getInstance().getChargeHistoryList();
        // The link shows only above 10 entries: 11 entries show it and 10 hide it.
        if (chargeHistories != null && chargeHistories.size() > 10) {
            this.mChargeHistoryMore.setVisibility(View.VISIBLE);
            this.mChargeHistoryMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            this.mChargeHistoryMore.getPaint().setAntiAlias(true);
            this.mChargeHistoryMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InteTopupSelectRechargeActivity.start(InteTopupSendMoneyActivity.this.mActivity, REQUEST_CODE_MORE_RECHARGE_HISTORY);
                }
            });
        } else {
            this.mChargeHistoryMore.setVisibility(View.GONE);
        }
        TZLog.i("InteTopupSendMoneyActivity", "initChargeHistoryPage, memory chargeHistory list size:" + chargeHistories.size());
        displayChargeHistoryList(chargeHistories);
    }

    /**
     * Builds a fresh adapter on each call. An empty list returns early and leaves the old adapter
     * in place.
     */
    private void displayChargeHistoryList(ArrayList<InteTopupChargeModel> chargeHistories) {
        TZLog.i("InteTopupSendMoneyActivity", "showChargeHistoryList, charge history size:" + chargeHistories.size());
        if (chargeHistories.size() == 0) {
            return;
        }
        View footerView = InteTopupDisplayViews.getFooterInviteFrindsView(this.mActivity);
        this.mChargeHistoryAdapter = new InteTopupChargeHistoryAdapter(this.mActivity, chargeHistories);
        // The footer is added only when none exists yet, so repeated redraws don't stack invite
        // rows.
        if (this.mChargeHistoryListView.getFooterViewsCount() == 0) {
            this.mChargeHistoryListView.addFooterView(footerView, null, true);
        }
        this.mChargeHistoryListView.setAdapter(this.mChargeHistoryAdapter);
        this.mChargeHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last item is the invite friends footer
                if (position == InteTopupSendMoneyActivity.this.mChargeHistoryListView.getAdapter().getCount() - 1) {
                    boolean hasBonus = AppConfig.getInstance().getInviteInterfaceBonusSupport().EntranceEarnCredit;
                    EventTracker.getInstance().logEvent("InviteCreidtActivity", "[11]", hasBonus ? "[Bonus]" : "[NoBonus]");
                    Intent inviteIntent = new Intent(InteTopupSendMoneyActivity.this.mActivity, InviteCreidtActivity.class);
                    inviteIntent.putExtra("forSendMoney", true);
                    InteTopupSendMoneyActivity.this.mActivity.startActivity(inviteIntent);
                    return;
                }
                InteTopupChargeModel rechargeItem = InteTopupSendMoneyActivity.this.mChargeHistoryAdapter.getItem(position);
                InteTopupSendMoneyActivity.this.initChargeHistoryDetail(rechargeItem);
            }
        });
        ToolsForListView.SetListViewHeightBasedOnChildren(this.mChargeHistoryListView);
    }

    private void setListenerForChargeHistory() {
        this.mChargeHistoryBack.setOnClickListener(this);
        this.mChargeHistoryHelp.setOnClickListener(this);
        this.mRechargeNewPhone.setOnClickListener(this);
    }

    /**
     * Dial code "1" gets the 14-character limit, and every other code, null included, gets 11.
     */
    private void setPhoneNumberMaxLength(String cc) {
        if ("1".equals(cc)) {
            this.mPhoneNumberET.setFilters(this.mUSPhoneInputFilter);
        } else {
            this.mPhoneNumberET.setFilters(this.mOtherPhoneInputFilter);
        }
    }

    /**
     * TextWatcher that keeps the field without spaces, or with US formatting when the code is "1".
     * It applies the same prefix rules as the number page watcher. The isChanged flag makes it
     * skip the change that its own setText causes.
     */
    public void formatNumber(final EditText txt) {
        txt.addTextChangedListener(new TextWatcher() {
            private StringBuffer buffer = new StringBuffer();
            private char[] tempChar;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A fresh copy of the text is built for each edit, so the buffer is emptied first.
                this.beforeTextLength = s.length();
                if (this.buffer.length() > 0) {
                    this.buffer.delete(0, this.buffer.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.onTextLength = s.length();
                this.buffer.append(s.toString());
                // isChanged flips on the first edit that changes the length. During the nested
                // call from setText it is still true, so that call sets it to false and
                // afterTextChanged skips the change.
                if (this.onTextLength == this.beforeTextLength || this.isChanged) {
                    this.isChanged = false;
                } else {
                    this.isChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (this.isChanged) {
                    String str = s.toString();
                    this.location = txt.getSelectionEnd();
                    int index = 0;
                    // Removes every space from the buffered text. The index advances only when no
                    // character was deleted at that position.
                    while (index < this.buffer.length()) {
                        if (this.buffer.charAt(index) == ' ') {
                            this.buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    this.tempChar = new char[this.buffer.length()];
                    this.buffer.getChars(0, this.buffer.length(), this.tempChar, 0);
                    String newText = this.buffer.toString();
                    if (str.isEmpty()) {
                        InteTopupSendMoneyActivity.this.mNextButton.setEnabled(false);
                        return;
                    }
                    InteTopupSendMoneyActivity.this.mNextButton.setEnabled(true);
                    if (InteTopupSendMoneyActivity.this.mCountryCode == null || InteTopupSendMoneyActivity.this.mCountryCode.isEmpty()) {
                        return;
                    }
                    if (ActivationUtil.checkInterPrefix(InteTopupSendMoneyActivity.this.mActivity, str)) {
                        txt.setText("");
                        return;
                    }
                    if ("1".equals(InteTopupSendMoneyActivity.this.mCountryCode)) {
                        if (!ActivationUtil.checkUsaPhoneNumberPrefix(str, InteTopupSendMoneyActivity.this.mActivity)) {
                            s.clear();
                            return;
                        }
                        newText = ActivationUtil.getFormatUsaPhoneNumber(str);
                        // Shifts the cursor by the length the formatting adds. If formatting turns
                        // 10 digits into 14 characters, the cursor moves 4 places right.
                        int lengthchange = newText.length() - str.length();
                        if (lengthchange != 0) {
                            this.location += lengthchange;
                        }
                    } else {
                        if ("86".equals(InteTopupSendMoneyActivity.this.mCountryCode) && ActivationUtil.checkPhoneNumberCountryCode(InteTopupSendMoneyActivity.this.mActivity, InteTopupSendMoneyActivity.this.mCountryCode, str)) {
                            s.clear();
                            return;
                        } else if (!ActivationUtil.checkNonUsPhoneNumberPrefix(Short.valueOf(InteTopupSendMoneyActivity.this.mCountryCode).shortValue(), str, InteTopupSendMoneyActivity.this.mActivity)) {
                            s.clear();
                            return;
                        }
                    }
                    // Clamps the cursor to between 0 and the new text's length, so
                    // Selection.setSelection gets a valid index.
                    if (this.location > newText.length()) {
                        this.location = newText.length();
                    } else if (this.location < 0) {
                        this.location = 0;
                    }
                    txt.setText(newText);
                    Selection.setSelection(txt.getText(), this.location);
                    this.isChanged = false;
                }
            }
        });
    }

    /**
     * Steps back one page, with special rules on the result page. A completed charge leads to the
     * history page, a pending or paid charge closes the activity, and any other status clears
     * pageMap down to its first page. With one page or fewer, the activity finishes.
     */
    public void backView() {
        TZLog.i("InteTopupSendMoneyActivity", "backView");
        if (this.pageMap.size() > 1) {
            if (this.mCurrentLayout.getId() == R.id.send_money_charge_result && this.mTopupChargeModel != null) {
                if (this.mTopupChargeModel.status == InteTopupChargeModel.STATUS_COMPLETE) {
                    // The entry with key 0 is read as the bottom page. If it is already the
                    // history page, the map is cleared down to it and the list refreshed, so no
                    // second history page is created.
                    View firstPage = this.pageMap.get(0);
                    if (firstPage != null && firstPage.getId() == R.id.send_money_charge_history) {
                        this.mCurrentLayout = Tools.ClearMapToFirst(this.pageMap, this.mActivity);
                        updateChargeHistory();
                        return;
                    }
                    initChargeHistoryPage(true);
                    return;
                } else if (this.mTopupChargeModel.status == InteTopupChargeModel.STATUS_PENDDING || this.mTopupChargeModel.status == InteTopupChargeModel.STATUS_PAYD) {
                    finish();
                    return;
                } else {
                    this.mCurrentLayout = Tools.ClearMapToFirst(this.pageMap, this.mActivity);
                    // ClearMapToFirst returns the first page, so rebindListeners works from the
                    // page now shown.
                    rebindListeners();
                    return;
                }
            }
            // The soft keyboard hides 10 ms later, after the page switch below.
            this.mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_SOFTINPUT, 10L);
            this.mCurrentLayout = Tools.MoveMap(this.pageMap, this.mCurrentLayout, this.mActivity);
            rebindListeners();
            return;
        }
        finish();
    }

    /**
     * Replaces mTopupChargeModel with a fresh clone of displayModel, so matching starts from the
     * stored charge. It returns without changes when the network check fails.
     */
    private void rechargeProductsFinishCheck() {
        if (!ToolsForConnect.CheckNetworkStatusForLogined(this.mActivity)) {
            return;
        }
        this.mTopupChargeModel = InteTopupChargeModel.cloneModel(this.displayModel);
        this.mTopupChargeModel.getPayType();
        EventTracker.getInstance().trackEvent("inte_topup", "topup_recharge_again", null, 0L);
    }

    /**
     * Matches the new product list against a past charge for a repeat charge. The product with the
     * same id becomes the charge's product, keeping or choosing a commission pay type. Banners
     * then point out a lost promotion or a larger promoted product, or, when no such product
     * exists, that the old amount is gone.
     */
    private void handleRechargeAgain(final InteTopupChargeModel oldCharge, final ArrayList<InteTopupProduct> productList) {
        boolean isSamePromotion = false;
        rechargeProductsFinishCheck();
        String productId = oldCharge.getProduct().productId;
        InteTopupPromotion lastPromotion = oldCharge.getProduct().promotion;
        // Null when the old product had no promotion, which makes lastHasPromotion false.
        String lastPromId = lastPromotion != null ? oldCharge.getProduct().promotion.getPromotionId() : null;
        boolean lastHasPromotion = lastPromId != null;
        InteTopupProduct sameProduct = null;
        InteTopupProduct hugeProduct = null;
        ArrayList<InteTopupProduct> promProducts = new ArrayList<>();
        Iterator<InteTopupProduct> it = productList.iterator();
        while (it.hasNext()) {
            InteTopupProduct product = it.next();
            InteTopupPromotion prom = product.promotion;
            // If several products share the id, the last one in the list is kept.
            if (product.productId.equals(productId)) {
                if (prom != null) {
                    // True only when both products carry promotions with equal ids. Old "P1" and
                    // new "P1" give true, and no new promotion gives false.
                    isSamePromotion = prom.getPromotionId().equals(lastPromId);
                } else {
                    isSamePromotion = false;
                }
                sameProduct = product;
            }
            if (prom != null) {
                promProducts.add(product);
            }
        }
        if (sameProduct != null) {
            if (this.mTopupChargeModel.product != null) {
                // Keeps the pay type chosen before. If there was none, the first pay type whose
                // getType() is 2 is used.
                sameProduct.commissionPayTypeChoosed = this.mTopupChargeModel.product.commissionPayTypeChoosed;
                if (sameProduct.commissionPayTypeChoosed == null && sameProduct.commissionPayTypes.size() > 0) {
                    Iterator<InteTopupCommissionPayType> payTypeIterator = sameProduct.commissionPayTypes.iterator();
                    while (payTypeIterator.hasNext()) {
                        InteTopupCommissionPayType commissionPayType = payTypeIterator.next();
                        if (commissionPayType.getType() == 2) {
                            sameProduct.commissionPayTypeChoosed = commissionPayType;
                            break;
                        }
                    }
                }
            }
            this.mTopupChargeModel.product = sameProduct;
            updateMatchedProduct(this.mTopupChargeModel);
            boolean creditPay = true;
            // Only a pay type whose getType() is 1 is checked against credit. An amount of 3
            // against a credit of 5 passes, and an amount of 6 fails.
            if (this.mTopupChargeModel.product.commissionPayTypeChoosed != null && this.mTopupChargeModel.product.commissionPayTypeChoosed.getType() == 1) {
                creditPay = this.mTopupChargeModel.product.commissionPayTypeChoosed.getAmount() <= CreditUtil.getElraniaCredit();
            }
            if (creditPay) {
                Iterator<InteTopupProduct> promProductIterator = promProducts.iterator();
                while (true) {
                    if (!promProductIterator.hasNext()) {
                        break;
                    }
                    InteTopupProduct promProduct = promProductIterator.next();
                    // Takes the first promoted product in list order with a larger amount than the
                    // matched product, not the largest one.
                    if (promProduct.amount > sameProduct.amount) {
                        hugeProduct = promProduct;
                        break;
                    }
                }
                // Same promotion as before: no banner. Promotion lost and no promoted product
                // left: "promotion invalid" banner on the pay or confirm page. Promotion lost but
                // a larger promoted product exists: a banner that opens the product list.
                if (lastHasPromotion) {
                    if (!isSamePromotion) {
                        if (promProducts.size() == 0) {
                            if (this.mCurrentLayout.getId() == R.id.send_money_select_pay) {
                                this.mSelectPayBannerTip.setVisibility(View.VISIBLE);
                                this.mSelectPayBannerTip.setTipText(this.mActivity.getString(R.string.inte_topup_recharge_product_prom_invalid));
                                this.mSelectPayBannerTip.setIconVisibility(View.GONE);
                                return;
                            } else if (this.mCurrentLayout.getId() == R.id.send_money_confirm_payment) {
                                this.mConfirmPayBannerTip.setVisibility(View.VISIBLE);
                                this.mConfirmPayBannerTip.setTipText(this.mActivity.getString(R.string.inte_topup_recharge_product_prom_invalid));
                                this.mConfirmPayBannerTip.setIconVisibility(View.GONE);
                                return;
                            } else {
                                return;
                            }
                        } else if (hugeProduct != null) {
                            showBannerForHugeProm(productList);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                } else if (hugeProduct != null) {
                    showBannerForHugeProm(productList);
                    return;
                } else {
                    return;
                }
            }
            // not enough credit for the commission
            this.mTempProduct = this.mTopupChargeModel.product;
            // mCurrentLayout moves to the page MoveMap reveals.
            this.mCurrentLayout = Tools.MoveMap(this.pageMap, this.mCurrentLayout, this.mActivity);
            return;
        }
        // Reached when no product has the old id. The banner shows the old local amount, and a tap
        // opens the product page with this list.
        if (this.mCurrentLayout.getId() == R.id.send_money_select_pay) {
            this.mSelectPayTypesLayout.setDispatchTouchEvent(false);
            this.mSelectPayBannerTip.setVisibility(View.VISIBLE);
            this.mSelectPayBannerTip.setTipText(this.mActivity.getString(R.string.inte_topup_recharge_match_history_product_invalid, "" + oldCharge.getProduct().localAmount));
            this.mSelectPayBannerTip.setIconVisibility(View.VISIBLE);
            this.mSelectPayBannerTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The return value of MoveMap is not needed here, since initSelectProductPage
                    // sets mCurrentLayout itself.
                    Tools.MoveMap(InteTopupSendMoneyActivity.this.pageMap, InteTopupSendMoneyActivity.this.mCurrentLayout, InteTopupSendMoneyActivity.this.mActivity);
                    InteTopupSendMoneyActivity.this.initSelectProductPage(productList);
                }
            });
        } else if (this.mCurrentLayout.getId() == R.id.send_money_confirm_payment) {
            this.mConfirmPaymentSubmit.setEnabled(false);
            this.mConfirmPayBannerTip.setVisibility(View.VISIBLE);
            this.mConfirmPayBannerTip.setTipText(this.mActivity.getString(R.string.inte_topup_recharge_match_history_product_invalid, "" + oldCharge.getProduct().localAmount));
            this.mConfirmPayBannerTip.setIconVisibility(View.VISIBLE);
            this.mConfirmPayBannerTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.MoveMap(InteTopupSendMoneyActivity.this.pageMap, InteTopupSendMoneyActivity.this.mCurrentLayout, InteTopupSendMoneyActivity.this.mActivity);
                    InteTopupSendMoneyActivity.this.initSelectProductPage(productList);
                }
            });
        }
    }

    /**
     * Scans pageMap and returns false if any page is the pay page. An empty map gives true.
     */
    private boolean goToSelectPay() {
        boolean isFirst = true;
        Iterator<Map.Entry<Integer, LinearLayout>> entries = this.pageMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, LinearLayout> entry = entries.next();
            entry.getKey().intValue();
            if (entry.getValue().getId() == R.id.send_money_select_pay) {
                isFirst = false;
                break;
            }
        }
        return isFirst;
    }

    /**
     * Start page when no intent extra or unfinished charge picks another. Non-empty history shows
     * the history list, and empty history goes straight to number entry.
     */
    private void goToChargeFirstPage() {
        TZLog.i("InteTopupSendMoneyActivity", "goToChargeFirstPage");
        ArrayList<InteTopupChargeModel> chargeHistoryList = InteTopupManager.getInstance().getChargeHistoryList();
        TZLog.i("InteTopupSendMoneyActivity", "goToChargeFirstPage, charge history size in memory:" + chargeHistoryList.size());
        if (chargeHistoryList.size() > 0) {
            TZLog.i("InteTopupSendMoneyActivity", "goToChargeFirstPage, no charge history is pending, show charge history list.");
            initChargeHistoryPage(false);
            return;
        }
        initSelectNumberPage(null);
    }

    /**
     * Shows a banner that another product has a promotion, on the pay or confirm page only. A tap
     * opens the product page with this non-empty list, so it is displayed without a new fetch.
     */
    private void showBannerForHugeProm(final ArrayList<InteTopupProduct> productList) {
        if (this.mCurrentLayout.getId() == R.id.send_money_select_pay) {
            this.mSelectPayBannerTip.setVisibility(View.VISIBLE);
            this.mSelectPayBannerTip.setTipText(this.mActivity.getString(R.string.inte_topup_recharge_other_product_has_prom));
            this.mSelectPayBannerTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InteTopupSendMoneyActivity.this.initSelectProductPage(productList);
                }
            });
        } else if (this.mCurrentLayout.getId() == R.id.send_money_confirm_payment) {
            this.mConfirmPayBannerTip.setVisibility(View.VISIBLE);
            this.mConfirmPayBannerTip.setTipText(this.mActivity.getString(R.string.inte_topup_recharge_other_product_has_prom));
            this.mConfirmPayBannerTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InteTopupSendMoneyActivity.this.initSelectProductPage(productList);
                }
            });
        }
    }

    /**
     * Shows one history entry and stores it in displayModel, which recharge clones. A missing
     * contact is searched for on a background thread. The result is applied through handler
     * message MSG_WHAT_UPDATE_CUSTOMER_INFO, so the view changes on the main thread.
     */
    private void initChargeHistoryDetail(final InteTopupChargeModel rechargeItem) {
        if (rechargeItem == null) {
            return;
        }
        // Set before anything else, so a repeat charge and the handler's redraw work from this
        // entry.
        this.displayModel = rechargeItem;
        Tools.AddPageView(this, R.id.send_money_charge_history_detail, R.layout.activity_inte_topup_charge_detail);
        this.mCurrentLayout = (LinearLayout) findViewById(R.id.send_money_charge_history_detail);
        Tools.PutMap(this.pageMap, this.mCurrentLayout);
        this.mChargeDetailBack = (LinearLayout) this.mCurrentLayout.findViewById(R.id.charge_detail_back);
        this.mChargeDetailHelp = (LinearLayout) this.mCurrentLayout.findViewById(R.id.charge_detail_help);
        this.mRechargeDetailResult = (TextView) this.mCurrentLayout.findViewById(R.id.recharge_detail_charge_result_tip);
        this.mRechargeDetailInfo = (LinearLayout) this.mCurrentLayout.findViewById(R.id.recharge_detail_charge_info);
        this.mRechargeDetailInfo.removeAllViews();
        View cinfoView = InteTopupDisplayViews.getChargeInfoView(this.mActivity, rechargeItem);
        this.mRechargeDetailInfo.addView(cinfoView);
        this.mReChargeDetailPayAmountInfo = (LinearLayout) this.mCurrentLayout.findViewById(R.id.recharge_detail_pay_amount_info);
        View payInfoView = InteTopupDisplayViews.getPayInfoView(this.mActivity, rechargeItem, false, true, true, true, true, true);
        this.mReChargeDetailPayAmountInfo.addView(payInfoView);
        this.mReChargeDetailInviteLayout = (LinearLayout) this.mCurrentLayout.findViewById(R.id.recharge_detail_invite_layout);
        this.mChargeDetailPinNote = this.mCurrentLayout.findViewById(R.id.charge_detail_pin_note);
        // The background thread below reads the number from this field.
        this.mTargetNumber = rechargeItem.getCustomer().getTargetPhoneNumber();
        if (rechargeItem.getCustomer().getContactModel() == null) {
            TZLog.i("InteTopupSendMoneyActivity", "initChargeHistoryDetail, contact model is null.");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // findContactModel is written off the main thread, and the view changes only
                    // when the handler runs the posted message.
                    InteTopupSendMoneyActivity.this.findContactModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(InteTopupSendMoneyActivity.this.mTargetNumber);
                    if (InteTopupSendMoneyActivity.this.findContactModel != null) {
                        TZLog.i("InteTopupSendMoneyActivity", "initChargeHistoryDetail, find contact in system list.");
                        InteTopupSendMoneyActivity.this.mHandler.sendEmptyMessage(MSG_WHAT_UPDATE_CUSTOMER_INFO);
                    } else {
                        TZLog.i("InteTopupSendMoneyActivity", "initChargeHistoryDetail, not find contact in system list.");
                    }
                }
            }).start();
        }
        this.mChargeDetailRecharge = (Button) this.mCurrentLayout.findViewById(R.id.charge_detail_recharge);
        // The Recharge button, invite area and PIN note start hidden, and each status branch turns
        // on only the parts it needs.
        this.mChargeDetailRecharge.setVisibility(View.GONE);
        this.mReChargeDetailInviteLayout.setVisibility(View.GONE);
        this.mChargeDetailPinNote.setVisibility(View.GONE);
        if (rechargeItem.status == InteTopupChargeModel.STATUS_COMPLETE) {
            this.mRechargeDetailResult.setText(R.string.inte_topup_recharge_successful);
            this.mRechargeDetailResult.setTextColor(this.mActivity.getResources().getColor(R.color.app_theme_base_blue));
            this.mReChargeDetailInviteLayout.setVisibility(View.VISIBLE);
            this.mReChargeDetailInviteLayout.removeAllViews();
            this.mReChargeDetailInviteLayout.addView(InteTopupDisplayViews.getInviteFriendsView(this.mActivity));
            // The PIN note shows only for completed charges of the PIN top-up type.
            if (rechargeItem.topupType == InteTopupChargeModel.TOPUP_TYPE_PIN) {
                this.mChargeDetailPinNote.setVisibility(View.VISIBLE);
            }
            this.mChargeDetailRecharge.setVisibility(View.VISIBLE);
            // This listener replaces the activity as the button's click handler and starts a
            // repeat charge.
            this.mChargeDetailRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InteTopupSendMoneyActivity.this.clickOnRecharge();
                }
            });
        } else if (rechargeItem.status == InteTopupChargeModel.STATUS_PAYD) {
            this.mRechargeDetailResult.setText(R.string.inte_topup_recharge_processing);
            this.mRechargeDetailResult.setTextColor(this.mActivity.getResources().getColor(R.color.orange));
        } else {
            this.mRechargeDetailResult.setText(R.string.inte_topup_recharge_fail);
            this.mRechargeDetailResult.setTextColor(this.mActivity.getResources().getColor(R.color.red));
            this.mChargeDetailRecharge.setVisibility(View.VISIBLE);
            this.mChargeDetailRecharge.setText(R.string.report);
            this.mChargeDetailRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The failed report from this page uses code -1, while the result page uses
                    // 10001.
                    InteTopupManager.getInstance().reportChargeFailedAsync(InteTopupSendMoneyActivity.this.mActivity, rechargeItem, -1);
                }
            });
        }
        // Cleared so that a repeat charge started here does not take a promotion left over from
        // number entry.
        InteTopupManager.getInstance().setExpectedPromotion(null);
        setListenersForChargeDetail();
    }

    /**
     * Redraws the pay info after the matched product changes, on the pay or confirm page only. The
     * pay page draws from mTopupChargeModel and the confirm page from the given model, with a
     * different last flag.
     */
    private void updateMatchedProduct(InteTopupChargeModel chargeModel) {
        if (this.mCurrentLayout.getId() == R.id.send_money_select_pay) {
            View payInfoView = InteTopupDisplayViews.getPayInfoView(this.mActivity, this.mTopupChargeModel, false, true, true, false, true, false);
            this.mSelectPayPayInfo.removeAllViews();
            this.mSelectPayPayInfo.addView(payInfoView);
            TZLog.i("InteTopupSendMoneyActivity", "updateMatchedProduct , update send_money_select_pay payInfo");
        } else if (this.mCurrentLayout.getId() == R.id.send_money_confirm_payment) {
            View payInfoView = InteTopupDisplayViews.getPayInfoView(this.mActivity, chargeModel, false, true, true, false, true, true);
            this.layout_pay_detail.removeAllViews();
            this.layout_pay_detail.addView(payInfoView);
            TZLog.i("InteTopupSendMoneyActivity", "updateMatchedProduct , update send_money_confirm_payment payInfo");
        }
    }

    /**
     * Ignores a contact with no number. Otherwise it remembers the contact and parses its number
     * as if it had been typed.
     */
    private void updateCustomerInfoByContactModel(ContactListItemModel contactModel) {
        if (contactModel != null && contactModel.getContactNum() != null && !contactModel.getContactNum().isEmpty()) {
            this.mBackupContactModel = contactModel;
            updateCustomerInfoByPhoneNumber(contactModel.getContactNum());
        }
    }

    /**
     * Splits a full number into dial code and local number. Prefix handling and non-digit removal
     * come first. If the lookup returns code "1" for "15551234567", the local part is
     * "5551234567". A found code sets the country views, the length limit and the ISO code, and
     * starts the country support check.
     */
    private void updateCustomerInfoByPhoneNumber(String number) {
        if (number != null && !number.isEmpty()) {
            String processPhoneNumber = PhoneNumberUtils.processIntePrefix(number).replaceAll("[^\\d]*", "");
            String tmpCC = DtUtil.getCountryCodeByPhoneNumber(processPhoneNumber);
            if (!"".equals(tmpCC)) {
                processPhoneNumber = processPhoneNumber.substring(tmpCC.length());
                this.mCountryCode = tmpCC;
            }
            if (!StringUtils.isEmpty(tmpCC)) {
                setCountryAndCode(Short.valueOf(tmpCC));
                setPhoneNumberMaxLength(tmpCC);
                this.mIsoCode = ToolsForCountryCode.GetIsoCodeForCountryCode(tmpCC);
                // The answer arrives as InteTopupCheckCountryEvent. A timeout shows the retry
                // dialog.
                checkCountrySupport(tmpCC, this.mIsoCode);
            }
            this.mBackupPhoneNumber = processPhoneNumber;
            // The country is set first, so the watcher checks this text with the new code and may
            // clear it.
            this.mPhoneNumberET.setText(processPhoneNumber);
            this.mPhoneNumberET.setSelection(this.mPhoneNumberET.length());
        }
    }

    private void updateCustomerInfoView(InteTopupChargeModel chargeModel, ContactListItemModel contactModel) {
        if (chargeModel != null && contactModel != null) {
            chargeModel.getCustomer().setContactModel(contactModel);
            this.mRechargeDetailInfo.removeAllViews();
            View cinfoView = InteTopupDisplayViews.getChargeInfoView(this.mActivity, chargeModel);
            this.mRechargeDetailInfo.addView(cinfoView);
        }
    }

    /**
     * Shows a dial code's country on the number page. Codes of 0 or below change nothing. If the
     * looked-up name equals the default country name resource, the code becomes 86 and the name is
     * kept. Fields and views change only when a name was found.
     */
    public void setCountryAndCode(short countryCode) {
        String defaultCountryName = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        if (countryCode > 0) {
            String countryName = ToolsForCountryCode.getCountryNameForCountryCode(countryCode);
            if (defaultCountryName.equals(countryName)) {
                countryCode = 86;
            }
            if (countryName != null && !countryName.isEmpty()) {
                if (this.mCountryCodeDisplayLayout.getVisibility() == View.GONE) {
                    this.mCountryCodeDisplayLayout.setVisibility(View.VISIBLE);
                    this.mCountryCodeTipLayout.setVisibility(View.GONE);
                }
                this.mCountryCode = String.valueOf(countryCode);
                this.mCountryName = countryName;
                this.mCountryNameTV.setText(countryName);
                this.mCountryCodeTV.setText(String.valueOf(countryCode));
            }
        }
    }

    private void showNoCountryCodeDialog() {
        if (this.mActivity == null || DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        TZLog.i("InteTopupSendMoneyActivity", "showNoCountryCodeDialog");
        CustomAlertDialog.showCustomAlertDialog(this.mActivity, this.mActivity.getString(R.string.info), this.mActivity.getString(R.string.inte_topup_recharge_no_country), null, this.mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The tip area hides while the keyboard is open and shows again when it closes. Other states
     * are ignored.
     */
    @Override
    public void stateChange(int state) {
        switch (state) {
            case AdjustPanLinearLayout.KEYBOARD_STATE_HIDE:
                this.mChargeTipLayout.setVisibility(View.VISIBLE);
                return;
            case AdjustPanLinearLayout.KEYBOARD_STATE_SHOW:
                this.mChargeTipLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Redraws the history page, or refreshes a result page whose charge is still pending. For a
     * pending charge, the first entry with the same transactionId redraws the result page, which
     * keeps it pending only if its status still is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDTInteTopupGetChargeHistoryResponse(DTInteTopupGetChargeHistoryResponse response) {
        if (response == null) {
            return;
        }
        TZLog.i("InteTopupSendMoneyActivity", "onEventMainThread, DTInteTopupGetChargeHistoryResponse");
        ArrayList<InteTopupChargeModel> chargeHistories = InteTopupManager.getInstance().getChargeHistoryList();
        if (this.mCurrentLayout.getId() == R.id.send_money_charge_history) {
            displayChargeHistoryList(chargeHistories);
        } else if (this.mCurrentLayout.getId() == R.id.send_money_charge_result && this.mPendingChargeModel != null) {
            for (InteTopupChargeModel model : chargeHistories) {
                if (model.transactionId == this.mPendingChargeModel.transactionId) {
                    this.mPendingChargeModel = model;
                    initChargeResultPage(this.mPendingChargeModel);
                    return;
                }
            }
        }
    }

    /**
     * States of the device collector kept in mCollectState.
     */
    public enum DeviceCollectorState {
        INIT,
        RUNNING,
        FINISHED,
        FAILED
    }

    /**
     * Ends the product wait on any page, then acts on the result. Error code 0 with products opens
     * or refreshes the product page, or runs handleRechargeAgain from the detail page. An empty
     * list and two specific error codes both mean the number cannot be charged. Any other code
     * goes to showDialogForInvalidResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDTInteTopupGetProductListResponse(DTInteTopupGetProductListResponse response) {
        // Closed first, so an answer that comes after the timer still clears the error dialog.
        if (this.mGetProductTimeOutDialog != null) {
            this.mGetProductTimeOutDialog.dismiss();
            this.mGetProductTimeOutDialog = null;
        }
        if (response == null) {
            return;
        }
        TZLog.i("InteTopupSendMoneyActivity", "onEventMainThread, DTInteTopupGetProductListResponse, errorCode:" + response.getErrCode());
        // The product page uses an inline spinner, and the other pages use the waiting dialog.
        if (this.mCurrentLayout.getId() == R.id.send_money_select_product) {
            this.mSelectProductLoadingBar.setVisibility(View.GONE);
        } else if (this.mCurrentLayout.getId() == R.id.send_money_select_pay) {
            this.mActivity.dismissWaitingDialog();
        } else if (this.mCurrentLayout.getId() == R.id.send_money_confirm_payment) {
            this.mActivity.dismissWaitingDialog();
        } else if (this.mCurrentLayout.getId() == R.id.send_money_charge_history_detail) {
            this.mActivity.dismissWaitingDialog();
        } else if (this.mCurrentLayout.getId() == R.id.send_money_select_number) {
            this.mActivity.dismissWaitingDialog();
        }
        EventTracker.getInstance().trackEvent("inte_topup", "topup_get_products_errorcode", "" + response.getErrCode(), 0L);
        if (response.getErrCode() == 0) {
            ArrayList<InteTopupProduct> productList = response.productList;
            // With products on the pay or confirm page, only the dialog closes and nothing else
            // changes.
            if (productList != null && productList.size() != 0) {
                if (this.mCurrentLayout.getId() == R.id.send_money_select_product) {
                    TZLog.i("InteTopupSendMoneyActivity", "onEventMainThread, DTInteTopupGetProductListResponse, goto initSelectProductPage");
                    initSelectProductPage(productList);
                } else if (this.mCurrentLayout.getId() == R.id.send_money_charge_history_detail) {
                    TZLog.i("InteTopupSendMoneyActivity", "onEventMainThread, DTInteTopupGetProductListResponse, goto handleRechargeAgain");
                    handleRechargeAgain(this.mTopupChargeModel, productList);
                } else if (this.mCurrentLayout.getId() == R.id.send_money_select_number) {
                    TZLog.i("InteTopupSendMoneyActivity", "onEventMainThread, DTInteTopupGetProductListResponse, goto initSelectProductPage");
                    initSelectProductPage(productList);
                }
            } else {
                showPhoneNumberCanotCharged();
                EventTracker.getInstance().trackEvent("inte_topup", "topup_get_products_empty", null, 0L);
            }
        } else if (response.getErrCode() == 50110 || response.getErrCode() == 50111) {
            showPhoneNumberCanotCharged();
        } else {
            showDialogForInvalidResponse("" + response.getErrCode());
        }
    }

    public void showDialogForInvalidResponse(String errorCode) {
    }

    /**
     * Answer to checkCountrySupport. The expected and matched promotions are always cleared. An
     * unsupported country shows the reset dialog. A supported one starts the flat file download
     * and shows its promotions, keeping the first as mMatchedProm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInteTopupCheckCountryEvent(final InteTopupCheckCountryEvent event) {
        TZLog.i("InteTopupSendMoneyActivity", "onEventMainThread, InteTopupCheckCountryEvent");
        if (event != null) {
            InteTopupManager.getInstance().setExpectedPromotion(null);
            this.mMatchedProm = null;
            if (!event.isSupport()) {
                showCountryNotSupportedDialog();
                return;
            }
            String isoCode = event.getIsoCountryCode();
            downloadFlatFromS3Server(isoCode);
            ArrayList<InteTopupPromotion> proms = InteTopupManager.getInstance().getPromotionsByCountry(isoCode);
            if (proms != null && proms.size() != 0) {
                TZLog.i("InteTopupSendMoneyActivity", "onEventMainThread, InteTopupCheckCountryEvent. promotion size:" + proms.size());
                this.mMatchedProm = proms.get(0);
                showSupportedPromotion(proms);
                this.mPhoneNumberET.requestFocus();
                return;
            }
            // With no promotion for this country, a promotion view left from before is swapped
            // back to the default tip. The tags come from the show methods.
            String value = (String) this.mChargeTipLayout.getTag();
            if ("supportProms".equals(value) || "pushedProms".equals(value)) {
                showBannerTipView();
            }
        }
    }

    /**
     * After a flat file download finishes, it rebuilds the customer header on the product page.
     * Other pages ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInteTopupDownloadFlatEvent(InteTopupDownloadFlatEvent event) {
        if (event == null) {
            return;
        }
        if (this.mCurrentLayout != null && this.mCurrentLayout.getId() == R.id.send_money_select_product) {
            this.mSelectProductCustomerInfoView = InteTopupDisplayViews.getCustomerInfoIconStyle(this.mActivity, this.mTopupChargeModel.getCustomer());
            this.mSelectProductCustomerInfo.removeAllViews();
            this.mSelectProductCustomerInfo.addView(this.mSelectProductCustomerInfoView);
        }
    }

    /**
     * Downloads the country's flat file unless a non-empty local copy exists. The file name is the
     * part after the last "/", so "a/b/c.png" gives "c.png". The remote path must be non-empty and
     * contain "https" somewhere. A completed download posts InteTopupDownloadFlatEvent with the
     * saved path, and a failure is only logged.
     */
    private void downloadFlatFromS3Server(String isoCode) {
        String localFlatPath = InteTopupManager.getInstance().getLocalFlatPathByIsoCountryCode(isoCode);
        TZLog.i("InteTopupSendMoneyActivity", "downloadFlatFromS3Server, localFlatPath:" + localFlatPath);
        if (StringUtils.isEmpty(localFlatPath)) {
            return;
        }
        String fileName = localFlatPath.substring(localFlatPath.lastIndexOf("/") + 1, localFlatPath.length());
        TZLog.i("InteTopupSendMoneyActivity", "fileName is ---> " + fileName);
        File f = new File(localFlatPath);
        if (f.exists() && f.isFile() && f.length() > 0) {
            TZLog.i("InteTopupSendMoneyActivity", "downloadFlatFromS3Server, local flat file exists.");
            return;
        }
        String s3FlatPath = InteTopupManager.getInstance().getS3FlatPathByIsoCountryCode(isoCode);
        TZLog.i("InteTopupSendMoneyActivity", "downloadFlatFromS3Server, s3FlatPath:" + s3FlatPath);
        if (StringUtils.isEmpty(s3FlatPath)) {
            return;
        }
        if (!s3FlatPath.contains("https")) {
            return;
        }
        // The file is saved under the manager's flat directory with the same name, so the next
        // check finds it at the local path.
        OkHttpUtils.get().url(s3FlatPath).build().execute(new FileCallBack(InteTopupManager.getInstance().getLocalFlatPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                TZLog.i("InteTopupSendMoneyActivity", "downloadFlatFromS3Server, downloadAsyn failed.");
            }

            @Override
            public void onResponse(File response, int id) {
                String absolutePath = response.getAbsolutePath();
                TZLog.i("InteTopupSendMoneyActivity", "downloadFlatFromS3Server, downloadAsyn completed, absolutePath:" + absolutePath);
                InteTopupDownloadFlatEvent downloadFlatEvent = new InteTopupDownloadFlatEvent();
                downloadFlatEvent.setFlatPath(absolutePath);
                EventBus.getDefault().post(downloadFlatEvent);
            }
        });
    }

    /**
     * Without a network connection nothing is sent and the country stays shown unchecked.
     * Otherwise the manager answers with InteTopupCheckCountryEvent, or calls the timeout
     * listener, which opens the retry dialog.
     */
    private void checkCountrySupport(String cc, String isocode) {
        if (!ToolsForConnect.CheckNetworkStatusForLogined(this.mActivity)) {
            return;
        }
        InteTopupManager.getInstance().checkCountrySupport(cc, isocode, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                InteTopupSendMoneyActivity.this.showDialogWhenCheckCountryTimeout();
            }
        });
    }

    /**
     * Cancel forgets the country so that the user must pick one again. Retry checks the current
     * code and ISO code again.
     */
    private void showDialogWhenCheckCountryTimeout() {
        CustomAlertDialog.showCustomAlertDialog(this.mActivity, this.mActivity.getString(R.string.info), this.mActivity.getString(R.string.operation_not_allowed_network_poor), null, this.mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                InteTopupSendMoneyActivity.this.mCountryCode = null;
                InteTopupSendMoneyActivity.this.mIsoCode = null;
                InteTopupSendMoneyActivity.this.mCountryName = null;
                InteTopupSendMoneyActivity.this.mCountryNameTV.setText("");
                InteTopupSendMoneyActivity.this.mCountryCodeTV.setText("");
                InteTopupSendMoneyActivity.this.mCountryCodeTipLayout.setVisibility(View.VISIBLE);
                InteTopupSendMoneyActivity.this.mCountryCodeDisplayLayout.setVisibility(View.GONE);
            }
        }, this.mActivity.getString(R.string.dialog_disconnected_retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                InteTopupSendMoneyActivity.this.checkCountrySupport(InteTopupSendMoneyActivity.this.mCountryCode, InteTopupSendMoneyActivity.this.mIsoCode);
            }
        });
    }

    /**
     * Only RESULT_OK is handled. Code 12 is the contact picker from onClick,
     * REQUEST_CODE_MORE_RECHARGE_HISTORY is the full history list opened from updateChargeHistory,
     * and code 200 is the country picker. The card request codes are accepted and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 12:
                if (!ToolsForConnect.CheckNetworkStatusForLogined(this.mActivity)) {
                    return;
                }
                // The picked contact arrives as a serializable "ContactModel" extra and goes
                // through the same parsing as a typed number.
                updateCustomerInfoByContactModel((ContactListItemModel) data.getSerializableExtra("ContactModel"));
                return;
            case REQUEST_CODE_ADD_CARD:
            case REQUEST_CODE_Edit_CARD:
            case REQUEST_CODE_CONFIRM_CARD:
                return;
            case REQUEST_CODE_MORE_RECHARGE_HISTORY:
                InteTopupChargeModel rechargeItem = (InteTopupChargeModel) data.getSerializableExtra("rechargeItem");
                if (rechargeItem != null) {
                    initChargeHistoryDetail(rechargeItem);
                    return;
                }
                return;
            case 200:
                if (!ToolsForConnect.CheckNetworkStatusForLogined(this.mActivity)) {
                    return;
                }
                String countryName = data.getStringExtra("CountryName");
                String countryCode = data.getStringExtra("CountryCode");
                // The ISO code comes from the country name, not from the code.
                String mCountryIsoCode = ToolsForCountryCode.GetIsoCodeForCountryName(countryName);
                TZLog.i("InteTopupSendMoneyActivity", "onActivityResult, selected country info:" + String.format("%s-%s", countryCode, mCountryIsoCode));
                // onClick put the shown country, or empty strings, into the fields before opening
                // the picker. Any difference means a new country, so the display layout replaces
                // the tip.
                if (!countryCode.equals(this.mCountryCode) || !countryName.equals(this.mCountryName)) {
                    this.mCountryCodeTipLayout.setVisibility(View.GONE);
                    this.mCountryCodeDisplayLayout.setVisibility(View.VISIBLE);
                }
                this.mCountryCode = countryCode;
                this.mIsoCode = mCountryIsoCode;
                this.mCountryName = countryName;
                this.mCountryNameTV.setText(countryName);
                this.mCountryCodeTV.setText(countryCode);
                // The length limit follows the new code, and the support check may still reject
                // the country.
                setPhoneNumberMaxLength(countryCode);
                checkCountrySupport(countryCode, mCountryIsoCode);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Event bus registration and pageMap creation both happen before any page is built,
        // because PutMap needs the map and the pages rely on the handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inte_topup_send_money);
        EventTracker.getInstance().onPageStart("InteTopupSendMoneyActivity");
        this.pageMap = new HashMap<>();
        this.mActivity = this;
        InteTopupManager.getInstance().onBindActivityCreate(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            this.mPushedProm = (InteTopupPromotion) intent.getSerializableExtra(INTENT_PUSHED_PROM);
            this.mContactModel = (ContactListItemModel) intent.getSerializableExtra(INTENT_CONTACT_MODEL);
            this.intentPhoneNumber = intent.getStringExtra("phoneNumber");
            this.mIntentChargeModel = (InteTopupChargeModel) intent.getSerializableExtra(INTENT_CHARGE_MODEL);
        }
        InteTopupChargeModel processingModel = null;
        InteTopupChargeModel pendingModel = null;
        // Walks the whole history. The last paid entry and the last pending entry in list order
        // are the ones kept.
        Iterator<InteTopupChargeModel> it = InteTopupManager.getInstance().getChargeHistoryList().iterator();
        while (it.hasNext()) {
            InteTopupChargeModel model = it.next();
            if (model.status == InteTopupChargeModel.STATUS_PAYD) {
                processingModel = model;
            } else if (model.status == InteTopupChargeModel.STATUS_PENDDING) {
                pendingModel = model;
            }
        }
        // A refresh is requested so that the result page shown below can move on through
        // handleDTInteTopupGetChargeHistoryResponse.
        if (pendingModel != null || processingModel != null) {
            InteTopupManager.getInstance().getChargeHistoryFromServer();
        }
        // Start page by priority: a charge model from the intent, then a pending charge, then a
        // paid one, then a pushed promotion, then a contact, then a phone number, and otherwise
        // goToChargeFirstPage.
        if (this.mIntentChargeModel != null) {
            initChargeHistoryDetail(this.mIntentChargeModel);
        } else if (pendingModel != null) {
            initChargeResultPage(pendingModel);
        } else if (processingModel != null) {
            initChargeResultPage(processingModel);
        } else if (this.mPushedProm != null) {
            initSelectNumberPage(this.mPushedProm);
        } else if (this.mContactModel != null) {
            initSelectNumberPage(null);
            // With a contact, an explicit phone number from the intent wins over the contact's own
            // number.
            if (StringUtils.isEmpty(this.intentPhoneNumber)) {
                updateCustomerInfoByPhoneNumber(this.mContactModel.getContactNum());
            } else {
                updateCustomerInfoByPhoneNumber(this.intentPhoneNumber);
            }
        } else if (this.intentPhoneNumber != null) {
            initSelectNumberPage(null);
            updateCustomerInfoByPhoneNumber(this.intentPhoneNumber);
        } else {
            goToChargeFirstPage();
        }
        // Records that the user entered this screen, in memory and in shared preferences.
        DtAppInfo.getInstance().setEnterSendMoney(true);
        SharedPreferencesUtil.saveEnterSendMoney();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialog helpers test mActivity for null and skip once it is cleared. The manager's cached
        // product list is dropped together with the activity.
        this.mActivity = null;
        this.pageMap = null;
        InteTopupManager.getInstance().onBindActivityDestroy();
        InteTopupManager.getInstance().clearCachedProductList();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        String mCountryCodeTemp = "";
        String mCountryNameTemp = "";
        int id = v.getId();
        if (id == R.id.charge_history_back) {
            // The back button of the history page closes the activity instead of stepping back a
            // page.
            finish();
        } else if (id == R.id.send_money_country_layout) {
            // The shown country is saved into the fields, or empty strings when the tip shows, so
            // onActivityResult can tell whether the pick changed it.
            if (this.mCountryCodeDisplayLayout.getVisibility() == View.VISIBLE) {
                mCountryNameTemp = this.mCountryNameTV.getText().toString().trim();
                mCountryCodeTemp = this.mCountryCodeTV.getText().toString().trim();
            }
            this.mCountryCode = mCountryCodeTemp;
            this.mCountryName = mCountryNameTemp;
            SelectCountryActivity.start(this, mCountryNameTemp, mCountryCodeTemp, 200);
            ToolsForAll.hideSoftInputMethod(this.mActivity);
        } else if (id == R.id.send_money_select_contact) {
            if (!ToolsForConnect.CheckNetworkStatusForLogined(this.mActivity)) {
                return;
            }
            Intent intent = new Intent(this, SelectContactActivity.class);
            intent.putExtra("title", getResources().getString(R.string.calling_rates_selector_title));
            startActivityForResult(intent, 12);
        } else if (id == R.id.send_money_next) {
            clickOnNext();
        } else if (id == R.id.send_money_help) {
            InteTopupManager.getInstance().navigateToWebView(this.mActivity, R.string.inte_topup_help_title, Resources.TOPUP_MAIN_HELP);
        } else if (id == R.id.charge_history_help) {
            InteTopupManager.getInstance().navigateToWebView(this.mActivity, R.string.inte_topup_help_title, Resources.TOPUP_MAIN_HELP);
        } else if (id == R.id.charge_detail_help) {
            InteTopupManager.getInstance().navigateToWebView(this.mActivity, R.string.inte_topup_help_title, Resources.TOPUP_HISTORY_HELP);
        } else if (id != R.id.send_money_back && id != R.id.select_product_back && id != R.id.select_pay_back && id != R.id.confirm_payment_back && id != R.id.charge_detail_back && id != R.id.send_money_back && id != R.id.confirm_crdtcd_payment_back && id != R.id.select_commission_back) {
            // Every listed back button falls through to backView in the outer else. Ids not listed
            // reach this chain.
            if (id == R.id.charge_result_back) {
                backView();
            } else if (id == R.id.charge_result_ok_layout) {
                // The result page's OK button acts on the status. Failed charges are reported with
                // code 10001, pending and paid charges open the pending help page, and any other
                // status, complete included, steps back.
                if (this.mTopupChargeModel.status == InteTopupChargeModel.STATUS_TRANSFER_FAILED || this.mTopupChargeModel.status == InteTopupChargeModel.STATUS_REFUND_FAILED) {
                    InteTopupManager.getInstance().reportChargeFailedAsync(this.mActivity, this.mTopupChargeModel, 10001);
                } else if (this.mTopupChargeModel.status == InteTopupChargeModel.STATUS_PENDDING || this.mTopupChargeModel.status == InteTopupChargeModel.STATUS_PAYD) {
                    InteTopupManager.getInstance().navigateToWebView(this.mActivity, R.string.inte_topup_help_title, Resources.TOPUP_PENDING_HELP);
                } else {
                    backView();
                }
            } else if (id == R.id.charge_history_recharge_new) {
                initSelectNumberPage(null);
            } else if (id == R.id.charge_detail_recharge) {
                clickOnRecharge();
            }
        } else {
            backView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs in-activity back navigation. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
