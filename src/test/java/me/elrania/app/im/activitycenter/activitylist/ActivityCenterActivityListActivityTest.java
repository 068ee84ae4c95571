/*
 * Tests the activity centre in two ways. After login the list is filled from the server's
 * campaigns: campaign 1's row starts a page whose extras hold the campaign URL followed by 1,
 * while campaign 2's row starts nothing and shows the will-start toast. The second test opens the
 * messages tab of the main screen and waits up to ten seconds for a conversation whose message is
 * the centre's entry. That entry's content must be the first field of the core's first campaign.
 */
package me.elrania.app.im.activitycenter.activitylist;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointMessage;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.activitycenter.activitylist.model.ActivityCenterActivityListItem;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity centre lists the server's events; an ongoing one opens its page, a coming one only says it will start;
 * the messages hold its entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCenterActivityListActivityTest {

    @Test
    public void eventsOpenOnlyWhileTheyGoOn() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        // Runs the login's posted work so the campaigns are known before the centre is built.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityCenterActivityListActivity center = Robolectric.buildActivity(ActivityCenterActivityListActivity.class).setup().get();
        // The list is filled by posted work after setup, so the looper is run again before reading
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = center.findViewById(R.id.activity_list_view);

        View ongoing = row(list, 1);
        ongoing.performClick();
        Intent page = shadowOf(center).getNextStartedActivity();
        // The whole intent is the failure message, and the check reads the extras as a string, so
        // the URL may sit under any key.
        assertTrue(String.valueOf(page), page != null && String.valueOf(page.getExtras()).contains(TzimCore.CAMPAIGN_URL + "1"));

        row(list, 2).performClick();
        // A coming campaign must start nothing at all; the toast is then the only answer.
        assertNull(shadowOf(center).getNextStartedActivity());
        assertEquals(center.getString(R.string.activity_toast_will_be_start), ShadowToast.getTextOfLatestToast());
    }

    /** The messages tab holds the activity centre's entry, which names the server's ongoing event. */
    @Test
    public void theMessagesHoldTheActivityCentresEntry() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Switching to the messages tab is what makes the conversation list be read.
        main.findViewById(R.id.MessagesLayout).performClick();
        String entry = null;
        // the entry waits for the stored conversations to be read
        for (int i = 0; i < 10 && entry == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (DTConversation conversation : ConversationMgr.getInstance().getConversationListData()) {
                if (conversation.getDtMessage() instanceof ActivityCenterEntryPointMessage) {
                    // If more than one conversation held an entry, the last one in the list would
                    // be the one checked.
                    entry = String.valueOf(conversation.getDtMessage().getContent());
                }
            }
        }
        assertEquals(TzimCore.CAMPAIGNS[0][0], entry);
    }

    /** The row of the campaign with this id. */
    private static View row(ListView list, int campaignId) {
        // A linear scan by campaign id, so the rows may be in any order. The row comes from
        // getView with no view to reuse, so it is new and not attached to the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ActivityCenterActivityListItem) list.getAdapter().getItem(i)).getCampaignId() == campaignId) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // Fails the test with the missing id rather than returning null.
        throw new AssertionError("campaign " + campaignId + " not listed");
    }
}
