/*
 * Tells the user their current balance and the last number they called, and offers a button that
 * opens the credits screen. onCreate registers a receiver with the host activity for
 * balance-success broadcasts. Each broadcast posts message 5 to mHandler, which rebuilds the top
 * text with the fresh balance. onStop unregisters the receiver, and showCoupon hides the coupon
 * row before looking up a basic coupon.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.coupon.CouponMgr;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForCallRate;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.log.TZLog;

/**
 * Prompts the user to get more credits, showing the current balance and the last called number.
 */

public class CallQualityToGetCreditsDialog extends SuperDialog implements View.OnClickListener {
    /**
     * Host activity from the three-argument constructor; used to register the receiver, load
     * strings and start the credits screen.
     */
    private Activity mActivity;
    private String lastPhoneNum;
    private static final String tag = "CallQualityToGetCreditsDialog";
    private ImageView closeBtn;
    private Button continueBtn;

    private TextView topText;
    private LinearLayout offerLayout;

    /**
     * Posts literal 5, which matches REFRESH_MY_BALANCE, so the text update runs on the handler's
     * looper instead of inside onReceive.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.GET_BALANCE_SUCCESS)) {
                TZLog.d(tag, "mBroadcastReceiver...GET_BALANCE_SUCCESS");
                mHandler.sendEmptyMessage(5);//refresh my balance
            }
        }
    };

    private final int REFRESH_MY_BALANCE = 5;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the dialog, normally
     * the main thread, where touching topText is allowed.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (REFRESH_MY_BALANCE == msg.what) {
                String balanceStr = getMyBalanceStr();
                setTopText(balanceStr);
            }
        }
    };

    /**
     * Reads the cached balance from DtAppInfo and formats it with the call-rate credit formatter.
     */
    public String getMyBalanceStr() {
        float myBalance = DtAppInfo.getInstance().getBalance();
        TZLog.d(tag, "setMyBalanceText...myBalance=" + myBalance);
        String balanceStr = ToolsForCallRate.GetCreditStrForCallRate(myBalance);
        return balanceStr;
    }

    @Override
    public void onClick(View v) {
        // Close only dismisses; continue dismisses first and then opens the credits screen from
        // the host activity.
        int id = v.getId();
        if (id == R.id.dialog_close_image) {
            dismiss();
        } else if (id == R.id.dialog_continue_button) {

            dismiss();
            Intent intent = new Intent(mActivity, GetCreditsActivity.class);
            mActivity.startActivity(intent);

        }
    }

    public CallQualityToGetCreditsDialog(Activity activity, int theme, String phoneNum) {
        super(activity, theme);
        mActivity = activity;
        lastPhoneNum = phoneNum;
    }

    public CallQualityToGetCreditsDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_quality_to_get_credits_dialog);
        // Registered here and paired with the unregister call in onStop.
        Android13ToolsKt.registerReceiver(mActivity,mBroadcastReceiver, new IntentFilter(BroadcastAction.GET_BALANCE_SUCCESS));

        closeBtn = (ImageView)findViewById(R.id.dialog_close_image);
        continueBtn = (Button)findViewById(R.id.dialog_continue_button);
        closeBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        topText = (TextView)findViewById(R.id.dialog_top_text);
        offerLayout = (LinearLayout)findViewById(R.id.dialog_coupon_layout);
        setTopText(getMyBalanceStr());
        showCoupon();
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Places the balance, wrapped in a red font tag, between two localized strings; the second
     * string is formatted with lastPhoneNum. For example, balance "12.5" becomes text1 + <font
     * color="#ff0000">12.5</font> + text2, and Html.fromHtml renders the whole string.
     */
    public void setTopText(String balance) {
        String strText1 = mActivity.getString(R.string.more_get_credits_dialog_fot_call_out_text1);
        String strText2 = "<font color=\"#ff0000\">" + balance + "</font>";
        String strText3 = String.format(mActivity.getString(R.string.more_get_credits_dialog_fot_call_out_text2), lastPhoneNum);
        topText.setText(Html.fromHtml(strText1 + strText2 + strText3));
    }

    public void showCoupon(){
        // The row is hidden before the lookup, and the method returns early when no basic coupon
        // is available.
        offerLayout.setVisibility(View.GONE);
        DTCouponType couponType = CouponMgr.getInstance().getBasicCouponForAdapter();

        if (couponType == null) {
            return;
        }

        couponType.canUse();
    }
}
