/*
 * Opens the global chat settings and follows the background entry into the background picker. It
 * picks a grid item that must be downloaded first, confirms the download dialog, waits for the
 * file and presses done. It then checks the saved position and file, that the file decodes as an
 * image, and that an opened chat shows a bitmap behind its messages.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.ChatSettingMgr;
import me.elrania.app.im.manager.DtAppInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundTest {

    @Test
    public void aChatBackgroundIsDownloadedFromTheServerAndChosen() throws Exception {
        TestAccount.activate();
        MoreSettingsGlobalChatSettingActivity settings = Robolectric.buildActivity(MoreSettingsGlobalChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.more_settings_chat_setting_setbackground).performClick();
        settings.findViewById(R.id.chat_setting_bg_select_layout).performClick();
        // The picker is started for a result, so its intent is taken from the settings activity's
        // started-for-result queue and used to build the picker.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MoreSettingsChatSettingSelectBgActivity.class.getName(), pick.getComponent().getClassName());
        MoreSettingsChatSettingSelectBgActivity select = Robolectric.buildActivity(MoreSettingsChatSettingSelectBgActivity.class, pick).setup().get();

        // the third background is not on the device yet: it is downloaded once the user agrees
        GridView grid = select.findViewById(R.id.chat_setting_bg_select_gridView);
        // Grid position 3 is clicked, and the test expects both the downloaded path and the saved
        // position under index 2.
        grid.performItemClick(null, 3, 3);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // The download finishes off the main thread, so this polls up to 250 times with real 20 ms
        // sleeps, about five seconds at most. Each round idles the main looper so posted callbacks
        // run, and the loop stops as soon as the path appears.
        for (int i = 0; i < 250 && ChatSettingMgr.getInstance().getBgImgPathFormMap(2) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the download posted after the path was set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the background was not downloaded", ChatSettingMgr.getInstance().getBgImgPathFormMap(2));
        select.findViewById(R.id.chat_setting_bg_select_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(2, DtAppInfo.getInstance().getSettingBgPosition());
        File background = new File(DtAppInfo.getInstance().getSettingBgPath());
        assertTrue("the chosen background is not on the device", background.length() > 0);
        // ImageIO.read returns null for bytes that no installed reader can decode, so this checks
        // for a real picture, not just a non-empty file.
        assertNotNull("the saved background is no picture", javax.imageio.ImageIO.read(background));

        // an open chat shows it behind its messages
        MessageChatActivity chat = MessageChatMediaTest.openChatWith(20000008L);
        // The first child of the content view carries the chat background.
        assertTrue("the chat does not show the chosen background",
                ((android.view.ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
    }
}
