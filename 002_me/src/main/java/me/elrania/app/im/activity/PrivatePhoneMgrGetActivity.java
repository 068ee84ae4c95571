/*
 * Shows one private phone number with a continue button, and on continue routes to that number's
 * settings page or to the number manager. onCreate may first launch the year or credit payment
 * page when the intent asks for it, then reads the number from the intent. Without an intent or a
 * number it goes straight to the manager. A close broadcast, relayed through a Handler message,
 * finishes the page, and each button path finishes it as well.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.event.ExtendOneYearEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ProgressDialogUtil;
import me.elrania.app.im.util.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivatePhoneMgrGetActivity extends DTActivity {
    private static String TAG = "PrivatePhoneMgrGetActivity";

    private PrivatePhoneItemOfMine itemOfMine;
    private PrivatePhoneInfoCanApply canApplyInfo;
    private String phoneNumber;

    private LinearLayout backLayout;
    private Button continueButton;

    private boolean fromExpiredDialog = false;

    /**
     * Message code that handleMessage treats as a finish request; any other what value is ignored.
     */
    private final int finishMessageWhat = 9;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper, and
     * the finish calls posted through it run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == finishMessageWhat) {
                finish();
            }
        }
    };
    /**
     * The filter in onCreate limits this receiver to ACTION_CLOSE_PRIVATE_PHONE_PAGES. It defers
     * the finish to the handler as a message instead of calling finish directly.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.ACTION_CLOSE_PRIVATE_PHONE_PAGES)) {
                handler.sendEmptyMessage(finishMessageWhat);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.i(TAG, "onCreate...");
        EventTracker.getInstance().trackActivity(TAG);
        Intent intent = getIntent();
        if(intent != null) {
            boolean isPayYear = intent.getBooleanExtra("start_pay_year_enter_activity", false);
            boolean isPayCredit = intent.getBooleanExtra("start_pay_credit_enter_activity", false);
            int creditsValue = intent.getIntExtra("start_pay_credit_value", 0);
            // When either pay flag is set, the payment page is started with the same number, apply
            // info, credit value (default 0) and both flags. This page then carries on with its
            // own setup underneath it rather than returning.
            if(isPayYear || isPayCredit) {
                String phoneNumber = intent.getStringExtra("PrivatePhoneNum");
                PrivatePhoneInfoCanApply phoneInfo = (PrivatePhoneInfoCanApply) intent
                        .getSerializableExtra("PrivatePhoneInfoCanApply");
                Intent intentPay = new Intent(this, YearPayEnterActivity.class);
                intentPay.putExtra("PrivatePhoneInfoCanApply", phoneInfo);
                intentPay.putExtra("PrivatePhoneNum", phoneNumber);
                intentPay.putExtra("start_pay_credit_value", creditsValue);
                intentPay.putExtra("start_pay_year_enter_activity", isPayYear);
                intentPay.putExtra("start_pay_credit_enter_activity", isPayCredit);
                startActivity(intentPay);
            }
        }
        setContentView(R.layout.activity_private_phone_mgr_get);
        registerReceiver(finishReceiver, new IntentFilter(Constants.ACTION_CLOSE_PRIVATE_PHONE_PAGES));
        EventTracker.getInstance().trackPageView("private_phone_get");
        EventTracker.getInstance().sendEvent("private_phone", "private_phone_get_view", null, 0L);
        EventTracker.getInstance().sendEventWithValue("PrivatePhone", "private_phone_get_view", 0L);

        // phoneNumber decides the path: a non-null number sets up the page, while a null number or
        // a missing intent hands off to openManager, which finishes this page.
        if (intent != null) {
            phoneNumber = intent.getStringExtra("PrivatePhoneNum");
            itemOfMine = (PrivatePhoneItemOfMine) intent
                    .getSerializableExtra("PrivatePhoneItemOfMine");
            canApplyInfo = (PrivatePhoneInfoCanApply) intent
                    .getSerializableExtra("PrivatePhoneInfoCanApply");
            // Kept only to be forwarded to the settings page in openSettings.
            fromExpiredDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);

            if (phoneNumber != null) {
                initViews();
                bindClickListeners();
            } else {
                DTLog.e(TAG, "onCreate PrivatePhoneItemOfMine == null");
                openManager();
            }
        } else {
            DTLog.e(TAG, "onCreate intent == null");
            openManager();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DTLog.i(TAG, "onStart...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DTLog.i(TAG, "onDestory...");
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExtendOneYearEvent(ExtendOneYearEvent event) {
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title_phone_number);
        String appName = getString(R.string.app_name);
        // The title resource takes the app name as its format argument.
        String strTitle = getString(R.string.private_number_optimize_number, appName);
        title.setText(strTitle);
        TextView textViewPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        // The number is displayed in DtUtil's formatted form, while the field keeps the raw value
        // that onContinueClicked matches against.
        String phoneNumber = DtUtil.getFormatedPrivatePhoneNumber(this.phoneNumber);
        textViewPhoneNumber.setText(phoneNumber);
        backLayout = (LinearLayout) findViewById(R.id.private_mgr_get_back);
        continueButton = (Button) findViewById(R.id.private_mgr_get_continue_btn);
    }

    private void bindClickListeners() {
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackClick(TAG, new String[]{"Continue"});
                onContinueClicked();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackClick(TAG, new String[]{"Back"});
                // Runs the shared navigateBack helper, then finishes this page.
                ProgressDialogUtil.navigateBack(PrivatePhoneMgrGetActivity.this);
                finish();
            }
        });
    }

    /**
     * An active call with a non-empty last-called number sends the user back instead of
     * continuing. Otherwise, the first item in the manager's list whose number equals this page's
     * number opens its settings with its list index; for example, a match at index 2 passes
     * position 2. With no list or no match, the manager page opens.
     */
    private void onContinueClicked() {
        if (DTCallManager.getInstance().getCurrentCall() != null && !org.apache.commons.lang.StringUtils.isEmpty(DTCallManager.getInstance().getLastCallPhoneNumber())) {
            ProgressDialogUtil.navigateBack(this);
            finish();
            return;
        }

        ArrayList<PrivatePhoneItemOfMine> myPhoneList = PrivatePhoneNumberManager.getInstance().getListData();
        if (myPhoneList != null) {
            PrivatePhoneItemOfMine itemOfMine = null;
            int size = myPhoneList.size();
            for (int i = 0; i < size; i++) {
                itemOfMine = myPhoneList.get(i);
                if (itemOfMine != null
                        && itemOfMine.getPhoneNumber().equals(phoneNumber)) {
                    openSettings(itemOfMine, i);
                    return;
                }
            }
        }

        openManager();
    }

    /**
     * Passes the item, its index, a flag marking entry from this page and the expired-dialog flag,
     * then finishes so this page leaves the back stack.
     */
    private void openSettings(PrivatePhoneItemOfMine itemOfMine, int position) {
        Intent intent = new Intent(this, PrivatePhoneSettingActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", itemOfMine);
        intent.putExtra("position", position);
        intent.putExtra("FromManagerGetView", true);
        intent.putExtra("from_phone_expired_dialog", fromExpiredDialog);
        startActivity(intent);
        finish();
    }

    /**
     * Reached from onCreate when the intent or number is missing, and from onContinueClicked when
     * no item matches. Finishing right after the start removes this page from the back stack.
     */
    public void openManager() {
        Intent intent = new Intent(this, PrivatePhoneMgrActivity.class);
        startActivity(intent);
        finish();
    }

}
