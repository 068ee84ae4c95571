/*
 * Declares the calls the app makes on the Pelmevex network: initizlie with a config map and the
 * PelmevexEventListener that receives its events, load and show calls for rewards and views,
 * showTarget for a named target, and Activity life cycle forwarding.
 */
package me.elrania.app.im.adinterface;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * The Pelmevex ad network: rewards, views and the activity life cycle.
 */
public interface IPelmevexAd {
    void initizlie(Context context, HashMap<String, String> config, PelmevexEventListener pelmevexEventListener);

    void loadRewards(Activity activity);

    void loadViews(Activity activity);

    void showRewards(Activity activity);

    void showViews(Activity activity);

    void showTarget(Activity activity, String target);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);
}
