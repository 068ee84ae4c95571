package me.elrania.app.im.manager;

import android.text.TextUtils;

import com.google.gson.Gson;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BossPushInfo;
import me.elrania.app.im.dialog.BossPushAdvancePopupDialog;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * Boss pushes (message types 1813 and 1814) carry a JSON BossPushInfo as their content. The last
 * one read is kept so that opening the app from the push notification (MainElrania,
 * "ForBossAdvancedPush") can show it as a pop-up once.
 */
public class BossPushManager {
    private static final String TAG = "BossPushManager";
    private static final BossPushManager INSTANCE = new BossPushManager();

    private BossPushInfo mLastBossPushInfo;
    private boolean mDialogShown;

    public static BossPushManager getInstance() {
        return INSTANCE;
    }

    /** Parses the message's JSON content; null when it is empty or not a boss push. */
    public BossPushInfo getBossPushInfoByDTMessage(DTMessage message) {
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return null;
        }
        try {
            BossPushInfo info = new Gson().fromJson(message.getContent(), BossPushInfo.class);
            if (info != null) {
                setLastBossPushInfo(info);
            }
            return info;
        } catch (Exception e) {
            TZLog.e(TAG, "getBossPushInfoByDTMessage parse failed " + e);
            return null;
        }
    }

    public synchronized void setLastBossPushInfo(BossPushInfo info) {
        if (info != mLastBossPushInfo) {
            mLastBossPushInfo = info;
            mDialogShown = false;
        }
    }

    public synchronized BossPushInfo getLastBossPushInfo() {
        return mLastBossPushInfo;
    }

    /** True while there is a boss push whose pop-up has not been shown yet. */
    public synchronized boolean needShowDialogAgain() {
        return mLastBossPushInfo != null && !mDialogShown;
    }

    public void handlePupupDialog(BossPushInfo info) {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (info == null || activity == null || activity.isFinishing()) {
            return;
        }
        synchronized (this) {
            mDialogShown = true;
        }
        new BossPushAdvancePopupDialog(activity, R.style.dialog_new, info).show();
    }
}
