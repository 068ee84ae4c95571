/*
 * Robolectric tests of the notification settings and talk ringtone screens around audio and
 * storage permissions. The first test taps a ringtone row and checks that only a READ_MEDIA_AUDIO
 * request is made and that the chooser does not open. It then grants the permission, delivers the
 * result by hand and checks that the chooser opens with its ringtone type. The second test checks
 * that back still closes the talk ringtone screen without the storage permission.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtonePermissionTest {

    /** Choosing a ringtone asks for the audio permission first; the chooser opens only once it is granted. */
    @Test
    public void ringtoneChoiceWaitsForTheAudioPermission() {
        TestAccount.activate();
        Application app = ApplicationProvider.getApplicationContext();
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        // Two seconds of looper time let the screen's delayed start-up work run before the row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settings.findViewById(R.id.rl_one_ringtone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the permission request, and it must ask for READ_MEDIA_AUDIO and
        // nothing else.
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertNotNull("no permission was asked for", request);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, request.requestedPermissions);
        // The request shows up as a started activity with the request-permissions action; the next
        // started activity must be null, so the chooser has not opened yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(settings).getNextStartedActivity().getAction());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Robolectric does not answer the request by itself, so the permission is granted and the
        // result is handed to the screen with the request's own code.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChooseRingtoneActivity.class.getName(), next.getComponent().getClassName());
        // The chooser must get RINGTONE_TYPE 1; the -1 default would make the check fail if the
        // extra were missing.
        assertEquals(1, next.getIntExtra("RINGTONE_TYPE", -1));
    }

    /** The talk ringtone screen's back button closes it while the storage permission is not granted. */
    @Test
    public void talkRingtoneBackClosesWithoutThePermission() {
        TestAccount.activate();
        TalkRingtoneSettingActivity talk = Robolectric.buildActivity(TalkRingtoneSettingActivity.class).setup().get();
        // No permission is granted in this test, so back is tapped while the screen still lacks
        // it.
        talk.findViewById(R.id.v_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back left the screen open", talk.isFinishing());
    }
}
