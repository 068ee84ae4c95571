package me.elrania.app.im.newprofile.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.view.CommonTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One's own profile; the name is edited, saved to the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class NewProfileActivityTest {

    @Test
    public void editsTheName() {
        TestAccount.activate();
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.contact_name_layout).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(NameEditActivity.class.getName(), edit.getComponent().getClassName());

        NameEditActivity screen = Robolectric.buildActivity(NameEditActivity.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.name_edit)).setText("  Ann Rivers ");
        ((CommonTitleView) screen.findViewById(R.id.title_view)).getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(screen.isFinishing());
        assertEquals("Ann Rivers", MyProfileMgr.getMyProfile().fullName);
        shadowOf(profile).receiveResult(edit, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("Ann Rivers", ((TextView) profile.findViewById(R.id.name_text)).getText().toString());
        // the More tab that opened the profile refreshes it on a confirmed result
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    /** A profile photo's upload starts with the small picture (size 2), then the big one (size 1): each keeps its own url. */
    @Test
    public void thePhotoUploadKeepsEachSizesUrl() {
        DTHdImageInfo info = new DTHdImageInfo(3, 20000001L, 2, HeadImgMgr.HeaderType.Elrania);
        assertEquals(2, info.imageSize);
        info.setUrl("small");
        info.imageSize = 1;
        info.setUrl("big");
        assertEquals("small", info.smallImage);
        assertEquals("big", info.bigImage);
    }

    /** Saving a name that is blank or the same as before closes the editor and changes nothing. */
    @Test
    public void keepsTheNameWhenNothingWasTyped() {
        TestAccount.activate();
        MyProfileMgr.getMyProfile().fullName = "Ann";
        for (String typed : new String[]{"   ", "Ann "}) {
            Intent edit = new Intent(ApplicationProvider.getApplicationContext(), NameEditActivity.class).putExtra("extra_name", "Ann");
            NameEditActivity screen = Robolectric.buildActivity(NameEditActivity.class, edit).setup().get();
            ((EditText) screen.findViewById(R.id.name_edit)).setText(typed);
            ((CommonTitleView) screen.findViewById(R.id.title_view)).getRightView().performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(screen.isFinishing());
            assertNull(shadowOf(screen).getResultIntent());
            assertEquals("Ann", MyProfileMgr.getMyProfile().fullName);
        }
    }
}
