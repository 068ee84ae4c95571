/*
 * Checks the chat font size choice in the global chat settings with an activated test account. The
 * test clicks the font size row and finds the list inside the dialog that opens through find(). It
 * clicks position 2 in that list, then checks that the row's text reads the large label and that
 * the app info's font size equals the large size.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ChatSettingMgr;
import me.elrania.app.im.manager.DtAppInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingsGlobalChatSettingActivityTest {

    @Test
    public void theChosenChatFontSizeIsShownAndSet() {
        TestAccount.activate();
        MoreSettingsGlobalChatSettingActivity settings = Robolectric.buildActivity(MoreSettingsGlobalChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.more_settings_chat_setting_fontsize_layout).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView sizes = find(choice.getWindow().getDecorView());
        assertNotNull("the font size dialog lists no sizes", sizes);
        // The item click passes a null view, position 2 and id 2; the asserts below tie position 2
        // to the large size.
        sizes.performItemClick(null, 2, 2);

        assertEquals(settings.getString(R.string.messages_chat_menu_setting_fontsize_large),
                ((TextView) settings.findViewById(R.id.more_settings_chat_setting_fontsize_text)).getText().toString());
        // A delta of 0f demands the stored float equal the large-size constant exactly.
        assertEquals(ChatSettingMgr.SizeLarge, DtAppInfo.getInstance().getSettingFontSize(), 0f);
    }

    /**
     * Depth-first search of the view tree: the view itself if it is a ListView, else the first
     * ListView found among its children in order, else null, which the caller's assertNotNull
     * reports.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
