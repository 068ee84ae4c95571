package me.elrania.app.im.ptt;

import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * A push-to-talk voice session: the channel one user speaks on. The speaker's own session gets a new
 * id and this device's user as owner; a joined session carries the remote sender's id and owner.
 */
public class DTPttSession {
    private static final String tag = "PushToTalk";

    private final long mSessionId;
    private final long mSessionOwnerId;
    private boolean mReleased;

    public DTPttSession() {
        this(TpClient.getInstance().allocMessageId(), DtAppInfo.getInstance().getMyUserIdAsLong());
    }

    public DTPttSession(long sessionId, long sessionOwnerId) {
        mSessionId = sessionId;
        mSessionOwnerId = sessionOwnerId;
        TZLog.d(tag, String.format("create ptt session sessionId(%d) ownerId(%d)", sessionId, sessionOwnerId));
    }

    public long getSessionId() {
        return mSessionId;
    }

    public long getSessionOwnerId() {
        return mSessionOwnerId;
    }

    public boolean isReleased() {
        return mReleased;
    }

    public void release() {
        if (!mReleased) {
            mReleased = true;
            TZLog.d(tag, String.format("release ptt session sessionId(%d)", mSessionId));
        }
    }
}
