/*
 * Keeps the activation screen's UI state per phone number in a map. Unseen numbers default to
 * INIT, and callers can set the state for one number or for every number with pending bind
 * attempts.
 */
package me.elrania.app.im.activation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.elrania.app.im.manager.ActivationManager;
import me.syvovik.app.im.log.TZLog;

public class ActivateViewStateMgr {
    private static final String TAG = "ActivateViewStateMgr";
    //管理手机号码的界面状态
    public enum ActivateViewState {
        INIT,//初始状态
        RESEND,//Resend
        VOICE_ACTIVATION,//语音激活
        SKIP_ENTERING_CODE,//跳过输入激活码
        AFTER_RESEND,//Resend之后
        REPORT_US,//点击报告我们
    }

    private HashMap<String, ActivateViewState> mStateMap;

    /**
     * A first lookup stores INIT, so the number then counts as known and later lookups return
     * whatever was set since.
     */
    public ActivateViewState getViewStateOfPhoneNumber(String phoneNumber) {
        ActivateViewState state = mStateMap.get(phoneNumber);
        if (null == state) {
            mStateMap.put(phoneNumber, ActivateViewState.INIT);
            return ActivateViewState.INIT;
        }
        return state;
    }

    public ActivateViewStateMgr() {
        mStateMap =  new HashMap<String, ActivateViewState>();
    }

    /**
     * Applies the state to each number whose count in ActivationManager's bind map is above zero;
     * for example, with counts 2 and 0 only the first number changes.
     */
    public void initlizedViewStateOfTryBindingPhoneNumber(ActivateViewState state) {
        Iterator<Map.Entry<String, Integer>> entries = ActivationManager.getInstance().getBindPhoneNumberMap().entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            String phoneNumber = entry.getKey();
            int count = entry.getValue();
            if (count > 0) {
                setStateOfPhoneNumber(phoneNumber, state);
            }
        }
    }

    /**
     * Replaces any earlier state for the number.
     */
    public void setStateOfPhoneNumber (String phoneNumber, ActivateViewState state) {
        TZLog.d(TAG, "setStateOfPhoneNumber phoneNumber = " + phoneNumber + " state = " + state);
        mStateMap.put(phoneNumber, state);
    }
}
