/*
 * Covers two scenarios of the conference list screen. The first creates a conference in the core
 * and walks from the main screen's More tab through the advanced-functions and conference-start
 * screens to the list. It opens the one entry's details, then restarts the list to see it reload.
 * The second fills the local cache and the launch extra with one conference, then posts an empty
 * server response on the EventBus. It expects the list, the empty-state layout and the cache to
 * follow that response.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.app.im.core.util.ConferenceCache;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTConferenceCallListResponse;
import me.elrania.app.im.event.ConferenceListResponseEvent;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conferences the server keeps for the account are listed from the More tab, and one opens in its details. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceListActivityTest {

    /**
     * Drains the activity's started-intent queue until an intent names the wanted class, dropping
     * the others. If the queue runs out, the assert fails with the screen's name.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(screen.getSimpleName() + " was not opened", next);
        return next;
    }

    @Test
    public void scheduledConferenceIsListedAndOpens() {
        TestAccount.activate();
        // set up earlier (on another device of the account): a conference in an hour with a mail attendee
        String id = TzimCore.getInstance().createConference("Planning", System.currentTimeMillis() / 1000 + 3600, "Q3 plan", 0,
                "{\"elraniaUsers\":[],\"phoneUsers\":[],\"emailUsers\":[{\"email\":\"friend@example.com\"}]}");
        // the way in: the More tab's conference row, then that page's conference entry, which asks the server for the list
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.MoreLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.more_conference_call).performClick();
        // Each screen in this chain is built from the intent its predecessor started.
        Activity entry = Robolectric.buildActivity(AdvancedFunctionActivity.class, started(main, AdvancedFunctionActivity.class)).setup().get();
        entry.findViewById(R.id.more_conference_call).performClick();
        Activity start = Robolectric.buildActivity(ConferenceStartActivity.class, started(entry, ConferenceStartActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ConferenceListActivity> listScreen = Robolectric.buildActivity(ConferenceListActivity.class,
                started(start, ConferenceListActivity.class)).setup();
        ConferenceListActivity list = listScreen.get();
        // Idling lets the requested server list reach the new screen before its adapter is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        ListView conferences = list.findViewById(R.id.conference_call_list);
        assertEquals(1, conferences.getAdapter().getCount());
        // populateItems lays out the rows, so getChildAt(0) has a view to read.
        shadowOf(conferences).populateItems();
        assertEquals("Planning", ((TextView) conferences.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        shadowOf(conferences).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ConferenceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The details screen receives the id that createConference returned, under the
        // conference_id extra.
        assertEquals(id, detail.getStringExtra("conference_id"));
        ConferenceDetailActivity details = Robolectric.buildActivity(ConferenceDetailActivity.class, detail).setup().get();
        assertEquals("Planning", ((TextView) details.findViewById(R.id.conference_detail_theme)).getText().toString());
        // the attendees by their address, and no dial-in number where the server gave none
        assertEquals("friend@example.com", ((TextView) details.findViewById(R.id.conference_detail_members)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.conference_detail_dialin).getVisibility());

        // back from the details, the list reloads what the device keeps and still shows the conference
        listScreen.pause().stop().restart().start().resume();
        assertEquals(1, conferences.getAdapter().getCount());
    }

    @Test
    public void aConferenceTheServerNoLongerListsLeavesTheScreen() {
        TestAccount.activate();
        // A single conference as JSON, planned an hour ahead in epoch seconds.
        String[] planned = {"{\"conferenceId\":\"1-9\",\"theme\":\"Planning\",\"planTime\":"
                + (System.currentTimeMillis() / 1000 + 3600) + ",\"status\":0}"};
        // The same array goes into the cache and into the conference_info extra, so the screen
        // starts with one row.
        ConferenceCache.saveConferences(planned);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ConferenceListActivity.class);
        open.putExtra("conference_info", planned);
        ConferenceListActivity list = Robolectric.buildActivity(ConferenceListActivity.class, open).setup().get();
        ListView conferences = list.findViewById(R.id.conference_call_list);
        assertEquals(1, conferences.getAdapter().getCount());

        // the server's list now holds no conference (the one shown was cancelled)
        DTConferenceCallListResponse none = new DTConferenceCallListResponse();
        none.localCache = new String[0];
        none.setResult(1);
        EventBus.getDefault().post(new ConferenceListResponseEvent(none));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, conferences.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.conference_call_no_schedule_layout).getVisibility());
        // The cache must drop the conference too, not only the list view.
        assertTrue("the cancelled conference is still kept", ConferenceCache.getAllConferences().isEmpty());
    }
}
