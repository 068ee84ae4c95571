/*
 * Walks the full route from the more-settings screen to the message ringtone setting: a tap on the
 * notification entry starts the notification screen, and its one-to-one ringtone row starts the
 * ringtone chooser. Each screen is built by Robolectric from the intent the one before it started.
 * The fourth ringtone is then picked. The test checks that the stored one-to-one choice carries
 * that row's position, and that the notification screen names the ringtone once it is paused and
 * resumed.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.MoreNotificationRingtoneMgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneSettingTest {

    @Test
    public void chooseTheMessageRingtoneFromTheSettings() {
        TestAccount.activate();
        // Robolectric's media player shadow fails on a data source it has no media info for, so
        // every source gets an empty info before any ringtone can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = ApplicationProvider.getApplicationContext();
        // Grants both the newer audio permission and the older storage one, so the chooser can
        // read sounds whichever of them the device level asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        MoreSettingsActivity more = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
        more.findViewById(R.id.more_settings_notification_first).performClick();
        Intent notifyIntent = shadowOf(more).getNextStartedActivity();
        assertEquals(NotificationSettingActivity.class.getName(), notifyIntent.getComponent().getClassName());
        ActivityController<NotificationSettingActivity> notify = Robolectric.buildActivity(NotificationSettingActivity.class, notifyIntent).setup();
        notify.get().findViewById(R.id.rl_one_ringtone).performClick();
        // The click's work is posted to the main looper, so the chooser's intent is only recorded
        // after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooseIntent = shadowOf(notify.get()).getNextStartedActivity();
        assertEquals(ChooseRingtoneActivity.class.getName(), chooseIntent.getComponent().getClassName());

        ChooseRingtoneActivity choose = Robolectric.buildActivity(ChooseRingtoneActivity.class, chooseIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = choose.findViewById(R.id.lv_ringtone);
        // getView builds a fresh row for adapter position 3, which is the fourth entry, so the
        // list needs at least four ringtones. Clicking that row goes through the row's own
        // listener.
        list.getAdapter().getView(3, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose.finish();

        // The stored choice is read back through the singleton, so the check holds whatever the
        // chooser did with its own view.
        int chosen = DTMoreLocalInfo.getInstance().getOneToOneRingtoneSelected().audioResourceForNotification.mSystemAudioMetaData.position;
        assertEquals(((AudioResourceForNotification) list.getAdapter().getItem(3)).mSystemAudioMetaData.position, chosen);
        // Pausing and resuming the kept notification screen makes it show its ringtone name again,
        // so the label reflects the choice made on the screen it started.
        notify.pause().resume();
        assertEquals(app.getString(MoreNotificationRingtoneMgr.getSystemRingtoneNameByPosition(chosen)),
                ((TextView) notify.get().findViewById(R.id.tv_one_ringtone_name)).getText().toString());
    }
}
