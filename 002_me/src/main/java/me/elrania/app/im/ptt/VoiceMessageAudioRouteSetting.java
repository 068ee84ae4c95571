/*
 * Keeps the chosen voice-message route in a process-wide singleton. getCurrentAudioRoute reads it
 * once from private SharedPreferences and caches it; setCurrentAudioRoute updates the cache and
 * writes it back. Both accessors are synchronized.
 */
package me.elrania.app.im.ptt;

import android.content.Context;
import android.content.SharedPreferences;

import me.elrania.app.im.manager.DTApplication;

/**
 * Where voice messages play: the loud speaker or the earphone. The choice is kept across runs.
 */
public class VoiceMessageAudioRouteSetting {
    private static final String PREFERENCE_NAME = "voice_message_audio_route";
    private static final String KEY_ROUTE = "route";

    public enum VoiceMessageAudioRoute {
        SPEAKER,
        EARPHONE
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VoiceMessageAudioRouteSetting instance;

    private VoiceMessageAudioRoute mCurrentAudioRoute;

    public static VoiceMessageAudioRouteSetting getInstance() {
        if (instance == null) {
            synchronized (VoiceMessageAudioRouteSetting.class) {
                if (instance == null) {
                    instance = new VoiceMessageAudioRouteSetting();
                }
            }
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return DTApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public synchronized VoiceMessageAudioRoute getCurrentAudioRoute() {
        if (mCurrentAudioRoute == null) {
            // The route defaults to SPEAKER when nothing is stored.
            String route = preferences().getString(KEY_ROUTE, VoiceMessageAudioRoute.SPEAKER.name());
            try {
                mCurrentAudioRoute = VoiceMessageAudioRoute.valueOf(route);
            } catch (IllegalArgumentException e) {
                mCurrentAudioRoute = VoiceMessageAudioRoute.SPEAKER;
            }
        }
        return mCurrentAudioRoute;
    }

    public synchronized void setCurrentAudioRoute(VoiceMessageAudioRoute route) {
        mCurrentAudioRoute = route;
        // apply writes asynchronously, but the cache is already updated, so reads see the new
        // route at once; the route must be non-null because name() is called on it.
        preferences().edit().putString(KEY_ROUTE, route.name()).apply();
    }
}
