/*
 * Runs the walkie-talkie screen and keeps its fragment in step with the talk UI state held by the
 * claimFragment singleton. onCreate wires the title bar, reads the launch extras, registers for
 * events and starts a session load if no sessions are cached. onResume clears the talk
 * notification, shows a pending invite dialog once, swaps the fragment and joins a requested past
 * session once. EventBus handlers reset or set currentState and call refreshTalkState while the
 * screen is resumed. The popup menu is built lazily on the first menu tap and then reused. The
 * volume keys are consumed here and change the talk audio stream.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.syvovik.app.im.datatype.message.DTMessage;
import me.elrania.app.im.event.TalkGroupCreatedEvent;
import me.elrania.app.im.event.TalkKickedOutEvent;
import me.elrania.app.im.event.TalkMainMenuShowEvent;
import me.elrania.app.im.event.TalkSessionLoadCompletedEvent;
import me.elrania.app.im.event.TalkSessionStateChangedEvent;
import me.elrania.app.im.fragment.defaultFragment;
import me.elrania.app.im.fragment.previousFragment;
import me.elrania.app.im.fragment.purchaseResultFragment;
import me.elrania.app.im.listener.TalkMenuItemClickListener;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.core.R;
import me.elrania.app.im.talk.TalkSession;
import me.elrania.app.im.talk.claimFragment;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.util.ToolsForNotification;
import me.elrania.app.im.util.DTAudioUtility;
import me.elrania.app.im.widget.ContextMenuBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts one fragment in R.id.container, picked by the talk UI state from claimFragment.
 * currentState remembers the shown state so a matching state skips the replace.
 */
public class TalkMainActivity extends DTActivity implements View.OnClickListener, previousFragment.Listener {

    public View menuView;

    public TextView titleView;

    public ContextMenuBuilder popupMenu;

    /**
     * -1 matches none of the cases 0, 1 or 2 that createFragment knows, so the first switch after
     * creation replaces the container unless the UI state itself is -1.
     */
    public int currentState = -1;
    public boolean shouldShowInvite = false;
    public String historyTalkSessionId = null;
    /**
     * Set in onResume and cleared in onStop rather than onPause, so events that arrive while the
     * screen is paused but still visible will still refresh it.
     */
    public boolean isResumed = false;
    public boolean isOfflineInvite = false;
    public Handler mHandler;

    /**
     * Both ids are copied into the claimFragment singleton in readIntentExtras.
     */
    public String inviteSenderId = null;
    public String inviteMessageId = null;

