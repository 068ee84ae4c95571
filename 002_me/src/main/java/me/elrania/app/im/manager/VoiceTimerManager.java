package me.elrania.app.im.manager;

import android.content.Context;

/**
 * Holds the application context the voice timers run with; set once at start-up.
 */
public class VoiceTimerManager {

    private static final VoiceTimerManager sInstance = new VoiceTimerManager();

    private Context mContext;

    public static VoiceTimerManager getInstance() {
        return sInstance;
    }

    public void initVoiceTimer(Context context) {
        mContext = context.getApplicationContext();
    }
}
