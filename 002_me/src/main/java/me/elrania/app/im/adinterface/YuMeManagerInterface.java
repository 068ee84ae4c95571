/*
 * Declares the YuMe calls: init with an Activity, deInit, readiness checks, showing a video and
 * setting a YuMeEventListener.
 */
package me.elrania.app.im.adinterface;

import android.app.Activity;

/**
 * The YuMe video network.
 */
public interface YuMeManagerInterface {
    void init(Activity activity);

    void deInit();

    boolean isYumeInitialized();

    boolean showAdViedo();

    boolean isVideoReady();

    void setYuMeEventListener(YuMeEventListener listener);
}
