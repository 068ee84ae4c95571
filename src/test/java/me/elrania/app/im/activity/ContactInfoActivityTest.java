package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's details on the contact info screen, from the app's own contact list; the friend is blocked from its edit menu. */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoActivityTest {

    @Test
    public void showsAFriendAndBlocksIt() {
        ContactListItemModel friend = activateWithFriend();
        assertNotNull("the friend list did not bring Ann", friend);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInfoActivity.startContactInfo(activity, ContactInfoActivity.Type.TYPE_ELRANIA, friend, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<ContactInfoActivity> controller = Robolectric.buildActivity(ContactInfoActivity.class, intent).create();
        ContactInfoActivity screen = controller.get();

        // Shown from the contact list before onStart asks the server for the friend's profile again.
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.contacts_info_title)).getText().toString());
        assertEquals("20000003", ((TextView) screen.findViewById(R.id.contacts_info_id)).getText().toString());

        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20000003", ((TextView) screen.findViewById(R.id.contacts_info_id)).getText().toString());
        assertFalse(screen.isFinishing());

        // Edit menu of a friend without a caller id to set: delete, block. Block, then confirm.
        screen.findViewById(R.id.contacts_info_edit).performClick();
        ListView menu = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 1, 1);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TzimCore.getInstance().getBlockedUsers().contains(20000002L));
    }

    /** Activates the account; the server's friend list then brings the friend Ann. */
    private static ContactListItemModel activateWithFriend() {
        return TestAccount.activateWithFriend(20000002L, 20000003L, "Ann", "2015550199");
    }
}
