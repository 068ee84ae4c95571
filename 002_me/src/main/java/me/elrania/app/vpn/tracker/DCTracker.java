/*
 * Single shared tracker that relays setup calls and events to whatever VpnTrackCallback was set,
 * doing nothing when none is set. init and initDtEvent pass straight through, while pushEvent and
 * both event methods forward only once isFirstSdk is true. The callback must therefore be set, and
 * the flag raised, before any events are delivered.
 */
package me.elrania.app.vpn.tracker;

import java.util.Map;

import me.elrania.app.vpn.data.VpnSettings;
import me.elrania.app.vpn.utils.Utils;

/**
 * 统计tracker入口，事件转发给设置的 VpnTrackCallback
 */


public class DCTracker implements VpnTrackCallback {
    public static final String tag = "DCTracker";

    public boolean mFbLogSwitch = true;
    /**
     * Starts false, so events sent before it is set true are dropped, not queued.
     */
    public boolean isFirstSdk = false;
    public VpnTrackCallback mVpnTrackCallback = null;

    private DCTracker() {
    }

    public void setVpnTrackCallback(VpnTrackCallback vpnTrackCallback) {
        mVpnTrackCallback = vpnTrackCallback;
    }

    /**
     * Holder class: the instance is created once, when getInstance first loads this class.
     */
    public static final class DTTrackerHolder {
        public static final DCTracker INSTANCE = new DCTracker();
    }

    public static DCTracker getInstance() {
        return DTTrackerHolder.INSTANCE;
    }

    @Override
    public void init(final VpnSettings settings) {
        if (null != mVpnTrackCallback) {
            mVpnTrackCallback.init(settings);
        }
    }

    @Override
    public void initDtEvent() {
        if (null != mVpnTrackCallback) {
            mVpnTrackCallback.initDtEvent();
        }
    }

    @Override
    public void pushEvent() {
        Utils.log(tag, "pushEvent start  ", false);
        if (isFirstSdk) {
            try {
                Utils.log(tag, "pushEvent start  ", false);
                if (null != mVpnTrackCallback) {
                    mVpnTrackCallback.pushEvent();
                }
            } catch (Exception e) {
                Utils.log(tag, "pushEvent   " + e.toString(), false);
            }

        }
    }

    /**
     * Any exception from the callback is caught and ignored here, so a failing callback never
     * reaches the caller.
     */
    @Override
    public void event(final String category, final String action, final String label) {
        try {
            if (isFirstSdk) {
                Utils.log(tag, "event --  category:  " + category + " action:  " + action + " label:  " + label, false);
                if (null != mVpnTrackCallback) {
                    mVpnTrackCallback.event(category, action, label);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    @Deprecated
    public void sendEvent(final String category, final String action, final String label, final long value) {
    }

    /**
     * Unlike the three-argument form, this one logs before checking isFirstSdk and does not catch
     * callback exceptions, which pass on to the caller.
     */
    @Override
    public void event(String category, String action, String label, Map values) {
        String eventLog = "event --  category:  " + category + " action:  " + action + " label:  " + label;
        // A null map is allowed: it is left out of the log line and passed on as null.
        if (values != null) {
            eventLog += values.toString();
        }
        Utils.log(tag, eventLog, false);
        if (isFirstSdk) {
            if (null != mVpnTrackCallback) {
                mVpnTrackCallback.event(category, action, label, values);
            }
        }
    }
}
