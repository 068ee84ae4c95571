/*
 * Covers two scenarios of the conference schedule screen. Each picks one email attendee by
 * delivering the contact list's result directly and then presses finish. The instant scenario
 * checks the title, that the screen finishes with RESULT_OK and a conference_id, and that the core
 * and ConferenceStore hold the conference. The scheduled scenario turns the hour wheel and cancels
 * the picker. It then checks that the plan time sent to the core, shifted by the server time
 * offset and formatted, equals the date text shown before.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import app.im.core.common.util.ConferenceStore;
import app.im.core.common.util.DateFormatter;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.view.datepicker.WheelView;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An instant conference call with the attendees picked is set up on the server. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceScheduleActivityTest {

    @Test
    public void instantConferenceIsCreatedWithPickedAttendees() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        TestAccount.activate();
        ConferenceScheduleActivity screen = Robolectric.buildActivity(ConferenceScheduleActivity.class,
                new Intent(app, ConferenceScheduleActivity.class).putExtra(ConferenceScheduleActivity.EXTRA_IS_INSTANT, true)).setup().get();
        assertEquals("Start one now", ((android.widget.TextView) screen.findViewById(R.id.conference_call_schedule_title)).getText().toString());

        screen.findViewById(R.id.conference_call_schedule_attendees).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConferenceContactListActivity.class.getName(), pick.getComponent().getClassName());
        ConferenceCallContactModel attendee = new ConferenceCallContactModel();
        attendee.setType(3);
        attendee.setEmail("friend@example.com");
        ArrayList<ConferenceCallContactModel> picked = new ArrayList<>();
        picked.add(attendee);
        // Delivers RESULT_OK for the pick intent, with the attendee list under selected_list.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_list", picked));

        ((EditText) screen.findViewById(R.id.conference_call_schedule_theme)).setText("Weekly sync");
        screen.findViewById(R.id.conference_call_schedule_finish).performClick();
        // One second on the main looper lets the server's answer come back before the screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String conferenceId = shadowOf(screen).getResultIntent().getStringExtra("conference_id");
        // The core's conferences map the returned id to the typed theme.
        assertEquals("Weekly sync", TzimCore.getInstance().getConferences().get(conferenceId));
        assertNotNull(ConferenceStore.getConference(conferenceId));
    }

    /** A scheduled call is set up for the time the screen shows: wheels turned in the picker and then cancelled change nothing. */
    @Test
    public void scheduledConferenceKeepsTheShownTimeWhenThePickerIsCancelled() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        TestAccount.activate();
        ConferenceScheduleActivity screen = Robolectric.buildActivity(ConferenceScheduleActivity.class,
                new Intent(app, ConferenceScheduleActivity.class)).setup().get();
        // The text is captured before the picker opens, because it is the time the call must be
        // set for.
        String shown = screen.dateText.getText().toString();

        screen.findViewById(R.id.conference_call_schedule_date_text).performClick();
        WheelView hour = screen.datePickerPopup.getContentView().findViewById(R.id.hour);
        // Moves the hour wheel one step, wrapping within 12 items, so 11 becomes 0.
        hour.setCurrentItem((hour.getCurrentItem() + 1) % 12);
        // date_pick_back closes the picker, and the shown text must stay as it was.
        screen.datePickerPopup.getContentView().findViewById(R.id.date_pick_back).performClick();
        assertEquals(shown, screen.dateText.getText().toString());

        screen.findViewById(R.id.conference_call_schedule_attendees).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ConferenceCallContactModel attendee = new ConferenceCallContactModel();
        attendee.setType(3);
        attendee.setEmail("friend@example.com");
        ArrayList<ConferenceCallContactModel> picked = new ArrayList<>();
        picked.add(attendee);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_list", picked));
        screen.findViewById(R.id.conference_call_schedule_finish).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String conferenceId = shadowOf(screen).getResultIntent().getStringExtra("conference_id");
        // Picks the description JSON whose conferenceId matches the result; get() throws if none
        // matches.
        JsonObject sent = TzimCore.getInstance().getConferenceDescriptions().stream().map(d -> JsonParser.parseString(d).getAsJsonObject())
                .filter(d -> conferenceId.equals(d.get("conferenceId").getAsString())).findFirst().get();
        // planTime is in seconds on the server's clock. Subtracting the server time offset gives
        // the device time, and multiplying by 1000 gives the milliseconds Date expects.
        long planTime = sent.get("planTime").getAsLong() - SettingsManager.getInstance().getServerTimeOffset();
        assertEquals("the call is set for another time than the screen shows", shown,
                DateFormatter.formatConferenceTime(new Date(planTime * 1000L), false));
    }
}
