package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForNotification;

/**
 * A newly registered user is told once, by a local notification that opens the keypad, how many
 * credits the account already holds.
 */
public class NewRegisterCreditRemainMgr {

    public static void checkShowNewRegisterCreditRemainTips(Context context) {
        if (SharedPreferencesUtil.getHasShowNewRegisterCreditRemain()) {
            return;
        }
        float credits = DtAppInfo.getInstance().getBalanceInCredit();
        if (credits <= 0) {
            return;
        }
        SharedPreferencesUtil.setHasShowNewRegisterCreditRemain(true);
        String message = context.getString(R.string.keypad_credit_remain, String.valueOf((int) credits));
        ToolsForNotification.generateLocalPushForNewRegisterCreditRemain(context, message);
    }

    /**
     * Calls onChecked once the credit state is known; the balance is held locally, so at once
     * while the activity is alive.
     */
    public static void checkCredit(Activity activity, Function0<Unit> onChecked) {
        if (activity == null || activity.isFinishing() || onChecked == null) {
            return;
        }
        checkShowNewRegisterCreditRemainTips(activity);
        onChecked.invoke();
    }
}
