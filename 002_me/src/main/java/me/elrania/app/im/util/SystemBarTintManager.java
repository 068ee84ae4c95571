package me.elrania.app.im.util;

/**
 * Tints the system bars of an activity that draws under them.
 */
public class SystemBarTintManager {
}
