/*
 * Shows the advanced-function screen with two entries, conference calls and walkie-talkie, plus a
 * line with the nearest upcoming conference time and an unread badge. On creation, and through
 * EventBus events, the screen reads ConferenceCache: getNextPlanTime decrypts cached entries to
 * find the earliest pending plan, and refreshUnreadBadge shows the badge only when no time line is
 * visible. Tapping the conference entry opens the conference list from the cache, or the start
 * screen when the cache is empty. A list-response event does the same from server data, but only
 * while pendingListCmd is set. The walkie-talkie entry goes through a permission check before
 * TalkMainActivity starts.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.im.core.callback.WalkieTalkiePermissionCallback;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.tracker.ActivityTracker;
import com.app.im.core.util.ConferenceCache;
import me.elrania.app.im.util.DateUtil;
import me.elrania.app.im.dialog.DialogHelper;
import me.elrania.app.im.manager.DtAppInfo;

import java.util.Date;
import java.util.Map;

import me.elrania.app.im.datatype.DTConferenceCallListCmd;
import me.elrania.app.im.datatype.DTConferenceCallListResponse;
import me.elrania.app.im.event.ConferenceListResponseEvent;
import me.elrania.app.im.event.ConferencePushEvent;
import me.elrania.app.im.util.DtUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedFunctionActivity extends DTActivity implements View.OnClickListener {
    public ImageView unreadBadge;
    public TextView notifyTimeView;
    /**
     * Marks an outstanding list request; handleConferenceListResponseEvent acts on a response only
     * while this is non-null, and clears it so that a later response for the same request is
     * ignored.
     */
    public DTConferenceCallListCmd pendingListCmd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_function);
        unreadBadge = (ImageView) findViewById(R.id.more_conference_call_unread);
        notifyTimeView = (TextView) findViewById(R.id.more_conference_call_notify_time);
        findViewById(R.id.more_conference_call).setOnClickListener(this);
        findViewById(R.id.more_walkie_talkie).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // EventBus rejects registering the same subscriber twice, hence the check; the matching
        // unregister runs in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns the earliest plan time in milliseconds among cached conferences that have status 0,
     * are not in the past, and start either within the next hour or on today's date; 0 means none
     * qualifies. Example: at 23:30 a plan at 00:15 the next day is 45 minutes away and counts,
     * while one at 09:00 the next day fails both tests and is skipped.
     */
    public final long getNextPlanTime() {
        long planTime;
        long min = 0;
        Map<String, ?> map = ConferenceCache.getAllConferences();

        long now = System.currentTimeMillis();
        if (map.size() > 0) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                try {
                    // Each cache value is decrypted before parsing; a value that is not valid JSON
                    // drops only that entry, because the exception is caught inside the loop.
                    JSONObject jsonObject = new JSONObject(DtUtil.decryptText((String) entry.getValue()));
                    // planTime is held in seconds, so it is scaled to milliseconds to compare with
                    // currentTimeMillis; a missing key yields 0, which is before now and is
                    // skipped.
                    planTime = jsonObject.optLong("planTime") * 1000;
                    if (jsonObject.optInt("status") == 0 && planTime >= now) {
                        if (planTime - now < 60 * 60 * 1000 || DateUtil.isSameDay(planTime, now)) {
                            // min doubles as the none-found marker, so the first qualifying time
                            // is taken as is.
                            if (min == 0) {
                                min = planTime;
                            } else {
                                if (planTime < min) {
                                    min = planTime;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return min;
    }

    /**
     * Static entry point that only runs startWalkieTalkie on the given activity.
     */
    public static void launchWalkieTalkie(AdvancedFunctionActivity activity) {
        activity.startWalkieTalkie();
    }

    /**
     * The tracking event and the launch happen only when runWithPermission returns true.
     * Any other outcome is left to the callback.
     */
    public final void startWalkieTalkie() {
        String[] permissionss = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (runWithPermission("talkmain", true, permissionss, new WalkieTalkiePermissionCallback(this))) {
            ActivityTracker.getInstance().sendEvent("connect", "click_open_talk_in_connect", null, 0);
            Intent intent = new Intent(this, TalkMainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the formatted next plan time when getNextPlanTime finds one and hides the view
     * otherwise; the early return keeps the hide step from running after a time is shown.
     */
    public final void refreshNotifyTime() {
        if (notifyTimeView != null) {
            long nextTime = getNextPlanTime();
            if (nextTime > 0) {
                notifyTimeView.setVisibility(View.VISIBLE);
                notifyTimeView.setText(DateUtil.formatDate(new Date(nextTime), true));
                return;
            }
        }
        notifyTimeView.setVisibility(View.GONE);
    }

    /**
     * The badge and the time line are exclusive: the badge is visible only when the time line is
     * hidden and ConferenceCache reports an unread conference, and is hidden in every other case.
     */
    public final void refreshUnreadBadge() {
        if (notifyTimeView != null && notifyTimeView.getVisibility() == View.GONE && unreadBadge != null) {
            if (ConferenceCache.hasUnreadConference()) {
                unreadBadge.setVisibility(View.VISIBLE);
            } else {
                unreadBadge.setVisibility(View.GONE);
            }
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * refreshNotifyTime must run first, because refreshUnreadBadge reads the visibility it sets.
     */
    public final void refreshAll() {
        refreshNotifyTime();
        refreshUnreadBadge();
    }

    public final void cacheConferenceList(String[] infos) {
        ConferenceCache.saveConferences(infos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleConferenceListResponseEvent(ConferenceListResponseEvent event) {
        // The waiting dialog is closed for any response, even one that is then ignored.
        dismissWaitingDialog();

        if (pendingListCmd == null) {
            return;
        }
        pendingListCmd = null;

        DTConferenceCallListResponse response = event.getResponse();
        // Success needs both errCode 0 and result 1; the pending-update flag is cleared only then,
        // so a failed fetch leaves it unchanged and just shows a toast.
        if (response.getErrCode() == 0 && response.getResult() == 1) {
            SettingsManager.getInstance().setHasPendingConferenceUpdate(false);

            // Server entries are cached before the list opens, and needRefresh is false because
            // the data was just fetched; an empty list goes straight to the start screen.
            if (response.localCache.length > 0) {
                cacheConferenceList(response.localCache);
                openConferenceList(response.localCache, false);
            } else {
                openConferenceStart(false);
            }
        } else {
            Toast.makeText(this, R.string.conference_call_get_list_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleConferencePushEvent(ConferencePushEvent event) {
        // A pushed conference can change the unread state, so only the badge is redrawn.
        refreshUnreadBadge();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.more_conference_call) {
            SettingsManager.getInstance().setClickedConferenceCall(true);
            SettingsManager.getInstance().setClickedConferenceCall(true);
            // A limited user whose activation type is ACTIVATE_TYPE_WECHAT gets a tip dialog
            // instead of entering conferences.
            if (SettingsManager.getInstance().getUserType() ==  SettingsManager.USER_TYPE_LIMITED
                    && DtAppInfo.getInstance().getActivateType() == DtAppInfo.ACTIVATE_TYPE_WECHAT) {
                DialogHelper.showTipDialog(this
                        , getString(R.string.conference_not_activated_wechat));
            } else {
                ActivityTracker.getInstance().sendEvent("connect", "conference_start", null, 0);
                Map<String, ?> map = ConferenceCache.getAllConferences();
                // With cached conferences, each value is decrypted into a plain string in map
                // order, and the list opens with needRefresh true.
                if (map.size() > 0) {
                    String[] conferenceCallInfos = new String[map.size()];
                    int i = 0;
                    for (Map.Entry<String, ?> entry : map.entrySet()) {
                        conferenceCallInfos[i] = DtUtil.decryptText((String) entry.getValue());
                        i++;
                    }
                    openConferenceList(conferenceCallInfos, true);
                } else {
                    // With an empty cache, needQueryConferenceList decides whether the start
                    // screen is asked to query the list.
                    if (SettingsManager.getInstance().needQueryConferenceList()) {
                        openConferenceStart(true);
                    } else {
                        openConferenceStart(false);
                    }
                }
            }
        } else if (id == R.id.more_walkie_talkie) {
            startWalkieTalkie();
        }
    }

    public final void openConferenceList(String[] list, boolean needRefresh) {
        Intent intent = new Intent(this, ConferenceListActivity.class);
        intent.putExtra("conference_info", list);
        intent.putExtra("need_refresh", needRefresh);
        startActivity(intent);
    }

    public final void openConferenceStart(boolean needQueryList) {
        Intent intent = new Intent(this, ConferenceStartActivity.class);
        intent.putExtra("need_query_list", needQueryList);
        startActivity(intent);
    }
}
