package me.elrania.app.im.call;

/**
 * Told when a PSTN call ends, with the reason code of its end.
 */
public interface PSTNCallListener {
    void onPSTNCallEnd(int reason);
}
