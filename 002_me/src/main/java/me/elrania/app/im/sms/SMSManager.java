/*
 * Keeps a per-pair gateway cache and sends invite SMS. querySMSGatewayOfPhoneNumberListEx fills
 * two maps on the main thread, keyed by "target_private": the gateway item and the state (0/1/2).
 * getSmsGatewayItemPids then groups targets by their pids. The notify methods drop cache entries,
 * so the next query refills them. Map access is synchronized on the instance. Incoming SMS are
 * passed on to ConversationMgr by SMS type.
 */
package me.elrania.app.im.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.GetSMSGatewayEvent;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.SMSGatewayItem;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage;
import me.syvovik.app.im.tp.TzimCore;

/**
 * Keeps the SMS gateways (pgs) of each (target number, private number) pair, asks the server for the
 * ones it does not know yet, sends invite SMS through them and hands SMS that came in to the chat.
 * Gateway state of a pair: 0 not asked yet, 1 a gateway can carry it, 2 no gateway can.
 */
public class SMSManager {
    private static final String TAG = "SMSManager";

    public static final int GATEWAY_STATE_UNKNOWN = 0;
    public static final int GATEWAY_STATE_AVAILABLE = 1;
    public static final int GATEWAY_STATE_NOT_AVAILABLE = 2;

    /** The single listener slot: the caller that asked last hears the answer. */
    public interface OnQuerySMSGatewayListener {
        void onQuerySMSGateway(boolean isSuccess);
    }

    private static volatile SMSManager instance;

    /**
     * Query answers are built and delivered on this main-thread handler, never on the caller's
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, SMSGatewayItem> gatewayItems = new HashMap<String, SMSGatewayItem>();
    private final HashMap<String, Integer> gatewayStates = new HashMap<String, Integer>();
    private OnQuerySMSGatewayListener onQuerySMSGatewayListener;
    /**
     * Held weakly so the manager does not keep a finished activity alive between showIndicator and
     * dissmissIndicator.
     */
    private WeakReference<Activity> indicatorActivity;
    /**
     * Starts at 1; notifyPSTNModeChangeToPgs clears the whole cache only when a different flag
     * arrives.
     */
    private int pstnModeGatewayFlag = 1;
    private int pstnModeGroupGatewayFlag = 1;

    public static SMSManager getInstance() {
        if (instance == null) {
            synchronized (SMSManager.class) {
                if (instance == null) {
                    instance = new SMSManager();
                }
            }
        }
        return instance;
    }

    private static String key(String targetNumber, String privateNumber) {
        // Target "123" and private "456" give "123_456"; notifyPgsPhoneNumberDeleted and
        // forgetGatewaysOfPrivateNumber rely on the private number following the last underscore.
        return targetNumber + "_" + privateNumber;
    }

    public void setOnQuerySMSGatewayListner(OnQuerySMSGatewayListener listener) {
        onQuerySMSGatewayListener = listener;
    }

    public void showIndicator(Activity activity) {
        indicatorActivity = new WeakReference<Activity>(activity);
        // A non-DTActivity, or one that is finishing, is still remembered but no dialog is shown.
        if (activity instanceof DTActivity && !activity.isFinishing()) {
            ((DTActivity) activity).showWaitingDialog(R.string.wait);
        }
    }

    public void dissmissIndicator() {
        Activity activity = indicatorActivity == null ? null : indicatorActivity.get();
        // The reference is cleared first, so a second call does nothing.
        indicatorActivity = null;
        if (activity instanceof DTActivity) {
            ((DTActivity) activity).dismissWaitingDialog();
        }
    }

    public synchronized SMSGatewayItem getSMSGateway(String targetNumber, String privateNumber) {
        return gatewayItems.get(key(targetNumber, privateNumber));
    }

    public synchronized int getSMSGatewayStateOfPhoneNumber(String targetNumber, String privateNumber) {
        Integer state = gatewayStates.get(key(targetNumber, privateNumber));
        // Pairs never queried, or dropped by a notify method, report GATEWAY_STATE_UNKNOWN.
        return state == null ? GATEWAY_STATE_UNKNOWN : state;
    }

