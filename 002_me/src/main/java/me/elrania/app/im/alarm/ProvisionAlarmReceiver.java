/*
 * Receives a broadcast whose action string is a newly provisioned phone number, then shows a
 * notification and notifies the secretary module for that number.
 */
package me.elrania.app.im.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.ToolsForNotification;

import org.apache.commons.lang.StringUtils;
public class ProvisionAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The work is posted through executeRunnableAfterLoadCoreInMainThread rather than run
        // inline in onReceive.
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchOnReceive( ProvisionAlarmReceiver.this, intent);
            }
        });
    }

    /**
     * A static entry point that forwards to the private handler of the given receiver.
     */
    public static void dispatchOnReceive(ProvisionAlarmReceiver provisionAlarmReceiver, Intent intent) {
        provisionAlarmReceiver.doOnReceive(intent);
    }

    private void doOnReceive(Intent intent){
        // The intent action carries the phone number. Nothing happens when it is empty.
        String newPhoneNumber = intent.getAction();
        if(StringUtils.isEmpty(newPhoneNumber)) return;

        // The notification is created before the secretary is told that provisioning finished.
        ToolsForNotification.createNotificationForProvisionPhone(newPhoneNumber);
        UtilSecretary.secretaryProvisionFinish(newPhoneNumber);
    }
}
