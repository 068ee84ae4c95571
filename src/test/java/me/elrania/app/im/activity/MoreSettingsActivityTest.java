/*
 * Opens sub-screens from the settings page and checks that each choice is kept: the language, the
 * find-me toggle, the message preview toggle, and the clear page's temporary-file and all-messages
 * actions. The @Before step activates the test account, so every test starts signed in. open()
 * builds the settings page, clicks one row, checks the class of the started intent and builds that
 * screen from it. idle() advances the main looper a simulated second. Where work leaves the main
 * thread, the tests also poll with real sleeps or idle the database thread's looper.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.SharedPreferenceUtilSwitchLanguage;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens opened from the settings page keep what the user chose there. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsActivityTest {

    private static void idle() {
        // Runs every main-looper task due within one simulated second, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Before
    public void activate() {
        TestAccount.activate();
    }

    /** Opens the screen behind the settings row. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(int row, Class<T> screen) {
        MoreSettingsActivity settings = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so callers can click its
        // views at once.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void language() {
        MoreSettingsLanguageActivity language = open(R.id.more_settings_language, MoreSettingsLanguageActivity.class);
        ListView list = language.findViewById(R.id.lv_language);
        // Under Robolectric the list lays out no child views until populateItems; without it
        // getChildAt returns null.
        shadowOf(list).populateItems();
        // The row is picked by the language constant used as an index, so this relies on the
        // list's order matching the constants.
        list.getChildAt(SharedPreferenceUtilSwitchLanguage.ESPANOL).performClick();
        language.findViewById(R.id.more_select_language_save).performClick();
        idle();
        // The saved language is read back through the activity's context, and saving must also
        // finish the screen.
        assertEquals(SharedPreferenceUtilSwitchLanguage.ESPANOL, SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(language));
        assertTrue(language.isFinishing());
    }

    @Test
    public void privacy() {
        MoreSettingsPrivacyActivity privacy = open(R.id.more_settings_privacy, MoreSettingsPrivacyActivity.class);
        // The current state is read first so the test holds from either start: one click must flip
        // it.
        boolean findMe = SharedPreferenceUtilVariousStatus.getFindMeStatus();
        ((ToggleButton) privacy.findViewById(R.id.more_find_me_toggleButton)).performClick();
        assertEquals(!findMe, SharedPreferenceUtilVariousStatus.getFindMeStatus());
    }

    @Test
    public void notifications() {
        NotificationSettingActivity notifications = open(R.id.more_settings_notification_first, NotificationSettingActivity.class);
        // As in the privacy test, the starting value is captured so a single toggle is checked as
        // a flip.
        boolean preview = DTMoreLocalInfo.getInstance().isShowMessagePreview();
        ((ToggleButton) notifications.findViewById(R.id.more_notification_show_message_preview_togglebutton)).performClick();
        // what was saved comes back on the next start
        DTMoreLocalInfo.getInstance().setShowMessagePreview(preview);
        // Putting the old value back in memory and then reloading the stored settings shows the
        // flipped value came from storage, not from the in-memory object.
        SharedPreferenceUtilMoreSettings.ReadLocalPropties();
        assertEquals(!preview, DTMoreLocalInfo.getInstance().isShowMessagePreview());
    }

    @Test
    public void clearTemporaryFiles() throws IOException {
        // A 4096-byte file under the cache's webviewCache folder gives the clear something to
        // delete; mkdirs creates the folder first.
        File cached = new File(DTApplication.getInstance().getCacheDir(), "webviewCache/page.html");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        MoreSettingsClearActivity clear = open(R.id.more_settings_clear, MoreSettingsClearActivity.class);
        clear.findViewById(R.id.clear_detail_tempfiles_messages).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // The wait uses real time as well as the looper: each round runs UI tasks, including
        // delayed ones, then sleeps 20 ms. It stops after 50 rounds (about one second of
        // sleeping), once the file is gone, or on interrupt.
        for (int i = 0; i < 50 && cached.exists(); i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        idle();
        assertFalse(cached.exists());
    }

    @Test
    public void clearAllMessagesTakesTheirNotifications() {
        // Builds an incoming message of type 1 in the sender's own conversation, with a fresh id
        // from the core's allocator, and feeds it to the client as if received.
        DTMessage in = new DTMessage();
        in.setMsgType(1);
        in.setSenderId("30000011");
        in.setConversationUserId("30000011");
        in.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        in.setContent("hello there");
        in.setMsgTimestamp(System.currentTimeMillis());
        TpClient.getInstance().onMessageIn(in);
        UtilSecretary.secretaryNewUserRewardCredit();  // a system row: the clear keeps it
        idle();
        NotificationManager bar = (NotificationManager) DTApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is taken after both inputs settle, so the check is relative: the clear must
        // take exactly one notification away, e.g. 2 shown before leaves 1.
        int shown = shadowOf(bar).size();
        MoreSettingsClearActivity clear = open(R.id.more_settings_clear, MoreSettingsClearActivity.class);
        clear.findViewById(R.id.clear_detail_all_messages).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();  // delete
        // The delete runs on the database thread's looper, so that looper is idled before any
        // counts are read.
        shadowOf(DBThread.getInstance().getLooper()).idle();
        assertEquals(shown - 1, shadowOf(bar).size());
        assertEquals("the tab counts the kept row's message only", 1, UnreadMgr.getInstance().getCountUnreadMsgNum());
    }
}
