package me.elrania.app.im.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Brings the calling rates screen's rate answers, which may come from any thread, to the main
 * thread.
 */
class UiHandler extends Handler {

    UiHandler(CallingRatesActivity activity) {
        super(Looper.getMainLooper());
    }
}
