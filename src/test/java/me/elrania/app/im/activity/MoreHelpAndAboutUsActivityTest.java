/*
 * Drives the help and about screens under Robolectric with an activated test account. It clicks
 * the help row and checks that the started intent targets WebViewActivity and carries the FAQ
 * address under the "URL" extra. It then clicks the about row, builds the about page from the
 * started intent and checks the end of its version label.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.DtUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help page opens the questions page, the about page shows the app's version. */
@RunWith(RobolectricTestRunner.class)
public class MoreHelpAndAboutUsActivityTest {

    @Test
    public void helpAndAbout() {
        TestAccount.activate();
        MoreHelpAndAboutUsActivity help = Robolectric.buildActivity(MoreHelpAndAboutUsActivity.class).setup().get();
        help.findViewById(R.id.more_help_about_help).performClick();
        // getNextStartedActivity takes the oldest started intent off the queue, so the later call
        // returns the about intent rather than this one again.
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(Resources.FAQ_URL, faq.getStringExtra("URL"));
        help.findViewById(R.id.more_about).performClick();
        Intent about = shadowOf(help).getNextStartedActivity();
        // Building from the captured intent hands the about page whatever extras the help page put
        // on it.
        MoreHelpAndAboutAboutElraniaActivity page = Robolectric.buildActivity(MoreHelpAndAboutAboutElraniaActivity.class, about).setup().get();
        String version = ((TextView) page.findViewById(R.id.more_about_version)).getText().toString();
        // The leading space makes the version the label's last word, whatever text comes before
        // it; the label is the failure message, so a mismatch prints it.
        assertTrue(version, version.endsWith(" " + DtUtil.getAppVersionCodeWithBuildNumber()));
    }
}
