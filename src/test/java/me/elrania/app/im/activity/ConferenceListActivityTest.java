package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the conferences the server keeps for the account are listed, and one opens in its details. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceListActivityTest {

    @Test
    public void scheduledConferenceIsListedAndOpens() {
        TestAccount.activate();
        // set up earlier (on another device of the account): a conference in an hour with a mail attendee
        String id = TzimCore.getInstance().createConference("Planning", System.currentTimeMillis() / 1000 + 3600, "Q3 plan", 0,
                "{\"elraniaUsers\":[],\"phoneUsers\":[],\"emailUsers\":[{\"email\":\"friend@example.com\"}]}");
        ConferenceListActivity list = Robolectric.buildActivity(ConferenceListActivity.class,
                new Intent().putExtra("need_refresh", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView conferences = list.findViewById(R.id.conference_call_list);
        assertEquals(1, conferences.getAdapter().getCount());
        shadowOf(conferences).populateItems();
        assertEquals("Planning", ((TextView) conferences.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        shadowOf(conferences).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ConferenceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("conference_id"));
        ConferenceDetailActivity details = Robolectric.buildActivity(ConferenceDetailActivity.class, detail).setup().get();
        assertEquals("Planning", ((TextView) details.findViewById(R.id.conference_detail_theme)).getText().toString());
        // the attendees by their address, and no dial-in number where the server gave none
        assertEquals("friend@example.com", ((TextView) details.findViewById(R.id.conference_detail_members)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.conference_detail_dialin).getVisibility());
    }
}