    // Lets the menu click listener reach the popup menu.
    public static ContextMenuBuilder getPopupMenu(TalkMainActivity activity) {
        return activity.popupMenu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.d("TalkMainActivity", "onCreate");
        setContentView(R.layout.activity_talk_main);
        ActivityTracker.getInstance().trackActivity("TalkMainActivity");

        mHandler = new Handler();
        initView();
        readIntentExtras();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call inside readIntentExtras, which onCreate calls.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTalkGroupCreatedEvent(TalkGroupCreatedEvent event) {
        // Forcing the state to 0 means the refresh replaces the fragment only when the UI state is
        // not 0. For example, a UI state of 2 puts in previousFragment, while a UI state of 0
        // keeps the fragment that is already shown.
        currentState = 0;
        if (isResumed) {
            refreshTalkState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTalkSessionLoadCompletedEvent(TalkSessionLoadCompletedEvent event) {
        // Runs even when the screen is not resumed. refreshTalkState still returns early while the
        // app is in the background.
        refreshTalkState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTalkSessionStateChangedEvent(TalkSessionStateChangedEvent event) {
        // Resetting the state to -1 makes the next refresh replace the fragment even when the
        // state number is unchanged, for example 2 to 2, so the title and menu are rebuilt for the
        // new session.
        currentState = -1;
        if (isResumed) {
            refreshTalkState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTalkKickedOutEvent(TalkKickedOutEvent event) {
        if (popupMenu != null) {
            // popupMenu stays null until the first call to showMenu.
            popupMenu.dismiss();
        }
    }

    public final void refreshTalkState() {
        int state = claimFragment.getInstance().getTalkUiState();
        DTLog.d("TalkMainActivity", "on talk load compeleted event, talk UI state = " + state
                + ", current state: " + currentState);

        // The equality check comes before the background check. A call made in the background
        // leaves currentState unchanged, so a later call tries the replace again.
        if (state == currentState) {
            return;
        }

        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        // currentState is updated before the fragment is built. commitAllowingStateLoss lets the
        // transaction run even after the state has been saved, and the change can then be lost if
        // the activity is restored.
        currentState = state;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, createFragment(state)).commitAllowingStateLoss();
    }

    public final void initView() {
        View backView = findViewById(R.id.v_back);
        menuView = findViewById(R.id.ll_menu);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView.setOnClickListener(this);
        menuView.setOnClickListener(this);
    }

    public final void readIntentExtras() {
        // Registration happens here, so this method must run only once per instance, because
        // greenrobot EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            shouldShowInvite = intent.getBooleanExtra("extra_show_invite",
                    false);
            historyTalkSessionId = intent.getStringExtra("extra_join_talk_id");
            isOfflineInvite = intent.getBooleanExtra("extra_offline_invite",
                    false);
            inviteSenderId = intent.getStringExtra("extra_talk_invite_sender_id");
            inviteMessageId = intent.getStringExtra("extra_talk_invite_message_id");
            // Both values are written even when the extras are missing, which replaces earlier ids
            // in the singleton with null.
            claimFragment.getInstance().setInviteSenderId(inviteSenderId);
            claimFragment.getInstance().setInviteMessageId(inviteMessageId);
        }
        DTLog.d("TalkMainActivity", "TalkMainActivity: onCreate" + " isShowInviteDialog:" + shouldShowInvite
                + " historyTalkSessionId:" + historyTalkSessionId + " isOfflineInvite:" + isOfflineInvite);

        // The list is a raw type. A load starts only when the list is null or empty, and
        // handleTalkSessionLoadCompletedEvent refreshes the fragment when a load-completed event
        // arrives.
        List list = claimFragment.getInstance().getTalkSessionList();
        if (list == null || list.isEmpty()) {
            claimFragment.getInstance().loadTalkSessions();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the invite flag and the history session id are taken from the new intent. The
        // offline flag and the invite sender and message ids stay as they were read in onCreate.
        // onResume, which runs next, acts on the two updated fields.
        if (intent == null) {
            return;
        }
        shouldShowInvite = intent.getBooleanExtra("extra_show_invite", false);
        historyTalkSessionId = intent.getStringExtra("extra_join_talk_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the event handlers can see the screen as active again, and
        // switchFragment below does the swap for the current state straight away.
        isResumed = true;

        ToolsForNotification.cancelTalkNotification();

        showInviteDialog();

        // Unlike refreshTalkState, switchFragment does not check whether the app is in the
        // background.
        switchFragment(claimFragment.getInstance().getTalkUiState());

        if (historyTalkSessionId != null && !historyTalkSessionId.isEmpty()) {
            joinHistoryTalk(historyTalkSessionId);
            // Cleared after the join, so a later resume does not join the same session again.
            historyTalkSessionId = null;
        }
    }

    public final void showInviteDialog() {
        if (shouldShowInvite) {
            DTLog.d("TalkMainActivity", "TalkMainActivity showInviteDialog");
            claimFragment.getInstance().showInviteDialog((DTMessage) null);
            // Cleared after one display, so the dialog shows once for each intent that asks for
            // it.
            shouldShowInvite = false;
        }
    }

    public final void joinHistoryTalk(final String talkId) {
        if (talkId == null || talkId.isEmpty()) {
            return;
        }
        // An unknown id gives a null session, and then nothing is joined.
        TalkSession session = claimFragment.getInstance().getTalkSessionById(talkId);
        if (session != null) {
            claimFragment.getInstance().joinTalkSession(session);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Returning true consumes the key, so the system's default volume handling does not
            // run. Up passes +1 and down passes -1 to adjustStreamVolume.
            DTAudioUtility.adjustStreamVolume(TpClient.getVolumeMode(), 1, 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            DTAudioUtility.adjustStreamVolume(TpClient.getVolumeMode(), -1, 1);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void switchFragment(int state) {
        if (currentState == state) {
            return;
        }

        currentState = state;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, createFragment(state)).commitAllowingStateLoss();
    }

    /**
     * Besides building the fragment, this sets the title text and the menu visibility. Callers use
     * it only when a replace is about to happen, so the header always matches the fragment in the
     * container.
     */
    public final Fragment createFragment(int state) {

        Fragment f = null;
        switch (state) {
            case 0:
                titleView.setText(R.string.walkie_talkie);
                menuView.setVisibility(View.GONE);
                f = defaultFragment.newInstance("", "");
                break;
            case 1:
                titleView.setText(R.string.walkie_talkie);
                menuView.setVisibility(View.GONE);
                f = purchaseResultFragment.newInstance("main", "");
                break;
            case 2:
                // Case 2 requires a current session, because getName is called on it without a
                // null check.
                TalkSession session = claimFragment.getInstance().getCurrentTalkSession();
                String name = session.getName();
                // Only a group with a null or empty name falls back to the default group title. A
                // one-to-one session shows its name as returned.
                if (session.isGroup() && (name == null || name.isEmpty())) {
                    name = getString(R.string.talk_group_walkie_talkie);
                }
                titleView.setText(name);
                menuView.setVisibility(View.VISIBLE);
                previousFragment fragment = previousFragment.newInstance("", "");
                // previousFragment reports back through this activity as its Listener.
                fragment.setListener(this);
                f = fragment;
                break;
            default:
                titleView.setText(R.string.walkie_talkie);
                menuView.setVisibility(View.GONE);
                f = defaultFragment.newInstance("", "");
                break;
        }
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_back) {
            finish();
        } else if (id == R.id.ll_menu) {
            showMenu();
        }
    }

    public final void showMenu() {
        // The menu is built once and reused, so its labels and icons are read on the first tap
        // only.
        if (popupMenu == null) {
            popupMenu = new ContextMenuBuilder(this);

            // text and ids are parallel arrays: label i is shown with icon i, so any reordering
            // has to be done to both.
            final String[] text = new String[] {
                    getString(R.string.talk_menu_setting),
                    getString(R.string.talk_beep),
                    getString(R.string.talk_chat),
                    getString(R.string.talk_exit)
            };

            final int[] ids = new int[] {
                    R.drawable.icon_talk_menu_setting,
                    R.drawable.icon_talk_menu_beep,
                    R.drawable.icon_talk_menu_message,
                    R.drawable.icon_talk_menu_exit
            };

            popupMenu.setBackgroundColor(this.getResources().getColor(R.color.blue_bg));
            popupMenu.setItems(text, ids);
            popupMenu.setOnItemClickListener(new TalkMenuItemClickListener(this));
        }

        // -1 is used while a talk is active and not busy. Otherwise index 1 is selected, which is
        // the beep entry in the arrays above.
        if (claimFragment.getInstance().isTalkActive() && !claimFragment.getInstance().isTalkBusy()) {
            popupMenu.setSelectedIndex(-1);
        } else {
            popupMenu.setSelectedIndex(1);
        }
        popupMenu.showAtView(menuView);
        // The event is posted only after the menu has been shown.
        EventBus.getDefault().post(new TalkMainMenuShowEvent());
    }
}
