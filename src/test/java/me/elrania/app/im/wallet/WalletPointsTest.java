/*
 * Drives the wallet screens of a signed-in account through Robolectric. Each visit goes through
 * openTheWallet: the More tab, then get credits, then the last row of that list. The first test
 * depends on the order of its visits. The first visit collects WEEK_POINTS and shows the weekly
 * dialog, whose dismissal opens the points list. The second visit must not pay again, even with
 * the app's last week time set to 0. Once the point switch is on, the More tab reads "100+" and a
 * third visit shows 100.00 as total and recent gain. Other tests cover the rights page, an invite
 * reminder across a redraw, and poster sharing.
 */
package me.elrania.app.im.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.PosterActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletInviteDetailResponse;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.point.manager.SharedPosterMgr;
import me.elrania.app.im.mvp.modules.point.util.SharedPreferencesUtilForPoint;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.wallet.dialog.WeekGetResultDialog;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet and points - the wallet page shows the account's points as the server keeps them; the first visit
 * of the week collects the weekly points, which then lead to the points list; the week's points are given once; the
 * More tab's points entry tells of the new points; a poster saved as a file is shared so that the other app may read it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPointsTest {

    @Test
    public void theWeeklyPointsAreCollectedOnceAndShown() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        // One MainElrania is kept for all three visits; openTheWallet clicks its tabs each time.
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();

        WalletActivity wallet = openTheWallet(main);
        // The amount is formatted with "%.2f", so a WEEK_POINTS of 100 would read "100.00".
        assertEquals(String.format("%.2f", (double) TzimCore.WEEK_POINTS), ((TextView) wallet.findViewById(R.id.tv_point_amount_value)).getText().toString());
        // getLatestDialog returns the dialog shown last, so the weekly dialog must be the last one
        // the wallet opened.
        Dialog week = ShadowDialog.getLatestDialog();
        assertTrue(week instanceof WeekGetResultDialog);
        assertEquals(TzimCore.WEEK_POINTS, TzimCore.getInstance().getWalletPoints(), 0.001);
        // Dismissing the weekly dialog is what starts the points list checked next.
        week.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WalletPointListActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // the next visit shows the points; the week's reward is not given again, even when the app asks anew
        wallet.finish();
        // Clearing the remembered dialogs means the later check sees only what the second visit
        // shows.
        ShadowDialog.reset();
        // With the last week time at 0 the app asks for the week's points anew, yet the balance
        // must stay at WEEK_POINTS.
        me.elrania.app.im.util.ConfigUtil.setLastPointWeekTime(0);
        WalletActivity again = openTheWallet(main);
        assertEquals(String.format("%.2f", (double) TzimCore.WEEK_POINTS), ((TextView) again.findViewById(R.id.tv_point_amount_value)).getText().toString());
        // getLatestDialog may be null; instanceof on null is false, so a visit with no dialog at
        // all also passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WeekGetResultDialog);
        assertEquals(TzimCore.WEEK_POINTS, TzimCore.getInstance().getWalletPoints(), 0.001);

        // the More tab tells of the new points once the point system is open for the account (nothing in the app opens it yet)
        main.findViewById(R.id.MoreLayout).performClick();
        // The More tab updates after the switch turns on, not at once, hence the polling loop
        // below.
        PointManager.getInstance().updateAuthGraySwitch(true);
        TextView points = main.findViewById(R.id.tv_point);
        String newPoints = main.getString(R.string.point_system_more_wait, "100+");
        // Polls at most 100 times, idling and sleeping 10 ms each time, and stops as soon as the
        // text matches; if it never does, the assert below reports it.
        for (int i = 0; i < 100 && !newPoints.equals(points.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // Both the points entry and its dot must be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_point).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_point_dot).getVisibility());
        assertEquals(newPoints, points.getText().toString());

        // the next visit runs the points up to the total and the gain, as points
        WalletActivity third = openTheWallet(main);
        // Two seconds lets the count-up reach its final values before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("100.00", ((TextView) third.findViewById(R.id.tv_point_amount_value)).getText().toString());
        assertEquals("100.00", ((TextView) third.findViewById(R.id.tv_point_recent_value)).getText().toString());
    }

    @Test
    public void theRightsPageListsEachRightWithTheLevelItNeeds() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        WalletActivity wallet = openTheWallet(main);
        // The wallet may have shown the weekly dialog; clearing it keeps dialog state from this
        // visit out of the rights page.
        ShadowDialog.reset();

        wallet.findViewById(R.id.ll_rights).performClick();
        // The rights page is built from the intent the wallet started when ll_rights was clicked.
        WalletRightsActivity rights = Robolectric.buildActivity(WalletRightsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A page that is not finishing has accepted its intent and data.
        assertFalse(rights.isFinishing());
        View top = rights.findViewById(R.id.view_rights_080);
        assertEquals(View.VISIBLE, top.getVisibility());
        // The name of level 4 is filled into top_not_reach_level_get, and the top right's text
        // must match it exactly.
        String levelFour = WalletManager.getInstance().getLevelName(rights, 4);
        assertEquals(rights.getString(R.string.top_not_reach_level_get, levelFour),
                ((TextView) top.findViewById(R.id.tv_rights)).getText().toString());
    }

    @Test
    public void anInviteeOnceRemindedIsNotOfferedTheReminderAgainWhenTheListRedraws() {
        // The friend's elraniaId is reused in the invite response, so the listed invitee matches a
        // known contact.
        ContactListItemModel friend = TestAccount.activateWithFriend(20000041L, 20000042L, "Dora", "2015550141");
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        WalletInviteListActivity invites = Robolectric.buildActivity(WalletInviteListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the page one invite detail, with grade 1 and 10 tokens, through event 5397.
        invites.handleEvent(5397, new Gson().fromJson("{\"content\":[{\"elraniaId\":" + friend.getElraniaId()
                + ",\"grade\":1,\"tokenNumber\":10}]}", DTWalletInviteDetailResponse.class));
        RecyclerView rows = invites.findViewById(R.id.rv_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicks the reminder action on the first row.
        rows.getChildAt(0).findViewById(R.id.tv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Rebinding every row means the reminded state must come from the list's data, not from
        // the old row views.
        rows.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the redraw the action is gone and the reminded mark shows.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_action).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_reminded).getVisibility());
    }

    @Test
    public void aPosterSavedAsAFileIsSharedAsAUriTheOtherAppMayRead() throws Exception {
        TestAccount.activate();
        // The config holds one wallet poster URL whose last path part, invite.png, is also the
        // name of the file written below.
        SharedPreferencesUtilForPoint.setWalletPointInviteConfig("{\"walletConfig\":{\"walletGreenhandInviteTask\":{},\"walletInviteTask\":"
                + "{\"poster\":{\"configInfo\":{\"posterInfoList\":[{\"postUrl\":\"https://example.com/invite.png\"}]}}}}}");
        // the app's folders are fixed by the first test of this JVM; the poster folder is this test's own
        SDCardUtil.SdCard = Environment.getExternalStorageDirectory().toString();
        // The poster folder is placed under the app's root on the emulated external storage, so
        // this test does not depend on folders an earlier test fixed.
        SDCardUtil.POSTER_WALLET_SHARE_PATH = SDCardUtil.getRootDirPathOnSdcard() + "poster/walletShare/";
        File saved = new File(SDCardUtil.POSTER_WALLET_SHARE_PATH, "invite.png");
        saved.getParentFile().mkdirs();
        // Three bytes are enough for the file to exist and be shared.
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class,
                new Intent().putExtra("poster_type", SharedPosterMgr.TYPE_WALLET_SHARE)).setup().get();

        // The started intent carries the share intent inside EXTRA_INTENT; the stream URI is read
        // from that inner intent.
        poster.findViewById(R.id.ll_more).performClick();
        Intent share = shadowOf(poster).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI rather than a file path, and the read-grant flag lets
        // the receiving app open it.
        assertEquals("content", uri.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * An interrupt sets the thread's flag again instead of throwing, so the polling loop needs no
     * checked exception.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The More tab's "get credits", then its wallet row. */
    private static WalletActivity openTheWallet(MainElrania main) {
        main.findViewById(R.id.MoreLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.more_get_credits).performClick();
        GetCreditsActivity credits = Robolectric.buildActivity(GetCreditsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView ways = credits.findViewById(R.id.get_credits_list);
        // The wallet row is the list's last row; its label is checked before the click so a change
        // in order fails here rather than later.
        int row = ways.getAdapter().getCount() - 1;
        assertEquals(credits.getString(R.string.get_credits_wallet), ways.getAdapter().getItem(row));
        ways.performItemClick(ways.getAdapter().getView(row, null, ways), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // The wallet is built from the intent the get-credits page started.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(credits).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return wallet;
    }
}
