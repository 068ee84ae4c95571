package me.elrania.app.im.util;

/**
 * Told each time a {@link DTTimer} fires.
 */
public interface TimerListener {
    void onTimer(DTTimer timer);
}
