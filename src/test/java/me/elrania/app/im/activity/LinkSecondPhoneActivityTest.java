package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: an activated account binds a second phone number with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class LinkSecondPhoneActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void bindSecondPhone() {
        long userId = TestAccount.activate();
        Intent intent = new Intent().putExtra("TypeLinkPhone", 2).putExtra("from_activity_name", "MoreBindSecondPhoneNumActivity");
        LinkSecondPhoneActivity link = Robolectric.buildActivity(LinkSecondPhoneActivity.class, intent).setup().get();
        int number = link.findViewById(R.id.second_area_phone_Layout).getVisibility() == View.VISIBLE
                ? R.id.second_bind_area_phone_number : R.id.second_bind_phone_number;
        ((EditText) link.findViewById(number)).setText("2015550177");
        link.findViewById(R.id.second_bind_continue_btn).performClick();
        idle();
        // The number is shown for the user to check; OK asks the server for a code.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        assertNotNull("no code page", link.findViewById(R.id.link_code_access_code_one));
        int[] boxes = {R.id.link_code_access_code_one, R.id.link_code_access_code_two,
                R.id.link_code_access_code_three, R.id.link_code_access_code_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) link.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        link.findViewById(R.id.second_bind_code_continue).performClick();
        idle();
        assertEquals("12015550177", DtAppInfo.getInstance().getSecondWholePhoneNum());
        assertEquals(userId, TzimCore.getInstance().accountUser("12015550177"));
    }
}
