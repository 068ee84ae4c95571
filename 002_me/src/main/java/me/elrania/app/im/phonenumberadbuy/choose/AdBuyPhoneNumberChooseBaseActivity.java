/*
 * Base screen for choosing a phone number to buy. onCreate registers for event 2048, builds the
 * list under a header the subclass picks, reads the country code and starts a request. Subclasses
 * hook in through updateTitle, updateHeader, updateAreaCode, filterPhoneNumberList and the success
 * and failure handlers. US and CA first fetch an area code over HTTP and then ask
 * PrivatePhoneNumberManager for numbers in that code; other countries ask by phone type. The
 * response is shown from handleEvent. Tapping a number opens either a package page or a pay page,
 * and an OK result from the pay page reloads the list.
 */
package me.elrania.app.im.phonenumberadbuy.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.elrania.app.im.activity.CallSettingActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.phone.PhoneNumberTipDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.buy.model.RandomAreaCode;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.TZEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseForAdUserForCampaignNewActivity;
import me.elrania.app.im.phonenumberadbuy.pay.AdBuyPhoneNumberPayActivity;
import me.elrania.app.im.phonenumberadbuy.registerguide.AdGuideUiRules;
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToastUtil;
import me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestParams;

/**
 * @ClassName AdBuyPhoneNumberChooseBaseActivity
 * @Description 广告用户购号选号基础页面, 需要扩展
 */
public abstract class AdBuyPhoneNumberChooseBaseActivity extends DTActivity implements Event {
    private static final String TAG = "AdBuyPhoneNumberChooseBaseActivity";

    protected static final String INTENT_KEY_ISO_CC = "iso_cc";
    public static final String INTENT_KEY_AREA_CODE = "area_code";
    protected static final String ISO_CC_CA = "CA";
    protected static final String DEFAULT_ISO_CC = "US";
    protected static final int REQUEST_CODE_FOR_AREA_CODE = 110;
    protected static final int REQUEST_CODE_FOR_AD_BUY_PAY = 100;
    protected ListView listView;
    protected AdBuyPhoneNumberChooseAdapter listAdapter;
    /**
     * Starts as US and is replaced in initData; it decides the request route, the failure events
     * and the country stamped on the chosen number.
     */
    protected String isoCC = DEFAULT_ISO_CC;
    /**
     * Empty until requestAreaCode succeeds, then reused when the list is reloaded after payment.
     */
    protected String areaCode = "";
    protected String campaignDesc;
    /**
     * Set by the row click handler and read by gotoPayPhoneNumber, including when that runs later
     * from the verify dialog callback.
     */
    protected PrivatePhoneInfoCanApply currentPhoneInfoCanApply;
    /**
     * Upper bound on the rows shown; it is static and not final, so a change affects every
     * instance.
     */
    protected static int MAX_COUNT = 9;

    private LinearLayout llNoMatched;

    protected Activity activity;

