package lib.client.app.core.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.util.BroadcastActions;

/**
 * Answers for the shown contact: a deleted friendship closes the screen; a block or unblock ends
 * the wait and shows the contact again, as do contact, friend, profile and favorite changes; an
 * invite that was sent or failed ends the wait for its credit.
 */
public class ContactInfoReceiver extends BroadcastReceiver {
    private final ContactInfoActivity activity;

    public ContactInfoReceiver(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.ACTION_INVITE_SENT.equals(action) || BroadcastActions.ACTION_INVITE_FAILED.equals(action)) {
            activity.stopCreditTimer();
            return;
        }
        if (BroadcastActions.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE.equals(action)) {
            activity.dismissWaitingDialog();
            if (intent.getIntExtra("errorCode", -1) == 0
                    && intent.getLongExtra("extra_userid", 0) == activity.contactUserId) {
                LayoutContacts.addRefreshFlag(1);
                activity.finish();
            }
            return;
        }
        if (BroadcastActions.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE.equals(action)) {
            activity.dismissWaitingDialog();
        }
        activity.handler.removeMessages(1);
        activity.handler.sendEmptyMessage(1);
    }
}
