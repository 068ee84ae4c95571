/*
 * Checks a top-up promotion reminder end to end. remindMeWhenPromStart must schedule an alarm at
 * the promotion's start time; the test polls the alarm manager until one matches. It then delivers
 * the alarm's saved intent through LocalPushes. It checks that the notification shows the title,
 * opens InteTopupSendMoneyActivity, and leaves no reminders behind.
 */
package me.elrania.app.im.intetopup;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import me.elrania.app.im.activity.InteTopupSendMoneyActivity;
import me.elrania.app.im.alarm.LocalPushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A user asked to be reminded of a top-up promotion; when it starts, the alarm shows it and opens the top-up screen. */
@RunWith(RobolectricTestRunner.class)
public class InteTopupAlarmReceiverTest {

    @Test
    public void aPromotionsStartIsShown() throws Exception {
        Context context = LocalPushes.activated();
        // Starts one hour ahead (3,600,000 ms) and ends one day ahead (86,400,000 ms), so the
        // promotion has not yet begun.
        InteTopupPromotion prom = InteTopupPromotion.fromJSONObject(new JSONObject().put("promotionId", "p1")
                .put("platformId", "pf1").put("isoCountryCode", "MX").put("carrier", "Telcel").put("title", "Telcel +20%").put("amountFrom", 10).put("amountTo", 50)
                .put("dateFrom", System.currentTimeMillis() + 3600_000L).put("dateTo", System.currentTimeMillis() + 86400_000L));
        InteTopupManager.getInstance().remindMeWhenPromStart(context, prom);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Up to 100 tries of 20 ms, idling the main looper after each sleep so scheduling done off
        // it can land.
        for (int i = 0; i < 100 && alarm == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
                // Matched by trigger time alone; an alarm at any other time is ignored.
                if (a.getTriggerAtMs() == prom.getDateFrom()) {
                    alarm = a;
                }
            }
        }
        assertNotNull("no reminder alarm", alarm);

        // The intent saved in the alarm's PendingIntent is what the receiver gets when the alarm
        // fires.
        Notification shown = LocalPushes.arrive(shadowOf(alarm.operation).getSavedIntent());
        assertEquals("Telcel +20%", LocalPushes.text(shown));
        assertEquals(InteTopupSendMoneyActivity.class.getName(), LocalPushes.opens(shown));
        // Once shown, the reminder is gone: the list is null here, not empty.
        assertNull(InteTopupManager.getInstance().getRemindPromotions());
    }
}
