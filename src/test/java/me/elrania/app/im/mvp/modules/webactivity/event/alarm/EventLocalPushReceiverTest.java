/*
 * Builds a LocalPush with a title and a URL and serialises it with Gson into the extra that
 * EventAlarmManager defines. It then fires EventLocalPushReceiver through the LocalPushes helper.
 * The notification must show the title, open the event web view and pass the push's URL along as
 * its url extra.
 */
package me.elrania.app.im.mvp.modules.webactivity.event.alarm;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.alarm.LocalPushes;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An event's local push, set for its time, shows the event's title and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class EventLocalPushReceiverTest {

    @Test
    public void anEventsAlarmShowsItsPush() throws Exception {
        Context context = LocalPushes.activated();
        LocalPush push = new LocalPush();
        push.title = "Spin today";
        push.url = "https://events.example.org/spin";
        // The whole push travels as one JSON string extra, written by Gson from LocalPush's
        // fields.
        Notification shown = LocalPushes.arrive(new Intent(context, EventLocalPushReceiver.class)
                .putExtra(EventAlarmManager.EXTRA_LOCAL_PUSH, new Gson().toJson(push)));
        assertEquals("Spin today", LocalPushes.text(shown));
        assertEquals(DTEventWebViewActivity.class.getName(), LocalPushes.opens(shown));
        // Beyond the target screen, the intent saved inside the pending intent must carry the
        // push's URL under the key url.
        assertEquals(push.url, shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("url"));
    }
}
