package me.elrania.app.im.util;

/**
 * Another name the code uses for {@link TimerListener}.
 */
public interface DTTimerListener extends TimerListener {
}
