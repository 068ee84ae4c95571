/*
 * Drives two feedback screens as Robolectric activities. The first test walks from help-and-about
 * to the issue-type list, picks an issue without a ready answer, fills the form and waits for a
 * mail chooser whose inner send intent carries the typed text. Each screen is built from the
 * intent the previous one recorded, since Robolectric records starts instead of launching them.
 * The second test checks that the invite form's submit button follows whether the ID field holds
 * text.
 */
package me.elrania.app.im.mvp.modules.more.feedback.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.FeedbackForInviteNoRewardActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.activity.MoreHelpAndAboutUsActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.more.feedback.bean.FeedbackChildItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Help and about -> feedback -> an issue without a ready answer -> the form -> a mail to support. */
    @Test
    public void sendFeedbackFromHelpAndAbout() throws Exception {
        TestAccount.activate();
        MoreHelpAndAboutUsActivity help = Robolectric.buildActivity(MoreHelpAndAboutUsActivity.class).setup().get();
        help.findViewById(R.id.more_help_about_feedback).performClick();
        Intent chooseIntent = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedBackChoseIssueTypeActivity.class.getName(), chooseIntent.getComponent().getClassName());
        FeedBackChoseIssueTypeActivity choose = Robolectric.buildActivity(FeedBackChoseIssueTypeActivity.class, chooseIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListView issues = choose.findViewById(R.id.more_feedback_issuetype_listview);
        ExpandableListAdapter adapter = issues.getExpandableListAdapter();
        FeedbackChildItem issue = null;
        // Walks groups, then children, in order, and stops both loops once issue is set, so the
        // first answerless child in list order is the one clicked.
        for (int g = 0; g < adapter.getGroupCount() && issue == null; g++) {
            for (int c = 0; c < adapter.getChildrenCount(g) && issue == null; c++) {
                FeedbackChildItem item = (FeedbackChildItem) adapter.getChild(g, c);
                if (item.getIssuesAnswer() == null || item.getIssuesAnswer().isEmpty()) {
                    issue = item;
                    // performItemClick takes a flat list position, so the group and child indices
                    // are packed into one value and then mapped to the row position the list view
                    // uses.
                    issues.performItemClick(null, issues.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        assertNotNull("no issue leads to the feedback form", issue);
        Intent formIntent = shadowOf(choose).getNextStartedActivity();
        assertEquals(FeedbackForMoreActivity.class.getName(), formIntent.getComponent().getClassName());

        FeedbackForMoreActivity form = Robolectric.buildActivity(FeedbackForMoreActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(R.id.more_feedback_content)).setText("Calls to my friend drop after a minute");
        form.findViewById(R.id.more_feedback_submit).performClick();
        Intent mail = null;
        // Each round sleeps 20 ms so other threads can run, then advances the looper clock by 100
        // ms. This repeats for up to 50 rounds, about one second of wall time and five of looper
        // time, until an activity start is recorded.
        for (int i = 0; i < 50 && mail == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            mail = shadowOf(form).getNextStartedActivity();
        }
        assertNotNull("no mail was started", mail);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. The assert message is the mail
        // body, so a failure shows what was sent.
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("Calls to my friend drop after a minute"));
    }

    /** The invite form's Submit turns off again once the typed ID is erased. */
    @Test
    public void inviteFormSubmitTurnsOffWhenTheIdIsErased() {
        TestAccount.activate();
        FeedbackForInviteNoRewardActivity form = Robolectric.buildActivity(FeedbackForInviteNoRewardActivity.class).setup().get();
        EditText id = form.findViewById(R.id.edt_input_id);
        // A non-empty ID turns submit on first, so erasing it checks that the button goes back
        // off, not just that it starts off.
        id.setText("3000001");
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        id.setText("");
        assertFalse("Submit stays on for an empty ID", form.findViewById(R.id.btn_submit).isEnabled());
    }
}
