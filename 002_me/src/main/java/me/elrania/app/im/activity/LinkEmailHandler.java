package me.elrania.app.im.activity;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Runs the link email screen's delayed work (focus, repeated delete) on the main thread; it
 * holds the screen weakly so pending work does not keep a closed screen.
 */
class LinkEmailHandler extends Handler {

    private final WeakReference<LinkEmailAddressActivity> activityRef;

    LinkEmailHandler(LinkEmailAddressActivity activity) {
        activityRef = new WeakReference<LinkEmailAddressActivity>(activity);
    }

    LinkEmailAddressActivity getActivity() {
        return activityRef.get();
    }
}
