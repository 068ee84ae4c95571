/*
 * Tests backing up chat history to the account's storage space on the server, restoring it from
 * there, and deleting stored backups, all through the app's own screens. The first test sends in
 * one message, makes a backup, clears the chat, restores it, and then deletes the backup through a
 * long press. The other two put backup objects straight into the server's storage, then erase them
 * from the backup screen or from the restore list in selection mode. Because the screens work on
 * background threads, each step waits through await, which idles the main looper between polls.
 * findList and showsText search a dialog's view tree for its list and for a given text.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SharedPreferencesUtilForBackup;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupAndRestoreTest {

    @Test
    public void chatHistoryIsBackedUpToTheServerAndRestored() throws Exception {
        TestAccount.activate();
        // Builds an incoming text message for one chat and hands it to the client's message-in
        // path, so the chat holds exactly one message to back up.
        DTMessage in = new DTMessage();
        in.setMsgType(1);
        in.setSenderId("30000021");
        in.setConversationUserId("30000021");
        in.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        in.setContent("keep me safe");
        in.setMsgTimestamp(System.currentTimeMillis());
        TpClient.getInstance().onMessageIn(in);
        shadowOf(Looper.getMainLooper()).idle();
        DTMoreLocalInfo.getInstance().setLocalPassword("backup-pass");

        // the backup screen asks the server for the account's storage space; a new account gets one made
        MoreSettingsBackupActivity backup = Robolectric.buildActivity(MoreSettingsBackupActivity.class).setup().get();
        // The space URL starts empty; once the backup screen's request has stored one, it is
        // compared with the space that TzimCore created for the account.
        await(() -> !SharedPreferencesUtilForBackup.getSpaceUrl().isEmpty());
        String space = TzimCore.getInstance().getSpaceUrl();
        assertEquals("the space is not the one the server keeps", space, SharedPreferencesUtilForBackup.getSpaceUrl());

        backup.findViewById(R.id.more_backup_backup_item).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        // The backup row and the dialog's negative button lead to the detail screen; its intent is
        // recorded and built by hand, and its setup starts the upload.
        Intent detail = shadowOf(backup).getNextStartedActivity();
        assertEquals(BackupAndRestoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(BackupAndRestoreDetailActivity.class, detail).setup();
        // on mobile data the screen asks before it uploads
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // A nonzero time of the most recent backup marks a finished upload.
        await(() -> SharedPreferencesUtilForBackup.getRecentBackupTime() != 0);
        Map<String, Long> stored = TzimCore.getInstance().listObjects(space, "backup/");
        // The listing maps object keys under backup/ to values; a key ending in /.DS is the
        // backup's flag file, and more than one key means data was stored besides it.
        assertTrue("the backup's flag file is not on the server", stored.keySet().stream().anyMatch(k -> k.endsWith("/.DS")));
        assertTrue("no backup data reached the server", stored.size() > 1);

        // the history is lost on this device, then restored from the list of backups
        ConversationUtil.clearHistory(ConversationMgr.getInstance().getConversationFromMap("30000021"));
        shadowOf(Looper.getMainLooper()).idle();
        // After clearHistory and a looper idle, the database counts no messages for the chat, so
        // the count after the restore shows what came back from the server.
        assertEquals(0, DBMessageManager.InitCountForChat("30000021"));
        MoreSettingsBackupActivity again = Robolectric.buildActivity(MoreSettingsBackupActivity.class).setup().get();
        // A new backup screen fetches the backup info again; the restore row is clicked only after
        // that fetch has finished.
        await(SharedPreferencesUtilForBackup::getIsGetBackupInfo);
        again.findViewById(R.id.more_backup_restore_item).performClick();
        Intent listIntent = shadowOf(again).getNextStartedActivity();
        RestoreListActivity list = Robolectric.buildActivity(RestoreListActivity.class, listIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView backups = list.findViewById(R.id.restore_list_listview);
        assertEquals("the list does not show the one backup", 1, backups.getAdapter().getCount());
        // Tapping the only row and answering the dialog's negative button starts the restore's
        // detail screen; its positive button then confirms the restore.
        backups.performItemClick(null, 0, 0);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        Intent restore = shadowOf(list).getNextStartedActivity();
        Robolectric.buildActivity(BackupAndRestoreDetailActivity.class, restore).setup();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        await(() -> SharedPreferencesUtilForBackup.getRecentRestoreTime() != 0);
        // The database count goes from 0 back to 1 only if the restore wrote the message again.
        assertEquals("the message did not come back", 1, DBMessageManager.InitCountForChat("30000021"));
        // the chat's row on the Messages tab shows the restored message again
        await(() -> ConversationMgr.getInstance().getConversationFromMap("30000021").getDtMessage() != null);
        assertEquals("keep me safe", ConversationMgr.getInstance().getConversationFromMap("30000021").getDtMessage().getContent());

        // a long press on the backup opens only its menu (not the tap's restore question too); Delete deletes it from the server
        View row = backups.getChildAt(0);
        // ListView touch events use the list's own coordinates, and a row's top is relative to the
        // list, so this is the center point of the first row.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The number of shown dialogs before the press; afterwards exactly one more must be shown,
        // so the tap's restore question must not open as well.
        int dialogs = ShadowDialog.getShownDialogs().size();
        long down = SystemClock.uptimeMillis();
        backups.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for one second of looper time goes past the platform's long-press
        // timeout before the up event is sent with the same down time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backups.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the long press opens more than its menu", dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The menu dialog shows its entries in a ListView found inside its window, and its first
        // entry is Delete.
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(null, 0, 0);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        await(() -> TzimCore.getInstance().listObjects(space, "backup/").isEmpty());
        // Once the server's listing is empty, the restore list shows no rows either.
        assertEquals("the deleted backup is still listed", 0, backups.getAdapter().getCount());
    }

    /** A backup kept on the server can be erased from the backup screen: the erase row shows once the listing finds it. */
    @Test
    public void storedBackupIsErasedFromTheBackupScreen() throws Exception {
        TestAccount.activate();
        Robolectric.buildActivity(MoreSettingsBackupActivity.class).setup();
        await(SharedPreferencesUtilForBackup::getIsGetBackupInfo);
        String space = SharedPreferencesUtilForBackup.getSpaceUrl();
        File part = File.createTempFile("backup", ".part");
        Files.write(part.toPath(), "chat history".getBytes());
        // Stores a flag file under backup/<current millis>/, the same key shape the app's upload
        // leaves, so the listing sees one stored backup.
        TzimCore.getInstance().storeObject(space, "backup/" + System.currentTimeMillis() + "/.DS", part.getPath());

        // Clearing the flag makes the await below wait for the new screen's own listing, instead
        // of passing at once on the first screen's result.
        SharedPreferencesUtilForBackup.setIsGetBackupInfo(false);
        MoreSettingsBackupActivity backup = Robolectric.buildActivity(MoreSettingsBackupActivity.class).setup().get();
        await(SharedPreferencesUtilForBackup::getIsGetBackupInfo);
        View erase = backup.findViewById(R.id.more_backup_erase_item);
        assertEquals("the erase row is hidden although a backup is stored", View.VISIBLE, erase.getVisibility());
        erase.performClick();
        CustomAlertDialog sure = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog's positive button reads OK; clicking it deletes the stored backup,
        // which the last await checks on the server.
        assertEquals(backup.getString(R.string.ok), sure.getPositiveButton().getText().toString());
        sure.getPositiveButton().performClick();
        await(() -> TzimCore.getInstance().listObjects(space, "backup/").isEmpty());
    }

    /** After a selected backup is deleted, selecting the other one asks about that one backup, not about the deleted one too. */
    @Test
    public void aDeletedBackupLeavesTheSelection() throws Exception {
        TestAccount.activate();
        Robolectric.buildActivity(MoreSettingsBackupActivity.class).setup();
        await(SharedPreferencesUtilForBackup::getIsGetBackupInfo);
        String space = SharedPreferencesUtilForBackup.getSpaceUrl();
        File part = File.createTempFile("backup", ".part");
        Files.write(part.toPath(), "chat history".getBytes());
        long now = System.currentTimeMillis();
        // Two backups one minute apart, both pointing at the same temporary file, give the restore
        // list two rows.
        TzimCore.getInstance().storeObject(space, "backup/" + (now - 60000) + "/.DS", part.getPath());
        TzimCore.getInstance().storeObject(space, "backup/" + now + "/.DS", part.getPath());
        SharedPreferencesUtilForBackup.setIsGetBackupInfo(false);
        MoreSettingsBackupActivity backup = Robolectric.buildActivity(MoreSettingsBackupActivity.class).setup().get();
        await(SharedPreferencesUtilForBackup::getIsGetBackupInfo);
        backup.findViewById(R.id.more_backup_restore_item).performClick();
        RestoreListActivity list = Robolectric.buildActivity(RestoreListActivity.class, shadowOf(backup).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView backups = list.findViewById(R.id.restore_list_listview);
        assertEquals(2, backups.getAdapter().getCount());

        // The erase button puts the list into selection mode; the first row is then selected and
        // deleted through the delete button and its dialog.
        list.findViewById(R.id.restore_list_erase).performClick();
        backups.performItemClick(null, 0, 0);
        list.findViewById(R.id.restore_list_delete_btn).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // The list drops to one row once the first deletion has gone through.
        await(() -> backups.getAdapter().getCount() == 1);
        backups.performItemClick(null, 0, 0);
        list.findViewById(R.id.restore_list_delete_btn).performClick();
        // With only the remaining backup selected, the question must use the message for one
        // backup; showsText searches the dialog's whole view tree for that exact text.
        assertTrue("the question counts the deleted backup as selected",
                showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.more_backup_delete_dialog_message_1)));
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        await(() -> TzimCore.getInstance().listObjects(space, "backup/").isEmpty());
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given one; returns
     * false when none matches.
     */
    private static boolean showsText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search returning the first ListView in the tree, the view itself included, or
     * null when there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the screens' worker threads and the main looper run until the condition holds (at most 5 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), idling the main looper each round so
        // the results that worker threads post there are delivered.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the condition holds lets callbacks queued in that same round run
        // before the caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
