package me.elrania.app.im.view.remind;

import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.activity.RemindOpenAppActivity;

/**
 * Shows the offer wall reminders raised by the install and open watchers: the intent's extras
 * ("remind_type_key" 101 open the installed app / 102 download the offer, "packageName" or
 * "offer", "remind_which_wall_key") go to the reminder screen, started from any context.
 */
public class AppwallRemindDialogManager {

    private static final AppwallRemindDialogManager INSTANCE = new AppwallRemindDialogManager();

    public static AppwallRemindDialogManager getInstance() {
        return INSTANCE;
    }

    public void showDialog(Context context, Intent data) {
        Intent intent = new Intent(context, RemindOpenAppActivity.class);
        if (data != null && data.getExtras() != null) {
            intent.putExtras(data.getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showRemindDialog(Context context, Intent data) {
        showDialog(context, data);
    }
}
