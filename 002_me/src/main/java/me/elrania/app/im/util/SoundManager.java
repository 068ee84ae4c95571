package me.elrania.app.im.util;

import me.elrania.app.im.manager.DTApplication;

/**
 * Plays the app's short sounds (raw resources) once, through {@link DTAudioPlayerManager}.
 */
public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public void play(int rawResId) {
        DTAudioPlayerManager.getInstance().playSound(DTApplication.getInstance(), rawResId);
    }
}