    public AdBuyPhoneNumberChooseBaseActivity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the request started there reports back
        // through listView, listAdapter and llNoMatched.
        setContentView(R.layout.activity_ad_buy_phone_number_choose_base);
        activity = this;
        // Event 2048 is the code handleEvent checks for the number list response; the registration
        // is undone in onDestroy.
        UIMgr.getInstance().registerActivityEvent(2048, this);
        initView();
        initData();
        updateTitle();
        updateHeader();
        PhoneNumberTipDialog.Companion.show(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops a late list response from being handled by this destroyed screen.
        UIMgr.getInstance().unregisterActivityEvent(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the pay page reloads, and passing false reuses the stored
        // areaCode instead of fetching a new one.
        if (requestCode == REQUEST_CODE_FOR_AD_BUY_PAY && resultCode == RESULT_OK) {
            requestData(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FBEventForAdBuy.getInstance().sendClickBackInPhoneListPageEvent();
    }

    public void initView() {
        llNoMatched = (LinearLayout) findViewById(R.id.ll_no_matched);
        listView = (ListView) findViewById(R.id.list_view);

        // The header takes ListView position 0, which the row click handler ignores.
        View headerView = View.inflate(activity, getHeaderLayoutResID(), null);
        listView.addHeaderView(headerView, null, true);
        listAdapter = getAdBuyPhoneNumberChooseAdapter();
        listView.setAdapter(listAdapter);

        // Test shortcut to call settings, shown only in dev mode.
        if (CommonUtil.isDevMode()) {
            TextView tvTest = (TextView) findViewById(R.id.tv_test);
            tvTest.setVisibility(View.VISIBLE);
            tvTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AdBuyPhoneNumberChooseBaseActivity.this, CallSettingActivity.class));
                }
            });
        }
    }

    public void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // getString returns US when the key is absent, and the check below also turns an empty
            // string into US.
            isoCC = intent.getExtras().getString(INTENT_KEY_ISO_CC, DEFAULT_ISO_CC);
        }

        if (TextUtils.isEmpty(isoCC)) {
            isoCC = DEFAULT_ISO_CC;
        }
        campaignDesc = "";
        // campaignDesc stays empty when there are no guide UI rules.
        AdGuideUiRules adGuideUiRules = CampaignConfigMgr.getInstance().getCurrentAdGuideUiRules();
        if (adGuideUiRules != null) {
            campaignDesc = adGuideUiRules.title;
        }
        FBEventForAdBuy.getInstance().sendShowSelectPhonePageEvent(isoCC);
        TZLog.i(TAG, "ADBuy, initData isoCC=" + isoCC + " campaignDesc=" + campaignDesc);
        requestData(true);
    }

    public void updateTitle() {

    }

    public void updateHeader() {

    }

    public abstract int getHeaderLayoutResID();

    public void requestData(boolean isFirstRequest) {
        FBEventForAdBuy.getInstance().sendStartRequestPhoneListEvent(isoCC);
        // The waiting dialog closes after 30 seconds (30 * 1000 ms) if nothing dismisses it first;
        // on timeout it takes the failure path and, for US, logs a timeout event with the current
        // areaCode.
        showWaitingDialog(30 * 1000, R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                requestPhoneNumberListFailedOrEmpty();
                if (DEFAULT_ISO_CC.equals(isoCC)) {
                    TZEventForAdBuy.eventForAdBuyChooseWithUSFailInfo("adbuy_us_request_timeout", areaCode);
                }
            }
        });
        // US and CA go by area code: the first request fetches one, and later requests reuse
        // areaCode.
        if (DEFAULT_ISO_CC.equals(isoCC) || ISO_CC_CA.equals(isoCC)) {//US,CA要请求区号
            if (isFirstRequest) {
                requestAreaCode();
            } else {
                requestPhoneNumberListByAreaCode(areaCode);
            }
        } else {
            requestPhoneNumberListByType();
        }
    }

    /**
     * 只有US,CA才会走到这里
     */
    private void requestAreaCode() {
        DtRequestParams params = new DtRequestParams();
        params.add("isoCC", isoCC);
        DtHttpUtil.INSTANCE.edgeRequest("/pstn/getAreaCode", params, new DtRequestCallBack<DtBaseModel<RandomAreaCode>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<RandomAreaCode> response) {
                // A null response, null data or empty area code closes the dialog and takes the
                // failure path, with no number request.
                if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getAreaCode())) {
                    TZLog.e(TAG, "ADBuy, requestAreaCode response empty");
                    dismissWaitingDialog();
                    requestPhoneNumberListFailedOrEmpty();
                    if (DEFAULT_ISO_CC.equals(isoCC)) {
                        TZEventForAdBuy.eventForAdBuyChooseWithUSFailInfo("adbuy_us_areacode_empty", areaCode);
                    }
                } else {
                    areaCode = response.getData().getAreaCode();
                    TZLog.i(TAG, "ADBuy, requestAreaCode response areaCode=" + areaCode);
                    // The hook runs before the number request so a subclass can show the new code
                    // first.
                    updateAreaCode(areaCode);
                    requestPhoneNumberListByAreaCode(areaCode);
                }
            }
        });
    }

    public void updateAreaCode(String areaCode) {

    }

    private void requestPhoneNumberListByType() {
        //根据国家的手机号码类型品配
        String countryCode = PrivatePhoneNumberManager.getInstance().getCountryCodeByIsoCountryCode(isoCC);
        // Falls back to 1 when the country code does not parse as an integer; the exception is
        // only printed.
        int countryCodeInInteger = 1;
        try {
            countryCodeInInteger = Integer.parseInt(countryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int applyPhoneType = PrivatePhoneNumberManager.getInstance().getApplyPhoneTypeByCountryCode(countryCodeInInteger);
        TZLog.i(TAG, "ADBuy, requestPhoneNumberListByType request applyPhoneType=" + applyPhoneType);
        // Nothing is returned here; the list is shown when handleEvent receives the response.
        PrivatePhoneNumberManager.getInstance().requestPrivatePhoneListByType(applyPhoneType);
    }

    public void requestPhoneNumberListByAreaCode(String areaCode) {
        //先只从areaCode中直接截取6位数
        String npaNxx = "";
        // Example: "212555" gives npaNxx "212555" and npa "212"; "415" gives npaNxx "" and npa
        // "415"; a code of two or fewer characters is passed whole as npa.
        if (areaCode.length() == 6) {
            npaNxx = areaCode;
        }
        String npa = areaCode;
        if (areaCode.length() > 2) {
            npa = areaCode.substring(0, 3);
        }
        TZLog.i(TAG, "ADBuy, requestPhoneNumberListByAreaCode request npanxx=" + npaNxx + " npa=" + npa + " isoCC=" + isoCC);
        try {
            int publishSocialNumber = AppConfigClientHelper.INSTANCE.getPMConfig().getPublishSocialNumber();
            // If npa is not numeric (for example an empty areaCode), parseInt throws, the
            // exception is printed and no request goes out, so the waiting dialog stays until its
            // timeout.
            PrivatePhoneNumberManager.getInstance().requirePrivatePhoneNumber(1, isoCC, Integer.parseInt(npa), npaNxx, null, null, null, publishSocialNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleEvent(int event, Object data) {
        if (event == 2048) {
            TZLog.i(TAG, "ADBuy, requestPhoneNumberList response");
            dismissWaitingDialog();
            // The data is cast without a check, so event 2048 is expected to carry a
            // DTRequestPrivateNumberResponse or null.
            DTRequestPrivateNumberResponse response = (DTRequestPrivateNumberResponse) data;
            showCanApplyPhoneNumberList(response);
        }
    }

    @Override
    public void handleRefreshUI(int event, Object data) {

    }

    private void showCanApplyPhoneNumberList(DTRequestPrivateNumberResponse response) {
        // A null response, a nonzero error code or no phones takes the failure path and reports a
        // list size of 0.
        if (response == null || response.getErrCode() != 0 || StrUtils.size(response.phones) == 0) {
            TZLog.i(TAG, "ADBuy, showCanApplyPhoneNumberList response empty");
            requestPhoneNumberListFailedOrEmpty();
            FBEventForAdBuy.getInstance().sendPhoneNumberListInfoEvent(0, areaCode, isoCC, 0);
            if (DEFAULT_ISO_CC.equals(isoCC)) {
                TZEventForAdBuy.eventForAdBuyChooseWithUSFailInfo("adbuy_us_number_empty", areaCode);
            }
            return;
        }
        ArrayList<PrivatePhoneInfoCanApply> phones = response.phones;
        TZLog.i(TAG, "ADBuy, showCanApplyPhoneNumberList response phones size=" + phones.size());
        // The filter hook gets the full response list before used numbers are skipped; the base
        // version only reports its size.
        filterPhoneNumberList(phones);
        ArrayList<PrivatePhoneInfoCanApply> applyList = new ArrayList<>();
        // Skips numbers with useHistory 1 and stops at MAX_COUNT; for example, 12 phones with 2
        // used give the first 9 unused ones in order.
        for (PrivatePhoneInfoCanApply phone : phones) {
            if (phone.useHistory == 1) {
                continue;
            }
            if (applyList.size() >= MAX_COUNT) {
                break;
            }
            applyList.add(phone);
        }
        listAdapter.setListData(applyList);
        // The listener is set again on every successful response, replacing the previous one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TZLog.d(TAG, "ADBuy, onItemClick, position=" + position);
                // Position 0 is the header view, which has no data item.
                if (position == 0) {
                    return;
                }
                // Removing the header count turns a ListView position into an adapter index; with
                // one header, position 3 becomes item 2.
                int clickPosition = position - listView.getHeaderViewsCount();
                currentPhoneInfoCanApply = listAdapter.getItem(clickPosition);
                if (currentPhoneInfoCanApply != null) {
                    TZLog.i(TAG, "ADBuy, onItemClick and gotoPayPhoneNumber, clickPosition=" + clickPosition + " phoneNumber="
                            + currentPhoneInfoCanApply.phoneNumber + " phoneType=" + currentPhoneInfoCanApply.phoneType + " isoCountryCode="
                            + currentPhoneInfoCanApply.isoCountryCode);
                    FBEventForAdBuy.getInstance().sendClickSelectPhoneNumberEvent(currentPhoneInfoCanApply.goodNumberLevel);

                    // When the verify dialog is shown, payment waits for its callback; otherwise
                    // it goes straight to payment.
                    boolean dialogShowing = PhoneNumberVerifyHelper.INSTANCE.showPhoneNumberVerifyDialog(AdBuyPhoneNumberChooseBaseActivity.this, currentPhoneInfoCanApply.isoCountryCode, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            gotoPayPhoneNumber();
                            return null;
                        }
                    });
                    if (dialogShowing) {
                        return;
                    }
                    gotoPayPhoneNumber();
                }
            }
        });
        requestPhoneNumberListSucceed();
    }

    public void filterPhoneNumberList(ArrayList<PrivatePhoneInfoCanApply> phoneInfoCanApplies) {
        FBEventForAdBuy.getInstance().sendPhoneNumberListInfoEvent(phoneInfoCanApplies.size(), areaCode, isoCC, 0);
    }

    public AdBuyPhoneNumberChooseAdapter getAdBuyPhoneNumberChooseAdapter() {
        return new AdBuyPhoneNumberChooseAdapter(this);
    }

    public void gotoPayPhoneNumber() {
        if (currentPhoneInfoCanApply == null) {
            return;
        }
        // Stamps the screen's country code on the chosen number before handing it on.
        currentPhoneInfoCanApply.isoCountryCode = isoCC;
        // With a PM config for the country the package page opens and no result is awaited;
        // otherwise the pay page opens with request code 100, whose OK result triggers a reload in
        // onActivityResult.
        if (AppConfigClientHelper.INSTANCE.getPMConfigWithCountry(isoCC) != null) {
            TZLog.i(TAG, "ADBuy, normal go to pay package purchase page");
            PackagePurchaseForAdUserForCampaignNewActivity.start(this, currentPhoneInfoCanApply);
        } else {
            TZLog.i(TAG, "ADBuy, normal go to pay product purchase page");
            AdBuyPhoneNumberPayActivity.startForResult(this, currentPhoneInfoCanApply, REQUEST_CODE_FOR_AD_BUY_PAY);
        }
    }
    /**
     * Default failure display: hides the list, shows the no-match view and a toast; subclasses may
     * replace it.
     */
    public void requestPhoneNumberListFailedOrEmpty() {
        llNoMatched.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        ToastUtil.showMessage(activity, R.string.privatenumber_advertisingvolume_order_countrychoosevoidtips);
    }

    public void requestPhoneNumberListSucceed() {
        llNoMatched.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