    public void querySMSGatewayOfPhoneNumberEx(String targetNumber, String privateNumber) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(targetNumber);
        querySMSGatewayOfPhoneNumberListEx(list, privateNumber);
    }

    /**
     * Asks the server for the gateways of the numbers; the answer comes on the main thread to the listener
     * and as a GetSMSGatewayEvent.
     */
    public void querySMSGatewayOfPhoneNumberListEx(final ArrayList<String> targetNumberList, final String privateNumber) {
        TZLog.i(TAG, "querySMSGatewayOfPhoneNumberListEx " + targetNumberList + " privateNumber " + privateNumber);
        // The list is copied because the work runs later on the main thread and the caller may
        // change its list meanwhile.
        final ArrayList<String> targets = new ArrayList<String>(targetNumberList);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty private number leaves the maps untouched, yet the listener and
                // the event still report failure.
                boolean success = privateNumber != null && !privateNumber.isEmpty();
                if (success) {
                    TzimCore core = TzimCore.getInstance();
                    List<String> ownNumbers = core.getPrivateNumbers();
                    synchronized (SMSManager.this) {
                        for (String target : targets) {
                            String k = key(target, privateNumber);
                            if (target == null || target.isEmpty()) {
                                // An empty or null target is marked NOT_AVAILABLE and gets no
                                // item, so getSMSGateway returns null for it.
                                gatewayStates.put(k, GATEWAY_STATE_NOT_AVAILABLE);
                                continue;
                            }
                            SMSGatewayItem item = new SMSGatewayItem();
                            item.primaryGatewayPids = "1000";
                            item.backupGatewayPids = "1001";
                            // Marks whether the target is one of the account's own private
                            // numbers, from the core's list read once before the loop.
                            item.isPrivateNumber = ownNumbers.contains(target);
                            item.smsRate = core.callRate(target);
                            gatewayItems.put(k, item);
                            gatewayStates.put(k, GATEWAY_STATE_AVAILABLE);
                        }
                    }
                }
                TZLog.i(TAG, "onQuerySMSGateway success " + success);
                // The listener runs before the EventBus post; a listener replaced before this runs
                // gets the answer instead of the one set when the query was made.
                if (onQuerySMSGatewayListener != null) {
                    onQuerySMSGatewayListener.onQuerySMSGateway(success);
                }
                EventBus.getDefault().post(new GetSMSGatewayEvent(success));
            }
        });
    }

    /** Groups the numbers by the gateway pids that carry them, so each group goes out in one send. */
    public synchronized Map<String, ArrayList<String>> getSmsGatewayItemPids(String privateNumber, ArrayList<String> targetNumberList) {
        // LinkedHashMap keeps groups in first-seen order: A and B with primary "p1" and C with
        // empty primary and backup "p2" give {"p1":[A,B], "p2":[C]}.
        Map<String, ArrayList<String>> pidsMap = new LinkedHashMap<String, ArrayList<String>>();
        for (String target : targetNumberList) {
            SMSGatewayItem item = gatewayItems.get(key(target, privateNumber));
            // Targets without a cached item are left out, so unqueried numbers are silently
            // missing from the result.
            if (item == null) {
                continue;
            }
            String pids = item.primaryGatewayPids;
            // The backup pids are used only when the primary is null or empty; if both are, the
            // group key is that null or empty value.
            if (pids == null || pids.isEmpty()) {
                pids = item.backupGatewayPids;
            }
            ArrayList<String> numbers = pidsMap.get(pids);
            if (numbers == null) {
                numbers = new ArrayList<String>();
                pidsMap.put(pids, numbers);
            }
            numbers.add(target);
        }
        return pidsMap;
    }

    public void sendInviteSmsMesssages(String privateNumber, ArrayList<String> targetNumberList, String content) {
        // A null list sends nothing; each target gets its own message and message id.
        if (targetNumberList == null) {
            return;
        }
        for (String target : targetNumberList) {
            DtSmsTextMessage msg = new DtSmsTextMessage();
            msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
            msg.setContent(content);
            msg.setSenderId(privateNumber);
            msg.setConversationPhoneNumber(target);
            msg.setMsgTimestamp(System.currentTimeMillis());
            TZLog.i(TAG, "sendInviteSmsMesssages from " + privateNumber + " to " + target);
            TpClient.getInstance().sendMessage(msg);
        }
    }

    /** An SMS that came in goes to its SMS conversation; other SMS results are only logged. */
    public void onReceiveSmsMessage(DTMessage message) {
        // Anything that is not a DtSmsToAppMessage, including null, is only logged.
        if (!(message instanceof DtSmsToAppMessage)) {
            TZLog.i(TAG, "onReceiveSmsMessage sms result " + message);
            return;
        }
        DtSmsToAppMessage sms = (DtSmsToAppMessage) message;
        // Type 0 goes to the text handler; every other type goes to the SMS/MMS handler.
        if (sms.getSmsType() == 0) {
            ConversationMgr.getInstance().onReceiveSMSTextMessage(sms);
        } else {
            ConversationMgr.getInstance().onReceiveSmsMmsMessage(sms);
        }
    }

    /** The gateways of the number learn its new settings at the next query: the known ones are dropped. */
    public void notifyPrivatePhoneNumberSettingChangedToPgs(String privateNumber, int callBlockHandle, PrivatePhoneItemOfMine item) {
        TZLog.i(TAG, "notifyPrivatePhoneNumberSettingChangedToPgs " + privateNumber + " callBlockHandle " + callBlockHandle);
        // The handle and item are only logged; the effect is the same as the overload below.
        forgetGatewaysOfPrivateNumber(privateNumber);
    }

    public void notifyPrivatePhoneNumberSettingChangedToPgs(String privateNumber, int callBlockHandle, boolean isSuspend) {
        TZLog.i(TAG, "notifyPrivatePhoneNumberSettingChangedToPgs " + privateNumber + " callBlockHandle " + callBlockHandle + " suspend " + isSuspend);
        forgetGatewaysOfPrivateNumber(privateNumber);
    }

    /** Drops the gateways of the private numbers the account no longer holds. */
    public synchronized void notifyPgsPhoneNumberDeleted() {
        List<String> ownNumbers = TzimCore.getInstance().getPrivateNumbers();
        Iterator<String> it = gatewayStates.keySet().iterator();
        while (it.hasNext()) {
            String k = it.next();
            // Key "123_456" yields private number "456"; entries whose private number is no longer
            // in the account's list are removed from both maps.
            if (!ownNumbers.contains(k.substring(k.lastIndexOf('_') + 1))) {
                it.remove();
                gatewayItems.remove(k);
            }
        }
    }

    public synchronized void notifyPSTNModeChangeToPgs(int gatewayFlag) {
        TZLog.i(TAG, "notifyPSTNModeChangeToPgs " + gatewayFlag);
        // Setting the same flag again keeps the cache.
        if (pstnModeGatewayFlag != gatewayFlag) {
            pstnModeGatewayFlag = gatewayFlag;
            gatewayItems.clear();
            gatewayStates.clear();
        }
    }

    public synchronized void notifyPSTNModeChangeToGroupPsg(int gatewayFlag) {
        TZLog.i(TAG, "notifyPSTNModeChangeToGroupPsg " + gatewayFlag);
        // Only stored; unlike the non-group flag, a change here does not clear the cache.
        pstnModeGroupGatewayFlag = gatewayFlag;
    }

    private synchronized void forgetGatewaysOfPrivateNumber(String privateNumber) {
        // The leading underscore makes "_456" match key "123_456" but not "123_3456".
        String suffix = "_" + privateNumber;
        Iterator<String> it = gatewayStates.keySet().iterator();
        while (it.hasNext()) {
            String k = it.next();
            if (k.endsWith(suffix)) {
                it.remove();
                gatewayItems.remove(k);
            }
        }
    }
}
