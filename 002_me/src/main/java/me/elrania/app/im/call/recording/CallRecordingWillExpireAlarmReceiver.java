/*
 * Handles the will-expire alarm by deferring work until the app core is loaded and then running on
 * the main thread. If any recording in the list is unpaid and has not yet had a local notice, one
 * secretary notice is sent and the id carried by the alarm is marked as notified.
 */
package me.elrania.app.im.call.recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;

public class CallRecordingWillExpireAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                CallRecordingWillExpireAlarmReceiver.this.doOnReceive(intent);
            }
        });
    }

    private void doOnReceive(Intent intent) {
        if (intent.getAction().equals(BroadcastAction.ALARM_CALL_RECORDING_WILL_EXPIRE)) {
            TZLog.i("CallRecordingWillExpireAlarm", "onReceive...alarm_call_recording_will_expire...");
            // A missing extra yields 0.
            long itemId = intent.getLongExtra(CallRecordingWillExpireAlarmMgr.IntentExtraStr, 0);
            List<CallRecordingItem> list = CallRecordingDataMgr.getInstance().getListData();
            for (CallRecordingItem item : list) {
                // The item that passes this check and the id marked below can differ. The break
                // means each alarm sends at most one notice.
                if (!item.isPaid && !item.isSendedLocalPush()) {
                    UtilSecretary.secretaryCallRecordingWillExpire();
                    CallRecordingDataMgr.getInstance().updateItemSendedLocalPushForTrue(itemId);
                    break;
                }
            }
        }
    }
}
