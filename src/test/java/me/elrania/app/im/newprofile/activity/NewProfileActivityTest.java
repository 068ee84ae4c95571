package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.AppConnectionManager;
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

    /** A cover added to the first slot whose upload fails leaves no empty slot before the next cover. */
    @Test
    public void aCoverWhoseUploadFailsLeavesNoGap() throws Exception {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        CoverEditActivity.start(profile, 6, 0, 0);
        CoverEditActivity screen = Robolectric.buildActivity(CoverEditActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File clips = new File(screen.getFilesDir(), "clip");
        clips.mkdirs();
        // the first slot's crop is no file the storage takes: its upload is cancelled
        screen.choosePictureFromGallery(0);
        screen.onActivityResult(6022, Activity.RESULT_OK, new Intent().putExtra("clipImagePath", clips.getPath()));
        // a cover chosen for the second slot fills the first empty slot
        File cover = new File(clips, "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3});
        }
        screen.choosePictureFromGallery(1);
        screen.onActivityResult(6022, Activity.RESULT_OK, new Intent().putExtra("clipImagePath", cover.getPath()));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = screen.findViewById(R.id.bg_recycler_view);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_edit).getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_edit).getVisibility());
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
