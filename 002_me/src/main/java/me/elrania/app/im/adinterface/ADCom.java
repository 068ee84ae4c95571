package me.elrania.app.im.adinterface;

import android.app.Activity;

import java.util.HashMap;

/**
 * One ad network as the ad manager drives it: set up, offers, video and the activity life cycle.
 */
public interface ADCom {
    void init(Activity activity, String userId, AdNotifier adNotifier, HashMap<String, String> metaData);

    void deInit(Activity activity);

    boolean showOffers(Activity activity);

    boolean showVideo(Activity activity);

    boolean isVideoAvailable();

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);
}
