/*
 * Handles a tap on the talk screen's popup menu. It first closes the popup held by the
 * TalkMainActivity, then reads the current session from the claimFragment singleton and acts on
 * the tapped row's position. The beep row plays a short notification tone and frees the generator
 * a little later on the list's own handler. The chat row opens a group chat or a one-to-one chat
 * depending on the session, and any other position does nothing.
 */
package me.elrania.app.im.listener;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;
import android.widget.AdapterView;

import me.elrania.app.im.activity.TalkMainActivity;
import me.elrania.app.im.activity.TalkRingtoneSettingActivity;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.talk.TalkSession;
import me.elrania.app.im.talk.claimFragment;
import me.elrania.app.im.widget.ContextMenuBuilder;

/**
 * The talk screen's menu, in its order: 0 the talk sound settings, 1 a beep, 2 the chat with the
 * talk's peer or group, 3 leaving the talk.
 */
public class TalkMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final TalkMainActivity activity;

    public TalkMenuItemClickListener(TalkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before any action, so it is gone even for rows that do nothing or
        // that open another screen.
        ContextMenuBuilder menu = TalkMainActivity.getPopupMenu(activity);
        if (menu != null) {
            menu.dismiss();
        }
        // Read once for the tap. Only row 2 uses it, and a null session (no talk running) makes
        // that row do nothing.
        TalkSession session = claimFragment.getInstance().getCurrentTalkSession();
        switch (position) {
            case 0:
                activity.startActivity(new Intent(activity, TalkRingtoneSettingActivity.class));
                break;
            case 1:
                // Each tap builds a new generator at full volume on the notification stream.
                final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
                // The tone lasts 200 ms and the release is posted 300 ms later on the list view.
                // The generator is freed after the beep has ended instead of cutting it short.
                parent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tone.release();
                    }
                }, 300);
                break;
            case 2:
                if (session == null) {
                    break;
                }
                // A group talk opens the group chat, given the group id as text plus the group
                // model. Otherwise the chat with the peer user opens.
                if (session.isGroup()) {
                    ChatMgr.getInstance().chanageViewToChatForGroup(String.valueOf(session.getGroupId()),
                            claimFragment.getInstance().getGroupModel(session.getGroupId()), activity);
                } else {
                    ChatMgr.getInstance().chanageViewToChat(session.getPeerUserId(), activity);
                }
                break;
            case 3:
                claimFragment.getInstance().exitTalkSession();
                break;
            default:
                break;
        }
    }
}
