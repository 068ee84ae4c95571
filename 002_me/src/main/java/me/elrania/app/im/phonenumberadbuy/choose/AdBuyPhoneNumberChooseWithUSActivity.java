/*
 * Screen for choosing a US number in the ad-buy flow. On opening it launches the area-code search
 * screen with request 110. The returned code is shown and a fresh list request is made with
 * requestData(false). filterPhoneNumberList trims and shuffles the numbers, and the succeed or
 * failed/empty callbacks switch the notices and background. gotoPayPhoneNumber works on
 * currentPhoneInfoCanApply: it either claims a free number by locking and then ordering it, or
 * opens one of several package purchase pages picked from ad-user status and CMS display settings.
 * Events 4400 and 2050 are registered in initView and unregistered in onDestroy, and they bring
 * CMS config errors and order results into handleEvent.
 */
package me.elrania.app.im.phonenumberadbuy.choose;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PrivatePhoneBuyActivity;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.PMConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.ReCheckCMSConfigEvent;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseForAdUserForCampaignNewActivity;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseForDisplayTypeFiveActivity;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseForDisplayTypeFourActivity;
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.NormalUserCampaignHelper;
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.PackagePurchaseForCampaignBaseActivity;
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.PackagePurchaseForNormalUSUserActivity;
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class AdBuyPhoneNumberChooseWithUSActivity extends AdBuyPhoneNumberChooseBaseActivity {

    private static final String TAG = "AdBuyPhoneNumberChooseWithUSActivity";

    /**
     * The intent extra that marks a launch from the country list. It switches on the back button
     * and back-key handling.
     */
    private static final String INTENT_KEY_FROM_COUNTRY = "from_country";

    private boolean isFromCountry;

    private FrameLayout flContainer;
    private TextView tvNoMatchNotice;
    private TextView tvMatchNotice;

    private TextView tvAreaCode;

    /**
     * One-shot flag set by a 4400 CMS config error. The next gotoPayPhoneNumber call reads it,
     * clears it and opens the default package page.
     */
    private boolean needUserLocalDefaultProduct = false;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AdBuyPhoneNumberChooseWithUSActivity.class));
    }

    public static void startFromCountry(Activity activity) {
        Intent intent = new Intent(activity, AdBuyPhoneNumberChooseWithUSActivity.class);
        intent.putExtra(INTENT_KEY_FROM_COUNTRY, true);
        activity.startActivity(intent);
    }

    @Override
    public AdBuyPhoneNumberChooseAdapter getAdBuyPhoneNumberChooseAdapter() {
        // The true argument gives the adapter its US variant.
        return new AdBuyPhoneNumberChooseAdapter(this, true);
    }

    @Override
    public void initData() {
        // When there is no intent, isFromCountry keeps its default of false.
        if (getIntent() != null) {
            isFromCountry = getIntent().getBooleanExtra(INTENT_KEY_FROM_COUNTRY, false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // These registrations are what deliver 4400 and 2050 to handleEvent. onDestroy undoes
        // them.
        UIMgr.getInstance().registerActivityEvent(4400, this);
        UIMgr.getInstance().registerActivityEvent(2050, this);
        flContainer = findViewById(R.id.fl_container);
        tvNoMatchNotice = findViewById(R.id.tv_no_match_notice);
        tvMatchNotice = findViewById(R.id.tv_match_notice);
        String notice = getString(R.string.private_phone_choose_select_num) + ":";
        tvMatchNotice.setText(notice);
        tvAreaCode = findViewById(R.id.tv_areacode);
        // The area-code label starts with an empty code until the search screen returns one.
        String areaCode = getString(R.string.area_code, "");
        tvAreaCode.setText(areaCode);
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBEventForAdBuy.getInstance().sendClickChangeAreaCodeEvent();
                AmplitudeEventForAdBuy.INSTANCE.researchAreaCode();
                AdBuyPhoneNumberChooseWithUSSearchActivity.startForResult(activity, 110);
            }
        });
        // The search screen opens right away, so the user picks an area code before any list is
        // shown. The tv_change button reopens it with the same request code 110.
        AdBuyPhoneNumberChooseWithUSSearchActivity.startForResult(activity, 110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 110 with RESULT_OK is handled. A cancelled search leaves the old area code
        // and list in place.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // The code is stored in the inherited areaCode field before requestData runs, so the
            // request uses the new code.
            areaCode = data.getStringExtra("area_code");
            updateAreaCode(areaCode);
            requestData(false);
        }
    }

    @Override
    public void filterPhoneNumberList(ArrayList<PrivatePhoneInfoCanApply> phoneInfoCanApplies) {
        if (CommonUtil.isDevMode()) {
            for (PrivatePhoneInfoCanApply phoneInfoCanApply : phoneInfoCanApplies) {
                TZLog.d(TAG, "filter before phoneNumber = " + phoneInfoCanApply.phoneNumber + ", goodNumberLevel = " + phoneInfoCanApply.goodNumberLevel);
            }
        }
        int size = StrUtils.size(phoneInfoCanApplies);
        // Lists of MAX_COUNT entries or fewer are kept as they are. They are not sorted or
        // shuffled, and no list-info event is sent for them.
        if (size <= MAX_COUNT) {
            return;
        }
        // Sorting is ascending by goodNumberLevel, so the lowest levels come first and the highest
        // come last.
        Collections.sort(phoneInfoCanApplies, new Comparator<PrivatePhoneInfoCanApply>() {
            @Override
            public int compare(PrivatePhoneInfoCanApply o1, PrivatePhoneInfoCanApply o2) {
                return o1.goodNumberLevel - o2.goodNumberLevel;
            }
        });
        ArrayList<PrivatePhoneInfoCanApply> result = new ArrayList<>();
        // The result keeps the MAX_COUNT-2 lowest-level entries plus the 2 highest. For example,
        // with MAX_COUNT 10 and 15 numbers, indices 0 to 7 and 13 to 14 are kept, giving 10
        // numbers. The shuffle then hides the level order from the user.
        result.addAll(phoneInfoCanApplies.subList(0, MAX_COUNT - 2));
        result.addAll(phoneInfoCanApplies.subList(size - 2, size));
        Collections.shuffle(result);
        // The list is refilled in place, so the caller's own ArrayList reference now holds the
        // trimmed list.
        phoneInfoCanApplies.clear();
        phoneInfoCanApplies.addAll(result);

        if (CommonUtil.isDevMode()) {
            for (PrivatePhoneInfoCanApply phoneInfoCanApply : phoneInfoCanApplies) {
                TZLog.d(TAG, "filter after phoneNumber = " + phoneInfoCanApply.phoneNumber + ", goodNumberLevel = " + phoneInfoCanApply.goodNumberLevel);
            }
        }

        // goodCount counts the kept numbers whose level is above zero. It is sent with the list
        // size, area code and isoCC.
        int goodCount = 0;
        for (PrivatePhoneInfoCanApply phoneInfoCanApply : phoneInfoCanApplies) {
            if (phoneInfoCanApply.goodNumberLevel > 0) {
                goodCount++;
            }
        }
        FBEventForAdBuy.getInstance().sendPhoneNumberListInfoEvent(phoneInfoCanApplies.size(), areaCode, isoCC, goodCount);
    }

    @Override
    public int getHeaderLayoutResID() {
        return R.layout.item_ad_buy_phone_number_choose_with_us;
    }

    @Override
    public void updateHeader() {
        TextView tvCountryWithCC = findViewById(R.id.tv_country_with_cc);
        String countryName = PrivatePhoneNumberManager.getInstance().getCountryNameByIsoCountryCode("US");
        // The header always shows the US with +1, whatever country data the base class holds.
        tvCountryWithCC.setText(countryName + " (+1)");
        TextView tvDesc = findViewById(R.id.tv_desc);
        boolean isCampaignNewOpen = AppConfigClientHelper.INSTANCE.isCampaignNewOpen();
        // The campaign description shows only while the new campaign config is off.
        if (isCampaignNewOpen) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(campaignDesc);
        }
    }

    @Override
    public void updateTitle() {
        // The back button and title shift apply only when the page was opened from the country
        // list. Otherwise the layout's default title is left as it is.
        if (isFromCountry) {
            LinearLayout llBack = findViewById(R.id.view_back);
            llBack.setVisibility(View.VISIBLE);
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes through onBackPressed, which acts only when isFromCountry is
                    // true.
                    onBackPressed();
                }
            });
            TextView toolbar = findViewById(R.id.tv_title);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.view_back);
            toolbar.setLayoutParams(params);
        }
    }

    @Override
    public void requestPhoneNumberListFailedOrEmpty() {
        listView.setVisibility(View.VISIBLE);
        // Clearing the adapter data means an earlier area code's numbers are not left on screen
        // under the no-match notice.
        listAdapter.setListData(null);
        // A white background goes with the no-match state and bg_default with the success state.
        // Each callback sets both notices so they never show together.
        flContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
        tvNoMatchNotice.setVisibility(View.VISIBLE);
        tvMatchNotice.setVisibility(View.GONE);
    }

    @Override
    public void requestPhoneNumberListSucceed() {
        super.requestPhoneNumberListSucceed();
        flContainer.setBackgroundColor(activity.getResources().getColor(R.color.bg_default));
        tvNoMatchNotice.setVisibility(View.GONE);
        tvMatchNotice.setVisibility(View.VISIBLE);
        // The reported count is the adapter count after super has handled the success.
        AmplitudeEventForAdBuy.INSTANCE.phoneNumberListInfo("" + listAdapter.getCount());
    }

    @Override
    public void updateAreaCode(String areaCode) {
        // A null or empty code keeps the current label instead of showing a blank code.
        if (TextUtils.isEmpty(areaCode)) {
            return;
        }
        String tip = getString(R.string.area_code, areaCode);
        tvAreaCode.setText(tip);
    }

    @Override
    public void gotoPayPhoneNumber() {
        // Nothing happens until a number has been chosen.
        if (currentPhoneInfoCanApply == null) {
            return;
        }
        AmplitudeEventForAdBuy.INSTANCE.clickSelectPhoneNumber();
        boolean isAdUser = CampaignConfigMgr.getInstance().isAdCampaignUser();
        boolean isNormalUSUserWithCampaign = NormalUserCampaignHelper.INSTANCE.isNormalUSUserWithCampaign();
        TZLog.i(TAG, "ADBuy, gotoPayPhoneNumber isAdUser=" + isAdUser + " isNormalUSUserWithCampaign=" + isNormalUSUserWithCampaign);
        AppConfigClientHelper appConfigClientHelper = AppConfigClientHelper.INSTANCE;
        PMConfig pmConfig = appConfigClientHelper.getPMConfig();
        int displayType = pmConfig.getDisplayType();
        int productSize = pmConfig.getProduct().size();


        //CMS 配置异常时使用默认的套餐页面
        if (needUserLocalDefaultProduct) {
            // The flag is cleared before navigating so that later selections go back to normal
            // routing.
            needUserLocalDefaultProduct = false;
            PackagePurchaseForAdUserForCampaignNewActivity.start(this, currentPhoneInfoCanApply);
            return;
        }

        //满足赠号条件时直接领取号码
        if (SharedPreferencesUtil.getQueryFreeChance() == BOOL.TRUE && appConfigClientHelper.isAdUserSkipGuideSub()) {
            TZLog.i(TAG, "Meet the conditions of the gift number, directly issue the number.");
            orderPrivateNumber();
            return;
        }

        if (isAdUser) {
            TZLog.i(TAG, "ADBuy, gotoPayPhoneNumber displayType=" + displayType + " productSize=" + productSize);
            // Display type 5 is used only with 3 or 4 products. For example, displayType 5 with 2
            // products falls through to the default campaign page.
            if (displayType == 5 && (productSize == 3 || productSize == 4)) {
                PackagePurchaseForCampaignBaseActivity.start(this, currentPhoneInfoCanApply, PackagePurchaseForDisplayTypeFiveActivity.class);
            } else if (displayType == 4) {
                PackagePurchaseForCampaignBaseActivity.start(this, currentPhoneInfoCanApply, PackagePurchaseForDisplayTypeFourActivity.class);
            } else {
                PackagePurchaseForAdUserForCampaignNewActivity.start(this, currentPhoneInfoCanApply);
            }
        } else if (isNormalUSUserWithCampaign) {
            PackagePurchaseForCampaignBaseActivity.start(this, currentPhoneInfoCanApply, PackagePurchaseForNormalUSUserActivity.class);
        } else {
            PackagePurchaseForAdUserForCampaignNewActivity.start(this, currentPhoneInfoCanApply);
        }
    }

    @Override
    public void handleEvent(int eventType, Object object) {
        super.handleEvent(eventType, object);
        // A 4400 event that carries a ReCheckCMSConfigEvent sets the fallback flag and re-enters
        // gotoPayPhoneNumber straight away. That opens the default package page for the current
        // number.
        if (eventType == 4400 && object instanceof ReCheckCMSConfigEvent) {
            ReCheckCMSConfigEvent event = (ReCheckCMSConfigEvent) object;
            TZLog.e(TAG, "original page cms config error. original display type = " + event.getOriDisplayType());
            needUserLocalDefaultProduct = true;
            gotoPayPhoneNumber();
        } else if (eventType == 2050) {
            TZLog.i(TAG, "ORDER_PRIVATE_NUMBER...");
            // The waiting dialog from orderPrivateNumber is dismissed before the response is
            // checked, so it also closes when the response is null.
            dismissWaitingDialog();
            DTOrderPrivateNumberResponse response = (DTOrderPrivateNumberResponse) object;
            if (response != null) {
                if (response.getErrCode() == 0) {
                    // The private number list is refreshed only when the network check passes. The
                    // user is moved on either way.
                    if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                        DTGetPrivateNumberListCmd getPrivateNumberListCmd = new DTGetPrivateNumberListCmd();
                        TpClient.getInstance().GetPrivateNumberList(getPrivateNumberListCmd);
                    }
                    TZLog.i(TAG, "ORDER_PRIVATE_NUMBER...phoneNum=" + response.getPhoneNumber() + "; PayType=" + response.getPayType());
                    EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_order_private_number_ok", null, 0L);
                    // reset query free chance
                    SharedPreferencesUtil.setQueryFreeChance(0);
                    Intent intent = new Intent(this, PrivatePhoneBuyActivity.class);
                    intent.putExtra("PrivatePhoneInfoCanApply", currentPhoneInfoCanApply);
                    intent.putExtra("TypeUI", 1);
                    intent.putExtra("PayType", response.getPayType());
                    intent.putExtra("from_ad_buy_us_package", true);
                    startActivity(intent);
                    // finish() removes this page so back from the purchase result does not come
                    // back here.
                    finish();
                } else {
                    int errCode = response.getErrCode();
                    TZLog.i(TAG, "ORDER_PRIVATE_NUMBER...errCode=" + errCode);
                    EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_order_private_number_error", "ErrorCode", errCode);
                    // Error 630 shows the unavailable dialog using the number from the response.
                    // Error 631 opens the pay page for the current number, and any other code
                    // shows a toast.
                    if (errCode == 630) {
                        final String formatedPhoneNum = DtUtil.getFormatedPrivatePhoneNumber(response.getPhoneNumber());
                        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.private_phone_dialog_unavailable), getString(R.string.private_phone_dialog_unavailable_text, formatedPhoneNum), null, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else if (errCode == 631) {
                        // The field is copied to a local and null-checked before the pay page is
                        // started.
                        PrivatePhoneInfoCanApply phoneInfo = currentPhoneInfoCanApply;
                        if (phoneInfo != null) {
                            PayPhoneNumberActivity.start(this, phoneInfo, 0);
                        }
                    } else {
                        Toast.makeText(this, "Buy Private Number failed!\nErrorCode:" + errCode, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void orderPrivateNumber() {
        // Nothing is shown or sent when the logged-in network check fails.
        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            // The timeout listener reports a network error if no order response arrives in time. A
            // normal response closes the dialog in handleEvent under event 2050.
            showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_order_private_number_timeout", null, 0L);
                    DialogUtil.ShowDialogForNetworkException();
                }
            });
            // The number is locked first and ordered for free only after the lock succeeds. The
            // order result comes back as event 2050.
            PrivatePhoneNumberManager.getInstance().newLockNumber(currentPhoneInfoCanApply.phoneNumber, "" + currentPhoneInfoCanApply.countryCode, "" + currentPhoneInfoCanApply.providerId, new PrivatePhoneNumberManager.OnLockNumberListener() {
                @Override
                public void onLockSuccess() {
                    PrivatePhoneNumberManager.getInstance().orderPrivateNumberForFree(currentPhoneInfoCanApply);
                }

                @Override
                public void onLockFail() {
                    // A failed lock closes the waiting dialog here, because no order event will
                    // follow to close it.
                    dismissWaitingDialog();
                    DialogUtil.showUnavailablePhoneNumberDialog(AdBuyPhoneNumberChooseWithUSActivity.this, currentPhoneInfoCanApply.phoneNumber);
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // The back key is handled only when opened from the country list. Otherwise it is
        // swallowed and the user stays on this page.
        if (isFromCountry) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events 4400 and 2050 from reaching this
        // finished page.
        UIMgr.getInstance().unregisterActivityEvent(this);
        super.onDestroy();
    }
}
